/*
 * Gives every item the same four insets, in pixels, whatever its position.
 */
package com.kw13.lib.view.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space (in px) on each side of every item.
 */
public class FixedSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public FixedSpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Neighbouring insets add up, so top 8 and bottom 8 leave 16 between rows. The first and
        // last items also get space at the outer edges.
        outRect.set(left, top, right, bottom);
    }
}
