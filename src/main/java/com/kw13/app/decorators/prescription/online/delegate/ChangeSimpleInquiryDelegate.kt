/*
 * Connects ChangeInquiryDelegate to the online prescription delegate flow. init creates it, starts
 * it with the decorator's activity and opens its dialog when the change-inquiry layout is tapped.
 * clear, update and saveData pass through to it, so the form's simple_consultations carries the
 * current selection.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.SecreteInquiryForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity

class ChangeSimpleInquiryDelegate(decorator: BaseDecorator) : BaseOnlineDelegate<List<SecreteInquiryForm>>(decorator) {

    /**
     * Because of lateinit, calling clear, update or saveData before init throws.
     */
    lateinit var changeInquiryDelegate: ChangeInquiryDelegate

    override fun clear() {
        changeInquiryDelegate.clear()
        super.clear()
    }

    override fun init(view: View) {
        super.init(view)
        changeInquiryDelegate = ChangeInquiryDelegate()
        changeInquiryDelegate.init(decorator.activity as BusinessActivity)
        // If the layout is absent, no click handler is set.
        view.findViewById<View>(R.id.layout_change_inquiry)?.onClick { changeInquiryDelegate.showDialog() }
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        // The inner delegate's list is assigned directly, not copied.
        form.simple_consultations = changeInquiryDelegate.selection
        return super.saveData(form)
    }

    override fun update(data: List<SecreteInquiryForm>?, extra: Any?) {
        super.update(data, extra)
        changeInquiryDelegate.update(data)
    }
}
