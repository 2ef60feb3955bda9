package com.zenlenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Size;
import android.view.View;

import com.zenlenix.app.BaseApp;

import unnamed.ImageCompressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap 的转换、旋转、保存
 */
public class BitmapUtils {

    private static final BitmapHandle handle = new ImageCompressor();

    public static Bitmap bytes2Bimap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(BaseApp.getInstance().getResources(), bitmap);
    }

    /**
     * A BitmapDrawable gives its own bitmap; other drawables are drawn at their intrinsic size
     * (1×1 when they have none). Null gives null.
     */
    public static Bitmap drawable2bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the view, at its laid-out size, into a new bitmap.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The bitmap clipped to corners of the given radius (a radius of half the size or more gives a
     * circle), with a border of borderWidth pixels in borderColor. Null gives null.
     */
    public static Bitmap createBorderBitmap(Bitmap src, int borderWidth, float radius, int borderColor) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, width, height);
        float r = Math.min(radius, Math.min(width, height) / 2f);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        float half = borderWidth / 2f;
        RectF borderRect = new RectF(half, half, width - half, height - half);
        float br = Math.max(r - half, 0);
        canvas.drawRoundRect(borderRect, br, br, borderPaint);
        return output;
    }

    /**
     * Clockwise degrees (0, 90, 180, 270) the photo's EXIF orientation asks for; 0 when unknown.
     */
    public static int readPictureDegree(Uri uri) {
        try (InputStream in = BaseApp.getInstance().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            ExifInterface exif = new ExifInterface(in);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The image's pixel size, read without decoding it; 0×0 when it can't be read.
     */
    public static Size getBitmapSize(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Size(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * Writes the bitmap to target in the format the optimization picks (a file Uri's missing folders
     * are made). Returns target, or null when writing fails.
     */
    public static Uri save(Context context, Bitmap bitmap, String name, Uri target, BitmapHandle.Optimization optimization) {
        if ("file".equals(target.getScheme()) && target.getPath() != null) {
            File parent = new File(target.getPath()).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        }
        return handle.save(context, bitmap, name, target, optimization);
    }

    /**
     * Adds the bitmap to the system gallery (Pictures) as name, in the format the optimization
     * picks; returns its Uri, or null when saving fails.
     */
    public static Uri saveToGallery(Context context, Bitmap bitmap, String name, BitmapHandle.Optimization optimization) {
        return handle.saveToGallery(context, bitmap, name, optimization);
    }

    /**
     * Adds the image file to the system gallery (Pictures) as name; returns its Uri, or null when
     * saving fails.
     */
    public static Uri saveToGallery(Context context, File file, String name, BitmapHandle.Optimization optimization) {
        return handle.saveToGallery(context, Uri.fromFile(file), name, optimization);
    }
}
