package com.kw13.app.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input for a mobile phone number: digits only (anything else typed or pasted is dropped), at
 * most 11 of them.
 */
class OnlyPhoneNumberEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        inputType = InputType.TYPE_CLASS_PHONE
        filters = arrayOf(DigitsKeyListener.getInstance("0123456789"), InputFilter.LengthFilter(11))
    }
}
