package com.zenlenix.imageloader;

/**
 * Passed to ImageLoader.init; asked once for the provider.
 */
public interface ImageLoaderProviderFactory {

    ImageLoaderProvider getImageLoaderProvider();
}
