/*
 * Sets the text size in pixels from a percent string such as "30%w", which is taken as a share of
 * the parent view's width or height or of the screen's width or height. The XML attribute is
 * applied once in init, and setTextSizePercent applies a new string later; both go through
 * parsePercent. Height-based results are further scaled by toFontScaledSize.
 */
package com.kw13.app.widget

import android.content.Context
import android.content.res.Resources
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.kw13.app.R

/**
 * 属性值可以为"30%w","30%h","30%sw","30%sh"
 */
class PercentTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        if (null != attrs) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentTextView)
            val textSize = typedArray.getString(0)
            if (textSize != null)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, parsePercent(textSize))
            typedArray.recycle()
        }
    }

    private fun parsePercent(percent: String): Float {
        // A string that doesn't match, such as "30%" or "abc", gives a size of 0f.
        if (!percent.matches("\\d+(.\\d+)?%(w|h|sw|sh)".toRegex())) {
            return 0f
        }
        val index = percent.indexOf("%")
        // Example: with "30%sw" on a 1080px-wide screen, index is 2, currentPercent is 30, type is
        // "sw", and the result is 1080 * 0.3 = 324px.
        val currentPercent: Float = percent.substring(0, index).toFloat()
        val type = percent.substring(percent.indexOf("%") + 1)
        return when (type) {
        //parent width
            "w" -> ((parent as? View)?.width ?: 0) * (currentPercent / 100f)
        //parent height
            "h" -> toFontScaledSize(((parent as? View)?.height ?: 0) * (currentPercent / 100f))
        //screen width
            "sw" -> Resources.getSystem().displayMetrics.widthPixels * (currentPercent / 100f)
        //screen height
            "sh" -> toFontScaledSize(Resources.getSystem().displayMetrics.heightPixels * (currentPercent / 100f))
            else -> 0f
        }
    }

    fun setTextSizePercent(percent: String) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, parsePercent(percent))
    }

    /**
     * Multiplies size by the ratio of one glyph's width to the line height (bottom minus top) of a
     * default TextPaint at 12px. For example, a width of 12 and a height of 16 give a factor of
     * 0.75, so 100px becomes 75px.
     */
    private fun toFontScaledSize(size: Float): Float {
        val tp = TextPaint()
        tp.textSize = 12f
        val px = tp.measureText("是")
        val fontMetrics = tp.fontMetrics
        val r = fontMetrics.bottom - fontMetrics.top
        val factor = px / r
        return size * factor
    }
}
