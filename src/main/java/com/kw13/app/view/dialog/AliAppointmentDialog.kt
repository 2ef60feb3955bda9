/*
 * Two-button prompt in which accept runs onOkListener and then closes the dialog. Refuse only runs
 * onRefuseListener and leaves closing to it. Both listeners are public vars that the caller
 * assigns before showing.
 */
package com.kw13.app.view.dialog

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button

import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.lib.base.BaseDialogFragment

/**
 * 挂号界面
 */
class AliAppointmentDialog : BaseDialogFragment() {

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // There is no dismiss() here, so if onRefuseListener is null or does not close the dialog,
        // it stays open.
        view.findViewById<Button>(R.id.refuse_show).onClick {
            onRefuseListener?.invoke()
        }
        view.findViewById<Button>(R.id.accept_show).onClick {
            onOkListener?.invoke()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The window argument is ignored, and the layout is left to setDialogLayout(0).
     */
    override fun setWindowLayout(window: Window?) {
        setDialogLayout(0)
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_ali_appointment_control
    }

    var onRefuseListener: (() -> Unit)? = null
    var onOkListener: (() -> Unit)? = null

}
