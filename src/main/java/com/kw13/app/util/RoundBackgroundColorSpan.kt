/*
 * Draws a span's text as a white 13sp label on a rounded rectangle filled with a horizontal
 * gradient from startColor to endColor, replacing the normal glyph rendering. getSize and draw
 * both measure with the span's own textPaint and ignore the paint passed in, so the badge width
 * depends only on the fixed text size.
 */
package com.kw13.app.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.style.ReplacementSpan
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorApp

class RoundBackgroundColorSpan(val startColor: Int, val endColor: Int) : ReplacementSpan() {
    private val horizontalPadding: Int = DisplayUtils.dip2px(DoctorApp.getInstance(), 3)
    private val backgroundPaint: Paint = Paint()
    private val textPaint: Paint = Paint()

    init {
        textPaint.color = Color.WHITE
        textPaint.textSize = DisplayUtils.sp2px(DoctorApp.getInstance(), 13f).toFloat()
    }

    /**
     * Reserves text width plus padding on both sides plus 20 px, leaving fm unchanged; with 40 px
     * of text and 6 px padding this returns 72, while draw fills only 52, so a 20 px gap follows
     * the badge.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val textWidth = textPaint.measureText(text, start, end)
        return (textWidth + horizontalPadding * 2 + 20).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textWidth = textPaint.measureText(text, start, end)
        val rect = RectF(x, top.toFloat(), x + textWidth + horizontalPadding * 2, bottom.toFloat())
        // The gradient runs across the badge's own width and CLAMP keeps the end colors past its
        // edges; the shared backgroundPaint gets a new shader on each draw.
        val shader: Shader = LinearGradient(x, 0f, x + textWidth + horizontalPadding * 2, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        backgroundPaint.shader = shader
        canvas.drawRoundRect(rect, 15f, 15f, backgroundPaint)
        canvas.drawText(text, start, end, x + horizontalPadding, y.toFloat(), textPaint)
    }

}
