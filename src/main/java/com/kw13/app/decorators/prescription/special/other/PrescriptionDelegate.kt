/*
 * Runs the online prescribing screen for a decorator. It holds the patient, herb, medicine, CPM,
 * price and cache delegates and two repositories. At start it reads bundle args to decide whether
 * to restore the cache or fetch an existing prescription. It also loads history or templates,
 * saves drafts and submits. Fetched data reaches the screen through LiveData observers that call
 * updatePrescription, which hands the data to the decorator's update. Submitting runs a callback
 * chain: pharmacy request, price calculation, decorator check, poison tip, patient-change tip,
 * form fill, server check, then doSubmit. loadMode, prescriptionId and draftId are shared between
 * loading, drafting and submitting.
 */
package com.kw13.app.decorators.prescription.special.other

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ListUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.history.PrescriptionHistorySingleDecorator
import com.kw13.app.decorators.prescription.special.BaseOnlineDelegateTag
import com.kw13.app.decorators.prescription.special.BasicRepo
import com.kw13.app.decorators.prescription.special.OnlineDecoratorTag
import com.kw13.app.decorators.prescription.special.PatientRepo
import com.kw13.app.decorators.prescription.special.UsagesManager
import com.kw13.app.decorators.prescription.special.decorator.PrescriptionPreviewDecorator
import com.kw13.app.decorators.prescription.special.medicine.CpmDelegate
import com.kw13.app.decorators.prescription.special.medicine.HerbsDelegate
import com.kw13.app.decorators.prescription.special.medicine.MedicineDelegate
import com.kw13.app.decorators.prescription.special.patientinfo.PatientInfoDelegateTag
import com.kw13.app.decorators.prescription.templete.TemplateListForLoadDecorate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.request.OnlinePreviewCheckForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.view.dialog.CustomConfirmDialogF
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

/**
 * Most actions act on the decorator only when it also implements OnlineDecoratorTag. Otherwise
 * clearing, loading history and submitting do nothing.
 */
open class PrescriptionDelegate(decorator: BaseDecorator) : BaseOnlineDelegateTag<Any>(decorator) {

    companion object {
        /**
         * SOURCE_* values are stored in mLastLoadPrescriptionType, and onHistoryChecked uses them
         * to pick the request code and the replace-dialog flag.
         */
        const val SOURCE_BUTTON = 0//来自按钮

        const val SOURCE_POPUP = 1//来自弹窗

        /**
         * MODE_* values live in loadMode. Any mode other than MODE_NORMAL makes
         * shouldLoadPrescription return true and lets submit attach draft_id or from_pr_id.
         */
        const val MODE_NORMAL = 0//正常开药

        const val MODE_AGAIN = 1//再来一单

        const val MODE_DRAFT = 2//加载草稿

    }

    var medicineDelegate: MedicineDelegate? = null
    private var cleanPrescriptionView: View? = null
    private var loadHistoryView: View? = null
    private var addMedicinesArea: View? = null
    private var submitButton: View? = null
    private var draftButton: View? = null
    private var patientDelegate: PatientInfoDelegateTag? = null
    private var herbsDelegate: HerbsDelegate? = null
    private var cpmDelegate: CpmDelegate? = null
    private var priceDelegate: PriceDelegate? = null
    /**
     * Both repositories are created in init before initListener observes them. Any use before init
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mBasicRepo: BasicRepo
    lateinit var mPatientRepo: PatientRepo
    private var cacheDelegate: CacheDelegate? = null

    /**
     * Subclasses override this. It is written into the draft and submit forms, and a non-empty
     * value skips the patient-change tip.
     */
    open val prescriptionType: String = ""

    /**
     * 是否是从已有处方复制而来
     */
    var isOpenAgain: Boolean = false
        private set

