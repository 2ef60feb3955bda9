package com.kw13.app.decorators.prescription

import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.kw13.app.appmt.R

open class BaseInputDelegate {

    lateinit var container: ViewGroup
    lateinit var editInput: EditText

    fun getResult(): String {
        return editInput.text.toString()
    }

    /**
     * The view must be a ViewGroup holding R.id.content_input. getResult and setText need this to
     * have run first.
     */
    open fun init(view: View) {
        this.container = view as ViewGroup
        this.editInput = container.findViewById(R.id.content_input)
    }

    open fun setText(data: String?) {
        editInput.setText(data)
    }
}
