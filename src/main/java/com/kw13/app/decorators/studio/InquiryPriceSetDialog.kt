/*
 * Shows a price-setting dialog styled as a bottom sheet. onCreate inflates the layout, wires the
 * free button and the custom text view to their click handlers, sets the content, and then resizes
 * the window. The window fills the screen width, is 341dp tall and is pinned to the bottom edge.
 */
package com.kw13.app.decorators.studio

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick

class InquiryPriceSetDialog(context: Context): Dialog(context, R.style.Theme_MaterialComponents_BottomSheetDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var context = getContext()
        var layout = inflate(context, R.layout.dialog_inquiry_price_set)
        var freeTv = layout.findViewById<Button>(R.id.free_tv)
        freeTv.onClick {
            onFreePriceClick()
        }
        var customTv = layout.findViewById<TextView>(R.id.custom_tv)
        customTv.onClick {
            onCustomPriceClick()
        }
        setContentView(layout)
        // The window attributes are read, edited and then assigned back, because only the final
        // assignment makes the window apply the new size and gravity. Both getWindow() calls are
        // asserted non-null.
        var window = getWindow()!!
        var layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is converted from dp to pixels, so the sheet keeps the same size on screens
        // of any density.
        layoutParams.height = DisplayUtils.dip2px(context, 341)
        layoutParams.gravity = Gravity.BOTTOM
        getWindow()!!.attributes = layoutParams
    }

    private fun onCustomPriceClick() {
    }

    private fun onFreePriceClick() {
    }

}
