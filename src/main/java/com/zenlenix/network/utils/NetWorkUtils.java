/*
 * Answers connectivity questions from the system ConnectivityManager, fetched again through the
 * application on every call. Both public queries go through getActiveNetworkInfo, so a missing
 * service and no active network give the same answer.
 */
package com.zenlenix.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenlenix.app.BaseApp;

/**
 * 当前网络状态
 */
public class NetWorkUtils {

    private static final NetWorkUtils instance = new NetWorkUtils();

    public static NetWorkUtils getInstance() {
        return instance;
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) BaseApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network, so the public methods never
        // see a null manager.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * WIFI, MOBILE … as the system names the active network; "NONE" when there is none.
     */
    public String getNetworkTypeName() {
        NetworkInfo info = getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }
}
