/*
 * Builds a centered, full-width dialog from a layout. Cancel only dismisses it, while commit
 * dismisses it and then runs onCommitListener, which defaults to doing nothing.
 */
package com.kw13.app.decorators.patient

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.kw13.app.R
import com.kw13.app.extensions.inflate

class BlackListPatientDialog(context: Context) : Dialog(context, R.style.ActionSheetDialogStyle) {

    /**
     * The listener is read when commit is clicked, so a caller can assign it after construction
     * and before the user taps.
     */
    var onCommitListener: () -> Unit = {}

    init {
        val view = context.inflate(R.layout.dialog_black_list_patient)
        view.findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.commit_tv).setOnClickListener {
            dismiss()
            onCommitListener()
        }

        setContentView(view)
        // The window attributes are changed after setContentView and assigned back so the new
        // gravity and size take effect.
        window!!.attributes.let {
            it.gravity = Gravity.CENTER
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window!!.attributes = it
        }
    }
}
