/*
 * Changes how one Activity's system bars look: transparent bars with the content laid out beneath
 * them, bar colors, light or dark bar icons, and full screen. The Window is fetched once in the
 * constructor, and every method acts on it directly. systemBarTransparent builds on
 * statusBarTransparent, so it keeps the status-bar setup and extends it to the navigation bar.
 */
package com.zenlenix.window;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * 设置 Activity 窗口的状态栏、导航栏颜色与沉浸式显示
 */
public class UserWindowCompat {

    private final Window window;

    public UserWindowCompat(Activity activity) {
        this.window = activity.getWindow();
    }

    /**
     * The content is laid out under a transparent status bar.
     */
    public void statusBarTransparent() {
        // The translucent-status flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added
        // because the platform honors setStatusBarColor only under those two conditions.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Existing visibility bits are ORed in, not replaced, so earlier flags survive.
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content extend under the status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * The content is laid out under both a transparent status bar and a transparent navigation bar.
     */
    public void systemBarTransparent() {
        statusBarTransparent();
        View decor = window.getDecorView();
        // Added on top of the bits statusBarTransparent has just set, so the content also extends
        // under the navigation bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Hides the status bar.
     */
    public void fullScreen() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Light navigation bars get dark icons.
     */
    public void setLightNavigationBars(boolean light) {
        // When the controller comes back null, the icon appearance is left as it was.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (controller != null) {
            controller.setAppearanceLightNavigationBars(light);
        }
    }

    /**
     * Light status bars get dark icons.
     */
    public void setLightStatusBars(boolean light) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (controller != null) {
            controller.setAppearanceLightStatusBars(light);
        }
    }

    public void setStatusBarColor(int color) {
        // As in statusBarTransparent, the color is ignored without
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public int getNavigationBarColor() {
        return window.getNavigationBarColor();
    }

    public void setNavigationBarColor(int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }
}
