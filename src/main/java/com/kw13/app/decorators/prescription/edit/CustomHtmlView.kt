/*
 * A WebView that shows an HTML fragment inside a fixed page whose CSS breaks long words anywhere
 * and scales images down to the view width. The constructors all end in the three-argument one,
 * which sets up storage, cache, JavaScript, file access, zoom and mixed content, then installs
 * empty chrome and web clients. After construction, callers pass markup to loadHtmlData, which
 * wraps it and loads it as base64 data.
 */
package com.kw13.app.decorators.prescription.edit

import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class CustomHtmlView : WebView {
    /**
     * Passes null attributes so the chain reaches the three-argument constructor, where all
     * settings are applied.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Uses 0 as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 加载web网页数据
     */
    fun loadHtmlData(html: kotlin.String) {
        // The wrapper is built once per call; the fragment lands inside the div carrying the
        // word-break class.
        val sb = StringBuilder()
        // trimIndent strips the shared leading indentation of the template before the fragment is
        // placed in it.
        sb.append(
            """
            <html>
                <head>
                    <style>
                        ._div{
                            word-break: break-all;
                        }
                        img{
                            max-width:100%;
                            height:auto;
                            margin:auto;
                        }
                    </style>
                </head>
                <body>
                    <div class="_div">
                        $html
                    </div>
                </body>
            </html>
        """.trimIndent()
        )
        // The fragment is placed into the body as-is, and the charset in the MIME type makes
        // non-ASCII text decode as UTF-8. Sent as base64, so a '#' or '%' in it is not read as
        // part of a URL.
        loadData(Base64.encodeToString(sb.toString().toByteArray(), Base64.NO_WRAP), "text/html;charset=utf-8", "base64")
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // 支持本地存储/缓存
        settings.domStorageEnabled = true
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(8 * 1024 * 1024) // 8M
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Taken from the application context, so the path is the app-wide cache directory and not
        // tied to one activity.
        val appCachePath = context.applicationContext.cacheDir.absolutePath
        settings.setAppCachePath(appCachePath)
        settings.setAppCacheEnabled(true)
        settings.allowFileAccess = true
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = false
        // Lets http resources load whatever the scheme of the page.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.javaScriptCanOpenWindowsAutomatically = true
        webChromeClient = object : WebChromeClient() {}
        // Setting any WebViewClient keeps link navigation inside this view instead of handing the
        // URL to another app.
        webViewClient = object : WebViewClient() {}
    }
}
