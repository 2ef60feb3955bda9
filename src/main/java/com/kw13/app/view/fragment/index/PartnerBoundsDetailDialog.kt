/*
 * Shows a fixed, non-cancelable dialog with a transparent window background that displays a bean
 * count and forwards taps on its get button to a replaceable callback.
 */
package com.kw13.app.view.fragment.index

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick

class PartnerBoundsDetailDialog(context: Context) : Dialog(context) {
    private val countTv: TextView

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        val view = context.inflate(R.layout.dialog_partner_bounds_detail)
        setContentView(view)

        countTv = view.findViewById(R.id.partner_bounds_count_tv)
        // The listener property is read at click time, so a callback assigned after construction
        // still takes effect.
        view.findViewById<TextView>(R.id.partner_bounds_get_iv).onClick {
            onGetClickListener.invoke()
        }

        // Back presses and outside touches do not close it, so it stays until dismiss is called.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    var beanCount: String = ""
    var onGetClickListener: () -> Unit = {}

    /**
     * Keeps beanCount and the shown text in step; assigning beanCount directly leaves the view
     * unchanged.
     */
    fun setBean(bean: String) {
        beanCount = bean
        countTv.text = bean
    }
}
