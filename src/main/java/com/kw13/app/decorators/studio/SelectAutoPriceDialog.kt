/*
 * Bottom sheet with two buttons that closes itself and reports the choice through onResult: true
 * for btnFree, false for btnSetPrice.
 */
package com.kw13.app.decorators.studio

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView

import com.kw13.app.R
import com.kw13.lib.base.BaseDialogFragment

class SelectAutoPriceDialog : BaseDialogFragment() {

    /**
     * Optional; if left unset, both buttons only dismiss the dialog.
     */
    var onResult: ((type: Boolean) -> Unit)? = null

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.btnFree).setOnClickListener {
            dismiss()
            onResult?.invoke(true)
        }
        view.findViewById<TextView>(R.id.btnSetPrice).setOnClickListener {
            dismiss()
            onResult?.invoke(false)
        }
    }

    override fun setWindowLayout(window: Window) {
        super.setWindowLayout(window)
        with(window) {
            setGravity(Gravity.BOTTOM)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full width and
            // hugs its content height.
            setLayout(-1, -2)
        }
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_set_auto_number_price
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
