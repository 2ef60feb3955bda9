/*
 * A ScrollView that, when a child is added through either of the two overridden addView overloads,
 * sets that child's padding to an 80dp bottom gap after it is attached, with dp converted to
 * pixels by DisplayUtils.dip2px.
 */
package com.kw13.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.zenlenix.utils.DisplayUtils

class PaddingScrollView : ScrollView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun addView(child: View?) {
        super.addView(child)

        // Replaces all existing child padding, leaving only an 80dp bottom gap; the index-taking
        // addView overloads skip this.
        child?.setPadding(0, 0, 0, DisplayUtils.dip2px(context, 80))

    }

    /**
     * Layout inflation adds XML children through this overload, so a child declared in a layout
     * file gets the same padding as one added with the single-argument overload.
     */
    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)

        child?.setPadding(0, 0, 0, DisplayUtils.dip2px(context, 80))
    }

}
