package com.zenlenix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装包
 */
public class PackageUtils {

    /**
     * Opens the system installer for the APK at filePath. Returns 1 when the installer was started,
     * 0 when the file is missing or the installer can't be opened with this file's Uri.
     */
    public static int install(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return 0;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
