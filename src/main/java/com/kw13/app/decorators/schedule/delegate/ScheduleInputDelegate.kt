/*
 * Reuses OptionInfoDelegate for schedule input. After the parent's init, it copies the hint string
 * into the tip_show text view in the container, so the hint is also shown as a visible tip.
 */
package com.kw13.app.decorators.schedule.delegate

import android.view.View
import android.widget.TextView

import com.kw13.app.R
import com.kw13.app.decorators.prescription.optional.OptionInfoDelegate

class ScheduleInputDelegate(resLayout: Int, title: String, editBtnText: String, hint: String = "", startDrawable: Int = 0,
                            maxLen: Int = 250, editHint: String, buriedName: String)
    : OptionInfoDelegate(resLayout, title, editBtnText, hint, startDrawable, maxLen, editHint, buriedName) {
    override fun init(view: View) {
        super.init(view)
        val tips = container.findViewById<TextView>(R.id.tip_show)
        tips.text = hint
    }
}
