/*
 * Fills the consultation fee input, found inside layout_consult_fee, with the online price from
 * the fetched price config, and validates that a fee has been entered before the caller continues.
 */
package com.kw13.app.decorators.prescription

import android.view.View
import android.widget.EditText

import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.app.util.PriceConfigUtil
import com.kw13.app.util.ScrollHelper
import com.kw13.lib.base.BusinessActivity

class TakePicConsultFeeDelegate: BaseInputDelegate() {

    override fun init(view: View) {
        super.init(view.findViewById<View>(R.id.layout_consult_fee))
        PriceConfigUtil.getPriceConfig(view.context as BusinessActivity, true) { data ->
            if (result.isEmpty()) {
                text = data?.prescribeCfg?.onlinePrice.safeValue()
            }
        }
    }

    fun check(): Boolean {
        if (CheckUtils.isAvailable(result)) {
            return true
        }
        // When no fee is available, the view scrolls to the input and shows it so the user can
        // fill it.
        val editText = container.findViewById<EditText>(R.id.zj_content_input)
        ScrollHelper.notifyScrollAndShowInput(editText)
        return false
    }

}
