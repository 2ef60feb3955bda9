/*
 * Turns one prescription order into a list of typed rows for a RecyclerView and sets up the bottom
 * buttons that fit the prescription's kind and status. update picks one of three builders:
 * private-care, picture, or the default one for plain and merged prescriptions. Each builder fills
 * a list of HospitalUnsureOrderAdapterBean rows keyed by an integer type, hands it to the adapter
 * and then shows or hides the control areas. onViewCreated must run before update, because it
 * creates the adapter and the change-inquiry delegate. The prescription field set by update is
 * later read by click handlers, template saving and cancelling, and cancelling checks the order's
 * state on the server before it sends the cancel request.
 */
package com.kw13.app.decorators.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.zenlenix.utils.AppUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils.isAvailable
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.EditWithTagDecorator
import com.kw13.app.decorators.prescription.online.delegate.ChangeInquiryDelegate
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.HospitalUnsureOrderAdapterBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.ChangeInquiryRequestBean
import com.kw13.app.model.response.WatchPrescriptionDetail
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory

/**互联网医院下的 审核中 待发货 待支付 待提交 这4个订单的样式
 * */
@SuppressLint("NonConstantResourceId")
class InternetHospitalUnsureOrderDelegateTag : InternetHospitalViewHoldDelegate<WatchPrescriptionDetail>() {
    @BindView(R.id.view_change_inquiry_btn)
    lateinit var btnChangeInquiry: View

    @BindView(com.kw13.app.appmt.R.id.llyControlHolder)
    lateinit var controlHolderArea: View


