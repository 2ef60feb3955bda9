/*
 * Fixes BaseImageLoader's result type to Bitmap by starting each request from Glide's asBitmap
 * builder on the RequestManager it is given.
 */
package com.zenlenix.imageloader;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import android.graphics.Bitmap;

/**
 * Loads images as Bitmap.
 */
public class BitmapImageLoader extends BaseImageLoader<Bitmap> {

    public BitmapImageLoader(RequestManagerProvider provider) {
        super(provider);
    }

    @Override
    protected RequestBuilder<Bitmap> as(RequestManager manager) {
        return manager.asBitmap();
    }
}
