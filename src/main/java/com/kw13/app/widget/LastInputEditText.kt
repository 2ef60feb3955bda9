package com.kw13.app.widget

import android.content.Context
import android.util.AttributeSet
import com.zenlenix.widget.WarpEditText

/**
 * An input whose cursor always stays after the last character, so that typing always goes to the
 * end of what is there.
 */
class LastInputEditText(context: Context, attrs: AttributeSet?) : WarpEditText(context, attrs) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val length = text?.length ?: return
        if (selStart != length || selEnd != length) {
            setSelection(length)
        }
    }
}
