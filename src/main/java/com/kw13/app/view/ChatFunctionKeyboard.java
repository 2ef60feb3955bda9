/*
 * Swaps a chat screen's bottom area between the soft keyboard and a function panel of the same
 * height, pinning the content view's height during each swap so it keeps its size. Callers chain
 * with(activity), the bind methods and setFunctionView, then build(). build hides the keyboard
 * through the bound EditText, and the listeners read functionView, so both must be set first. Each
 * keyboard measurement saves the last positive height in private SharedPreferences, and the panel
 * uses that height while the keyboard is closed.
 */
package com.kw13.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenlenix.app.DLog;
import com.zenlenix.interfaces.Callback;
import com.zenlenix.utils.DisplayUtils;
import com.kw13.app.DoctorApp;

public class ChatFunctionKeyboard {
    /**
     * Values for inputState; any value other than EDIT_INPUT takes the voice path in the
     * function-button listener, which never reopens the keyboard.
     */
    public static final int EDIT_INPUT = 1;
    public static final int VOICE_INPUT = 2;
    public static final String SOFT_INPUT_HEIGHT_KEY = "soft_input_height";
    public InputMethodManager inputMethodManager;
    public EditText editText;
    public View contentView;
    public View functionView;
    public int inputState = EDIT_INPUT;
    public Activity activity;
    public SharedPreferences preferences;

    public static final String PREFS_NAME = "ChatFunctionKeyboard";

    public Callback openCallback;
    public Callback clickCallback;

    public static ChatFunctionKeyboard with(Activity activity) {
        ChatFunctionKeyboard chatFunctionKeyboard = new ChatFunctionKeyboard();
        chatFunctionKeyboard.activity = activity;
        chatFunctionKeyboard.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        chatFunctionKeyboard.preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return chatFunctionKeyboard;
    }

