/*
 * Draws a compact badge: a rounded outline around a filled dot followed by a one-line label. The
 * constructor fills geometry and colors from defaults, overrides them from XML attributes when
 * present, then configures the three paints. updateMeasuredSize derives the view's size from
 * stroke, paddings, dot, margin and text, and onMeasure uses it in place of the parent's specs.
 * onSizeChanged fits the outline rectangle to the final size, and onDraw paints outline, dot and
 * text in that order. Color setters only redraw, while setters that change geometry also remeasure
 * and request a layout.
 */
package com.kw13.app.decorators.message

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.lib.KwApp

import kotlin.math.max

class MessageScheduleTypeView : View {
    private val defaultPointRadius: Int = DisplayUtils.dip2px(context, 2)
    private val defaultTextSize: Int = DisplayUtils.dip2px(context, 12)
    /**
     * Resolved through the application instance rather than the view's context.
     */
    private val defaultColor: Int = ContextCompat.getColor(KwApp.getInstance(), R.color.theme)
    private val defaultStrokePadding = DisplayUtils.dip2px(context, 2)
    private val defaultStrokePaddingHorizontal = DisplayUtils.dip2px(context, 8)
    private val defaultTextMargin = DisplayUtils.dip2px(context, 4)
    private val defaultStrokeWidth = DisplayUtils.dip2px(context, 1)
    private val defaultCornerRadius = DisplayUtils.dip2px(context, 4)

    private val strokePaint = Paint()
    private val pointPaint = Paint()
    private val textPaint = TextPaint()

    /**
     * An empty label measures 0 wide, leaving only outline, paddings, dot and margin.
     */
    private var labelText = ""
    /**
     * Placeholder; the constructor always overwrites it with the default or the XML value.
     */
    private var pointRadius = 10f
    /**
     * Stays empty until onSizeChanged sets its bounds, so no outline is drawn before the first
     * layout.
     */
    private val strokeRect = RectF()

