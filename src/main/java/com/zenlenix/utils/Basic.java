package com.zenlenix.utils;

import android.app.Activity;
import android.content.res.Resources;

import com.zenlenix.app.AppManager;
import com.zenlenix.app.BaseApp;

/**
 * 当前界面与应用资源的快捷入口
 */
public class Basic {

    /**
     * The activity in front; null when none is open.
     */
    public static Activity getActivity() {
        return AppManager.getAppManager().currentActivity();
    }

    public static Resources getResources() {
        return BaseApp.getInstance().getResources();
    }
}
