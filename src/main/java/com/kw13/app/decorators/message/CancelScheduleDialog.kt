/*
 * Builds a centered action-sheet dialog where the user picks one of three fixed reason strings and
 * then commits that choice. Tapping a row first resets all three icons and then marks only that
 * row as selected. The current choice lives in a local string captured by the click lambdas in
 * init. Commit does nothing until a row has been picked; after that it dismisses the dialog and
 * passes the string to onCommitListener.
 */
package com.kw13.app.decorators.message

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick

class CancelScheduleDialog(context: Context):Dialog(context, R.style.ActionSheetDialogStyle){

    /**
     * Receives the chosen reason text; the default does nothing, so the caller must assign it
     * before the user can commit for the choice to go anywhere.
     */
    var onCommitListener:(String) -> Unit = {}

    init {
        val v = context.inflate(R.layout.dialog_cancel_schedule)
        v.findViewById<TextView>(R.id.cancel_tv).onClick {
            dismiss()
        }

        // Puts every row icon back to the normal drawable, so that after a tap exactly one row
        // shows as selected.
        fun reset(){
            v.findViewById<ImageView>(R.id.item_1_iv).setImageResource(R.drawable.ic_patient_normal)
            v.findViewById<ImageView>(R.id.item_2_iv).setImageResource(R.drawable.ic_patient_normal)
            v.findViewById<ImageView>(R.id.item_3_iv).setImageResource(R.drawable.ic_patient_normal)
        }

        // An empty string means nothing is chosen yet, and the commit button relies on this to
        // ignore taps until a row is picked.
        var selected = ""

        v.findViewById<LinearLayout>(R.id.item_1).onClick {
            reset()
            v.findViewById<ImageView>(R.id.item_1_iv).setImageResource(R.drawable.ic_patient_selected)
            selected = "没有时间"
        }
        v.findViewById<LinearLayout>(R.id.item_2).onClick {
            reset()
            v.findViewById<ImageView>(R.id.item_2_iv).setImageResource(R.drawable.ic_patient_selected)
            selected = "暂不提供加号服务"
        }
        v.findViewById<LinearLayout>(R.id.item_3).onClick {
            reset()
            v.findViewById<ImageView>(R.id.item_3_iv).setImageResource(R.drawable.ic_patient_selected)
            selected = "请先完善个人信息"
        }

        v.findViewById<TextView>(R.id.commit_tv).onClick {
            if(selected.isEmpty())return@onClick
            // The dialog is dismissed before the listener runs, so the listener works with a
            // dialog that is already closing.
            dismiss()
            onCommitListener(selected)
        }

        setContentView(v)

        // Applied after setContentView so the window spans the full width, wraps its height and
        // sits centered on screen.
        window!!.apply {
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                window!!.attributes = this
            }
        }

    }
}
