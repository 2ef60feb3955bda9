/*
 * Manages a template-name field inside the layout_name container and keeps a live "length/20"
 * counter beside it. initView must run first, because update, enableEdit and result all use the
 * lateinit views it binds.
 */
package com.kw13.app.decorators.prescription.templete

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.textWatch

class TemplateNameDelegator {
    private lateinit var container: ViewGroup
    private lateinit var tvInputCount: TextView
    private lateinit var etName: EditText

    fun initView(view: View) {
        container = view.findViewById(R.id.layout_name)
        tvInputCount = container.findViewById(R.id.tv_input_count)
        etName = container.findViewById(R.id.et_name)
        etName.textWatch {
            onAfterTextChanged {
                // The counter shows the current length over a fixed 20, for example "7/20", and
                // also updates when update sets the text.
                tvInputCount.text = "${etName.text.length}/20"
            }
        }
    }

    fun update(content: String?) {
        if (CheckUtils.isAvailable(content)) {
            etName.setText(content)
            // Moves the cursor to the end of the loaded name.
            etName.setSelection(content!!.length)
        } else {
            etName.setText("")
        }
    }

    fun enableEdit(enable: Boolean) {
        if (enable)
            etName.isEnabled = true
        else if (!enable) {
            etName.isEnabled = false
        }
    }

    /**
     * Null only when the EditText has no Editable.
     */
    val result: String? get() = etName.text?.toString()
}
