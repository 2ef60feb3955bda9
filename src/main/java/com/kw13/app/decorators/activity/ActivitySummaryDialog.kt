/*
 * Shows one ActivitySummary in a data-bound dialog. The binding receives the summary and two click
 * listeners: cancel only dismisses, while detail dismisses and then opens the activity page by
 * activity_id.
 */
package com.kw13.app.decorators.activity

import android.app.Dialog
import android.content.Context
import android.view.View
import com.kw13.app.R
import com.kw13.app.databinding.DialogTaskCompleteSummaryBinding
import com.kw13.app.decorators.web.ActivityWebDecorator
import com.kw13.app.model.bean.ActivitySummary

class ActivitySummaryDialog(context: Context, private val activity: ActivitySummary) : Dialog(context) {
    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val view = layoutInflater.inflate(R.layout.dialog_task_complete_summary, null)
        setContentView(view)

        // bind attaches to the view that was already inflated, so the binding variables drive the
        // same layout that is on screen.
        DialogTaskCompleteSummaryBinding.bind(view).apply {
            this.activity = this@ActivitySummaryDialog.activity
            cancelListener = View.OnClickListener {
                dismiss()
            }
            detailListener = View.OnClickListener {
                dismiss()
                ActivityWebDecorator.open(context, this@ActivitySummaryDialog.activity.activity_id)
            }
        }
    }
}
