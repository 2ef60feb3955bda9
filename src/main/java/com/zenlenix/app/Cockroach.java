package com.zenlenix.app;

import android.os.Looper;

/**
 * 拦截未捕获的异常，交给 BaseApp.handlerException，使应用不直接崩溃。
 * 主线程的异常处理完后，主线程重新进入 Looper.loop() 继续处理消息；之后的异常在那里捕获。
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
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                app.handlerException(t, e);
                if (t == Looper.getMainLooper().getThread()) {
                    // The main loop ended with the exception; loop again on this thread.
                    while (true) {
                        try {
                            Looper.loop();
                        } catch (Throwable error) {
                            app.handlerException(t, error);
                        }
                    }
                }
            }
        });
    }
}
