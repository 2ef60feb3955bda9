package com.kw13.app.view.weight

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A web view as tall as its whole page, so that it does not scroll by itself and the scrolling
 * view around it scrolls the page with the rest of the screen.
 */
class NoScrollWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
