/*
 * Drives submission of a photographed prescription. init wires up a repository tied to the
 * decorator's network lifecycle, the photo uploader and the submit button, then asks the decorator
 * to start loading remote data. A tap on submit runs the decorator's check, uploads the photo and
 * copies the form into an upload form. It then stores that form through the repository and, on
 * response, opens the result screen with the new prescription id and posts a submitSuccess event.
 */
package com.kw13.app.decorators.prescription.special.other

import android.os.Bundle
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.kw13.app.appmt.R
import com.kw13.app.decorators.prescription.special.BaseOnlineDelegateTag
import com.kw13.app.decorators.prescription.special.BasicRepo
import com.kw13.app.decorators.prescription.special.OnlineDecoratorTag
import com.kw13.app.decorators.prescription.special.medicine.PicUploadDelegate
import com.kw13.app.extensions.onClick
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.request.TackPicUploadForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.model.UploadImage

/**
 * Description:处理拍照处方
 */
class PicPrescriptionDelegate(decorator: BaseDecorator) : BaseOnlineDelegateTag<Any>(decorator) {
    /**
     * Assigned in init before the click listener is bound, so the submit path finds it set.
     */
    private lateinit var mBasicRepo: BasicRepo
    private var submitBtn: View? = null//提交按钮

    private var picUploadDelegate: PicUploadDelegate? = null

    private fun bindListener() {
        submitBtn?.onClick {
            doOnSubmit()
        }
    }

    /**
     * Does nothing unless the decorator is an OnlineDecoratorTag whose check passes. The form is
     * read only after the photo upload finishes, and nothing is uploaded or stored when no upload
     * delegate was given.
     */
    private fun doOnSubmit() {
        //检查
        //先上传照片，再获取原单参数
        if (decorator is OnlineDecoratorTag && decorator.check()) {
            picUploadDelegate?.uploadPhoto {
                val form = convertToUploadForm(decorator.formData)
                picUploadDelegate?.saveData(form)
                // The response's prescription id is passed to the result screen under the key
                // prescription_id.
                mBasicRepo.storePicPrescriptionWithCallBack(form) { response: UploadImage ->
                    val bundle = Bundle()
                    bundle.putInt("prescription_id", response.prescriptionId)
                    IntentUtils.gotoActivity(decorator.activity, "prescribe/result", bundle)
                    RxBus.get().post("submitSuccess", "")
                }
            }
        }
    }

    fun init(view: View, picUploadDelegate: PicUploadDelegate? = null) {
        super.init(view)
        this.mBasicRepo = BasicRepo(decorator.netLifecycleObserver)
        this.picUploadDelegate = picUploadDelegate
        submitBtn = view.findViewById(R.id.submitBtn)
        bindListener()
        if (decorator is OnlineDecoratorTag)
            decorator.notifyStartToLoadRemoteData()
    }

    /**
     * Copies the fields one by one; comment goes into desc, and any field not listed keeps the
     * upload form's default.
     */
    private fun convertToUploadForm(form: OnlinePrescriptionForm): TackPicUploadForm {
        val targetForm = TackPicUploadForm()
        targetForm.patient_id = form.patient_id
        targetForm.age = form.age
        targetForm.age_month = form.age_month
        targetForm.name = form.name
        targetForm.sex = form.sex
        targetForm.phone = form.phone
        targetForm.shippingInfo = form.shippingInfo
        targetForm.price = form.price
        targetForm.diagnose_price = form.diagnose_price
        targetForm.desc = form.comment
        targetForm.service_comment = form.service_comment
        targetForm.is_expedite = form.is_expedite
        targetForm.keep_secret = form.keep_secret
        targetForm.usage_decoction = form.usage_decoction
        targetForm.usage_medicine_timing = form.usage_medicine_timing
        targetForm.usage_taboo = form.usage_taboo
        targetForm.usage_others = form.usage_others
        targetForm.manufacture_id = form.manufacture_id
        targetForm.pharmacy_id = form.pharmacy_id
        targetForm.manufactureName = form.manufactureName
        return targetForm
    }
}
