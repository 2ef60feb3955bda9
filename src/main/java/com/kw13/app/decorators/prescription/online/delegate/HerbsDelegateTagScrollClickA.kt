/*
 * Asks PrescribeHelper to scroll to the target view given at construction, not to the clicked
 * view.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View
import com.kw13.app.decorators.prescription.PrescribeHelper

internal class HerbsDelegateTagScrollClickA(private val target: View) : View.OnClickListener {

    override fun onClick(v: View) {
        PrescribeHelper.notifyScrollTo(target)
    }
}
