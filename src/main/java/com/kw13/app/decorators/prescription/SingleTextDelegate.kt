/*
 * Shows a read-only title and value pair. init casts the given view to a ViewGroup and binds both
 * labels from it, so it must run before setText or result touch the lateinit fields.
 */
package com.kw13.app.decorators.prescription

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.setVisible

open class SingleTextDelegate(private val title: String, private val hint: String) {
    lateinit var valueShow: TextView
    lateinit var titleShow: TextView
    lateinit var container: ViewGroup

    open fun init(view: View) {
        container = view as ViewGroup
        valueShow = container.findViewById(R.id.content_value)
        titleShow = container.findViewById(R.id.title_show)
        val avail = CheckUtils.isAvailable(title)
        titleShow.setVisible(avail)
        if (avail) {
            titleShow.text = title
        }
        valueShow.hint = hint
    }

    /**
     * A value that fails isAvailable is ignored, so the previous text stays rather than being
     * cleared.
     */
    open fun setText(data: String?){
        if(CheckUtils.isAvailable(data)) valueShow.text = data

    }

    /**
     * Reads the displayed text only, never the hint, so a row that was never set reads as an empty
     * string.
     */
    val result: String
        get()= valueShow.text.toString()
}
