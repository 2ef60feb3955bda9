/*
 * Returns a fresh GlideImageLoaderProvider on every call, wiring the image loader library to
 * Glide.
 */
package com.kw13.app.util.glide

import com.zenlenix.imageloader.ImageLoaderProvider
import com.zenlenix.imageloader.ImageLoaderProviderFactory

class GlideProviderFactory : ImageLoaderProviderFactory {
    override fun getImageLoaderProvider(): ImageLoaderProvider {
        return GlideImageLoaderProvider()
    }
}
