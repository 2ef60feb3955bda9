/*
 * On click, PrescribeHelper is told to scroll to the stored target view rather than the view that
 * was tapped.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View
import com.kw13.app.decorators.prescription.PrescribeHelper

internal class HerbsDelegateTagScrollClickC(private val target: View) : View.OnClickListener {

    override fun onClick(v: View) {
        PrescribeHelper.notifyScrollTo(target)
    }
}
