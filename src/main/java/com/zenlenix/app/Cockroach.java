package com.zenlenix.app;

import android.os.Handler;
import android.os.Looper;

/**
 * 拦截未捕获的异常，交给 BaseApp.handlerException，使应用不直接崩溃。
 * 主线程上的异常在重新进入的 Looper.loop() 外被捕获，主线程继续处理消息。
 */
public class Cockroach {

    private static boolean installed = false;

    /**
     * Only the first call installs; later calls do nothing.
     */
    public static synchronized void install(final BaseApp app) {
        if (installed) {
            return;
        }
        installed = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        app.handlerException(Looper.getMainLooper().getThread(), e);
                    }
                }
            }
        });
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                app.handlerException(t, e);
            }
        });
    }
}
