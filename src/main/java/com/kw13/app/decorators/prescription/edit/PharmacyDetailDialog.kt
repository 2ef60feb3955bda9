/*
 * Shows a bottom-anchored dialog with a pharmacy title and an HTML body, plus a close icon that
 * dismisses it. The layout is inflated and set as content first, then the window is sized. Callers
 * fill it through setPharmacyTitle and setHtmlContent.
 */
package com.kw13.app.decorators.prescription.edit

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.util.buried.BuriedDialog

class PharmacyDetailDialog(context: Context) : BuriedDialog(context, R.style.Theme_MaterialComponents_BottomSheetDialog) {
    val htmlView : CustomHtmlView
    val titleView : TextView

    init {
        val view = inflate(context, R.layout.dialog_pharmacy_detail)
        titleView = view.findViewById(R.id.title_tv)
        htmlView = view.findViewById(R.id.webView)
        view.findViewById<ImageView>(R.id.close_btn).onClick {
            dismiss()
        }
        setContentView(view)
        // Full width, a fixed 500dp height converted to pixels, and pinned to the bottom. The !!
        // throws if the dialog has no window.
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = DisplayUtils.dip2px(context, 500)
        layoutParams.gravity = Gravity.BOTTOM
        window!!.attributes = layoutParams
    }

    fun setHtmlContent(html : String){
        htmlView.loadHtmlData(html)
    }

    fun setPharmacyTitle(title: String){
        titleView.text = title
    }
}
