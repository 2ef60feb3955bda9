// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), not served by the registry: a
// horizontal RecyclerView that snaps to one item at a time, reports scroll start and end to its
// listeners and lets its item transformer scale the items by their distance from the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private final List<ScrollStateChangeListener<ViewHolder>> mListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer mTransformer;
    private int mScrollStartPosition = NO_POSITION;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING && mScrollStartPosition == NO_POSITION) {
                    mScrollStartPosition = getCurrentItem();
                    ViewHolder holder = holderAt(mScrollStartPosition);
                    if (holder == null) {
                        return;
                    }
                    for (ScrollStateChangeListener<ViewHolder> l : mListeners) {
                        l.onScrollStart(holder, mScrollStartPosition);
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    mScrollStartPosition = NO_POSITION;
                    int current = getCurrentItem();
                    ViewHolder holder = holderAt(current);
                    if (holder == null) {
                        return;
                    }
                    for (ScrollStateChangeListener<ViewHolder> l : mListeners) {
                        l.onScrollEnd(holder, current);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
            }
        });
    }

    /** The adapter position of the item nearest the centre, or -1 when there is none. */
    public int getCurrentItem() {
        LayoutManager lm = getLayoutManager();
        if (lm == null) {
            return NO_POSITION;
        }
        View snap = mSnapHelper.findSnapView(lm);
        return snap == null ? NO_POSITION : getChildAdapterPosition(snap);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewHolder> void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<T> listener) {
        mListeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        mTransformer = transformer;
        applyTransformer();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformer();
    }

    private ViewHolder holderAt(int position) {
        return position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
    }

    private void applyTransformer() {
        if (mTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float width = Math.max(1, child.getWidth());
            float position = Math.max(-1f, Math.min(1f, (childCentre - centre) / width));
            mTransformer.transformItem(child, position);
        }
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        /**
         * This stub never calls onScroll, unlike DiscreteScrollView, which reports scroll progress
         * through it while items move; here only onScrollStart and onScrollEnd arrive.
         */
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
            @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
