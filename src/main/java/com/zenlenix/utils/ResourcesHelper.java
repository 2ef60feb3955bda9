/*
 * Resolves a color resource to its color value through the context that BaseApp.getInstance
 * returns.
 */
package com.zenlenix.utils;

import androidx.core.content.ContextCompat;

import com.zenlenix.app.BaseApp;

/**
 * 读取应用资源
 */
public class ResourcesHelper {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApp.getInstance(), colorRes);
    }
}
