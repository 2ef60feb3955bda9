package com.kw13.app.decorators.prescription.online.delegate

import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.CaculatePriceResult

/**
 * A screen that edits an online prescription through its delegates (the normal, the secrete and
 * the wechat prescription).
 */
interface OnlineDecorator {

    /**
     * A new form on every read, filled from the current state of the delegates.
     */
    val formData: OnlinePrescriptionForm

    /**
     * Asks the server for the price of the current prescription; callback gets the result.
     */
    fun caculatePrice(showLoading: Boolean, callback: ((CaculatePriceResult) -> Unit)? = null)

    /**
     * Whether every delegate's input is valid for submitting.
     */
    fun check(): Boolean

    fun clear()

    /**
     * Fills the delegates from a loaded prescription.
     */
    fun update(data: PrescriptionBean?, extra: Any? = null)

    /**
     * Takes the current form as the saved state, the one leaving the screen compares against.
     */
    fun updateFormJson()

    /**
     * Called when submitting fails with a server code; true when the screen has handled it.
     */
    fun onSubmitException(code: Int?, error: String?): Boolean
}
