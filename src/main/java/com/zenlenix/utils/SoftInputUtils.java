/*
 * Shows and hides the soft keyboard through InputMethodManager, for a given view or activity, or
 * in the no-argument forms for the activity AppManager reports as current. Showing focuses a view
 * first. Hiding uses the window token of the focused view, or of the decor view when nothing has
 * focus.
 */
package com.zenlenix.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenlenix.app.AppManager;
import com.zenlenix.app.BaseApp;

/**
 * 软键盘的显示与隐藏
 */
public class SoftInputUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Shows the keyboard for whatever view has focus.
     */
    public static void showSoftInput() {
        Activity activity = AppManager.getAppManager().currentActivity();
        View view = activity != null ? activity.getCurrentFocus() : null;
        if (view != null) {
            showSoftInput(view);
        } else {
            // With no focused view to show for, the keyboard is toggled forcibly through the
            // application context.
            imm(BaseApp.getInstance()).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The view is focused first so that the keyboard opens for it.
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the keyboard for the activity's focused view.
     */
    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            showSoftInput(view);
        } else {
            // This falls back to AppManager's current activity, which may not be the activity
            // passed in.
            showSoftInput();
        }
    }

    /**
     * Hides the keyboard of the current activity.
     */
    public static void hideSoftInput() {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity != null) {
            // This hides at once, unlike hideSoftInput(Activity), which posts the work.
            hideSoftInputNoDelay(activity);
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard once the activity's pending UI work has run.
     */
    public static void hideSoftInput(final Activity activity) {
        if (activity == null) {
            return;
        }
        // Posting to the decor view runs the hide after work already queued on the main thread,
        // such as a pending focus change.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                hideSoftInputNoDelay(activity);
            }
        });
    }

    public static void hideSoftInputNoDelay(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view's token still reaches the window when nothing is focused.
            view = activity.getWindow().getDecorView();
        }
        imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isSoftInputIsActive(Activity activity) {
        // isActive() with no view reports whether some view is active for input, not whether the
        // keyboard is visible.
        return activity != null && imm(activity).isActive();
    }
}
