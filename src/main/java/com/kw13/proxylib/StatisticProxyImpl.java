/*
 * Static wrapper around Umeng analytics. init must run first: it pre-initialises with the app key
 * and channel, turns off SDK logging, completes initialisation and switches to manual page
 * tracking. The other methods forward to MobclickAgent, and null parameter maps are replaced by
 * the shared emptyMap.
 */
package com.kw13.proxylib;

import android.content.Context;

import androidx.annotation.Nullable;

import com.zenlenix.app.DLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class StatisticProxyImpl {

    /**
     * One public, mutable map shared by every call that passes a null map. Anything put into it
     * would go out with those events.
     */
    public static HashMap<String, String> emptyMap = new HashMap<>(0);

    public static void init(Context context) {
        // preInit has to come before init. The channel string is passed as it is.
        UMConfigure.preInit(context, context.getString(R.string.um_app_key), "Yingyongbao");
        UMConfigure.setLogEnabled(false);
        // The null third argument is the push secret.
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        // With LEGACY_MANUAL mode, pages are recorded only through the onPageStart and onPageEnd
        // calls that onEventStart and onEventEnd make.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    public static void clickEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Ties later statistics to openId until onEventLogout signs the profile off.
     */
    public static void onEventLogin(String openId) {
        MobclickAgent.onProfileSignIn(openId);
        DLog.d("stat", "onProfileSignIn");
    }

    public static void onEventLogout() {
        MobclickAgent.onProfileSignOff();
        DLog.d("stat", "onProfileSignOff");
    }

    /**
     * Starts a page timer under eventId. Each call needs a matching onEventEnd with the same id.
     */
    public static void onEventStart(String eventId) {
        MobclickAgent.onPageStart(eventId);
    }

    public static void onEventEnd(String eventId) {
        MobclickAgent.onPageEnd(eventId);
    }

    public static void onEvent(Context context, String eventId, @Nullable Map<String, String> paramMap) {
        MobclickAgent.onEvent(context, eventId, paramMap == null ? emptyMap : paramMap);
    }

    /**
     * Same as onEvent, but also attaches the numeric value to the event.
     */
    public static void onEventValue(Context context, String eventId, @Nullable Map<String, String> paramMap, int value) {
        MobclickAgent.onEventValue(context, eventId, paramMap == null ? emptyMap : paramMap, value);
    }
}
