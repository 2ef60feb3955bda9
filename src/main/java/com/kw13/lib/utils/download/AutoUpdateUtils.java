/*
 * Decides whether the app needs an update and drives the prompt. checkUpdate subscribes to a
 * caller-supplied observable of LatestVersionResponse and stores the remote version number in
 * default preferences under "remote_version", clearing it on an error or an empty reply. It then
 * either calls the callback at once or hands the notes, URL and force flag to DownProgressDialogF,
 * which takes over the callback. compareVersion and the package-info getters are standalone
 * helpers.
 */
package com.kw13.lib.utils.download;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentManager;

import com.zenlenix.interfaces.Callback;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.network.utils.RxUtils;
import com.zenlenix.utils.PreferencesUtils2;
import com.kw13.lib.KwApp;

import rx.Observable;

public class AutoUpdateUtils {
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // Stops at the first differing part and leaves its signed difference in diff; if all
        // shared parts match, diff stays 0.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    public static void checkUpdate(FragmentManager fragmentManager, Observable versionInfoObserver, Callback callback) {
        checkUpdate(fragmentManager, versionInfoObserver, false, callback);
    }

    /**
     * Returns "" when the package lookup fails.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context)//获取版本号
    {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * An error and a null reply both clear the stored remote version and call callback, so the
     * caller's flow continues. alert_level 0 skips the dialog unless onlyCheck asks for it anyway,
     * and alert_level 2 makes the dialog a forced update.
     */
    public static void checkUpdate(FragmentManager fragmentManager, Observable versionInfoObserver, boolean onlyCheck, Callback callback) {
        versionInfoObserver.compose(RxUtils.<LatestVersionResponse>normalParseSchedulers()).subscribe(new SimpleNetAction<LatestVersionResponse>() {
            @Override
            public void onError(Throwable ex) {
                PreferencesUtils2.getDefaultSp(KwApp.getInstance()).removeKey("remote_version");
                callback.call();
                ex.printStackTrace();
            }

            @Override
            public void onSuccess(LatestVersionResponse latestVersionResponse) {
                if (latestVersionResponse != null) {
                    LatestVersionResponse.VersionInfo detail = latestVersionResponse.version_info;
                    PreferencesUtils2.getDefaultSp(KwApp.getInstance()).putLong("remote_version", detail.version);
                    if (detail.alert_level == 0 && !onlyCheck) {
                        callback.call();
                        return;
                    }
                    DownProgressDialogF downloadDialog = DownProgressDialogF.newInstance(detail.comment, detail.update_url, detail.alert_level == 2, onlyCheck, callback);
                    if (!downloadDialog.isDownloading()) {
                        downloadDialog.show(fragmentManager);
                    }
                } else {
                    PreferencesUtils2.getDefaultSp(KwApp.getInstance()).removeKey("remote_version");
                    callback.call();
                }
            }
        });
    }
}
