/*
 * Helpers that attach a text-change listener to a TextView, colour a field and its divider red to
 * flag it, and restore the normal colours afterwards. markRed and resetNoWarn act on the same pair
 * of views, so a field marked red stays red until a reset call passes its check.
 */
package com.kw13.app.decorators.prescription.special

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.safeValue

object MarkRedUtils {

    /**
     * Each edit forwards the whole current text, not the changed range, converted with safeValue
     * from a possibly null CharSequence.
     */
    fun listenerEdit(edt: TextView, block: (String) -> Unit) {
        edt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                block(s?.toString().safeValue())
            }
        })
    }


    fun markRed(view: TextView?, dividerView: View? = null) {
        // 0xffff0000 is a Long literal, so toInt is needed to get an ARGB Int for opaque red.
        view?.setTextColor(0xffff0000.toInt())
        dividerView?.setBackgroundColor(0xffff0000.toInt())
    }

    fun resetNoWarn(titleView: TextView?, dividerView: View? = null) {
        resetNoWarn("true", titleView, dividerView)
    }

    /**
     * Colours are restored only when CheckUtils.isAvailable accepts value; otherwise the views
     * keep whatever colour they had, such as the red from markRed.
     */
    fun resetNoWarn(value: String, titleView: TextView?, dividerView: View? = null) {
        if (CheckUtils.isAvailable(value)) {
            titleView?.setTextColor(DoctorApp.getInstance().resources.getColor(R.color.black3))
            dividerView?.setBackgroundColor(Color.parseColor("#DADBDA"))
        }
    }

}
