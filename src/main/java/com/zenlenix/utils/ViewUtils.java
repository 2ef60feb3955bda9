package com.zenlenix.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.lang.CheckUtils;

import java.util.List;

/**
 * View 的常用操作；传入 null 的 View 时不做任何事
 */
public class ViewUtils {

    public enum Direction {
        START, TOP, END, BOTTOM
    }

    private static long lastClickTime = 0;

    /**
     * False when the last accepted click was less than 1 second ago.
     */
    public static boolean canClick() {
        return canClick(1000);
    }

    /**
     * False when the last accepted click was less than interval milliseconds ago; a true answer
     * counts as a click.
     */
    public static boolean canClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static <T extends View> T getView(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }

    public static <T extends View> T getView(Activity activity, int id) {
        return activity == null ? null : activity.findViewById(id);
    }

    /**
     * Invisible views are GONE.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean isVisiable(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Shows the view only when the text passes the CheckUtils test.
     */
    public static void setTextWithVisibility(TextView view, CharSequence text) {
        setText(view, text);
        setVisible(view, CheckUtils.isAvailable(text));
    }

    public static void setHtmlText(TextView view, String html) {
        if (view != null) {
            view.setText(Html.fromHtml(html == null ? "" : html));
        }
    }

    /**
     * Puts the drawable above the text.
     */
    public static void setDrawable(TextView view, int drawableRes) {
        setDrawable(view, drawableRes, Direction.TOP);
    }

    /**
     * Replaces the view's compound drawables with the one drawable on the given side; 0 clears them.
     */
    public static void setDrawable(TextView view, int drawableRes, Direction direction) {
        if (view == null) {
            return;
        }
        Drawable drawable = drawableRes == 0 ? null : ContextCompat.getDrawable(view.getContext(), drawableRes);
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                direction == Direction.START ? drawable : null,
                direction == Direction.TOP ? drawable : null,
                direction == Direction.END ? drawable : null,
                direction == Direction.BOTTOM ? drawable : null);
    }

    /**
     * Runs the change at once, or after the current layout pass when the RecyclerView is computing a
     * layout or scrolling (changing the data then would throw).
     */
    public static void notifyRecyclerViewDataChange(RecyclerView recyclerView, Runnable change) {
        if (recyclerView.isComputingLayout() || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.post(change);
        } else {
            change.run();
        }
    }

    /**
     * Makes oldList (the adapter's own data) equal newList and tells the RecyclerView's adapter only
     * which rows changed. Items are compared with equals.
     */
    public static <T> void updateRVWhitDiffResult(RecyclerView recyclerView, final List<T> newList, final List<T> oldList) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
            }
        });
        oldList.clear();
        oldList.addAll(newList);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            result.dispatchUpdatesTo(adapter);
        }
    }
}
