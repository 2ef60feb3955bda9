/*
 * Downscales and re-encodes images from content URIs into JPEG files, and saves URIs or bitmaps
 * into the shared Pictures collection through MediaStore. compressImage builds an ImageInfo, which
 * reads rotation and size and derives the sample and output sizes, then compressToFile decodes,
 * scales, rotates and writes the result. Gallery saves first pick a target type and file name from
 * the Optimization (getSaverInfo or getBitmapSaverInfo), then insert a MediaStore row to get a
 * destination URI. Only after that do they write to it, either by copying raw bytes when source
 * and target types match or by decoding and re-encoding.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlenix.utils.BitmapHandle;
import com.zenlenix.utils.BitmapUtils;
import com.zenlenix.utils.FileUtils;
import com.zenlenix.utils.MimeTypeUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCompressor implements BitmapHandle {

    /**
     * Thin public wrapper; the arithmetic lives in computeScaledSize, and getSampleSize below
     * delegates the same way to computeSampleSize.
     */
    public static Size getScaledSize(int width, int height, int maxWidth, int maxHeight) {
        return computeScaledSize(width, height, maxWidth, maxHeight);
    }

    public static int getSampleSize(int width, int height) {
        return computeSampleSize(width, height);
    }

    /**
     * Copies the encoded bytes unchanged, so the original format and quality are kept. It returns
     * targetUri only when FileUtils.copy reports success; any exception while opening or copying
     * is printed and gives null.
     */
    @Nullable
    private Uri copyUri(Context context, Uri srcUri, Uri targetUri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (InputStream fi = contentResolver.openInputStream(srcUri);
             OutputStream fo = contentResolver.openOutputStream(targetUri)) {
            if (FileUtils.copy(fi, fo)) {
                return targetUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes at full resolution with no sample size, so very large images can use a lot of
     * memory; null means the stream failed or could not be decoded.
     */
    @Nullable
    public Bitmap decodeBitmap(Context context, Uri uri) {
        try (InputStream fi = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(fi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Halves both sides until neither exceeds 4096, doubling the factor each time, so the result
     * is always a power of two. Example: 10000x3000 becomes 5000x1500 (2), then 2500x750 (4), and
     * 4 is returned; anything up to 4096x4096 gives 1.
     */
    public static int computeSampleSize(int width, int height) {
        int sampleSize = 1;
        int maxSize = 4096;
        while (width > maxSize || height > maxSize) {
            sampleSize *= 2;
            width /= 2;
            height /= 2;
        }
        return sampleSize;
    }

    /**
     * Divides both sides by the larger overshoot ratio, so the result fits the box and keeps the
     * aspect ratio. The compound division truncates to int. Example: 4000x3000 in 1440x1440 gives
     * ratios 2.78 and 2.08; dividing by 2.78 yields 1440x1080. Images already inside the box are
     * returned unchanged and never upscaled.
     */
    public static Size computeScaledSize(int width, int height, int maxWidth, int maxHeight) {
        if (width > maxWidth || height > maxHeight) {
            final float max = Math.max(1.0f * width / maxWidth, 1.0f * height / maxHeight);
            width /= max;
            height /= max;
        }
        return new Size(width, height);
    }

    /**
     * Holds the plan for one compression. Output size and sample size both come from the source
     * dimensions, and outFormat is fixed to JPEG.
     */
    public static class ImageInfo {

        public static final int DEFAULT_MAX_WIDTH = 1440;
        public static final int DEFAULT_MAX_HEIGHT = 1440;
        public final int srcWidth;
        public final int srcHeight;
        public int outWidth;
        public int outHeight;
        public int rotation;
        public int sampleSize = 1;
        public final Bitmap.CompressFormat outFormat = Bitmap.CompressFormat.JPEG;
        public int maxWidth = DEFAULT_MAX_WIDTH;
        public int maxHeight = DEFAULT_MAX_HEIGHT;
        public int quality = 90;

        /**
         * Option values override the defaults only when positive, so a null option or zero fields
         * keep 1440x1440 at quality 90. The limits must be set before computeOutputSize runs,
         * because it reads them.
         */
        public ImageInfo(Context context, Uri file, CompressOption option) {
            if (option != null) {
                if (option.maxWidth > 0) maxWidth = option.maxWidth;
                if (option.maxHeight > 0) maxHeight = option.maxHeight;
                if (option.quality > 0) quality = option.quality;
            }
            rotation = BitmapUtils.readPictureDegree(file);
            Size size = BitmapUtils.getBitmapSize(context, file);
            srcWidth = size.getWidth();
            srcHeight = size.getHeight();
            computeOutputSize();
            Log.i("ImageInfo", toString());
        }

        /**
         * The output size is computed on the unrotated source size. inSampleSize only shrinks the
         * decode for memory, and createScaledBitmap later brings the sampled bitmap to exactly
         * outWidth x outHeight.
         */
        private void computeOutputSize() {
            Size size = getScaledSize(srcWidth, srcHeight, maxWidth, maxHeight);
            outWidth = size.getWidth();
            outHeight = size.getHeight();
            sampleSize = getSampleSize(srcWidth, srcHeight);
        }

        @Override
        public String toString() {
            return "ImageInfo{" +
                    "srcWidth=" + srcWidth +
                    ", srcHeight=" + srcHeight +
                    ", outWidth=" + outWidth +
                    ", outHeight=" + outHeight +
                    ", rotation=" + rotation +
                    ", sampleSize=" + sampleSize +
                    ", outFormat=" + outFormat +
                    ", maxWidth=" + maxWidth +
                    ", maxHeight=" + maxHeight +
                    ", quality=" + quality +
                    '}';
        }
    }

    private ImageType getImageType(Context context, Uri uri) {
        return ImageType.fromFileType(MimeTypeUtils.getFileType(context, uri));
    }

    /**
     * Building the ImageInfo reads the image metadata and size.
     */
    private ImageInfo createImageInfo(Context context, Uri srcUri, CompressOption option) {
        return new ImageInfo(context, srcUri, option);
    }

    /**
     * Returns srcUri rather than null on any failure, which keeps compressImage non-null. Example:
     * a 10000x3000 source decodes with sample 4 to about 2500x750, is scaled to 1440x432 (ratio
     * 6.94), and is rotated after scaling. A 90 or 270 degree rotation therefore swaps the stored
     * width and height.
     */
    private Uri compressToFile(Context context, Uri srcUri, ImageInfo imageInfo, String targetPath) {
        String path = getOutputPath(imageInfo, targetPath);
        Uri targetUri = Uri.fromFile(new File(path));
        try (InputStream fi = context.getContentResolver().openInputStream(srcUri);
             OutputStream fo = context.getContentResolver().openOutputStream(targetUri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = imageInfo.sampleSize;
            Bitmap bitmap = BitmapFactory.decodeStream(fi, null, options);
            bitmap = Bitmap.createScaledBitmap(bitmap, imageInfo.outWidth, imageInfo.outHeight, true);
            if (imageInfo.rotation != 0) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, imageInfo.rotation);
            }
            if (bitmap.compress(imageInfo.outFormat, imageInfo.quality, fo)) {
                return targetUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return srcUri;
    }

    /**
     * Keeps the folder and base name of targetPath and swaps in the extension for outFormat.
     * Because outFormat is JPEG, "/x/photo.heic" becomes "/x/photo.jpg".
     */
    private String getOutputPath(ImageInfo imageInfo, String targetPath) {
        File file = new File(targetPath);
        File folder = file.getParentFile();
        String name = file.getName();
        if (imageInfo.outFormat == Bitmap.CompressFormat.PNG) {
            name = replaceExtension(name, ".png");
        } else {
            name = replaceExtension(name, ".jpg");
        }
        File target = new File(folder, name);
        return target.getAbsolutePath();
    }

    /**
     * Always encodes at quality 100, whatever optimization led here; null means the stream could
     * not be opened or compress returned false.
     */
    @Nullable
    public final Uri compressToUri(Context context, Bitmap bitmap, Bitmap.CompressFormat format, Uri targetUri) {
        try (OutputStream fo = context.getContentResolver().openOutputStream(targetUri)) {
            if (bitmap.compress(format, 100, fo)) {
                return targetUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * srcType stays null for bitmap sources, and the callers below fill srcWidth and srcHeight
     * after construction.
     */
    public static class SaverInfo {
        public ImageType srcType;
        public ImageType targetType;
        public String targetName;
        public int srcWidth;
        public int srcHeight;

        public SaverInfo(ImageType srcType, ImageType targetType, String targetName) {
            this.srcType = srcType;
            this.targetType = targetType;
            this.targetName = targetName;
        }

        @Override
        public String toString() {
            return "SaverInfo{" +
                    "srcType=" + srcType +
                    ", targetType=" + targetType +
                    ", targetName='" + targetName + '\'' +
                    ", srcWidth=" + srcWidth +
                    ", srcHeight=" + srcHeight +
                    '}';
        }
    }

    /**
     * DONT_CHANGE keeps both the type and the name as given. OLDER targets JPEG with ".jpg", and
     * every other value targets WEBP with ".webp".
     */
    public SaverInfo buildSaverInfo(ImageType srcType, Size size, String targetName, Optimization optimization) {
        ImageType targetType;
        switch (optimization) {
            case DONT_CHANGE:
                targetType = srcType;
                break;
            case OLDER:
                targetType = ImageType.JPEG;
                targetName = replaceExtension(targetName, ".jpg");
                break;
            default:
                targetType = ImageType.WEBP;
                targetName = replaceExtension(targetName, ".webp");
                break;
        }
        return new SaverInfo(srcType, targetType, targetName);
    }

    /**
     * Has no DONT_CHANGE case, so that value falls through to WEBP. The extension is rewritten
     * only for a new file; save passes false, so an existing destination name is left as is.
     */
    public SaverInfo createSaverInfo(Context context, Bitmap bitmap, String targetName, boolean newFile, Optimization optimization) {
        ImageType targetType;
        switch (optimization) {
            case OLDER:
                targetType = ImageType.JPEG;
                if (newFile) {
                    targetName = replaceExtension(targetName, ".jpg");
                }
                break;
            default:
                targetType = ImageType.WEBP;
                if (newFile) {
                    targetName = replaceExtension(targetName, ".webp");
                }
                break;
        }
        return new SaverInfo(null, targetType, targetName);
    }


    /**
     * For oversized images the name's extension is changed to match the source type. Example: a
     * 5000x3000 PNG named "a.jpg" becomes "a.png", and because its types are equal, saveWithInfo
     * copies the bytes without decoding.
     */
    public final SaverInfo getSaverInfo(Context context, Uri uri, String targetName, Optimization optimization) {
        ImageType imageType = getImageType(context, uri);
        Size size = BitmapUtils.getBitmapSize(context, uri);
        SaverInfo info;
        // Images larger than 4096 in either dimension keep their source type
        if (size.getWidth() > 4096 || size.getHeight() > 4096) {
            switch (imageType) {
                case PNG:
                    info = new SaverInfo(imageType, imageType, replaceExtension(targetName, ".png"));
                    break;
                case WEBP:
                    info = new SaverInfo(imageType, imageType, replaceExtension(targetName, ".webp"));
                    break;
                case HEIF:
                    info = new SaverInfo(imageType, imageType, replaceExtension(targetName, ".heif"));
                    break;
                default:
                    // JPEG and any other type not listed above fall here and get ".jpg".
                    info = new SaverInfo(imageType, imageType, replaceExtension(targetName, ".jpg"));
                    break;
            }
        } else {
            info = buildSaverInfo(imageType, size, targetName, optimization);
        }
        info.srcWidth = size.getWidth();
        info.srcHeight = size.getHeight();
        return info;
    }

    public final SaverInfo getBitmapSaverInfo(Context context, Bitmap bitmap, String targetName, boolean newFile, Optimization optimization) {
        SaverInfo info = createSaverInfo(context, bitmap, targetName, newFile, optimization);
        info.srcWidth = bitmap.getWidth();
        info.srcHeight = bitmap.getHeight();
        return info;
    }

    /**
     * Only the last dot counts, and a dot at index 0 is treated as no extension. "a.b.png" becomes
     * "a.b.jpg", "photo" becomes "photo.jpg", and ".hidden" becomes ".hidden.jpg".
     */
    public final String replaceExtension(String name, String extension) {
        int index = name.lastIndexOf(".");
        if (index > 0) {
            name = name.substring(0, index) + extension;
        } else {
            name += extension;
        }
        return name;
    }

    @NonNull
    @Override
    final public Uri compressImage(Context context, Uri srcUri, CompressOption option, String targetPath) {
        ImageInfo info = createImageInfo(context, srcUri, option);
        return compressToFile(context, srcUri, info, targetPath);
    }

    @Nullable
    @Override
    public Uri saveToGallery(Context context, Uri uri, String targetName, Optimization optimization) {
        SaverInfo saverInfo = getSaverInfo(context, uri, targetName, optimization);
        File pictures = getPicturesDir();
        File target = new File(pictures, saverInfo.targetName);
        Uri targetUri = insertMediaStore(context.getContentResolver(), target, null, saverInfo);
        if (targetUri == null) {
            return null;
        }
        return saveWithInfo(context, uri, saverInfo.targetName, targetUri, saverInfo, optimization);
    }

    @Nullable
    @Override
    public Uri save(Context context, Bitmap bitmap, String targetName, Uri uri, Optimization optimization) {
        SaverInfo saverInfo = getBitmapSaverInfo(context, bitmap, targetName, false, optimization);
        Bitmap.CompressFormat format = toCompressFormat(saverInfo.targetType);
        return compressToUri(context, bitmap, format, uri);
    }

    @Nullable
    @Override
    public Uri saveToGallery(Context context, Bitmap bitmap, String targetName, Optimization optimization) {
        SaverInfo saverInfo = getBitmapSaverInfo(context, bitmap, targetName, true, optimization);
        File pictures = getPicturesDir();
        File target = new File(pictures, saverInfo.targetName);
        Uri targetUri = insertMediaStore(context.getContentResolver(), target, null, saverInfo);
        if (targetUri == null) {
            return null;
        }
        return save(context, bitmap, saverInfo.targetName, targetUri, optimization);
    }

    @Nullable
    public Uri saveWithInfo(Context context, Uri uri, String targetName, Uri targetUri, SaverInfo saverInfo, Optimization optimization) {
        if (saverInfo.srcType == saverInfo.targetType) {
            return copyUri(context, uri, targetUri);
        } else {
            Bitmap bitmap = decodeBitmap(context, uri);
            if (bitmap == null) {
                return null;
            }
            return save(context, bitmap, saverInfo.targetName, targetUri, optimization);
        }
    }

    /**
     * This File only supplies the DATA path and DISPLAY_NAME for the MediaStore row; writing goes
     * through the inserted URI.
     */
    private File getPicturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * The mimeType argument is not used here; a null file adds neither the path nor the name.
     */
    public void putFileValues(ContentValues values, File file, String mimeType) {
        if (file != null) {
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        }
    }


    /**
     * MIME_TYPE is whatever ImageType.toString returns for the target type. Width and height are
     * added only when positive and describe the source, not the re-encoded output. The inserted
     * URI, or null, is what the gallery saves write to or return.
     */
    public final Uri insertMediaStore(ContentResolver resolver, File file, String mimeType, SaverInfo saverInfo) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, saverInfo.targetType.toString());
        if (saverInfo.srcWidth > 0) {
            values.put(MediaStore.Images.Media.WIDTH, saverInfo.srcWidth);
        }
        if (saverInfo.srcHeight > 0) {
            values.put(MediaStore.Images.Media.HEIGHT, saverInfo.srcHeight);
        }
        putFileValues(values, file, mimeType);
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Only PNG and WEBP map to their own formats; every other type, including HEIF, is encoded as
     * JPEG.
     */
    public Bitmap.CompressFormat toCompressFormat(ImageType type) {
        Bitmap.CompressFormat format;
        switch (type) {
            case PNG:
                format = Bitmap.CompressFormat.PNG;
                break;
            case WEBP:
                format = Bitmap.CompressFormat.WEBP;
                break;
            default:
                format = Bitmap.CompressFormat.JPEG;
                break;
        }
        return format;
    }
}
