/*
 * Shared WebView helpers that snapshot the rendered page into a bitmap, apply the common settings,
 * and build bearer-token headers for requests to the app's own configured hosts. The host prefixes
 * are read from string resources once, when the object is first touched, so the app instance must
 * already exist by then.
 */
package com.kw13.app.decorators.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.webkit.WebSettings
import android.webkit.WebView

import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.lib.account.AccountManager

object KwWebHelper {

    fun getWebViewBitmap(webView: WebView, scale: Float? = null): Bitmap {
        // With no explicit scale, the WebView's current zoom is used to turn content height into
        // pixels.
        val inScale = scale ?: webView.scale
        //获取到WebView的高度来生成一个Bitmap
        var height = (webView.contentHeight * inScale).toInt()
        // Caps the bitmap height: contentHeight 3000 at scale 2.0 gives 6000, which becomes 4096,
        // so content below that point is not captured.
        if (height > 4096) {
            height = 4096
        }

        //生成最终Bitmap
        val bitmap = Bitmap.createBitmap(webView.width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        //设置备份背景为白色，不然生成的图自带背景成黑色
        canvas.drawColor(Color.WHITE)

        webView.draw(canvas)
        return bitmap
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupCommonWebSetting(settings: WebSettings): WebSettings {
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.allowFileAccess = true
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false

        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.javaScriptCanOpenWindowsAutomatically = true

        return settings
    }

    private val urlPrefixes = listOf(R.string.api_url, R.string.res_url, R.string.pay_url_start).map { DoctorApp.getInstance().getString(it) }
    fun kwHeaderByUrl(url: String): Map<String, String> {
        if(url.isEmpty()) return emptyMap()

        // Only URLs that start with one of the configured prefixes get the token; any other URL
        // receives no headers.
        if (urlPrefixes.any { url.startsWith(it) }) {
            val account = AccountManager.getInstance().accountInfo
            val authorization = "Bearer ${account.token}"
            return mapOf("Authorization" to authorization, "App-Key" to "DoctorWeb")
        }
        return emptyMap()
    }

}
