package com.zenlenix.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 文件类型
 */
public class MimeTypeUtils {

    /**
     * The image's MIME type read from its content (image/jpeg, image/png …); otherwise what the
     * ContentResolver reports, which may be null.
     */
    public static String getFileType(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return options.outMimeType != null ? options.outMimeType : context.getContentResolver().getType(uri);
    }
}
