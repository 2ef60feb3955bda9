package com.zenlenix.imageloader;

import android.widget.ImageView;

import java.util.concurrent.ExecutionException;

/**
 * Loads one kind of result (Bitmap, Drawable, File …) for the requests ImageLoader builds.
 */
public interface ImageLoad<T> {

    /**
     * The listener may be null.
     */
    void into(ImageLoader<T> request, ImageView view, ImageLoader.Listener<T> listener);

    void into(ImageLoader<T> request, ImageLoader.Target<T> target);

    /**
     * Loads on the calling thread, which must not be the main thread.
     */
    T submit(ImageLoader<T> request) throws ExecutionException, InterruptedException;

    /**
     * Stops the view's running load and clears what it shows.
     */
    void cancel(ImageView view);
}
