package com.zenlenix.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * 图片加载入口：ImageLoader.get(宿主) 建立请求，链式设置选项后 load(...) 再 into(...) 或 submit()。
 * 请求跟随宿主（View、Activity、Fragment 或 Context）的生命周期；实际加载由 init 时给出的
 * ImageLoaderProvider 完成。
 *
 * @param <T> 加载结果的类型，默认为 Drawable
 */
public class ImageLoader<T> {

    /**
     * Load events of an into(ImageView, Listener) request; the image is shown in the view either way.
     */
    public interface Listener<T> {
        void onLoadSuccess(T t);

        void onLoadFailed();
    }

    /**
     * Receives the result of an into(Target) request instead of a view.
     */
    public interface Target<T> {
        void onLoadSuccess(T t);

        void onLoadFailed(Drawable errorDrawable);

        default void onLoadStarted(Drawable placeholder) {
        }

        default void onLoadCleared(Drawable placeholder) {
        }
    }

    private static ImageLoaderProvider provider;

    /**
     * Must run before the first get, normally in Application.onCreate.
     */
    public static void init(Context context, ImageLoaderProviderFactory factory) {
        provider = factory.getImageLoaderProvider();
    }

    public static ImageLoader<Drawable> get(Context context) {
        return new ImageLoader<>(context, provider.getDrawableImageLoader());
    }

    public static ImageLoader<Drawable> get(Activity activity) {
        return new ImageLoader<>(activity, provider.getDrawableImageLoader());
    }

    public static ImageLoader<Drawable> get(FragmentActivity activity) {
        return new ImageLoader<>(activity, provider.getDrawableImageLoader());
    }

    public static ImageLoader<Drawable> get(Fragment fragment) {
        return new ImageLoader<>(fragment, provider.getDrawableImageLoader());
    }

    public static ImageLoader<Drawable> get(View view) {
        return new ImageLoader<>(view, provider.getDrawableImageLoader());
    }

    /**
     * The default (Drawable) loader, e.g. to cancel a view's load.
     */
    public static ImageLoad<Drawable> getImageLoader(Context context) {
        return provider.getDrawableImageLoader();
    }

    /**
     * The address to load: a protocol-relative address (//host/path) gets https:, null gives "".
     */
    public static String getRealImagePath(@Nullable String url) {
        if (url == null) {
            return "";
        }
        String path = url.trim();
        return path.startsWith("//") ? "https:" + path : path;
    }

    final Object host;
    private final ImageLoad<T> loader;

    String url;
    int resId;
    int placeholderRes;
    Drawable placeholderDrawable;
    int errorRes;
    Drawable errorDrawable;
    boolean centerCrop;
    boolean centerInside;
    boolean circleCrop;
    int radius;
    int width;
    int height;
    boolean noCache;
    boolean noStore;

    private ImageLoader(Object host, ImageLoad<T> loader) {
        this.host = host;
        this.loader = loader;
    }

    /**
     * A request for the other result type with the options set so far.
     */
    private <R> ImageLoader<R> as(ImageLoad<R> loader) {
        ImageLoader<R> request = new ImageLoader<>(host, loader);
        request.url = url;
        request.resId = resId;
        request.placeholderRes = placeholderRes;
        request.placeholderDrawable = placeholderDrawable;
        request.errorRes = errorRes;
        request.errorDrawable = errorDrawable;
        request.centerCrop = centerCrop;
        request.centerInside = centerInside;
        request.circleCrop = circleCrop;
        request.radius = radius;
        request.width = width;
        request.height = height;
        request.noCache = noCache;
        request.noStore = noStore;
        return request;
    }

    public ImageLoader<Bitmap> asBitmap() {
        return as(provider.getBitmapImageLoader());
    }

    /**
     * Loads the image into a local file (downloading it when remote).
     */
    public ImageLoader<File> asFile() {
        return as(provider.getFileImageLoader());
    }

    public ImageLoader<T> placeholder(@DrawableRes int res) {
        placeholderRes = res;
        return this;
    }

    public ImageLoader<T> placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        return this;
    }

    public ImageLoader<T> error(@DrawableRes int res) {
        errorRes = res;
        return this;
    }

    public ImageLoader<T> error(Drawable drawable) {
        errorDrawable = drawable;
        return this;
    }

    /**
     * Sizes the image to the target view; the loader already does so, so this only reads clearly.
     */
    public ImageLoader<T> fit() {
        return this;
    }

    public ImageLoader<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    public ImageLoader<T> centerInside() {
        centerInside = true;
        return this;
    }

    public ImageLoader<T> circleCrop() {
        circleCrop = true;
        return this;
    }

    /**
     * Rounded corners of this many pixels, after centerCrop or centerInside.
     */
    public ImageLoader<T> radius(int radius) {
        this.radius = radius;
        return this;
    }

    public ImageLoader<T> override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Skips the memory cache.
     */
    public ImageLoader<T> noCache() {
        noCache = true;
        return this;
    }

    /**
     * Keeps nothing in the disk cache.
     */
    public ImageLoader<T> noStore() {
        noStore = true;
        return this;
    }

    public ImageLoader<T> load(String url) {
        this.url = getRealImagePath(url);
        this.resId = 0;
        return this;
    }

    public ImageLoader<T> load(@DrawableRes int resId) {
        this.resId = resId;
        this.url = null;
        return this;
    }

    public void into(ImageView view) {
        loader.into(this, view, null);
    }

    public void into(ImageView view, Listener<T> listener) {
        loader.into(this, view, listener);
    }

    public void into(Target<T> target) {
        loader.into(this, target);
    }

    /**
     * Loads and waits for the result; call it off the main thread.
     */
    public T submit() throws ExecutionException, InterruptedException {
        return loader.submit(this);
    }
}
