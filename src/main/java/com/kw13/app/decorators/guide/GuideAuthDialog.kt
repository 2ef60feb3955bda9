/*
 * Shows a small dialog anchored at the top centre, 238dp wide, with a cancel button and a tappable
 * image. The cancel button only closes it. Tapping the image closes the dialog and then routes to
 * "doctor/cert/data".
 */
package com.kw13.app.decorators.guide

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.lib.decorator.utils.IntentUtils

class GuideAuthDialog(context: Context) : Dialog(context) {
    init {
        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_task_complete_2, null)
        setContentView(rootView)

        rootView.findViewById<TextView>(R.id.cancel_btn).setOnClickListener {
            dismiss()
        }

        rootView.findViewById<ImageView>(R.id.content).setOnClickListener {
            dismiss()
            IntentUtils.gotoActivity(rootView.context, "doctor/cert/data")
        }

        // These attributes are changed after setContentView, and the non-null assertion throws if
        // the dialog has no window.
        window!!.attributes.width = DisplayUtils.dip2px(context, 238)
        window!!.attributes.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    }
}
