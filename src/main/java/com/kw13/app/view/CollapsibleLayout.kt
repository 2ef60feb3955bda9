/*
 * A LinearLayout that, while collapsed, caps its measured height at maxHeight and paints a cover
 * drawable over everything below collapsedOffset, optionally swallowing touches in that band. The
 * constructor reads the initial state from attributes, and setCollapse toggles it later by
 * requesting a new layout. onMeasure applies or lifts the cap, onSizeChanged fits the cover to the
 * new size, and draw paints the cover after the children.
 */
package com.kw13.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import com.kw13.app.R

/**
 * 可折叠的布局
 * note: 使用时需要注意maxHeight属性的值并进行必要的调整
 *       折叠状态下内容会被截断,需要的话,可以调整内容间距或者字体大小
 */
class CollapsibleLayout : LinearLayout {
    private var collapsed = false
    private var interceptWhenCollapsed = false

    /**
     * 折叠时最大的可用高度
     */
    private var maxHeight = 0f

    /**
     * 折叠层距离顶部的距离
     */
    private var collapsedOffset = 0

    private lateinit var coverDrawable: Drawable

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(ctx, attrs, defStyleAttr) {
        val typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.CollapsibleLayout,
                defStyleAttr, 0)
        // The -1 default means no cap, since onMeasure only limits the height when this is above
        // zero.
        maxHeight = typedArray.getDimension(R.styleable.CollapsibleLayout_collapsible_height, -1f).toFloat()
        collapsedOffset = typedArray.getDimensionPixelSize(R.styleable.CollapsibleLayout_collapsible_offset, 0)
        // Starts collapsed unless the layout sets collapsible_collapsed to false.
        collapsed = typedArray.getBoolean(R.styleable.CollapsibleLayout_collapsible_collapsed, true)
        interceptWhenCollapsed = typedArray.getBoolean(R.styleable.CollapsibleLayout_collapsible_interceptWhenCollapsed, false)
        typedArray.recycle()
        coverDrawable = ctx.getDrawable(R.drawable.bg_cover_option)!!
        // Clears the will-not-draw flag a ViewGroup normally has, so the overridden draw runs and
        // the cover gets painted.
        setWillNotDraw(false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (collapsed && maxHeight > 0) {
            // AT_MOST lets short content stay smaller but clips taller content; toInt truncates,
            // so a maxHeight of 200.5px gives a 200px limit.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight.toInt(), MeasureSpec.AT_MOST))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The cover's height leaves out the offset because draw shifts it down by the offset; with
        // h = 300 and offset 100, it spans y 100 to 300.
        coverDrawable.setBounds(0, 0, w, h - collapsedOffset)
        invalidate()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (interceptWhenCollapsed && collapsed) {
            // Touches above the offset are handled normally; touches in the covered part are
            // intercepted, so the children never see them.
            return if (ev.y < collapsedOffset) {
                super.onInterceptTouchEvent(ev)
            } else {
                true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        if (collapsed && canvas != null) {
            canvas.save()
            canvas.translate(0f, collapsedOffset.toFloat())
            coverDrawable.draw(canvas)
            canvas.restore()
        }
    }

    fun setCollapse(collapse: Boolean) {
        // Setting the same state again does nothing; a change re-measures, so the height cap is
        // applied or removed.
        if (collapsed != collapse) {
            collapsed = collapse
            requestLayout()
        }
    }
}
