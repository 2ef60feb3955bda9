/*
 * Caches Retrofit response bodies as JSON strings in a preferences store. The key is built from
 * the request path, query, body text and the current doctor's phone, hashed and suffixed with the
 * app version digits. add writes an entry, getValue reads one back for a Call, and remove deletes
 * one. Every path goes through buildCacheKey, so the same request under the same doctor and
 * version always maps to the same key.
 */
package com.kw13.app.util.cache

import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.model.bean.DoctorBean
import com.kw13.lib.KwApp
import com.kw13.lib.model.AppInfo
import okio.Buffer
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.nio.charset.Charset
import java.util.regex.Pattern
import okhttp3.Request

/**
 * 数据缓存工具类
 */
object CacheUtils {
    const val SEPARATOR = "####"

    /**
     * Drops every non-digit character; for example, "2.10.3" becomes "2103".
     */
    private fun extractDigits(src: String): String {
        val p = Pattern.compile("[^0-9]")
        val m = p.matcher(src)
        return m.replaceAll("").trim()
    }

    fun add(response: Response<*>) {
        val key = buildCacheKey(response.raw().request)
        val entity = response.body()
        if (entity != null) {
            val o = GsonUtils.gson.toJson(entity)
            if (CheckUtils.isAvailable(o)) {
                // Writes only when CheckUtils.isAvailable accepts the serialized JSON; a null body
                // stores nothing.
                PreferencesUtils2.getNetCacheSp(KwApp.getInstance()).putString(key, o)
            }
        }
    }

    fun getValue(call: Call<*>): String? {
        //检测APP的版本, 当版本升级后不再使用旧缓存
        val key = buildCacheKey(call.request())
        // Index 1 is the version digits after SEPARATOR. If the version name has no digits, toInt
        // throws on the empty string.
        val lastVersionCode = key.split(SEPARATOR).toTypedArray()[1].toInt()
        val version = extractDigits(AppInfo.get().versionName)
        return if (version.toInt() <= lastVersionCode) {
            PreferencesUtils2.getNetCacheSp(KwApp.getInstance()).getString(key)
        } else {
            null
        }
    }

    fun remove(call: Call<*>) {
        remove(buildCacheKey(call.request()))
    }

    fun remove(response: Response<*>) {
        remove(buildCacheKey(response.raw().request))
    }

    private val UTF8 = Charset.forName("UTF-8")
    private fun buildCacheKey(request: Request): String {
        val path = request.url.encodedPath
        val doctor: DoctorBean? = DoctorApp.getDoctor()
        // With no logged-in doctor the phone part is empty, so all logged-out requests share keys.
        val phone = if (doctor == null) "" else doctor.phone
        val version = extractDigits(AppInfo.get().versionName)
        val query: String? = request.url.encodedQuery
        var body: String? = null
        //检测body是否存在.在POST请求中则存在
        if (request.body != null) {
            // The body is copied into an okio Buffer and decoded with the Content-Type charset,
            // defaulting to UTF-8. On IOException, body stays null and the key simply omits it.
            try {
                val buffers = Buffer()
                request.body!!.writeTo(buffers)
                var charset: Charset? = UTF8
                val contentType = request.body!!.contentType()
                if (contentType != null) {
                    charset = contentType.charset(UTF8)
                }
                body = buffers.readString(charset!!)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val buffer = StringBuffer()
        val s = if (CheckUtils.isAvailable(query)) query else ""
        buffer.append(s)
                .append(if (CheckUtils.isAvailable(body)) body else "")
        val key = path + buffer.toString() + phone
        // Produces a key like "-12345####2103". The hash can be negative, and two different
        // requests can collide on the same key.
        return key.hashCode().toString() + SEPARATOR + version
    }

    fun remove(key: String?) {
        if (key != null) {
            PreferencesUtils2.getNetCacheSp(KwApp.getInstance()).removeKey(key)
        }
    }
}
