package com.zenlenix.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：比较窗口可见区域与根布局的高度
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        /**
         * keyboardHeight is 0 when the keyboard closes.
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View contentView;
    private KeyBoardListener listener;
    private boolean showing = false;
    private int lastHeight = 0;

    /**
     * Starts listening at once; call destroy when the activity goes.
     */
    public KeyboardChangeListener(Activity activity) {
        contentView = activity.getWindow().getDecorView();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }

    /**
     * A covered part of more than a quarter of the window height counts as the keyboard; smaller
     * parts are system bars.
     */
    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int total = contentView.getRootView().getHeight();
        int covered = total - visible.bottom;
        boolean show = covered > total / 4;
        int height = show ? covered : 0;
        if (show != showing || height != lastHeight) {
            showing = show;
            lastHeight = height;
            if (listener != null) {
                listener.onKeyboardChange(show, height);
            }
        }
    }
}
