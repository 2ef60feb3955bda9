package com.kw13.lib.http.update;

import android.net.Uri;

import com.kw13.lib.KwApp;

import java.io.File;

/**
 * One download: its url, where it is saved, its progress and state (KwLibConstants.DownState).
 */
public class DownInfo {
    public String url;
    public String baseUrl;
    public String savePath;
    public int type;
    public HttpProgressOnNextListener<DownInfo> listener;
    public long readLength;
    public long countLength;
    public int state;

    /**
     * With no savePath the file goes to the app's external cache dir under the url's file name.
     */
    public DownInfo(String url, String savePath, int type, HttpProgressOnNextListener<DownInfo> listener) {
        this.url = url;
        this.type = type;
        this.listener = listener;
        Uri uri = Uri.parse(url);
        this.baseUrl = uri.getScheme() + "://" + uri.getAuthority() + "/";
        if (savePath == null) {
            File dir = KwApp.getInstance().getExternalCacheDir();
            if (dir == null) {
                dir = KwApp.getInstance().getCacheDir();
            }
            String name = uri.getLastPathSegment();
            savePath = new File(dir, name == null ? "download.apk" : name).getAbsolutePath();
        }
        this.savePath = savePath;
    }
}
