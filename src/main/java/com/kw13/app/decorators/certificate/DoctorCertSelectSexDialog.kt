/*
 * Shows the sex-choice layout as a dialog in the bottom-sheet theme. onCreate only sets the
 * content view, with no click handling or window sizing.
 */
package com.kw13.app.decorators.certificate

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.kw13.app.R
import com.kw13.app.extensions.inflate

class DoctorCertSelectSexDialog(context: Context) : Dialog(context, R.style.Theme_Design_BottomSheetDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflate(context, R.layout.dialog_doctor_cert_select_sex))
    }
}
