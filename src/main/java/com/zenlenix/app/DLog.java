/*
 * Each method checks BaseApp.isDebug on every call, and String.valueOf turns a null message into
 * the text "null" instead of passing null to Log.
 */
package com.zenlenix.app;

import android.util.Log;

/**
 * 调试日志，只在 debug 包中输出
 */
public class DLog {

    public static void d(String tag, String msg) {
        if (BaseApp.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (BaseApp.isDebug()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (BaseApp.isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
