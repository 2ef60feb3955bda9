/*
 * Converts between dp, sp and pixels, and reads screen and status bar sizes from the context's
 * current resources and DisplayMetrics.
 */
package com.zenlenix.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp、sp、px 换算
 */
public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds the result: at density 2.75, 10 dp is 27.5 + 0.5,
        // which is cut to 28 px.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dpToPxInt(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static float px2dip(Context context, float px) {
        // There is no rounding here, so 28 px at density 2.75 is about 10.18 dp.
        return px / getDisplayMetrics(context).density;
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, so sp sizes follow the system font setting
        // while dp sizes do not.
        return (int) (sp * getDisplayMetrics(context).scaledDensity + 0.5f);
    }

    /**
     * Width in pixels of text drawn at the given sp size.
     */
    public static float getTextWidth(Context context, String text, int sp) {
        Paint paint = new Paint();
        // The paint's text size is in pixels, so the sp size is converted first.
        paint.setTextSize(sp2px(context, sp));
        return text == null ? 0 : paint.measureText(text);
    }

    /**
     * 0 when the system has no status_bar_height dimen.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
