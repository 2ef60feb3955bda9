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

    /**
     * As a download: the file is the source kept in the disk cache (DiskCacheStrategy.DATA), as
     * Glide has no encoder that stores a File as a transformed resource.
     */
    @Override
    protected RequestBuilder<File> as(RequestManager manager) {
        return manager.downloadOnly();
    }
}
