/*
 * EditText and TextView helpers: a builder that forwards TextWatcher callbacks into a KtTextWatch,
 * an Enter-key listener, and text shortcuts.
 */
package com.kw13.app.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

fun EditText.textWatch(block: KtTextWatch.() -> Unit){
    // The block runs once to configure the KtTextWatch before the watcher is attached.
    val ktTextWatch = KtTextWatch()
    ktTextWatch.block()

    addTextChangedListener(object : TextWatcher{
        override fun afterTextChanged(s: Editable) {
            ktTextWatch.afterTextChanged(s)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            ktTextWatch.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            ktTextWatch.textChanged(s, start, before, count)
        }

    })


}

fun EditText.setEnterKeyClickListener(onClick: () -> Unit){
    // Only the Enter key's ACTION_UP runs onClick and is consumed; its ACTION_DOWN returns false,
    // so other handling still sees it.
    setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
           onClick()
           true
        } else {
           false
        }
    })
}

/**
 * Setting appends instead of replacing: with text "ab", setting append to "c" leaves "abc".
 */
var TextView.append: String
    get() = text.toString()
    set(value) {
        text= text.toString() + value
    }

val EditText.inputText: String
get() = text?.toString() ?: ""

@JvmName("inputTextOf")
fun EditText.getInputText(): String = inputText
