/*
 * Scrolls to the view fixed at construction through PrescribeHelper; the clicked view itself is
 * ignored.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View
import com.kw13.app.decorators.prescription.PrescribeHelper

internal class HerbsDelegateTagScrollClickB(private val target: View) : View.OnClickListener {

    override fun onClick(v: View) {
        PrescribeHelper.notifyScrollTo(target)
    }
}
