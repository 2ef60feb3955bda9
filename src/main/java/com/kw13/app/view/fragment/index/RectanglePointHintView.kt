/*
 * Draws the pager's indicator points as solid rectangles with optional rounded corners. One color
 * marks the focused point and another marks the rest.
 */
package com.kw13.app.view.fragment.index

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.jude.rollviewpager.hintview.ShapeHintView

class RectanglePointHintView: ShapeHintView {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The two colors are assigned only after the one-argument constructor and super have finished.
     */
    constructor(context: Context?, focusColor: Int, normalColor: Int) : this(context) {
        this.focusColor = focusColor
        this.normalColor = normalColor
    }

    /**
     * Sizes are in pixels, as GradientDrawable.setSize takes them, and affect only drawables built
     * after a change.
     */
    var pointWidth: Int = 10

    var pointHeight: Int = 10

    /**
     * Colors default to 0, a fully transparent ARGB value, until they are set by the
     * three-argument constructor or directly.
     */
    var focusColor: Int = 0

    var normalColor: Int = 0

    var cornerRadius: Float = 0f

    /**
     * Each call builds a fresh drawable from the current properties, so focused and normal points
     * differ only in color.
     */
    override fun makeFocusDrawable(): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(focusColor)
        drawable.setSize(pointWidth, pointHeight)
        drawable.cornerRadius = cornerRadius
        return drawable
    }

    override fun makeNormalDrawable(): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(normalColor)
        drawable.setSize(pointWidth, pointHeight)
        drawable.cornerRadius = cornerRadius
        return drawable
    }
}