    private var loadMode = MODE_NORMAL//当前加载模式
    private var mLastLoadPrescriptionType: Int = -1//页面加载来源 0，按钮  1，弹窗
    /**
     * The clear action resets this to -1, and every storeOnlinePrescription result overwrites it.
     */
    private var prescriptionId: Int = -1//当前处方id ，如果不是-1，表示处方已经存在了。(可能是历史处方也可能是草稿)
    /**
     * Saving a draft replaces this with the returned id, so later saves reuse the same draft.
     */
    private var draftId: Int = -1// 点击载入草稿之后的处方ID 即草稿的prescription_id
    private var mPrePatientData: PatientBean? = null//处方加载时的患者基本数据
    /**
     * It is null when the bundle lacks the key, and is sent through safeValue at submit.
     */
    private var videoAccountId: String? = null
    /**
     * Sent as pres_source on submit. It is only computed from loading state in updatePresSource.
     */
    private var presSource = ""

    /**
     * Example: prescription_id 42 with open_again false gives "Draft", and with open_again true
     * gives "Again". If the patient delegate reports hasSendPatient, "FollowUp" overrides either.
     * This runs only from loadPrescription, so later changes to prescriptionId do not refresh it.
     */
    private fun updatePresSource() {
        presSource = when (prescriptionId) {
            -1 -> "Normal"
            else -> if (isOpenAgain) "Again" else "Draft"
        }

        if (patientDelegate?.hasSendPatient == true) {
            presSource = "FollowUp"
        }
    }

    /**
     * Order matters here. The repositories must exist before initListener attaches observers to
     * them. loadPrescription runs last, so a fetched detail is observed when it arrives.
     */
    open fun init(
        view: View,
        patientDelegate: PatientInfoDelegateTag? = null,
        herbsDelegate: HerbsDelegate? = null,
        medicineDelegate: MedicineDelegate? = null,
        cpmDelegate: CpmDelegate? = null,
        priceDelegate: PriceDelegate? = null,
        cacheDelegate: CacheDelegate? = null
    ) {
        super.init(view)
        mPatientRepo = PatientRepo(decorator.netLifecycleObserver)
        mBasicRepo = BasicRepo(decorator.netLifecycleObserver)
        this.patientDelegate = patientDelegate
        this.herbsDelegate = herbsDelegate
        this.medicineDelegate = medicineDelegate
        this.cpmDelegate = cpmDelegate
        this.priceDelegate = priceDelegate
        this.cacheDelegate = cacheDelegate
        videoAccountId = decorator.bundleArgs.getString("videoAccountId")
        cleanPrescriptionView = view.findViewById(R.id.tvCleanPrescription)
        loadHistoryView = view.findViewById(R.id.tvLoadHistoryPrescription)
        addMedicinesArea = view.findViewById(com.kw13.app.appmt.R.id.addMedicinesArea)
        submitButton = view.findViewById(com.kw13.app.appmt.R.id.submitBtn)
        draftButton = view.findViewById(com.kw13.app.appmt.R.id.draftBtn)
        initListener()
        loadPrescription()
    }

    /**
     * Examples: id -1 and not again gives NORMAL; id -1 and again gives AGAIN; id 42 and not again
     * gives DRAFT with draftId 42; id 42 and again gives AGAIN with draftId left at -1.
     */
    private fun loadPrescription() {
        val bundle = decorator.bundleArgs
        prescriptionId = bundle?.getInt("prescription_id", -1) ?: -1
        isOpenAgain = bundle?.getBoolean("open_again", false) ?: false
        // When a prescription is copied, its id is not treated as a draft id. A later draft save
        // then creates a new record instead of overwriting the source.
        if (!isOpenAgain) draftId = prescriptionId
        loadMode = when {
            prescriptionId == -1 -> if (!isOpenAgain) MODE_NORMAL else MODE_AGAIN
            else -> if (!isOpenAgain) MODE_DRAFT else MODE_AGAIN
        }
        updatePresSource()

        // Branches are tested top to bottom. The second branch catches AGAIN with no id and falls
        // back to normal mode.
        when {
            loadMode == MODE_NORMAL -> {
                loadMode = MODE_NORMAL
                cacheDelegate?.loadCache()
                // The decorator is told to begin its own remote loading only in normal mode.
                if (decorator is OnlineDecoratorTag) {
                    (decorator as OnlineDecoratorTag).notifyStartToLoadRemoteData()
                }
            }
            prescriptionId == -1 -> {
                loadMode = MODE_NORMAL
                cacheDelegate?.loadCache()
                if (decorator is OnlineDecoratorTag) {
                    (decorator as OnlineDecoratorTag).notifyStartToLoadRemoteData()
                }
            }
            patientDelegate?.hasSendPatient == true -> {
                // With no cacheDelegate the comparison is null == false, which is false. That path
                // then goes to the else branch and switches to normal mode without fetching.
                if (cacheDelegate?.loadCache() == false) {
                    mBasicRepo.getPrescriptionDetail(prescriptionId)
                } else {
                    loadMode = MODE_NORMAL
                    if (decorator is OnlineDecoratorTag) {
                        (decorator as OnlineDecoratorTag).notifyStartToLoadRemoteData()
                    }
                }
            }
            else -> mBasicRepo.getPrescriptionDetail(prescriptionId)
        }
    }

