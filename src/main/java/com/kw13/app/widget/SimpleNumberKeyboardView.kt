/*
 * A number keypad that inflates layout_number_key into itself once its XML inflation finishes,
 * then forwards presses to keyPressListener. The confirm and delete keys call their own callbacks,
 * while the ten digit keys and the point key share onClick, which passes the key's text to
 * onKeyPress.
 */
package com.kw13.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import kotlinx.android.synthetic.main.layout_number_key.view.*

/**
 * 纯数字键盘
 */
class SimpleNumberKeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    // Null by default, in which case presses are dropped.
    var keyPressListener: KeyPressListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The synthetic key references below resolve only after this inflate, so it must come
        // before the listener setup. Since onFinishInflate runs only for views inflated from XML,
        // a keyboard built in code gets no keys.
        inflate(context, R.layout.layout_number_key, this)

        numberConfirm.setOnClickListener { keyPressListener?.onConfirm() }

        numberDelete.setOnClickListener { keyPressListener?.onDelete() }

        number0.setOnClickListener(this)
        number1.setOnClickListener(this)
        number2.setOnClickListener(this)
        number3.setOnClickListener(this)
        number4.setOnClickListener(this)
        number5.setOnClickListener(this)
        number6.setOnClickListener(this)
        number7.setOnClickListener(this)
        number8.setOnClickListener(this)
        number9.setOnClickListener(this)
        numberPoint.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v is TextView) {
            // Clicks from views that aren't TextViews are ignored, and the key text goes through
            // safeValue before it reaches the listener.
            keyPressListener?.onKeyPress(safeValue(v.text?.toString()))
        }
    }

    interface KeyPressListener {
        fun onKeyPress(key: String)
        fun onDelete()
        fun onConfirm()
    }
}
