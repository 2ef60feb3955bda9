/*
 * Fixes BaseImageLoader's result type to Drawable by starting each request from Glide's asDrawable
 * builder on the RequestManager it is given.
 */
package com.zenlenix.imageloader;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import android.graphics.drawable.Drawable;

/**
 * Loads images as Drawable.
 */
public class DrawableImageLoader extends BaseImageLoader<Drawable> {

    public DrawableImageLoader(RequestManagerProvider provider) {
        super(provider);
    }

    @Override
    protected RequestBuilder<Drawable> as(RequestManager manager) {
        return manager.asDrawable();
    }
}
