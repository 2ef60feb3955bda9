package com.kw13.lib.view.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers of one size and colour, built with Build. The type says where they go:
 * TYPE_BETWEEN (64, the default) after every item but the last, TYPE_HEAD (16) also before the
 * first (so 80 is both), TYPE_EVERY (256) after every item, TYPE_AROUND (1024) half the size on
 * each side of every item, giving even gaps in lists and grids. Dividers run after items of a
 * horizontal LinearLayoutManager, below them otherwise. Colour 0 leaves the gaps empty.
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {

    public static final int TYPE_HEAD = 16;
    public static final int TYPE_BETWEEN = 64;
    public static final int TYPE_EVERY = 256;
    public static final int TYPE_AROUND = 1024;

    private final int type;
    private final int size;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    private RecyclerDivider(Build build) {
        type = build.type;
        size = build.size;
        paint.setColor(build.color);
        paint.setStyle(Paint.Style.FILL);
    }

    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.setEmpty();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if ((type & TYPE_AROUND) != 0) {
            int half = size / 2;
            outRect.set(half, half, half, half);
            return;
        }
        boolean horizontal = isHorizontal(parent);
        boolean last = position == state.getItemCount() - 1;
        int before = (type & TYPE_HEAD) != 0 && position == 0 ? size : 0;
        int after = (type & TYPE_EVERY) != 0 || ((type & TYPE_BETWEEN) != 0 && !last) ? size : 0;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    /**
     * Fills each item's gaps, i.e. its decorated bounds less the view itself.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint.getColor() == Color.TRANSPARENT || parent.getLayoutManager() == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            int dx = Math.round(child.getTranslationX());
            int dy = Math.round(child.getTranslationY());
            int left = bounds.left + dx, top = bounds.top + dy, right = bounds.right + dx, bottom = bounds.bottom + dy;
            int vl = child.getLeft() + dx, vt = child.getTop() + dy, vr = child.getRight() + dx, vb = child.getBottom() + dy;
            if (vt > top) c.drawRect(left, top, right, vt, paint);
            if (bottom > vb) c.drawRect(left, vb, right, bottom, paint);
            if (vl > left) c.drawRect(left, vt, vl, vb, paint);
            if (right > vr) c.drawRect(vr, vt, right, vb, paint);
        }
    }

    public static class Build {
        private int type = TYPE_BETWEEN;
        private int size = 1;
        @ColorInt
        private int color = 0xFFEEEEEE;

        public Build setType(int type) {
            this.type = type;
            return this;
        }

        public Build setSize(int size) {
            this.size = size;
            return this;
        }

        public Build setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public RecyclerDivider build() {
            return new RecyclerDivider(this);
        }
    }
}
