/*
 * Holds three text-change callbacks with the signatures of TextWatcher's afterTextChanged,
 * beforeTextChanged and onTextChanged. Each is a no-op until set, so callers register only the
 * ones they need, and setting one again replaces it.
 */
package com.kw13.app.extensions

import android.text.Editable

class KtTextWatch {
    var afterTextChanged: (Editable) -> Unit = {}
    var beforeTextChanged: (CharSequence, Int, Int, Int) -> Unit = { _, _, _, _ -> }
    var textChanged: (CharSequence, Int, Int, Int) -> Unit = { _, _, _, _ -> }

    fun onAfterTextChanged(afterTextChanged: (Editable) -> Unit) {
        this.afterTextChanged = afterTextChanged
    }

    fun onBeforeTextChanged(beforeTextChanged: (CharSequence, Int, Int, Int) -> Unit) {
        this.beforeTextChanged = beforeTextChanged
    }

    fun onTextChanged(textChanged: (CharSequence, Int, Int, Int) -> Unit) {
        this.textChanged = textChanged
    }
}
