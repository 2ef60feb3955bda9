/*
 * Adds a clear button to a hinted text field. The button is shown only while the field has focus
 * and its text passes CheckUtils.isAvailable. Focus changes and text changes both re-evaluate it.
 * Clicking it empties the field, and the resulting text change hides it again.
 */
package com.kw13.app.decorators.prescription

import android.view.View
import android.widget.ImageView

import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible

open class CancelableInputDelegate(hint: String, singleLine: Boolean = true) : HintInputDelegate(hint, singleLine) {

    lateinit var cancelBtn: ImageView

    override fun init(view: View) {
        super.init(view)
        cancelBtn = view.findViewById(R.id.content_delete)
        editInput.setOnFocusChangeListener { _, _ ->
            updateCancelBtnVisible()
        }
        editInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(content: CharSequence?, start: Int, before: Int, count: Int) {
                updateCancelBtnVisible()
            }
        })
        cancelBtn.onClick {
            editInput.setText("")
        }
    }

    /**
     * The button is hidden first and shown again only when both conditions hold. For example, it
     * is visible while focused with "abc", and hidden once focus leaves even if text remains.
     */
    fun updateCancelBtnVisible() {
        val result = this.result
        val hasFocus = editInput.isFocused
        cancelBtn.setVisible(false)
        if (!hasFocus) {
            return
        }
        if (CheckUtils.isAvailable(result)) {
            cancelBtn.setVisible(true)
        }
    }
}
