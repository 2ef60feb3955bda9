/*
 * Shows a full-screen dialog with a single button. Back presses and outside touches cannot close
 * it, so the button is the only way out. Tapping it dismisses the dialog first and then runs
 * onCommitListener.
 */
package com.kw13.app.view.fragment.index

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick

class FirstPartnerLoginDialog(context: Context) : Dialog(context, R.style.Theme_Design_BottomSheetDialog) {

    /**
     * The default is a no-op. The click reads the current value, so set it before the user can
     * tap.
     */
    var onCommitListener: () -> Unit = {}

    init {
        val view = inflate(context, R.layout.dialog_first_partner_login)
        setContentView(view)
        window!!.apply {
            val attributes = attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.attributes = attributes
        }
        val btnView=view.findViewById<View>(R.id.first_partner_btn)
        btnView.onClick{
            dismiss()
            onCommitListener.invoke()
        }
        // Together with the next line, this leaves first_partner_btn as the only way to close the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
