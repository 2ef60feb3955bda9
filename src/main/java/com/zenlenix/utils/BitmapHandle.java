package com.zenlenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 图片的压缩与保存
 */
public interface BitmapHandle {

    /**
     * Which format a saved image is written in.
     */
    enum Optimization {
        /**
         * Keeps the source format.
         */
        DONT_CHANGE,
        /**
         * JPEG, which every reader takes.
         */
        OLDER,
        /**
         * WEBP, the smaller current format.
         */
        CURRENT
    }

    /**
     * Image formats; toString gives the MIME type.
     */
    enum ImageType {
        JPEG("image/jpeg"),
        PNG("image/png"),
        WEBP("image/webp"),
        HEIF("image/heif");

        private final String mimeType;

        ImageType(String mimeType) {
            this.mimeType = mimeType;
        }

        /**
         * The type of a MIME type such as image/png; unknown or null gives JPEG.
         */
        public static ImageType fromFileType(String mimeType) {
            if (mimeType != null) {
                String type = mimeType.toLowerCase();
                if (type.endsWith("png")) {
                    return PNG;
                } else if (type.endsWith("webp")) {
                    return WEBP;
                } else if (type.endsWith("heif") || type.endsWith("heic")) {
                    return HEIF;
                }
            }
            return JPEG;
        }

        @Override
        public String toString() {
            return mimeType;
        }
    }

    /**
     * Limits of a compressed image; a value of 0 or less keeps the default.
     */
    class CompressOption {
        public int maxWidth;
        public int maxHeight;
        public int quality;

        public CompressOption(int maxWidth, int maxHeight, int quality) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.quality = quality;
        }
    }

    /**
     * Writes a downscaled copy of the source image near targetPath and returns its Uri.
     */
    Uri compressImage(Context context, Uri srcUri, CompressOption option, String targetPath);

    /**
     * Adds a copy of the image to the system gallery; null when that fails.
     */
    Uri saveToGallery(Context context, Uri uri, String targetName, Optimization optimization);

    Uri saveToGallery(Context context, Bitmap bitmap, String targetName, Optimization optimization);

    /**
     * Writes the bitmap to uri; null when that fails.
     */
    Uri save(Context context, Bitmap bitmap, String targetName, Uri uri, Optimization optimization);
}
