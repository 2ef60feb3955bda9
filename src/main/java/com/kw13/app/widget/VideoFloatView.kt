package com.kw13.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The small video window that floats over a screen while a call goes on. The screen that shows it
 * removes it when it goes away.
 */
class VideoFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun remove() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
