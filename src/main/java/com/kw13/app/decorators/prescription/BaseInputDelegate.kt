package com.kw13.app.decorators.prescription

import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.kw13.app.appmt.R

open class BaseInputDelegate {

    lateinit var container: ViewGroup
    lateinit var editInput: EditText

    val result: String
        get() = editInput.text.toString()

    /**
     * The view must be a ViewGroup holding R.id.content_input. result and text need this to
     * have run first.
     */
    open fun init(view: View) {
        this.container = view as ViewGroup
        this.editInput = container.findViewById(R.id.content_input)
    }

    open var text: String?
        get() = result
        set(data) {
            editInput.setText(data)
        }
}