    /**
     * A missing delegate counts as empty, so this is true only when every present delegate is
     * empty.
     */
    private fun isEmptyMedicines() = (herbsDelegate?.isEmpty() ?: true)
            && (medicineDelegate?.isEmpty() ?: true)
            && (cpmDelegate?.isEmpty() ?: true)

    open fun initListener() {
        // Confirming the clear sets normal mode and prescriptionId -1. A later submit therefore
        // attaches neither draft_id nor from_pr_id. draftId is left unchanged.
        cleanPrescriptionView?.onClick {
            if (decorator is OnlineDecoratorTag) {
                decorator.run {
                    DialogFactory.confirm(
                        activity.supportFragmentManager,
                        "是否清空当前处方的全部信息",
                        View.OnClickListener {
                            loadMode = MODE_NORMAL
                            prescriptionId = -1
                            (decorator as OnlineDecoratorTag).clear()
                        })
                }
            }
        }
        loadHistoryView?.onClick {
            mPatientRepo.getPatientHistoryPrescription(patientDelegate?.getResult()?.id.safeValue()) {
                // The source must be set before onHistoryChecked, which reads it to choose the
                // request code.
                mLastLoadPrescriptionType = SOURCE_BUTTON
                onHistoryChecked(is_have_pr)
            }
        }

        addMedicinesArea?.onClick {
            showLoadPopup()
        }

        draftButton?.onClick { showSaveDraftDialog() }
        submitButton?.onClick {
            onSubmitClick()
        }

        // The patient snapshot is taken before the screen is filled.
        // checkAndShowPatientInfoChangeTip later compares edits against this snapshot.
        mBasicRepo.onlinePrescription.observe(decorator.activity) { value ->
            mPrePatientData = value.prescription.toPatientBean()
            updatePrescription(value.prescription)
            notifyInitSuccess()
        }

        mBasicRepo.storeOnlinePrescription.observe(decorator.activity) {
            prescriptionId = it.prescriptionId
        }

        // Both repositories drive the same showLoading and hideLoading pair.
        mPatientRepo.loadingState.observe(decorator.activity) { show ->
            if (show) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        mBasicRepo.loadingState.observe(decorator.activity) { show ->
            if (show) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }


    /**
     * 更新处方信息
     * 清除保密标识，获取用法信息后刷新到页面
     */
    private fun updatePrescription(data: PrescriptionBean) {
        // A missing diagnose price becomes "0.00" before display.
        if (!CheckUtils.isAvailable(data.diagnose_price)) {
            data.diagnose_price = "0.00"
        }
        // Secrecy is cleared on all three fields that carry it, including the options object.
        data.isSecret = null
        data.is_secret = null
        data.optionsObj?.keep_secret = null

        if (decorator is OnlineDecoratorTag) {
            (decorator as OnlineDecoratorTag).apply {
                // The decorator's update is deferred until UsagesManager has usage info. The
                // qualified this picks the delegate's decorator, because inside apply this is the
                // tag.
                UsagesManager.safelyGetUsageInfo(this@PrescriptionDelegate.decorator.netLifecycleObserver) {
                    update(data)
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun showLoadPopup() {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.popup_load_pres, null)
        // The popup is sized to its content and created focusable.
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.contentView = view
        popupWindow.setBackgroundDrawable(null)
        (view.findViewById<View>(R.id.tv_history_pres) as TextView).let {
            val vLine = view.findViewById<View>(com.kw13.app.appmt.R.id.v_line)
            // When isSecrete() is true, the history entry and its divider line are hidden, leaving
            // only the template entry.
            if (isSecrete()){
                it.setVisible(false)
                vLine.setVisible(false)
            }
            it.setOnClickListener {
                popupWindow.dismiss()
                mPatientRepo.getPatientHistoryPrescription(patientDelegate?.getResult()?.id.safeValue()) {
                    // Popup source: onHistoryChecked uses LOAD_HISTORY_PRESCRIPTION and sets
                    // showReplaceDialog true.
                    mLastLoadPrescriptionType = SOURCE_POPUP
                    onHistoryChecked(is_have_pr)
                }
            }
        }
        (view.findViewById<View>(R.id.tv_templete_pres) as TextView).setOnClickListener {
            popupWindow.dismiss()
            //载入模板
            TemplateListForLoadDecorate.startForResult(
                activity,
                isEmptyMedicines(),
                DoctorConstants.RequestCode.LOAD_TEMPLATE
            )
        }
        // UNSPECIFIED for both sides gives the popup's natural width before
        // it is shown. The x offset centers it on the area's left edge plus 16dp. For example,
        // width 300px at density 2 gives -150 + 32 = -118.
        popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val dropDownWidth = popupWindow.contentView.measuredWidth
        // Without the add area the popup is built but never shown.
        addMedicinesArea?.let {
            popupWindow.showAsDropDown(
                it,
                -dropDownWidth / 2 + com.zenlenix.utils.DisplayUtils.dip2px(
                    activity,
                    16
                ),
                0,
                Gravity.BOTTOM
            )
        }
    }

    /**
     * data is the repository's has-history flag. When it is false, only a toast is shown.
     */
    private fun onHistoryChecked(data: Boolean) {
        if (!data) {
            ToastUtils.show("暂无历史处方")
            return
        }

        val patientBean = patientDelegate?.getResult()
        val id = patientBean?.id.safeValue()
        val phoneNumberBuyer = patientBean?.phone.safeValue()
        // Example: the button sets SOURCE_BUTTON, giving showReplace true, request LOAD_HISTORY
        // and showReplaceDialog false. The popup gives the opposite of all three.
        val showReplace = mLastLoadPrescriptionType == SOURCE_BUTTON
        val requestCode =
            if (showReplace) DoctorConstants.RequestCode.LOAD_HISTORY else DoctorConstants.RequestCode.LOAD_HISTORY_PRESCRIPTION
        // With both patient id and phone, the patient's history opens directly. Otherwise a
        // patient list route opens with the same flags in a bundle.
        if (CheckUtils.isAvailable(id) && CheckUtils.isAvailable(phoneNumberBuyer)) {
            PrescriptionHistorySingleDecorator.actionStartForLoad(
                activity,
                id,
                phoneNumberBuyer,
                isEmptyMedicines(),
                !showReplace,
                requestCode
            )
        } else {
            val bundle = Bundle()
            bundle.putBoolean("empty_medicine", isEmptyMedicines())
            bundle.putBoolean("showReplaceDialog", !showReplace)
            bundle.putInt("requestCode", requestCode)
            IntentUtils.gotoActivityForResult(
                activity,
                "prescribe/online/load/patient_list",
                requestCode,
                bundle
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the form untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Popup path. patient_id is nulled on the loaded bean. The default type UNREPLACE appends,
        // and any other type replaces.
        if (requestCode == DoctorConstants.RequestCode.LOAD_HISTORY_PRESCRIPTION) {
            data?.apply {
                val result = getParcelableExtra<PrescriptionBean?>("loadHistoryResult")
                result?.patient_id = null
                if (getIntExtra("loadHistoryType", DoctorConstants.ResultCode.LOAD_HISTORY_UNREPLACE) == DoctorConstants.ResultCode.LOAD_HISTORY_UNREPLACE) {
                    appendHistory(result)
                } else {
                    replaceWithHistory(result)
                }
            }
        } else if (requestCode == DoctorConstants.RequestCode.LOAD_HISTORY) {
            data?.apply {
                getParcelableExtra<PrescriptionBean?>("loadHistoryResult")
                    ?.apply {
                        patient_id = null
                        updatePrescription(this)
                    }
            }
        }
    }

    /**
     * The current form is the base. Only manufacturer, pharmacy, usage fields and the four lists
     * come from history, and everything else stays. With null data those fields become null and
     * the lists become empty. update is called directly, skipping updatePrescription's defaults.
     */
    private fun replaceWithHistory(data: PrescriptionBean?) {
        if (decorator is OnlineDecoratorTag) {
            with(decorator as OnlineDecoratorTag) {
                val prescriptionBean = formData.toPrescriptionBean()
                prescriptionBean.manufacture_id = data?.manufacture_id
                prescriptionBean.herbs_pharmacy_id = data?.herbs_pharmacy_id
                prescriptionBean.manufacture_name = data?.manufacture_name
                prescriptionBean.dose = data?.dose
                prescriptionBean.daily_dose = data?.daily_dose
                prescriptionBean.daily_times = data?.daily_times
                prescriptionBean.dose_times = data?.dose_times
                prescriptionBean.everytimes_usage = data?.everytimes_usage
                prescriptionBean.usage_unit = data?.usage_unit
                prescriptionBean.estimate_day = data?.estimate_day
                prescriptionBean.herb_usage = data?.herb_usage
                prescriptionBean.interval_day = data?.interval_day
                prescriptionBean.packing_specification = data?.packing_specification
                prescriptionBean.subsidiaryMaterials =
                    data?.subsidiaryMaterials ?: ArrayList()
                prescriptionBean.herbs = data?.herbs ?: ArrayList()
                prescriptionBean.medicines = data?.medicines ?: ArrayList()
                prescriptionBean.cpms = data?.cpms ?: ArrayList()
                update(prescriptionBean)
            }
        }
    }

    /**
     * Example: current herb ids [1,2] and history [2,3] give [1,2,3]. Each of the three lists is
     * merged the same way. With null data nothing is added, but the form is still written back
     * through update.
     */
    private fun appendHistory(data: PrescriptionBean?) {
        if (decorator is OnlineDecoratorTag) {
            with(decorator as OnlineDecoratorTag) {
                val prescriptionBean = formData.toPrescriptionBean()
                val herbs = prescriptionBean.herbs ?: ArrayList()
                val medicines = prescriptionBean.medicines ?: ArrayList()
                val cpms = prescriptionBean.cpms ?: ArrayList()
                data?.herbs?.let {
                    herbs.addAll(mergeMedicines(herbs, it))
                }
                data?.medicines?.let {
                    medicines.addAll(
                        mergeMedicines(
                            medicines,
                            it
                        )
                    )
                }
                data?.cpms?.let {
                    cpms.addAll(mergeMedicines(cpms, it))
                }
                prescriptionBean.herbs = herbs
                prescriptionBean.medicines = medicines
                prescriptionBean.cpms = cpms
                // The subsidiary materials list is deep-copied before being written back.
                prescriptionBean.subsidiaryMaterials =
                    ListUtils.deepCopy(prescriptionBean.subsidiaryMaterials)
                update(prescriptionBean)
            }
        }
    }

    /**
     * Only items from append whose id is absent from origin are returned. Repeats inside append
     * are kept: origin [1] and append [3,3] give [3,3]. The cost is O(n·m).
     */
    private fun <M : IMedicine> mergeMedicines(origin: List<M>, append: List<M>): List<M> {
        val result = ArrayList<M>()
        for (medicine in append) {
            if (origin.none { om -> om.id == medicine.id }) {
                result.add(medicine)
            }
        }
        return result
    }

    /**
     * True only for DRAFT or AGAIN. Clearing or the cache fallbacks in loadPrescription turn it
     * false.
     */
    fun shouldLoadPrescription(): Boolean {
        return loadMode != MODE_NORMAL
    }

    /**
     * 显示保存草稿的确认窗口
     */
    fun showSaveDraftDialog(function: (() -> Unit)? = null) {
        DialogFactory.confirm(
            decorator.activity.supportFragmentManager,
            "提示",
            "是否保存药方为草稿？",
            "不保存",
            "保存",
            object : OnOkCancelClick {
                // "不保存" logs the give-up event and continues without saving.
                override fun onCancel() {
                    KwEvent.onEvent("online_give_up", null)
                    function?.invoke()
                }

                override fun onOk() {
                    KwEvent.onEvent("draft", null)

                    if (decorator is OnlineDecoratorTag) {
                        with(decorator as OnlineDecoratorTag) {
                            val form = formData.apply {
                                // Example: a new form with draftId -1 and id -1 is sent with id 0.
                                // After saving, draftId holds the returned id, and the next save
                                // sends that id.
                                if (draftId != -1) this.prescription_id = draftId
                                if (this.prescription_id == -1) this.prescription_id = 0
                                this.prescription_type = prescriptionType
                            }
                            // The callback runs inside the success lambda. Without an
                            // OnlineDecoratorTag, the callback runs without saving.
                            mBasicRepo.saveDraftWithCallBack(form, {
                                ToastUtils.show("草稿储存成功")
                                draftId = it.prescriptionId
                                function?.invoke()
                            })
                        }
                    } else {
                        function?.invoke()
                    }
                }
            })
    }

    private fun checkAndShowPatientInfoChangeTip(function: (() -> Unit)? = null) {
        // The tip applies only when copying a prescription, a patient snapshot and patient
        // delegate exist, and prescriptionType is empty.
        if ((loadMode != MODE_AGAIN
                    || mPrePatientData == null
                    || patientDelegate == null
                    || CheckUtils.isAvailable(prescriptionType)))
        {
            function?.invoke()
            return
        }


        val result = patientDelegate!!.getResult()
        val textShowName = result.name.safeValue()
        val prePatientName = mPrePatientData!!.name.safeValue()
        val textShowPhone = result.phone.safeValue()
        val prePatientPhone = mPrePatientData!!.phone.safeValue()
        // If both name and phone match, or both differ, the patient is treated as the same or as a
        // new one. Only a change to exactly one of them opens the dialog.
        val isMatch = textShowName == prePatientName && textShowPhone == prePatientPhone
        val isNoModify = textShowName != prePatientName && textShowPhone != prePatientPhone
        if (isMatch || isNoModify) {
            function?.invoke()
            return
        }
        var age = ""
        // An age of 0 or below is shown in months, for example "6个月". Otherwise it is shown in
        // years.
        age = if (SafeValueUtils.toInt(result.age) <= 0) {
            result.month + "个月"
        } else {
            result.age + "岁"
        }
        DialogFactory.confirm(
            activity.supportFragmentManager, "请检查当前手机号" + result.phoneEtShow
                .safeValue() + "和患者信息" + result.name + " " + StringConverter.getSexZH(result.gender) + " " + age + " 是否匹配", "无误",
            "修改", object : OnOkCancelClick {
                // "无误" continues the submit.
                override fun onCancel() {
                    function?.invoke()
                }

                override fun onOk() {
                    // "修改" moves focus to the name field and does not continue the submit.
                    patientDelegate!!.notifyScrollToNameAndFocus()
                }
            })
    }

    /**
     * 校验物品发送最终数据
     */
    private fun checkFormBeforePreview(
        form: OnlinePrescriptionForm,
        function: () -> Unit
    ) {
        // Only the fields needed for the server check are copied, with dose parsed to Int.
        // function is passed to BasicRepo.checkFormBeforePreview.
        OnlinePreviewCheckForm().apply {
            manufacture_id = form.manufacture_id
            pharmacy_id = form.pharmacy_id
            dose = SafeValueUtils.toInt(form.dose)
            herbs = form.herbs.safeValue()
            medicines = form.medicines.safeValue()
            cpms = form.cpms.safeValue()
            price = form.price.safeValue()
            prescription_type = form.prescription_type
            mBasicRepo.checkFormBeforePreview(this, function)
        }
    }

    /**
     * 校验中药是否需要提示，需要时弹窗，用户确认后再继续
     */
    private fun checkAndShowHerbsPoisonousTip(function: (() -> Unit)? = null) {
        // The result is a pair: first says a warning is needed, second holds its HTML text. A null
        // herbsDelegate continues straight on.
        val checkHasNeedUserKnow = herbsDelegate?.checkHasPoisonBeforeSubmit()
        when {
            //准备弹窗让用户选择
            checkHasNeedUserKnow?.first == true -> {
                if (checkHasNeedUserKnow.first) {
                    var customConfirmDialogF =
                        CustomConfirmDialogF()
                    customConfirmDialogF.setContentResLayout(
                        decorator.activity,
                        R.layout.layout_unsupport_herbs_tips
                    )
                    // The dialog cannot be cancelled, and only its OK listener continues the
                    // submit.
                    customConfirmDialogF.isCancelable = false
                    val contentViewHolder = customConfirmDialogF.contentViewHolder
                    contentViewHolder.setVisible(com.kw13.app.appmt.R.id.herbs_show, true)
                    contentViewHolder.setHtmlText(R.id.tips_show, checkHasNeedUserKnow.second)

                    customConfirmDialogF.setOnOkListener(View.OnClickListener {
                        function?.invoke()
                    })
                    customConfirmDialogF.show(decorator.activity.supportFragmentManager)
                }
            }

            else -> {
                function?.invoke()
            }
        }
    }

    private fun onSubmitClick() {
        // If herbsDelegate or priceDelegate is null, the safe call skips its lambda and nothing is
        // submitted.
        herbsDelegate?.requestPharmacyOnly {
            priceDelegate?.calculatePrice {
                if (decorator is OnlineDecoratorTag
                    && (decorator as OnlineDecoratorTag).check()
                ) {
                    checkAndShowHerbsPoisonousTip {
                        checkAndShowPatientInfoChangeTip {

                            with(decorator as OnlineDecoratorTag) {
                                formData.apply {
                                    // A draft adds draft_id and a copy adds from_pr_id, both only
                                    // while prescriptionId is a real id.
                                    if (loadMode == MODE_DRAFT && prescriptionId != -1)
                                        this.draft_id = prescriptionId.toString()
                                    if (loadMode == MODE_AGAIN && prescriptionId != -1)
                                        this.from_pr_id = prescriptionId.toString()

                                    // Missing diagnose price and price are sent as "0".
                                    if (!CheckUtils.isAvailable(this.diagnose_price)) {
                                        this.diagnose_price = "0"
                                    }
                                    if (!CheckUtils.isAvailable(this.price)) {
                                        this.price = "0"
                                    }

                                    this.prescription_type = prescriptionType
                                    this.pres_source = presSource
                                    checkFormBeforePreview(this) {
                                        doSubmit(this, videoAccountId.safeValue())
                                    }
                                }

                            }


                        }
                    }


                }
            }
        }
    }

    open fun doSubmit(
        onlinePrescriptionForm: OnlinePrescriptionForm,
        videoAccountId: String
    ) {
        // "fromMessage" is chosen only when the patient is bound and the prescription was opened
        // again. Every other case is "fromOnlinePrescribe".
        val source = if (patientDelegate?.isBindPatient == true && isOpenAgain) {
            "fromMessage"
        } else {
            "fromOnlinePrescribe"
        }

        PrescriptionPreviewDecorator.start(
            decorator.activity,
            onlinePrescriptionForm,
            "default",
            source,
            videoAccountId,
            DoctorConstants.RequestCode.PRESCRIPTION_PERVIEW
        )
    }
}
