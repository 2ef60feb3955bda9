/*
 * Builds a modal loading dialog on the bottom-sheet theme with a fixed loading message. Touching
 * outside or pressing back cannot close it, so whoever shows it must dismiss it.
 */
package com.kw13.app.decorators.prescription.draft

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.kw13.app.R
import com.kw13.app.extensions.inflate

class DraftLoadingDialog(context: Context) :
    Dialog(context, R.style.Theme_Design_BottomSheetDialog) {

    init {
        val view = context.inflate(R.layout.dialog_progress)
        val textView = view.findViewById(com.kw13.proxylib.R.id.content_show) as TextView
        textView.text = "正在加载..."

        this.setContentView(view)
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        val lp = this.window!!.attributes
        // Zero clears the window's animation style, so the dialog gets no custom enter or exit
        // animation.
        lp.windowAnimations = 0

        this.window!!.attributes = lp
    }

}
