/*
 * Supplies Glide with an LRU disk cache placed in the app's external cache dir when that exists
 * and is writable, falling back to the internal cache dir. The three shorter constructors fill in
 * Glide's default directory name or size and forward to the full one. The full constructor hands
 * DiskLruCacheFactory a directory getter and the size.
 */
package com.kw13.app.util.glide

import android.content.Context

import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.kw13.app.extensions.isNotNullOrEmpty

import java.io.File

class ExternalCacheDiskCacheFactory : DiskLruCacheFactory {
    constructor(context: Context) : this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong())

    constructor(context: Context, diskCacheSize: Long) : this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, diskCacheSize)

    constructor(context: Context, diskCacheName: String) : this(context, diskCacheName, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong())

    /**
     * The directory is resolved inside the getter rather than here, so the storage check runs when
     * the factory builds the cache.
     */
    constructor(context: Context, diskCacheName: String, diskCacheSize: Long) : super(object : DiskLruCacheFactory.CacheDirectoryGetter {
        override fun getCacheDirectory(): File {
            var cacheDirectory = context.externalCacheDir
            if (cacheDirectory == null || !cacheDirectory.canWrite()) {
                cacheDirectory = context.cacheDir
            }

            // A name that passes isNotNullOrEmpty becomes a subdirectory of the chosen base;
            // otherwise the base itself is returned.
            if (diskCacheName.isNotNullOrEmpty()) {
                return File(cacheDirectory, diskCacheName)
            } else if (cacheDirectory == null) {
                throw NullPointerException()
            }
            return cacheDirectory
        }
    }, diskCacheSize) {
    }
}
