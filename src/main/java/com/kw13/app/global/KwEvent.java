package com.kw13.app.global;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kw13.proxylib.StatisticProxyImpl;

import java.util.Map;

/**
 * The app's statistics events. Every call goes to the statistics proxy with the context given to
 * init, so init runs first (DoctorApp.initApp).
 */
public class KwEvent {

    private static Context context;

    public static void init(Context app) {
        context = app.getApplicationContext();
        StatisticProxyImpl.init(context);
    }

    public static void onEvent(String eventId, @Nullable Map<String, String> params) {
        StatisticProxyImpl.onEvent(context, eventId, params);
    }

    /**
     * Starts a timed event; onEventEnd with the same id ends it.
     */
    public static void onEventStart(String eventId) {
        StatisticProxyImpl.onEventStart(eventId);
    }

    public static void onEventEnd(String eventId, @Nullable Map<String, String> params) {
        StatisticProxyImpl.onEventEnd(eventId);
    }

    public static void onEventLogin(String userId) {
        StatisticProxyImpl.onEventLogin(userId);
    }

    public static void onEventLogout() {
        StatisticProxyImpl.onEventLogout();
    }
}
