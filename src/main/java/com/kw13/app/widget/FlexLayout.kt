/*
 * Turns XML attributes into solid rectangle dividers for the flexbox. One color is shared by both
 * directions, and each direction gets a GradientDrawable sized from its own width and height,
 * unless a single square size overrides both.
 */
package com.kw13.app.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.google.android.flexbox.FlexboxLayout
import com.kw13.app.R

class FlexLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FlexboxLayout(context, attrs, defStyleAttr) {

    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.FlexLayout, defStyleAttr, 0)
        var v_width = attr.getDimensionPixelSize(6, 0)
        var v_height = attr.getDimensionPixelSize(4, 0)
        var hv_size = attr.getDimensionPixelSize(2, 0)
        var h_width = attr.getDimensionPixelSize(3, 0)
        var h_height = attr.getDimensionPixelSize(1, 0)
        var vh_size = attr.getDimensionPixelSize(5, 0)
        // The default of 0 is fully transparent, so dividers without a color still take up space
        // but draw nothing.
        val color = attr.getColor(0, 0)
        attr.recycle()
        // A square size wins over separate values: a size of 4 gives a 4 by 4 divider whatever
        // width and height were set.
        if (hv_size > 0) {
            h_width = hv_size
            h_height = hv_size
        }

        // Both sides must be positive; otherwise the horizontal divider drawable is left
        // untouched.
        if (h_width > 0 && h_height > 0) {
            val horizontalDrawable = GradientDrawable()
            horizontalDrawable.shape = GradientDrawable.RECTANGLE
            horizontalDrawable.setSize(h_width, h_height)
            horizontalDrawable.setColor(color)
            dividerDrawableHorizontal = horizontalDrawable
        }

        if (vh_size > 0) {
            v_width = vh_size
            v_height = vh_size
        }

        if (v_width > 0 && v_height > 0) {
            val verticalDrawable = GradientDrawable()
            verticalDrawable.shape = GradientDrawable.RECTANGLE
            verticalDrawable.setSize(v_width, v_height)
            verticalDrawable.setColor(color)
            dividerDrawableVertical = verticalDrawable
        }
    }


}
