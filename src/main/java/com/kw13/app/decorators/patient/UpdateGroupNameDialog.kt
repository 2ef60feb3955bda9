/*
 * Shows a dialog with a name field, where the cancel button only closes it. Confirm closes it and
 * passes the typed text to onCommitListener. The window fills the width, is centred vertically and
 * dims what lies behind it by half.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import kotlinx.android.synthetic.main.dialog_update_group_name.view.*

class UpdateGroupNameDialog(activity: Activity) : Dialog(activity, R.style.ActionSheetDialogStyle) {

    //确认回调
    var onCommitListener: (String) -> Unit = {}

    init {
        val b = activity.inflate(R.layout.dialog_update_group_name)
        b.apply {
            cancel_tv.setOnClickListener {
                dismiss()
            }
            commit_tv.setOnClickListener {
                dismiss()
                // The listener is read at click time, so it can be set any time before confirm.
                // The text is passed unchanged and may be empty.
                onCommitListener.invoke(input_name_et.text.toString())
            }
        }

        setContentView(b)
        val window = this.window!!

        val lp = window.attributes

        lp.dimAmount = 0.5f
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER_VERTICAL

        window.attributes = lp

    }

}
