/*
 * A bottom-sheet-themed dialog whose onCreate inflates its layout, wires the cancel and commit
 * text views to private handlers, sets the content view, then sizes the window to 270 by 190 dp.
 */
package com.kw13.app.decorators.studio

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick

class QuestionOnlineInquiryScheduleDialog(context: Context) : Dialog(context, R.style.Theme_MaterialComponents_BottomSheetDialog){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view =  inflate(context,R.layout.dialog_question_online_inquiry_schedule)
        view.findViewById<TextView>(R.id.cancel_tv).onClick {
            onCancel()
        }
        view.findViewById<TextView>(R.id.commit_tv).onClick {
            onCommit()
        }
        setContentView(view)

        // Runs after setContentView; the edited attributes are assigned back to the window so the
        // size applies, with dp converted to pixels for the screen's density.
        val layoutParams = window!!.attributes
        layoutParams.width = DisplayUtils.dip2px(context, 270)
        layoutParams.height = DisplayUtils.dip2px(context, 190)
        window!!.attributes = layoutParams
    }

    private fun onCancel(){

    }
    private fun onCommit(){

    }

}
