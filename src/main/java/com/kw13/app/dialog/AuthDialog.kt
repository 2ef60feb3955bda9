/*
 * Shows a centered dialog from the dialog_auth layout on a transparent window, sized by the
 * dialog_auth_width dimension. Its confirm button only dismisses it.
 */
package com.kw13.app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import com.kw13.app.R

class AuthDialog(context: Context) : Dialog(context) {
    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_auth, null)
        setContentView(inflate)
        val confirmBtn = inflate.findViewById<Button>(R.id.confirm_btn)
        confirmBtn.setOnClickListener {
            dismiss()
        }
        val dialogWidth = context.resources.getDimensionPixelSize(R.dimen.dialog_auth_width)
        // getDimensionPixelSize gives a whole pixel width for the window attributes.
        window!!.attributes.width = dialogWidth
        window!!.attributes.gravity = Gravity.CENTER
    }
}
