/*
 * Text watcher that sends each text change, with the watched view and its new text as a String, to
 * a callback.
 */
package com.kw13.app.decorators.prescription.tackpic

import android.widget.TextView
import com.zenlenix.widget.SimpleTextWatcher

class EditTextWatcher(val listener: (view: TextView, text: String) -> Unit, private val view: TextView): SimpleTextWatcher(){
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        listener(view, s.toString())
    }
}