    @BindView(com.kw13.proxylib.R.id.recycler)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.view_cancel_btn)
    lateinit var btnCancelPrescription: View

    @BindView(R.id.view_poster_btn)
    lateinit var btnPoster: View

    @BindView(R.id.tvAdministrativeMeasure)
    lateinit var mAdministrativeMeasure: View

    @BindView(R.id.view_sure_btn)
    lateinit var btnElePrescription: View

    @BindView(R.id.layout_bottom_tab)
    lateinit var controlArea: View

    @BindView(R.id.lly_secrete_holder)
    lateinit var shareControlArea: View

    /**
     * Created in onViewCreated; because it is lateinit, update called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: InternetHospitalUnsureOrderAdapter
    /**
     * Set only by update; every click handler and onActivityResult reads it, so they must not fire
     * before the first update.
     */
    private lateinit var prescription: PrescriptionBean
    /**
     * Initialized only when onViewCreated gets a non-null decorator, yet updateSharePrescription
     * uses it without a check.
     */
    private lateinit var changeInquiryDelegate: ChangeInquiryDelegate

    override fun onViewCreated(mContext: Context?, view: View?, decorator: BaseDecorator?) {
        super.onViewCreated(mContext, view, decorator)
        if (decorator != null) {
            changeInquiryDelegate = ChangeInquiryDelegate()
            changeInquiryDelegate.init(decorator.activity as BusinessActivity)
        }
        // The adapter reports template saves and inquiry taps back through these two callbacks, so
        // row views need no reference to this delegate.
        adapter = InternetHospitalUnsureOrderAdapter()
        adapter.onSaveTemplate = (this::saveTemplate)
        adapter.onToInquiry = (this::toInquiryDetail)
        // Throws a NullPointerException if the host passes a null context.
        recyclerView.layoutManager = LinearLayoutManager(mContext!!)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(UnsureOrderDivider())
    }

    override fun getViewStubIdRes(): Int =
        R.id.hospital_unsure_viewStub

    /**
     * The secret flag is tested first, so a private-care prescription that also has images still
     * takes the share branch; only non-secret ones with images get the picture layout.
     */
    override fun update(hospitalInfo: WatchPrescriptionDetail) {
        this.prescription = hospitalInfo.prescription
        val isPic = isAvailable(prescription.images)
        when {
            "Y" == prescription.is_secret_pr -> {// 私护处方
                updateSharePrescription(prescription)
            }
            isPic -> {     //处方图片处方
                updatePicPrescription(prescription)
            }
            else -> {       // 普通处方 和 合并处方
                updateDefaultPrescription(prescription)
            }
        }
    }

    /**
     * 私护处方单
     */
    private fun updateSharePrescription(prescription: PrescriptionBean) {
        // Rows go in a fixed order: type 1, then type 3 rows, optional type 5 and type 6, and
        // always a closing type 7.
        val list = mutableListOf<HospitalUnsureOrderAdapterBean>()
        list.add(HospitalUnsureOrderAdapterBean(1, prescription))
        // A merged prescription gets one type 3 row per child, flagged true, so two children give
        // rows 1, 3, 3, then the optional rows and 7.
        if ("Y" == prescription.is_merge) {
            val childList = prescription.merge_childs
            childList.forEach {
                list.add(HospitalUnsureOrderAdapterBean(3, it, true))
            }
        } else {
            list.add(HospitalUnsureOrderAdapterBean(3, prescription))
        }
        if (hasUsage(prescription)) {
            list.add(HospitalUnsureOrderAdapterBean(5, prescription))
        }
        if (hasRemarks(prescription)) {
            list.add(HospitalUnsureOrderAdapterBean(6, prescription))
        }
        list.add(HospitalUnsureOrderAdapterBean(7, prescription))
        adapter.setData(list)
        adapter.notifyDataSetChanged()
        // Shows the inquiry data already stored on the prescription; the dialog below may replace
        // it.
        changeInquiryDelegate.update(prescription.simple_consultations)
        // The private-care layout hides the electronic-prescription button and shows the share
        // area instead of the cancel controls.
        btnElePrescription.gone()
        shareControlArea.show()
        btnPoster.onClick {
            sharePrescription()
        }
        mAdministrativeMeasure.onClick {
            SimpleWebViewDecorator.openAdministrativeMeasures(decorator.activity)
        }

        btnChangeInquiry.onClick {
            // The dialog returns the new inquiry data, which is posted to the server; the local
            // view is updated only after the request succeeds, and loading is hidden on completion
            // or on error.
            changeInquiryDelegate.showDialog { inquiryData ->
                DoctorHttp.api()
                        .changeInquiry(prescription.id.toString(), ChangeInquiryRequestBean(inquiryData))
                        .compose(decorator.netTransformer())
                        .doOnSubscribe { decorator.showLoading() }
                        .doOnCompleted { decorator.hideLoading() }
                        .doOnError { decorator.hideLoading() }
                        .subscribe(simpleNetAction {
                            onSuccess {
                                changeInquiryDelegate.update(inquiryData)
                                ToastUtils.show("保存成功")
                            }
                        })
            }

        }
    }

    /**
     * 处方图片订单
     */
    private fun updatePicPrescription(prescription: PrescriptionBean) {
        // Picture layout: type 0, type 2 only when there is patient info, type 4 always, type 3
        // only when herbs, medicines or cpms exist, then the optional 5 and 6 and a closing 7.
        val list = mutableListOf<HospitalUnsureOrderAdapterBean>()
        list.add(HospitalUnsureOrderAdapterBean(0, prescription))
        if (hasPatientInfo(prescription)) {
            list.add(HospitalUnsureOrderAdapterBean(2, prescription))
        }
        list.add(HospitalUnsureOrderAdapterBean(4, prescription))
        if (hasHerbsOrMedicines(prescription)) {
            list.add(HospitalUnsureOrderAdapterBean(3, prescription))
        }
        if (hasUsage(prescription)) {
            list.add(HospitalUnsureOrderAdapterBean(5, prescription))
        }
        if (hasRemarks(prescription)) {
            list.add(HospitalUnsureOrderAdapterBean(6, prescription))
        }
        list.add(HospitalUnsureOrderAdapterBean(7, prescription))
        adapter.setData(list)
        adapter.notifyDataSetChanged()
        controlHolderArea.show()
        // A substring test on a space-separated label. For example, orderStatus "待支付" shows cancel
        // for a non-WeChat order but not for a WeChat-sourced one, whose label holds only "待发货
        // 待提交".
        val shouldShowCancel = getStatusLabel(prescription.isWechatSource).contains(prescription.orderStatus)
        val shouldShowElePrescription = isActiveState(prescription.state)
        btnCancelPrescription.setVisible(shouldShowCancel)
        btnElePrescription.setVisible(shouldShowElePrescription)
        shareControlArea.gone()
        // The whole bottom bar is shown only if at least one of its two buttons is visible.
        controlArea.setVisible(isActiveState(prescription.state) || shouldShowCancel)
        btnElePrescription.onClick {
            IntentUtils.gotoActivity(mContext, "prescription/myorder/electronic/prescription", IntentUtils.SimpleSetArgs(prescription.id))
        }
        btnCancelPrescription.onClick {
            cancelPrescription()
        }
    }

    /**
     * 普通订单/合并订单
     */
    private fun updateDefaultPrescription(prescription: PrescriptionBean) {
        // Default layout: types 0 and 2 always. Merged prescriptions then get one flagged type 3
        // row per child and single ones get one type 3 row. Optional 5 and 6 and a closing 7
        // follow.
        val list = mutableListOf<HospitalUnsureOrderAdapterBean>()
        list.add(HospitalUnsureOrderAdapterBean(0, prescription))
        list.add(HospitalUnsureOrderAdapterBean(2, prescription))
        if ("Y" == prescription.is_merge) {
            val childList = prescription.merge_childs
            childList.forEach {
                list.add(HospitalUnsureOrderAdapterBean(3, it, true))
            }
        } else {
            list.add(HospitalUnsureOrderAdapterBean(3, prescription))
        }
        if (hasUsage(prescription)) {
            list.add(HospitalUnsureOrderAdapterBean(5, prescription))
        }
        if (hasRemarks(prescription)) {
            list.add(HospitalUnsureOrderAdapterBean(6, prescription))
        }
        list.add(HospitalUnsureOrderAdapterBean(7, prescription))
        adapter.setData(list)
        adapter.notifyDataSetChanged()
        controlHolderArea.show()
        val shouldShowCancel = getStatusLabel(prescription.isWechatSource).contains(prescription.orderStatus)
        val shouldShowElePrescription = isActiveState(prescription.state)
        btnCancelPrescription.setVisible(shouldShowCancel)
        btnElePrescription.setVisible(shouldShowElePrescription)
        shareControlArea.gone()
        controlArea.setVisible(isActiveState(prescription.state) || shouldShowCancel)
        btnElePrescription.onClick {
            IntentUtils.gotoActivity(mContext, "prescription/myorder/electronic/prescription", IntentUtils.SimpleSetArgs(prescription.id))
        }
        btnCancelPrescription.onClick {
            cancelPrescription()
        }
    }

    /**
     * Returns false for the six states listed and true for any other string, including values not
     * named here.
     */
    private fun isActiveState(state: String): Boolean {
        return "Draft" != state && "New" != state &&
                "Timeout" != state && "Canceled" != state &&
                "Closed" != state && "SubmitPending" != state
    }

    /**
     * Orders awaiting shipment are not cancelled through the API. The doctor instead gets a dialog
     * with the service phone number from the fetched config and a button to dial it. Every other
     * status asks for confirmation and then runs doCancelPrescription.
     */
    private fun cancelPrescription() {
        if ("待发货" == prescription.orderStatus) {
            ConfigUtils.safeGetConfig(decorator.netLifecycleObserver) { config ->
                DialogFactory.confirm(
                        decorator.activity.supportFragmentManager,
                        "订单已飞往药房，请致电客服取消",
                        "电话：${config.kefu_telephone}",
                        "拨打",
                        View.OnClickListener {
                            AppUtils.callPhone(decorator.activity, config.kefu_telephone)
                        }
                )
            }
        } else {
            DialogFactory.confirm(decorator.activity.supportFragmentManager, "确定取消订单？", View.OnClickListener {
                doCancelPrescription()
            })
        }
    }

    /**
     * Gives the statuses in which cancel may be offered; WeChat-sourced orders allow fewer.
     */
    private fun getStatusLabel(wechat: Boolean): String {
        return when {
            wechat -> {
                "待发货 待提交"
            }
            !wechat -> {
                "审核中 待支付 待发货 待提交"
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * A top-level doctor remark is enough. Otherwise merged prescriptions check each child's
     * service and regular comments, and single ones check their own.
     */
    private fun hasRemarks(prescription: PrescriptionBean): Boolean {
        return if (isAvailable(prescription.doctor_remark)) {
            true
        } else if ("Y" == prescription.is_merge) {
            prescription.merge_childs.any { isAvailable(it.service_comment) || isAvailable(it.comment) }
        } else {
            isAvailable(prescription.service_comment) || isAvailable(prescription.comment)
        }
    }

    /**
     * Merged prescriptions need usage on at least one child; the parent's own usage field is not
     * checked in that case.
     */
    private fun hasUsage(prescription: PrescriptionBean): Boolean {
        return if ("Y" == prescription.is_merge) {
            prescription.merge_childs.any { isAvailable(it.usage) }
        } else {
            isAvailable(prescription.usage)
        }
    }

    /**
     * True if any one of the three lists is non-empty.
     */
    private fun hasHerbsOrMedicines(prescription: PrescriptionBean): Boolean {
        return prescription.herbs.isNotEmpty() || prescription.medicines.isNotEmpty() || prescription.cpms.isNotEmpty()
    }

    /**
     * Months count only when age_month has exactly two comma-separated parts and the age is under
     * 6. For example, age "3" with age_month "3,5" gives month 5, and age "8" gives 0. A non-null
     * shipping_info alone is enough for a true result.
     */
    private fun hasPatientInfo(prescription: PrescriptionBean): Boolean {
        val age = SafeValueUtils.toInt(prescription.patient_age)
        var month = 0
        if (isAvailable(prescription.age_month)) {
            val split = prescription.age_month.split(",")
            if (split.size == 2) {
                month = if (SafeValueUtils.toInt(age) < 6) SafeValueUtils.toInt(split[1]) else 0
            }
        }
        return isAvailable(prescription.patient_name) || age > 0 ||
                month > 0 || prescription.shipping_info != null
    }


    /**
     * The id of the merged child whose template save was requested; onActivityResult reads it when
     * the edit screen returns. It starts at 0.
     */
    private var mergeId: Int = 0
    private fun saveTemplate(id: Int) {
        mergeId = id
        // onActivityResult accepts the result only when its "type" extra equals this same title
        // string, so the two must stay identical; the limit is 20 characters.
        val config = EditWithTagDecorator.Config("设置模板名称", "不超过20个汉字", "", false, 20, "模板名称不能为空", "SaveAsTemplate")
        IntentUtils.gotoActivityForResult(mContext, "prescribe/option/edit", DoctorConstants.RequestCode.EDIT_OPTION_INFO, config)
    }

    private fun toInquiryDetail() {
        // The interrogation screen receives the inquiry data as its object argument and the
        // prescription id as its plain argument.
        val bundle = bundleOf("obj_arguments" to prescription.inquiryData,
                "arguments" to prescription.id
        )
        IntentUtils.gotoActivity(mContext, "prescription/myOrder/detail/interrogation", bundle)
    }

    /**
     * The host must forward results here; anything other than RESULT_OK is ignored for both
     * request codes.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            DoctorConstants.RequestCode.EDIT_OPTION_INFO -> {
                if (data?.getStringExtra("type") == "设置模板名称") {
                    val message = data.getStringExtra("content")
                    decorator.showLoading()
                    // For a merged prescription the template is built from the child picked in
                    // saveTemplate, not from the parent.
                    val prescriptionId = if ("Y" == prescription.is_merge) {
                        mergeId
                    } else {
                        prescription.id
                    }
                    // Loading was shown just before this call and is hidden on both success and
                    // error.
                    DoctorHttp.api().createPtFromPrescription(prescriptionId, message)
                            .compose(decorator.netTransformer())
                            .subscribe(simpleNetAction {
                                onSuccess {
                                    decorator.hideLoading()
                                    ToastUtils.show("保存模板成功")
                                }
                                onError {
                                    decorator.hideLoading()
                                }
                            })
                }
            }
            // Returning OK from the regulations page opens the poster screen directly; the
            // agreement flag is not checked again here.
            DoctorConstants.RequestCode.SHARE_PRESCRIPTION_REGULATION -> {
                showInquiryDetail()
            }
        }
    }

    private fun showInquiryDetail() {
        // The whole prescription goes to the poster route, and share_online marks it as coming
        // from this online order screen.
        val bundle = bundleOf("prescription" to prescription, "share_online" to true)
        IntentUtils.gotoActivity(mContext, "prescribe/secrete/poster", bundle)
    }

    /**
     * Fetches the order's current state first. Closed or Canceled throws inside flatMap, which
     * turns the chain into an error so the cancel request is never sent. Any other state chains
     * the cancel request.
     */
    private fun doCancelPrescription() {
        DoctorHttp.api().checkOrderState(prescription.id)
                .compose(decorator.netTransformer())
                .doOnSubscribe { decorator.showLoading() }
                .map { it["state"] }
                .flatMap {
                    when (it) {
                        "Closed" -> {
                            throw IllegalStateException("订单已取消")
                        }
                        "Canceled" -> {
                            throw IllegalStateException("订单已关闭")
                        }
                        else -> {
                            return@flatMap DoctorHttp.api()
                                    .cancelPrescriptionOrder(prescription.id)
                                    .compose(decorator.netTransformer())
                        }
                    }
                }
                .subscribe(simpleNetAction {
                    // On success the delegate records analytics, reloads the detail and posts
                    // "refresh_order_list" on RxBus so order lists elsewhere can reload.
                    onSuccess {
                        decorator.hideLoading()
                        ToastUtils.show("订单已取消")
                        KwEvent.onEvent("cancel_prescription", null)
                        BuriedManager.onClickEven("a2007")
                        refreshDetail()
                        RxBus.get().post("refresh_order_list", "")
                    }
                    // Reloads even on failure, so the screen shows whatever state the server now
                    // reports.
                    onError {
                        decorator.hideLoading()
                        refreshDetail()
                    }
                })
    }

    /**
     * A doctor who has accepted the prescription protocol goes straight to the poster. Otherwise
     * the regulations page opens for a result, and onActivityResult continues to the poster after
     * RESULT_OK.
     */
    private fun sharePrescription() {
        if (DoctorApp.getDoctor()?.is_pres_protocol_agree == true) {
            showInquiryDetail()
        } else {
            SimpleWebViewDecorator.openRegulations(decorator.activity, false, DoctorConstants.RequestCode.SHARE_PRESCRIPTION_REGULATION)
        }
    }

    /**
     * Does nothing unless the host decorator is a PrescriptionDetailDecorator.
     */
    private fun refreshDetail() {
        (decorator as? PrescriptionDetailDecorator)?.initData()
    }

}