    public ChatFunctionKeyboard bindToContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * When a tap ends while the panel is open, this pins the content, hides the panel, reopens the
     * keyboard, then restores the weight. Returning false lets the EditText still handle the touch
     * itself.
     */
    public ChatFunctionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        editText.requestFocus();
        this.editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (functionView.isShown()) {
                    fixContentHeight();
                    dismissFunctionLayout(true);
                    restoreContentWeight();
                }
            }
            return false;
        });
        return this;
    }

    public ChatFunctionKeyboard bindToFunctionButton(View functionBtn, Callback callback, Callback clickCallback) {
        this.openCallback = callback;
        this.clickCallback = clickCallback;
        functionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called on every click without a null check, before the panel state is looked at;
                // openCallback, by contrast, may be null.
                ChatFunctionKeyboard.this.clickCallback.call();
                if (inputState == EDIT_INPUT) {
                    if (functionView.isShown()) {
                        // When the stored height still equals the 200 dp default, the panel is
                        // dismissed without pinning the content.
                        if (getKeyBoardHeight() == DisplayUtils.dip2px(DoctorApp.getInstance(), 200)) {
                            dismissFunctionLayout(true);
                        } else {
                            fixContentHeight();
                            dismissFunctionLayout(true);
                            restoreContentWeight();
                        }
                    } else {
                        // isSoftInputShown measures the keyboard and also stores its height; the
                        // pin keeps the content from growing while the keyboard closes and the
                        // panel takes its place.
                        if (isSoftInputShown()) {
                            fixContentHeight();
                            showFunctionLayout();
                            restoreContentWeight();
                            if (openCallback != null) {
                                openCallback.call();
                            }
                        } else {
                            showFunctionLayout();
                            if (openCallback != null) {
                                openCallback.call();
                            }
                        }
                    }
                } else {
                    if (functionView.isShown()) {
                        dismissFunctionLayout(false);
                    } else {
                        showFunctionLayout();
                        if (openCallback != null) {
                            openCallback.call();
                        }
                    }
                }
            }
        });
        return this;
    }

    public ChatFunctionKeyboard build() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, which is why the weighted
        // content is pinned during swaps; STATE_ALWAYS_HIDDEN keeps the keyboard closed on entry.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideSoftInput();
        return this;
    }

    public int getKeyBoardHeight() {
        // Falls back to 200 dp, converted to pixels, until a positive height has been measured.
        return preferences.getInt(SOFT_INPUT_HEIGHT_KEY, DisplayUtils.dip2px(DoctorApp.getInstance(), 200));
    }

    /**
     * Closes the panel without reopening the keyboard and returns true; returns false if the panel
     * was not visible.
     */
    public boolean hideFunctionLayout() {
        if (functionView.isShown()) {
            dismissFunctionLayout(false);
            return true;
        }
        return false;
    }

    public boolean isSoftInputShown() {
        return getSoftInputHeight() != 0;
    }

    public ChatFunctionKeyboard setFunctionView(View functionView) {
        this.functionView = functionView;
        return this;
    }

    public void setInputState(int inputState) {
        this.inputState = inputState;
    }

    public static int getCurrentNavigationBarHeight(Activity activity) {
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    public static boolean isNavigationBarShown(Activity activity) {
        //虚拟键的view,为空或者不可见时是隐藏状态
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if (view == null) {
            return false;
        }
        int visible = view.getVisibility();
        return !(visible == View.GONE || visible == View.INVISIBLE);
    }

    /**
     * Maps the device brand to the name of a global settings key; an empty or unlisted brand uses
     * the same key as the first listed brand.
     */
    public static String getDeviceInfo() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand))
            return "navigationbar_is_min";

        if (brand.equalsIgnoreCase("HUAWEI"))
            return "navigationbar_is_min";
        if (brand.equalsIgnoreCase("XIAOMI"))
            return "force_fsg_nav_bar";
        if (brand.equalsIgnoreCase("VIVO"))
            return "navigation_gesture_on";
        if (brand.equalsIgnoreCase("OPPO"))
            return "navigation_gesture_on";
        return "navigationbar_is_min";
    }

    public static boolean navigationGestureEnabled(Context context) {
        int val = Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0);
        return val != 0;
    }

    /**
     * Takes the keyboard height as root view height minus the visible frame's bottom. Example:
     * root 2340, bottom 1440 gives 900; on API 20+ a shown 126 px navigation bar is subtracted,
     * leaving 774, which is saved and returned. With the keyboard closed the bottom is 2214, so
     * 126 − 126 = 0 and nothing is saved.
     */
    public int updateSpKeyBoardHeight() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();   //获取屏幕的高度

        //获取键盘的高度
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getNavigationBarHeightIfRoom(activity);
        }
        if (softInputHeight < 0) {
            DLog.d("kbd", "EmotionKeyboard--Warning: value of softInputHeight is below zero!" + softInputHeight);
            softInputHeight = 0;
        }

        // Only positive heights are stored, so a closed keyboard leaves the last real height for
        // the panel.
        if (softInputHeight > 0) {
            preferences.edit().putInt(SOFT_INPUT_HEIGHT_KEY, softInputHeight).apply();
        } else
            return 0;

        return softInputHeight;
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException.
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        return getCurrentNavigationBarHeight((Activity) context);
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }

    private void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Freezes the content at its current pixel height with weight 0.
     */
    private void fixContentHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = contentView.getHeight();
        layoutParams.weight = 0;
    }

    /**
     * Uses the live keyboard height when the keyboard is open, otherwise the stored one, and hides
     * the keyboard before sizing and showing the panel.
     */
    private void showFunctionLayout() {
        int softInputHeight = getSoftInputHeight();
        if (softInputHeight <= 0) {
            softInputHeight = getKeyBoardHeight();
        }
        hideSoftInput();
        functionView.getLayoutParams().height = (softInputHeight);
        functionView.setVisibility(View.VISIBLE);
    }

    private void showSoftInput2() {
        editText.requestFocus();
        // Posted so the request runs in a later message, after the current panel change has been
        // applied.
        editText.post(() -> inputMethodManager.showSoftInput(editText, 0));
    }

    private void restoreContentWeight() {
        editText.post(() -> ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 1);
    }

    /**
     * Does nothing when the panel is not visible, so the keyboard is only reopened when a panel
     * was actually closed.
     */
    private void dismissFunctionLayout(boolean showSoftInput) {
        if (functionView.isShown()) {
            functionView.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput2();
            }
        }
    }

    private int getSoftInputHeight() {
        return updateSpKeyBoardHeight();
    }
}
