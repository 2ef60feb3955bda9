package com.zenlenix.imageloader;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Loads images as File.
 */
public class FileImageLoader extends BaseImageLoader<File> {

    public FileImageLoader(RequestManagerProvider provider) {
        super(provider);
    }

    @Override
    protected RequestBuilder<File> as(RequestManager manager) {
        return manager.asFile();
    }
}
