/*
 * Hands out one image loader per resource type: Bitmap, Drawable, File and GIF. Each getter builds
 * a new loader, and all of them share the single GlideRequestManagerProvider held by this
 * instance, so every request goes through GlideApp.with.
 */
package com.kw13.app.util.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.zenlenix.imageloader.BitmapImageLoader
import com.zenlenix.imageloader.DrawableImageLoader
import com.zenlenix.imageloader.FileImageLoader
import com.zenlenix.imageloader.GifImageLoader
import com.zenlenix.imageloader.ImageLoad
import com.zenlenix.imageloader.ImageLoaderProvider
import com.bumptech.glide.load.resource.gif.GifDrawable

import java.io.File

class GlideImageLoaderProvider : ImageLoaderProvider {
    /**
     * Holds no state, so one instance can back every loader.
     */
    private val provider = GlideRequestManagerProvider()

    override fun getBitmapImageLoader(): ImageLoad<Bitmap> {
        return BitmapImageLoader(provider)
    }

    override fun getDrawableImageLoader(): ImageLoad<Drawable> {
        return DrawableImageLoader(provider)
    }

    override fun getFileImageLoader(): ImageLoad<File> {
        return FileImageLoader(provider)
    }

    override fun getGifImageLoader(): ImageLoad<GifDrawable> {
        return GifImageLoader(provider)
    }
}
