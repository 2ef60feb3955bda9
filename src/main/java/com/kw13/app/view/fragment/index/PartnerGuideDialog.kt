/*
 * Inflates a guide overlay into a caller-supplied container and shows or hides it by toggling that
 * container's visibility, not through a Dialog window.
 */
package com.kw13.app.view.fragment.index

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick

class PartnerGuideDialog(private val parent: ViewGroup) {
    private val topAlphaView: View

    init {
        val view = parent.context.inflate(R.layout.dialog_partner_guide)
        parent.addView(view)

        topAlphaView = view.findViewById(R.id.top_alpha_v)
        // Hides the overlay before running the callback, so it is gone even if the callback opens
        // another page.
        view.findViewById<View>(R.id.item_v).onClick {
            dismiss()
            onItemClickListener.invoke()
        }

        // Setting even a null listener marks the root clickable, so taps on the overlay are
        // consumed instead of reaching the views underneath.
        view.setOnClickListener(null)
    }

    var onItemClickListener: () -> Unit = {}

    fun show() {
        parent.visibility = View.VISIBLE
    }

    fun dismiss() {
        parent.visibility = View.GONE
    }

    /**
     * Sets the top spacer's height to y pixels. The cast requires the spacer's parent to be a
     * LinearLayout, or it throws.
     */
    fun setPartnerViewY(y: Int) {
        val layoutParams = topAlphaView.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = y
        topAlphaView.layoutParams = layoutParams
    }
}
