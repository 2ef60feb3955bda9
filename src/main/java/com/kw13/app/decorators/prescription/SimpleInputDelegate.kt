/*
 * Adds a divider view, v_line, to the hint-based input delegate, shown or hidden according to
 * showLine; line is usable only after init has run.
 */
package com.kw13.app.decorators.prescription

import android.view.View

import com.kw13.app.appmt.R
import com.kw13.app.extensions.setVisible

/**
 * 带横线
 */
open class SimpleInputDelegate(hint: String, val singleLine: Boolean = true, val showLine: Boolean = true, val common: Boolean = true) : HintInputDelegate(hint, singleLine) {
    lateinit var line: View

    override fun init(view: View) {
        super.init(view)
        line = view.findViewById(R.id.v_line)
        line.setVisible(showLine)
    }
}
