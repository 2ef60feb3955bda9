/*
 * Custom view that shows one line of a string list and, when there are at least two, scrolls it up
 * to reveal the next line on a repeating timer. A main-thread coroutine waits delayMs between
 * cycles, and each cycle runs a ValueAnimator that moves currentY up by one view height. onDraw
 * draws the current line at currentY and the next line one height below it. Attaching and
 * detaching start and stop the cycle, and setData restarts it from the first line.
 */
package com.kw13.app.view.weight

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.annotation.ColorInt
import androidx.annotation.Px
import com.kw13.app.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoticeView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var animator: ValueAnimator? = null
    private var job: Job? = null
    /**
     * Built on first use, normally in onDraw. Creating it also sets baseY and currentY from the
     * height at that moment.
     */
    private val paintLazy = lazy {
        Paint().apply {
            isAntiAlias = true
            color = textColor
            textSize = this@NoticeView.textSize
            textAlign = Paint.Align.LEFT
            baseY = height / 2f + textSize / 3
            currentY = baseY
        }
    }
    private var texts: List<String> = mutableListOf()
    var interpolator: Interpolator = DecelerateInterpolator()
    private var baseY = 0f
    private var currentY = 0f
    var position = 0


    /**
     * textColor
     */

    @ColorInt
    var textColor = 0

    /**
     * textSize
     */

    @Px
    var textSize = 0F
        get() {
            // An unset size falls back to a third of the view height, e.g. height 90 gives 30.
            // Before layout the height is 0, so the fallback is tried again on the next read.
            if (field == 0f) {
                field = height / 3f
            }
            return field
        }

    /**
     * duration
     */

    var durationMs = 0L;

    /**
     * 延迟时间
     */
    var delayMs = 0L;

    private val paint: Paint
        get() = paintLazy.value

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoticeView)//获取属性样式

        // styleable indices: 0 text size, 1 text color, 2 duration, 3 delay
        textColor = typedArray.getColor(1, Color.GRAY)
        textSize = typedArray.getDimension(0, 0f)
        durationMs = typedArray.getInt(2, 300).toLong()
        // The defaults are 300 ms for the scroll and 3000 ms for the delay; the delay attribute is
        // read as a float and then truncated.
        delayMs = typedArray.getFloat(3, 3000f).toLong()

        typedArray.recycle()
    }

    private fun drawEllipsized(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {

        val width = paint.measureText(text)
        // Text wider than the measured width is shortened with an ellipsis at the end, so it fits
        // from x = 0.
        val tmpText = if (measuredWidth < width) {
            TextUtils.ellipsize(text, TextPaint(paint), measuredWidth.toFloat(), TextUtils.TruncateAt.END).toString()
        } else text
        canvas.drawText(tmpText, x, y, paint)
    }

    fun setData(data: List<String>) {
        // Animator.cancel also fires onAnimationEnd, which advances position. Resetting position
        // after stopping keeps the new list starting at index 0.
        stopAnimation()
        position = 0
        this.texts = data
        invalidate()
        startAnimation()
    }

    private fun stopAnimation() {
        animator?.cancel()
        animator = null
        job?.cancel()
        job = null
    }

    fun setOnItemClickListener(itemClickListener: OnNoticeItemClickListener) {
        setOnClickListener {
            // Reports the line currently at the resting spot. During a scroll this is still the
            // outgoing line, because position only advances when the animation ends.
            itemClickListener.onNoticeItemClick(position)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    private fun startAnimation() {
        stopAnimation()
        // Fewer than two lines leave nothing to scroll. Raising delayMs to at least durationMs
        // makes each scroll finish before the next one starts.
        if (texts.size < 2) return
        if (delayMs < durationMs) delayMs = durationMs
        job = MainScope().launch {
            delay(delayMs)
            while (true) {
                // Moves from currentY to one height above it, so the next line, drawn at currentY
                // + height, lands on the resting baseline.
                animator = ValueAnimator.ofFloat(currentY, currentY - height)
                animator?.apply {
                    interpolator = this@NoticeView.interpolator
                    duration = durationMs
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            // Snaps back to baseY and advances position, wrapping around. With
                            // three lines, position 2 becomes 0.
                            currentY = baseY
                            position++
                            if (position == texts.size) position = 0
                        }

                        override fun onAnimationCancel(animator: Animator) {

                        }

                        override fun onAnimationStart(animator: Animator) {
                        }

                    })
                    addUpdateListener {
                        currentY = it.animatedValue as Float
                        postInvalidate()
                    }
                    start()
                }
                // The wait starts right after start(), so cycles are delayMs apart and each line
                // rests for delayMs − durationMs. The defaults give 2700 ms.
                delay(delayMs)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (texts.isEmpty()) return
        val size = texts.size
        if (size > 0) {
            drawEllipsized(canvas, texts[position], 0F, currentY, paint)
        }
        if (size > 1) {
            // The modulo wraps the following line to index 0 after the last one.
            val nextPosition = (position + 1) % size
            drawEllipsized(canvas, texts[nextPosition], 0F, currentY + height, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With height 90 and textSize 30, the baseline is 45 + 10 = 55. currentY is reset to it so
        // drawing restarts from rest.
        baseY = height / 2f + textSize / 3

        currentY = baseY
    }

    interface OnNoticeItemClickListener {
        fun onNoticeItemClick(position: Int)
    }
}
