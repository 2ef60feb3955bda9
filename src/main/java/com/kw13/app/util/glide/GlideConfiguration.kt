/*
 * Configures the app-wide Glide instance through an annotated AppGlideModule. Default requests
 * decode to RGB_565 and cache all variants on disk. The bitmap pool and memory cache each get a
 * fixed byte budget, and the disk cache comes from ExternalCacheDiskCacheFactory.
 */
package com.kw13.app.util.glide

import android.content.Context
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * 注释配置,生成GlideApp
 */
@GlideModule
class GlideConfiguration : AppGlideModule() {
    /**
     * 1024 * 1024 * 16 = 16,777,216 bytes (16 MiB), used as the size of both the bitmap pool and
     * the in-memory resource cache.
     */
    private val cacheSize: Long = 1024 * 1024 * 16
    /**
     * Returning false stops Glide from also reading modules declared in the manifest, so only
     * annotated modules apply.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDefaultRequestOptions(RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .setBitmapPool(LruBitmapPool(cacheSize))
                .setMemoryCache(LruResourceCache(cacheSize))
                .setDiskCache(ExternalCacheDiskCacheFactory(context))
        // Only error-level messages from Glide are logged.
        builder.setLogLevel(Log.ERROR)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        glide.setMemoryCategory(MemoryCategory.NORMAL)
    }
}
