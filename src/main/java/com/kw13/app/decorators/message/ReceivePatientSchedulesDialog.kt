/*
 * Shows a full-width sheet pinned to the bottom of the screen, 140dp high, with cancel and commit
 * buttons whose actions the caller supplies through onCancel and onCommit. Touching outside and
 * the normal cancel path cannot close it, and releasing back finishes the hosting activity
 * instead, so the context must be an Activity.
 */
package com.kw13.app.decorators.message

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate

/**
 * Call this dialog at root node or top node
 *
 */
class ReceivePatientSchedulesDialog(context: Context) : Dialog(context, R.style.ActionSheetDialogStyle) {

    /**
     * Both default to doing nothing, and the click listeners read the current value at click time,
     * so the actions can be assigned after construction.
     */
    var onCancel: () -> Unit = {}
    var onCommit: () -> Unit = {}

    init {

        val view = context.inflate(R.layout.dialog_receive_patient_schedules)
        val cancelView = view.findViewById<TextView>(R.id.cancel_tv)
        val commitView = view.findViewById<TextView>(R.id.commit_tv)

        cancelView.setOnClickListener { onCancel.invoke() }
        commitView.setOnClickListener { onCommit.invoke() }
        setContentView(view)

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // A back key release closes the host activity
        setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                (context as Activity).finish()
                // Consumes the back release so the dialog does not handle it any further.
                true
            } else {
                false
            }
        }
        val dialogWindow: Window = getWindow()!!
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
        // The width is stretched to the screen, and the fixed height is converted from dp to
        // pixels.
        lp.height = DisplayUtils.dip2px(context, 140)
        dialogWindow.attributes = lp
    }

}
