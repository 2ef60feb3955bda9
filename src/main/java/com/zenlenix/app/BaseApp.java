package com.zenlenix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zenlenix.utils.AppUtils;

/**
 * 应用基类：保存实例、登记 Activity、在主线程执行任务、统一处理未捕获的异常
 */
public class BaseApp extends Application {

    private static BaseApp instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int activityCount;

    public static BaseApp getInstance() {
        return instance;
    }

    /**
     * How many activities are started (on screen) now.
     */
    public int getActivityCount() {
        return activityCount;
    }

    public static boolean isDebug() {
        return AppUtils.isDebug();
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }
        });
        initImageLoader();
    }

    /**
     * Subclasses set up ImageLoader here; it runs at the end of onCreate.
     */
    public void initImageLoader() {
    }

    /**
     * Called by Cockroach with every exception it catches, on the thread that threw it.
     */
    public void handlerException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Subclasses clear the account and go to the login screen.
     */
    public void logout() {
    }
}
