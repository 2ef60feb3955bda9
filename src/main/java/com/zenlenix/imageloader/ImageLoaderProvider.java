/*
 * Maps each result type to its ImageLoad; ImageLoader takes the Drawable one in get, and the
 * Bitmap or File one in asBitmap and asFile.
 */
package com.zenlenix.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

/**
 * Gives the loader of each result type.
 */
public interface ImageLoaderProvider {

    ImageLoad<Bitmap> getBitmapImageLoader();

    ImageLoad<Drawable> getDrawableImageLoader();

    ImageLoad<File> getFileImageLoader();

    ImageLoad<GifDrawable> getGifImageLoader();
}
