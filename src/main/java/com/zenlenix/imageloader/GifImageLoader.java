/*
 * Fixes BaseImageLoader's result type to GifDrawable by starting each request from Glide's asGif
 * builder, so results decode as animated GIF drawables.
 */
package com.zenlenix.imageloader;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Loads images as GifDrawable.
 */
public class GifImageLoader extends BaseImageLoader<GifDrawable> {

    public GifImageLoader(RequestManagerProvider provider) {
        super(provider);
    }

    @Override
    protected RequestBuilder<GifDrawable> as(RequestManager manager) {
        return manager.asGif();
    }
}
