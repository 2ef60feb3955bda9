/*
 * Stores single values in the default preference file; apply updates memory at once and writes to
 * disk in the background.
 */
package com.zenlenix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写默认的 SharedPreferences 文件，与 PreferencesUtils2.getDefaultSp 是同一个文件
 */
public class PreferencesUtils {

    static SharedPreferences getDefault(Context context) {
        // The package name plus _preferences matches the file name the platform uses for default
        // SharedPreferences.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getDefault(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getDefault(context).getLong(key, defaultValue);
    }
}
