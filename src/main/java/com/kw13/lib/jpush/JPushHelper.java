package com.kw13.lib.jpush;

import cn.jpush.android.api.JPushInterface;

import com.kw13.lib.KwApp;

/**
 * Push registration: the device receives pushes under the alias of the logged-in user, prefixed by
 * the user type (for example "doctor_12").
 */
public class JPushHelper {

    public static final int ALIAS_SEQUENCE = 1;

    public static void registerPush() {
        JPushInterface.init(KwApp.getInstance());
        JPushInterface.resumePush(KwApp.getInstance());
    }

    public static void setPushAlias(String id) {
        JPushInterface.setAlias(KwApp.getInstance(), ALIAS_SEQUENCE, KwApp.getInstance().userPushPrefix() + id);
    }

    public static void unregisterPush() {
        JPushInterface.deleteAlias(KwApp.getInstance(), ALIAS_SEQUENCE);
        JPushInterface.stopPush(KwApp.getInstance());
    }
}
