/*
 * Bottom-sheet-themed dialog that shows the certificate icon guide layout, sized to a square whose
 * width and height both equal the screen width.
 */
package com.kw13.app.decorators.certificate

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate

class DoctorCertIconGuideDialog(context: Context) : Dialog(context,R.style.Theme_Design_BottomSheetDialog){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(context.inflate(R.layout.dialog_doctor_cert_icon_guide))
        window!!.apply {
            val lp = attributes
            lp.width = DisplayUtils.getScreenWidth(context)
            lp.height = DisplayUtils.getScreenWidth(context)
            attributes = lp
        }
    }

}