    private var strokeWidth = 0f
    private var cornerRadius = 0f
    private var strokePaddingLeft = 0f
    private var strokePaddingTop = 0f
    private var strokePaddingRight = 0f
    private var strokePaddingBottom = 0f
    private var textMargin = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Defaults are assigned first so that, with or without attrs, every field is set before the
     * paints are configured.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        strokeWidth = defaultStrokeWidth.toFloat()
        cornerRadius = defaultCornerRadius.toFloat()
        var color = defaultColor
        strokePaddingLeft = defaultStrokePaddingHorizontal.toFloat()
        strokePaddingTop = defaultStrokePadding.toFloat()
        // Without attributes, the right and bottom paddings mirror left and top.
        strokePaddingRight = strokePaddingLeft
        strokePaddingBottom = strokePaddingTop
        textMargin = defaultTextMargin.toFloat()
        var textSize = defaultTextSize.toFloat()
        pointRadius = defaultPointRadius.toFloat()
        var pointColor = color
        var textColor = color

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.MessageScheduleTypeView)

            strokeWidth = array.getDimension(R.styleable.MessageScheduleTypeView_strokeWidth, defaultStrokeWidth.toFloat())
            cornerRadius = array.getDimension(R.styleable.MessageScheduleTypeView_cornerRadius, defaultCornerRadius.toFloat())

            // Each color attribute falls back to the theme color on its own; setting only
            // strokeColor in XML leaves dot and text in the theme color.
            color = array.getColor(R.styleable.MessageScheduleTypeView_strokeColor, defaultColor)
            pointColor = array.getColor(R.styleable.MessageScheduleTypeView_pointColor, defaultColor)
            textColor = array.getColor(R.styleable.MessageScheduleTypeView_textColor, defaultColor)

            strokePaddingLeft = array.getDimension(R.styleable.MessageScheduleTypeView_strokePaddingLeft, defaultStrokePaddingHorizontal.toFloat())
            strokePaddingTop = array.getDimension(R.styleable.MessageScheduleTypeView_strokePaddingTop, defaultStrokePadding.toFloat())
            strokePaddingRight = array.getDimension(R.styleable.MessageScheduleTypeView_strokePaddingRight, defaultStrokePaddingHorizontal.toFloat())
            strokePaddingBottom = array.getDimension(R.styleable.MessageScheduleTypeView_strokePaddingBottom, defaultStrokePadding.toFloat())

            textMargin = array.getDimension(R.styleable.MessageScheduleTypeView_textMargin, defaultTextMargin.toFloat())
            pointRadius = array.getDimension(R.styleable.MessageScheduleTypeView_pointRadius, defaultPointRadius.toFloat())
            textSize = array.getDimension(R.styleable.MessageScheduleTypeView_textSize, defaultTextSize.toFloat())
            // A missing label attribute gives an empty string rather than null.
            labelText = array.getString(R.styleable.MessageScheduleTypeView_labelText) ?: ""
            // The TypedArray must be recycled after the last read.
            array.recycle()
        }
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = color
        strokePaint.isAntiAlias = true
        strokePaint.strokeWidth = strokeWidth

        pointPaint.style = Paint.Style.FILL
        pointPaint.color = pointColor
        pointPaint.isAntiAlias = true

        textPaint.color = textColor
        textPaint.isAntiAlias = true
        textPaint.textSize = textSize
    }

    /**
     * Recolors outline, dot and text together; size is unaffected, so no remeasure is needed.
     */
    fun setColor(color: Int) {
        strokePaint.color = color
        pointPaint.color = color
        textPaint.color = color
        invalidate()
    }

    /**
     * Width depends on the text, so the size is recomputed before the layout request.
     */
    fun setLabelText(text: String) {
        labelText = text
        updateMeasuredSize()
        requestLayout()
        invalidate()
    }

    fun setPointColor(color: Int) {
        pointPaint.color = color
        invalidate()
    }

    /**
     * Setters that affect size recompute the measured size and request a layout before redrawing.
     */
    fun setPointRadius(pixel: Int) {
        pointRadius = pixel.toFloat()
        updateMeasuredSize()
        requestLayout()
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    fun setStrokePadding(left: Int, top: Int, right: Int, bottom: Int) {
        strokePaddingLeft = left.toFloat()
        strokePaddingTop = top.toFloat()
        strokePaddingRight = right.toFloat()
        strokePaddingBottom = bottom.toFloat()
        updateMeasuredSize()
        requestLayout()
        invalidate()
    }

    fun setStrokePaddingBottom(pixel: Int) {
        strokePaddingBottom = pixel.toFloat()
        updateMeasuredSize()
        requestLayout()
        invalidate()
    }

    fun setStrokePaddingHorizontal(pixel: Int) {
        strokePaddingLeft = pixel.toFloat()
        strokePaddingRight = pixel.toFloat()
        updateMeasuredSize()
        requestLayout()
        invalidate()
    }

    fun setStrokePaddingLeft(pixel: Int) {
        strokePaddingLeft = pixel.toFloat()
        updateMeasuredSize()
        requestLayout()
        invalidate()
    }

    fun setStrokePaddingRight(pixel: Int) {
        strokePaddingRight = pixel.toFloat()
        updateMeasuredSize()
        requestLayout()
        invalidate()
    }

    fun setStrokePaddingTop(pixel: Int) {
        strokePaddingTop = pixel.toFloat()
        updateMeasuredSize()
        requestLayout()
        invalidate()
    }

    fun setStrokePaddingVertical(pixel: Int) {
        strokePaddingTop = pixel.toFloat()
        strokePaddingBottom = pixel.toFloat()
        updateMeasuredSize()
        requestLayout()
        invalidate()
    }

    /**
     * The paint and the geometry field are updated together, because both the drawn outline and
     * the measured size use strokeWidth.
     */
    fun setStrokeWidth(pixel: Int) {
        strokeWidth = pixel.toFloat()
        strokePaint.strokeWidth = strokeWidth
        updateMeasuredSize()
        requestLayout()
        invalidate()
    }

    fun setTextColor(color: Int) {
        textPaint.color = color
        invalidate()
    }

    fun setTextSize(size: Int) {
        textPaint.textSize = size.toFloat()
        updateMeasuredSize()
        requestLayout()
        invalidate()
    }

    // Size is stroke + padding + point + margin + text, independent of the measure specs
    private fun updateMeasuredSize() {
        // Example: stroke 1, horizontal paddings 8, radius 2, margin 4 and text 30 give
        // 1+8+4+4+30+8+1 = 56.
        val textWidth = textPaint.measureText(labelText)
        val totalWidth = strokeWidth + strokePaddingLeft + 2 * pointRadius + textMargin + textWidth + strokePaddingRight + strokeWidth

        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.bottom - fontMetrics.top

        // The height is the larger of the dot plus strokes and the text line plus paddings and
        // strokes; for example, radius 2, stroke 1, vertical paddings 2 and text height 14 give
        // max(6, 20) = 20.
        var totalHeight = pointRadius * 2 + strokeWidth + strokeWidth
        totalHeight = max(totalHeight, strokeWidth + strokePaddingTop + textHeight + strokePaddingBottom + strokeWidth)

        // Fractions are truncated by toInt, so a width of 56.7 measures as 56.
        setMeasuredDimension(totalWidth.toInt(), totalHeight.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint)
        // The dot is vertically centered in the actual view height, not aligned to the text line.
        canvas.drawCircle(strokeWidth + strokePaddingLeft + pointRadius, height / 2f, pointRadius, pointPaint)

        val fontMetrics = textPaint.fontMetrics
        // The expression reduces to strokeWidth + strokePaddingTop - fontMetrics.top; since top is
        // negative, the glyph tops sit right under the top padding. For example, top -11 with
        // stroke 1 and padding 2 gives baseline 14.
        val textYLine = strokeWidth + strokePaddingTop + (fontMetrics.bottom - fontMetrics.top) / 2 +
                (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
        // The text starts after the left stroke, the left padding, the dot's diameter and the
        // margin, matching the width sum.
        canvas.drawText(labelText, strokeWidth + strokePaddingLeft + 2 * pointRadius + textMargin, textYLine, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size set by super is immediately replaced, so wrap_content, match_parent and exact
        // specs all yield the content size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateMeasuredSize()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The stroke is centered on the rectangle's edge, so insetting by the full strokeWidth
        // keeps the drawn outline inside the view bounds.
        strokeRect.left = strokeWidth
        strokeRect.top = strokeWidth
        strokeRect.right = w.toFloat() - strokeWidth
        strokeRect.bottom = h.toFloat() - strokeWidth
    }
}
