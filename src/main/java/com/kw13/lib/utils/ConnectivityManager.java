package com.kw13.lib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenlenix.network.utils.NetWorkUtils;
import com.zenlenix.utils.ToastUtils;

/**
 * Watches the network while the user is logged in and tells the user when it is lost.
 */
public class ConnectivityManager {

    private static final ConnectivityManager INSTANCE = new ConnectivityManager();

    public Context context;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isInitialStickyBroadcast() && !NetWorkUtils.getInstance().isNetworkAvailable()) {
                ToastUtils.show("网络未连接，请检查网络设置！");
            }
        }
    };

    public static ConnectivityManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void start(Context context) {
        stop();
        this.context = context.getApplicationContext();
        this.context.registerReceiver(receiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
