/*
 * Sends a Wechat prescription form to the preview screen instead of storing it directly. The
 * preview is opened for a result, so any further step happens after that screen returns.
 */
package com.kw13.app.decorators.prescription.special.other

import com.kw13.app.DoctorConstants
import com.kw13.app.decorators.prescription.special.decorator.PrescriptionPreviewDecorator
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator

class WechatPrescriptionDelegate(decorator: BaseDecorator) : PrescriptionDelegate(decorator) {
    override fun doSubmit(form: OnlinePrescriptionForm, videoAccountId: String) {
        // The "wechat" argument tells the preview which flow it serves.
        PrescriptionPreviewDecorator.start(activity, form, "wechat", requestCode = DoctorConstants.RequestCode.PRESCRIPTION_PERVIEW)
    }

    override val prescriptionType = "Wechat"
}
