/*
 * Asks the user whether to save, using a 300 dp wide window. Each button closes the dialog first
 * and then calls its listener. A caller sets onSaveListener or onDonotSaveListener before showing
 * the dialog. A listener left unset runs its default empty lambda.
 */
package com.kw13.app.decorators.certificate

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick

class DoctorCertSaveDialog(private val activity: Activity) : Dialog(activity, R.style.Theme_Design_BottomSheetDialog) {

    var onDonotSaveListener: () -> Unit = {}
    var onSaveListener: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = inflate(context, R.layout.dialog_doctor_cert_save)
        val cancelBtn = view.findViewById<Button>(R.id.cancel_btn)
        cancelBtn.onClick {
            dismiss()
            onDonotSaveListener()
        }
        val okBtn = view.findViewById<Button>(R.id.ok_btn)
        okBtn.onClick {
            dismiss()
            onSaveListener()
        }
        setContentView(view)
        // The attributes are read, changed and written back to the window so that the 300 dp
        // width, converted to pixels for this display, takes effect.
        val attributes = window!!.attributes
        attributes.width = DisplayUtils.dip2px(activity, 300)
        window!!.attributes = attributes
    }
}
