/*
 * Loads an existing prescription into the online prescribing form, saves drafts, and runs the
 * submit checks one after another before opening the preview screen. A submit click first
 * validates the form through onlineDelegate, then may warn about flagged herbs, then confirms
 * stock with medicineDelegate, checks delivery with herbsDelegate, compares the patient on a
 * reopened prescription, runs a server preview check and finally opens the preview activity. Each
 * step starts the next from its callback, so the chain stops wherever a step does not call back.
 * draftId, prescriptionId and openAgainPatient are shared between loading, draft saving and
 * submitting. init must run first because it builds the warning dialog and the button listeners.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.zenlenix.app.DLog
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.google.gson.reflect.TypeToken
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.OnlineChooseMedicineDecorator
import com.kw13.app.decorators.prescription.online.OnlinePreviewDecorator
import com.kw13.app.decorators.prescription.online.PrescribeSubmitHelper
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.request.OnlinePreviewCheckForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.CustomConfirmDialogF
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

open class PrescriptionDelegateTag(decorator: BaseDecorator, val onlineDelegate: OnlineDecorator,
                              private val herbsDelegate: HerbsDelegateTag, private val medicineDelegate: MedicineDelegateTag, private val patientDelegate: PatientOnlineDelegate? = null) : BaseOnlineDelegate<PrescriptionBean>(decorator) {
    /**
     * Built in init with the unsupported-herbs layout and made non-cancelable, so the flagged-herb
     * warning can only be closed through its buttons.
     */
    private lateinit var tipsDialog: CustomConfirmDialogF
    private var viewInitComplete = false
    /**
     * Runs after every successful draft save, after that call's own successCallback.
     */
    var onSaveDraftSuccess: () -> Unit = {}
    /**
     * Set to prescriptionId when an existing draft is edited, then replaced by the server's id
     * after each save, so later saves go to the same draft.
     */
    var draftId: Int? = null
        private set
    /**
     * -1 means there is no prescription to load.
     */
    var prescriptionId: Int? = null
    /**
     * When true, prescriptionId is only the source of a copy: it is sent as from_pr_id and never
     * used as draftId.
     */
    var isOpenAgain = false
        private set
    var videoAccountId: String? = null
        private set
    /**
     * True only while fillPrescription pushes loaded data into onlineDelegate.update, and false at
     * every other time.
     */
    var loadingCacheOrDraft = false
        private set
    /**
     * Patient taken from the loaded prescription; verifyPatientBeforeStore compares the current
     * patient against it.
     */
    var openAgainPatient: PatientBean? = null
        private set
    private var prescribeSubmitHelper: PrescribeSubmitHelper? = null

    open fun init(view: View, prescriptionId: Int, isOpenAgain: Boolean, isNeedInitFormJson: Boolean, videoAccountId: String? = null, interceptorLoad: Boolean = false) {
        super.init(view)
        view.findViewById<TextView>(R.id.submit_btn).setOnClickListener { onSubmitClick() }
        this.isOpenAgain = isOpenAgain
        this.prescriptionId = prescriptionId
        this.videoAccountId = videoAccountId
        // With prescriptionId 12 and isOpenAgain false, draftId becomes 12. With isOpenAgain true,
        // draftId stays null, so the first save creates a new draft.
        if (prescriptionId != -1 && !isOpenAgain) {
            this.draftId = this.prescriptionId
        }
        // interceptorLoad skips the fetch, but the ids above are still kept.
        if (this.prescriptionId != -1 && !interceptorLoad) {
            if (isNeedInitFormJson) {
                // updateFormJson is called from the callback, so it runs only after the fetched
                // prescription has filled the form.
                requestPrescription(this.prescriptionId!!) {
                    if (decorator is OnlineDecorator) {
                        DLog.d("qwt", "PrescriptionDelegate_updateFormJson")
                        (decorator as OnlineDecorator).updateFormJson()
                    }
                }
            } else {
                requestPrescription(this.prescriptionId!!)
            }
        }


        tipsDialog = CustomConfirmDialogF().setContentResLayout(activity,
                R.layout.layout_unsupport_herbs_tips)
        tipsDialog.setCancelable(false)
        viewInitComplete = true
        // The draft button may be missing from the layout, hence the safe call. The analytics
        // events differ by screen type.
        view.findViewById<TextView>(R.id.draft_btn)?.setOnClickListener {
            draftOnclick {
                ToastUtils.show("已保存至草稿箱")
                if (decorator is OnlineChooseMedicineDecorator) {
                    KwEvent.onEvent("draft", null)
                    BuriedManager.onClickEven("a2004")

                } else {
                    KwEvent.onEvent("home_wechat_prescription_draft", null)
                    BuriedManager.onClickEven("a2029")
                }
            }
        }
    }

    override fun isViewInitComplete(): Boolean = viewInitComplete

    /**
     * Always reports empty.
     */
    override fun isEmpty(): Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Share-patient results go to the submit helper. A successful preview closes this screen
        // with RESULT_OK, which passes the success back to whoever opened it.
        if (requestCode == PrescribeSubmitHelper.SELECT_PATIENT_FOR_SHARE) {
            prescribeSubmitHelper!!.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == DoctorConstants.RequestCode.PRESCRIPTION_PERVIEW && resultCode == Activity.RESULT_OK) {
            decorator.activity.setResult(Activity.RESULT_OK)
            decorator.activity.finish()
        }
    }

    /**
     * Resets only the loading flag; no form data is cleared.
     */
    override fun clear() {
        loadingCacheOrDraft = false
    }

    override fun destroy() {
        super.destroy()
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        // On a reopen with prescriptionId 12, from_pr_id becomes "12".
        if (isOpenAgain && prescriptionId != -1) {
            form.from_pr_id = prescriptionId.toString()
        }
        return form
    }

    private fun onSubmitClick() {
        // Ignores clicks until the choose-medicine screen reports that it has finished
        // initializing.
        if (decorator is OnlineChooseMedicineDecorator && !decorator.isInitComplete()) {
            return
        }

        // Drops repeat clicks that come within 500 ms.
        if (!ViewUtils.canClick(500)) return
        // Defined here but run only after onlineDelegate.check() passes.
        val checkHasPoison = {
            val (checkHasPoison, poisonMsg) = herbsDelegate.checkHasPoisonBeforSubmit()
            if (checkHasPoison) {
                // Shows the herbs section with the HTML warning. Only the OK listener moves on to
                // the stock check.
                this.tipsDialog.contentViewHolder.setVisible(com.kw13.app.appmt.R.id.herbs_show, true)
                this.tipsDialog.contentViewHolder.setHtmlText(R.id.tips_show, poisonMsg)
                this.tipsDialog.setOnOkListener(View.OnClickListener {
                    if (ViewUtils.canClick(500)) confirmStockBeforeSubmit()
                })
                this.tipsDialog.show(decorator.activity.supportFragmentManager)
            } else {
                confirmStockBeforeSubmit()
            }
        }

        if (onlineDelegate.check()) {
            checkHasPoison.invoke()
        }

    }

    /**
     * 提交处方前确认库存，再检测是否可配送
     */
    private fun confirmStockBeforeSubmit() {
        // Delivery is checked only after the stock confirmation calls back.
        medicineDelegate.confirmBeforSubmit {
            checkMedicineCanDelivery()
        }
    }


    /**
     * 检测是否可配送
     */
    private fun checkMedicineCanDelivery() {
        herbsDelegate.checkMedicineCanDelivery {
            verifyPatientBeforeStore()
        }
    }

    /**
     * 暂存前根据结合选中的患者重新输入的信息，检测是否匹配
     */
    private fun verifyPatientBeforeStore() {
        // The check applies only to reopened prescriptions that have a patient delegate; every
        // other case goes straight to storing.
        if (isOpenAgain && patientDelegate != null) {
            val patient = patientDelegate.patientDelegate.result
            // Store when there is no original patient, or when name and phone both still match.
            // Store too when both differ, which points to a different patient. If only one of them
            // changed (same name but a new phone, for example), the confirm dialog asks first.
            if (openAgainPatient == null || (patient.name.safeValue() == openAgainPatient!!.name.safeValue() &&
                            patient.phone.safeValue() == openAgainPatient!!.phone.safeValue())) {
                storeOnlinePrescription()
            } else if (patient.name.safeValue() != openAgainPatient!!.name.safeValue() &&
                    patient.phone.safeValue() != openAgainPatient!!.phone.safeValue()) {
                storeOnlinePrescription()
            } else {
                // A non-positive age in years falls back to the month age, shown with the month
                // suffix.
                var ageDes = if (SafeValueUtils.toInt(patient.age) <= 0) {
                    StringConverter.formatToAge(patient.age_month, false) + "个月"
                } else {
                    patient.age + "岁"
                }
                DialogFactory.confirm(activity.supportFragmentManager, "请检查当前手机号" + patient.phone +
                        "和患者信息" + patient.name + " " + StringConverter.getSexZH(patient.sex) + " " + ageDes + " 是否匹配", "无误", "修改",
                        object : OnOkCancelClick {
                            // onCancel stores as is; onOk scrolls to the patient name field and
                            // opens input so it can be corrected.
                            override fun onCancel() {
                                storeOnlinePrescription()
                            }

                            override fun onOk() {
                                patientDelegate.getNameEditText()?.run {
                                    PrescribeHelper.notifyScrollAndShowInput(this)
                                }
                            }
                        })
            }
        } else {
            storeOnlinePrescription()
        }
    }

    fun draftOnclick(successCallback: () -> Unit) {
        val formData = onlineDelegate.formData
        // A known draftId overrides the form's id so the save updates that draft.
        draftId?.let {
            formData.prescription_id = it
        }
        // -1 is sent as 0. For example, a new prescription with no draft goes out with id 0.
        if (formData.prescription_id == -1) {
            formData.prescription_id = 0
        }
        activity.showLoading()
        DoctorHttp.api().savePrescriptionDraft(formData)
                .compose(decorator.netTransformer())
                .subscribe(hideLoadingNetAction(decorator) {
                    // Stores the server's id so the next save updates this draft.
                    draftId = it.prescriptionId
                    successCallback()
                    onSaveDraftSuccess()
                })
    }


    fun onlinePreviewCheck(form: OnlinePrescriptionForm, callBack: () -> Unit) {
        // Only the pricing and medicine fields are copied. safeValue fills missing values, and
        // dose is converted from text to an int.
        val checkForm = OnlinePreviewCheckForm()
        checkForm.manufacture_id = form.manufacture_id
        checkForm.pharmacy_id = form.pharmacy_id
        checkForm.dose = SafeValueUtils.toInt(form.dose)
        checkForm.herbs = form.herbs.safeValue()
        checkForm.medicines = form.medicines.safeValue()
        checkForm.cpms = form.cpms.safeValue()
        checkForm.price = form.price.safeValue()
        checkForm.prescription_type = form.prescription_type.safeValue()
        DoctorHttp.api().prescriptionPreViewCheck(checkForm)
                .compose(decorator.netTransformer())
                .doOnSubscribe {
                    decorator.showLoading()
                }
                .subscribe(simpleNetAction {
                    // The loading indicator is hidden on both outcomes, but callBack runs only on
                    // success.
                    onSuccess {
                        decorator.hideLoading()
                        callBack()
                    }
                    onError {
                        decorator.hideLoading()
                    }
                })
    }


    open fun storeOnlinePrescription() {

        // Repeats the init guard because this open method can also be called directly.
        if (decorator is OnlineChooseMedicineDecorator && !decorator.isInitComplete()) {
            return
        }
        val formData = onlineDelegate.formData
        // draft_id is sent only for a real draft id, never null or -1.
        if (draftId != null && draftId != -1) {
            formData.draft_id = draftId?.toString()
        }
        // Both branches open the preview with PRESCRIPTION_PERVIEW, so onActivityResult can finish
        // this screen once the preview succeeds.
        onlinePreviewCheck(formData) {
            if (decorator is OnlineChooseMedicineDecorator) {
                OnlinePreviewDecorator
                        .openActivityForSimplePrescription(
                                activity, formData,
                                decorator.type, DoctorConstants.RequestCode.PRESCRIPTION_PERVIEW, videoAccountId.safeValue())
                KwEvent.onEvent("preview", null)
            } else {
                OnlinePreviewDecorator.openActivityForWechatPrescription(
                        activity, formData, DoctorConstants.RequestCode.PRESCRIPTION_PERVIEW, videoAccountId.safeValue())

                KwEvent.onEvent("home_wechat_prescription_preview", null)
            }
        }
    }

    private fun requestPrescription(prescriptionId: Int, callback: (() -> Unit)? = null) {
        activity.showLoading()
        DoctorHttp.api().editPrescriptionOrder(prescriptionId)
                .compose(decorator.netTransformer())
                .subscribe(hideLoadingNetAction(decorator) {
                    // options arrives as a JSON string and is parsed into Options. A null string
                    // gives a null optionsObj.
                    val options = it.prescription.options
                    val type = object : TypeToken<PrescriptionBean.Options?>() {
                    }.type
                    val optionsObj: PrescriptionBean.Options? = if (options == null) {
                        null
                    } else {
                        GsonUtils.getGson().fromJson(options, type)
                    }
                    it.prescription.optionsObj = optionsObj
                    // Taken before filling, so the patient comparison on submit uses the loaded
                    // data.
                    openAgainPatient = it.prescription.toPatientBean()
                    fillPrescription(it.prescription)
                    KwEvent.onEvent("click_online_history", null)
                    if (callback != null) {
                        callback()
                    }
                })
    }

    private fun fillPrescription(bean: PrescriptionBean) {
        loadingCacheOrDraft = true
        // An unavailable diagnose_price is replaced with "0.00" before the form is updated.
        if (!CheckUtils.isAvailable(bean.diagnose_price)) {
            bean.diagnose_price = "0.00"
        }
        onlineDelegate.update(bean)
        loadingCacheOrDraft = false
    }
}
