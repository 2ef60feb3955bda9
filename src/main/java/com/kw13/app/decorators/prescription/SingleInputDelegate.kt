/*
 * Sets up a titled text input: the title label is shown only when CheckUtils.isAvailable accepts
 * the title, and the hint goes onto the input.
 */
package com.kw13.app.decorators.prescription

import android.view.View
import android.widget.TextView

import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible

/**
 * 单输入代理
 */
open class SingleInputDelegate(private val title: String, private val hint: String) : BaseInputDelegate() {
    lateinit var titleShow: TextView

    override fun init(view: View) {
        // container and editInput come from BaseInputDelegate, so the base init must run before
        // they are used here.
        super.init(view)
        titleShow = container.findViewById(R.id.title_show)
        val avail = CheckUtils.isAvailable(title)
        titleShow.setVisible(avail)
        if (avail) {
            titleShow.text = title
        }
        editInput.hint = hint.safeValue()
    }
}
