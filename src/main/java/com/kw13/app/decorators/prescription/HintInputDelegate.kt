/*
 * Applies the constructor's hint text and single-line flag to editInput once the base init has
 * run.
 */
package com.kw13.app.decorators.prescription

import android.view.View

open class HintInputDelegate(private val hint: String, private val singleLine: Boolean) : BaseInputDelegate() {

    override fun init(view: View) {
        super.init(view)
        editInput.hint = hint
        editInput.setSingleLine(singleLine)
    }
}
