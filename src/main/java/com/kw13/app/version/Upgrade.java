package com.kw13.app.version;

import android.content.Context;

import com.kw13.app.DoctorApp;
import com.kw13.lib.utils.download.AutoUpdateUtils;
import com.zenlenix.utils.PreferencesUtils2;

/**
 * Local work after the app has been installed over an older version. It runs before each remote
 * version check (DoctorApp.updateVersionLocal).
 */
public class Upgrade {

    private static final String KEY_VERSION_CODE = "upgrade_version_code";

    private static final Upgrade INSTANCE = new Upgrade();

    private Upgrade() {
    }

    public static Upgrade getInstance() {
        return INSTANCE;
    }

    /**
     * On the first run of a newer version, drops the network cache the older version wrote (it is
     * no longer read), then remembers the current version. A first install only remembers it.
     */
    public void upgrade() {
        Context context = DoctorApp.getInstance();
        long current = AutoUpdateUtils.getVersionCode(context);
        PreferencesUtils2 sp = PreferencesUtils2.getDefaultSp(context);
        long last = sp.getLong(KEY_VERSION_CODE, current);
        if (last < current) {
            context.getSharedPreferences("net_cache", Context.MODE_PRIVATE).edit().clear().apply();
        }
        sp.putLong(KEY_VERSION_CODE, current);
    }
}
