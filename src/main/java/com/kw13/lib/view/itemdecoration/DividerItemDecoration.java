/*
 * Draws the theme's list divider between items. getItemOffsets reserves room after each item
 * except the last, and onDraw paints the divider into that room. Both use the same dividerSize and
 * skip the same items (last, or without an adapter position), so the reserved space and the
 * drawing stay in step. If the theme supplies no divider, nothing is reserved or drawn.
 */
package com.kw13.lib.view.itemdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider (android:listDivider) after every item but the last; orientation is
 * LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    /**
     * Reused on each draw pass so no Rect is allocated per child.
     */
    private final Rect bounds = new Rect();

    public DividerItemDecoration(Context context, int orientation) {
        // Reads android:listDivider from the context's theme; the drawable is null when the theme
        // defines none.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    /**
     * Thickness along the list direction, at least 1 px. A drawable with no intrinsic size reports
     * -1, which becomes a 1 px line.
     */
    private int dividerSize() {
        if (divider == null) {
            return 0;
        }
        int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return Math.max(size, 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION marks a view without an adapter position, such as one being removed. The
        // last item is checked against the state's item count, not the number of children.
        if (divider == null || position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists get the gap below each item; horizontal ones get it to the right.
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to decorate.
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        int size = dividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            // Includes the offsets above, so the rect's bottom (or right) edge is the far edge of
            // the reserved gap.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adds the translation so the divider follows an item while it animates. Example:
                // bounds.bottom 200 and size 2 give a divider from 198 to 200.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // Spans the parent's width inside its left and right padding.
                divider.setBounds(parent.getPaddingLeft(), bottom - size, parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                // Horizontal case: spans the height inside top and bottom padding, ending at the
                // item's right edge.
                divider.setBounds(right - size, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
