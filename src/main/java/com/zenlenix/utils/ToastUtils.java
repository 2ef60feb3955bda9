/*
 * Every public overload ends in the private show, which drops null or blank text and hands the
 * toast to the main thread with the application instance as its context.
 */
package com.zenlenix.utils;

import android.widget.Toast;

import com.zenlenix.app.BaseApp;
import com.zenlenix.utils.lang.CheckUtils;

/**
 * 在主线程显示 Toast，可从任何线程调用；没有内容时不显示
 */
public class ToastUtils {

    public static void show(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void show(int resId, int duration) {
        // The resource is turned into text on the calling thread, before the blank check runs.
        show(BaseApp.getInstance().getString(resId), duration);
    }

    public static void showLong(CharSequence msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence msg, final int duration) {
        if (!CheckUtils.isAvailable(msg)) {
            return;
        }
        BaseApp.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApp.getInstance(), msg, duration).show();
            }
        });
    }
}
