package com.zenlenix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理已打开的 Activity，BaseApp 在 Activity 创建和销毁时登记
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    /**
     * In creation order; the last one is the current activity.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public int getActivityCount() {
        return activities.size();
    }

    /**
     * Null when no activity is open.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every activity but the given one.
     */
    public void finishOther(Activity activity) {
        for (Activity other : new ArrayList<>(activities)) {
            if (other != activity) {
                other.finish();
            }
        }
    }

    /**
     * Shows the launcher's home screen; the app keeps running behind it.
     */
    public void gotoHome() {
        Activity activity = currentActivity();
        Context context = activity != null ? activity : BaseApp.getInstance();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Finishes every activity, then ends the process.
     */
    public void exitApp(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
