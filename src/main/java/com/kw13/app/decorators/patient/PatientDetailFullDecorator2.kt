/*
 * Shows one patient's full profile as a decorator on an activity, and lets the doctor act on that
 * patient. onViewCreated reads the launch flags, registers on RxBus and disables the action rows.
 * onStart then calls loadPatientInfo, which fetches the patient by id, fills the header, illness
 * history and three lists, and enables the rows again. The fields written by that load
 * (patientInfo, patient, canChat, isBlacklisted, groups, groupIndex) are read later by the click
 * handlers, and every handler refuses to act while fromHerbSelection is set. The blacklist and
 * free-chat toggles change local state only after the server answers, and onActivityResult either
 * assigns a group or reloads.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.OnClick

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.WholeShowRV
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.decorators.inquiry.InquiryDetailDecorator
import com.kw13.app.decorators.message.SingleChatWitchPatientDecorator
import com.kw13.app.decorators.prescription.history.PrescriptionHistorySingleDecorator
import com.kw13.app.extensions.dip
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.getSex
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.successNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.CanChatBean
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.PatientGroupBean
import com.kw13.app.model.response.GetPatientInfo
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.itemdecoration.RecyclerDivider

/**
 * Supplies its own layout and status bar colour through the two Instigate interfaces.
 */
class PatientDetailFullDecorator2 : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetStatusBarColor {

    /**
     * Created in onViewCreated; screenPatient shows it, and its commit listener is the only caller
     * of updateBlacklist(true).
     */
    private lateinit var blackListDialog: BlackListPatientDialog
    /**
     * Read from the launch bundle and passed to every list adapter; while true, each click handler
     * only shows a toast and returns.
     */
    private var fromHerbSelection = false
    /**
     * When true, intoInquiry finishes this screen instead of opening a new chat.
     */
    private var fromChat = false
    /**
     * Set from the load and after a successful updateBlacklist; decides whether screenPatient
     * unblocks directly or opens the confirm dialog.
     */
    private var isBlacklisted = false
    /**
     * Null until the first successful load; freeService does nothing while it is null.
     */
    private var patientInfo: GetPatientInfo? = null
    /**
     * Null until the first successful load; the detail, description and inquiry-list handlers do
     * nothing while it is null.
     */
    private var patient: PatientBean? = null
    /**
     * Flipped locally after a successful toggle instead of reloading, so it mirrors the switch's
     * selected state.
     */
    private var canChat = false
    /**
     * Guards against a second toggle request while one is in flight; cleared in the request's
     * onFinish.
     */
    private var requestingCanChat = false
    /**
     * Empty until loadPatientInfo runs; every network call and the chat and prescription routes
     * use it.
     */
    private var patientId = ""
    /**
     * Replaced wholesale on each load and handed to the label screen.
     */
    private val groups = ArrayList<PatientGroupBean>()
    /**
     * Position of the patient's current group in groups, or -1 when no group matches, as
     * indexOfFirst returns.
     */
    private var groupIndex = -1

    override fun getLayoutId() = R.layout.activity_patient_detail_full

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    /**
     * Fetches the patient and redraws the whole screen from the response; on error the activity is
     * finished, so the screen is never left without data. Called from onStart, from the
     * appointment adapter's finish listener and from onActivityResult for request codes 1 and
     * 50078. Each call builds new adapters.
     */
    private fun loadPatientInfo() {
        // actionStart puts the id in the bundle; "patient/patient_info" callers give it as the
        // single value. Runs on every reload, so the id always matches the current arguments.
        patientId = bundleArgs?.getString(PATIENT_ID_KEY) ?: stringArgs!!
        DoctorHttp.api().getPatientInfo(patientId)
                .compose(netTransformer())
                .subscribe(simpleNetAction<GetPatientInfo> {
                    onSuccess { info ->
                        patientInfo = info
                        patient = info.patient
                        // If the decorator has lost its activity when the response arrives, the UI
                        // work is skipped, but patientInfo and patient were already stored above.
                        val activity = activity ?: return@onSuccess
                        // Re-enables the rows disabled in onViewCreated, now that patient data
                        // exists for their handlers.
                        activity.findViewById<RelativeLayout>(R.id.to_simple_detail_rl).isEnabled = true
                        activity.findViewById<RelativeLayout>(R.id.label_rl).isEnabled = true
                        activity.findViewById<RelativeLayout>(R.id.free_service_rl).isEnabled = true
                        activity.findViewById<TextView>(R.id.screen_patient).isEnabled = true
                        // A null patient counts as not AliHealthy; for such patients the block
                        // button and free-service row are hidden and the appointment list is built
                        // from a different source below.
                        val isAliHealthy = patient?.isAliHealthy ?: false
                        activity.findViewById<TextView>(R.id.screen_patient).setVisible(!isAliHealthy)
                        activity.findViewById<RelativeLayout>(R.id.free_service_rl).setVisible(!isAliHealthy)
                        val patient = info.patient
                        ImageViewAttrAdapter.loadCircleImage(activity.findViewById<ImageView>(R.id.icon_iv), patient.avatar, activity.activity.getDrawable(R.drawable.ic_patient_default))
                        activity.findViewById<TextView>(R.id.name_tv).text = patient.name
                        activity.findViewById<TextView>(R.id.sex_tv).text = patient.sex.getSex()
                        // A null age is shown as "0".
                        activity.findViewById<TextView>(R.id.age_tv).text = (patient.age ?: "0") + "岁"
                        // The remark and group label are only written when present, so a reload
                        // without them leaves the previous text in place.
                        if (patient.comment_name != null) {
                            activity.findViewById<TextView>(R.id.remake_tv).text = "备注名：" + patient.comment_name
                        }
                        if (!patient.group_name.isNullOrEmpty()) {
                            activity.findViewById<TextView>(R.id.label_tv).text = patient.group_name
                        }
                        // Any non-null blacklisted value counts as blacklisted; the value itself
                        // is not inspected.
                        isBlacklisted = patient.blacklisted != null
                        if (isBlacklisted) {
                            activity.findViewById<TextView>(R.id.screen_patient).text = "解除屏蔽"
                        }
                        // Only the exact string "Y" enables chat; null or any other value gives
                        // false.
                        canChat = "Y" == patient.can_chat
                        activity.findViewById<ImageView>(R.id.free_service_switch_iv).setSelected(canChat)
                        activity.findViewById<TextView>(R.id.describe_tv).text = patient.description
                        // The illness block appears only when the current doctor's isNeedDB is
                        // true and at least one of the six fields is available; with no doctor it
                        // stays hidden. For example, isNeedDB true with only allergic_history
                        // filled shows the block.
                        val showIllness = (DoctorApp.getDoctor()?.isNeedDB ?: false) &&
                                (CheckUtils.isAvailable(patient.now_illness) ||
                                CheckUtils.isAvailable(patient.allergic_history) ||
                                CheckUtils.isAvailable(patient.history_illness) ||
                                CheckUtils.isAvailable(patient.liver_unusual) ||
                                CheckUtils.isAvailable(patient.renal_unusual) ||
                                CheckUtils.isAvailable(patient.pregnancy_lactation))
                        activity.findViewById<LinearLayout>(R.id.llyPatientIllnessHistory).setVisible(showIllness)
                        // Each empty field falls back to the placeholder passed to safeValue, so
                        // rows are never blank.
                        activity.findViewById<TextView>(R.id.tvIllness).text = patient.now_illness.safeValue("无")
                        activity.findViewById<TextView>(R.id.tvAllergic).text = patient.allergic_history.safeValue("无")
                        activity.findViewById<TextView>(R.id.tvHistoryIllness).text = patient.history_illness.safeValue("无")
                        activity.findViewById<TextView>(R.id.tvLiverUnusual).text = patient.liver_unusual.safeValue("正常")
                        activity.findViewById<TextView>(R.id.tvRenalUnusual).text = patient.renal_unusual.safeValue("正常")
                        activity.findViewById<TextView>(R.id.tvLactation).text = patient.pregnancy_lactation.safeValue("无")
                        val colorGrey = Color.parseColor("#666666")
                        val colorGreen = Color.parseColor("#69B991")
                        // A title turns green only when hasValidValue accepts its field; a field
                        // holding one of the placeholder words stays grey, e.g. liver_unusual
                        // equal to the "正常" fallback.
                        activity.findViewById<TextView>(R.id.tvIllnessTitle).setTextColor(if (hasValidValue(patient.now_illness)) colorGreen else colorGrey)
                        activity.findViewById<TextView>(R.id.tvAllergicTitle).setTextColor(if (hasValidValue(patient.allergic_history)) colorGreen else colorGrey)
                        activity.findViewById<TextView>(R.id.tvHistoryIllnessTitle).setTextColor(
                            if (hasValidValue(patient.history_illness)) colorGreen else colorGrey
                        )
                        activity.findViewById<TextView>(R.id.tvLiverUnusualTitle).setTextColor(
                            if (hasValidValue(patient.liver_unusual)) colorGreen else colorGrey
                        )
                        activity.findViewById<TextView>(R.id.tvRenalUnusualTitle).setTextColor(
                            if (hasValidValue(patient.renal_unusual)) colorGreen else colorGrey
                        )
                        activity.findViewById<TextView>(R.id.tvLactationTitle).setTextColor(
                            if (hasValidValue(patient.pregnancy_lactation)) colorGreen else colorGrey
                        )

                        // groups is refreshed from this response and groupIndex is found by
                        // matching group names, giving -1 if none matches.
                        groups.clear()
                        groups.addAll(info.groups)
                        groupIndex = info.groups.indexOfFirst { it.group_name == patient.group_name }
                        // AliHealthy patients get at most one synthetic "Processing" entry, built
                        // only when the appointment status is "DIAGNOSING". Other patients get
                        // their schedules filtered by state, e.g. states Processing, Done,
                        // Processing give two rows.
                        var list = ArrayList<GetPatientInfo.SchedulesBean>()
                        if (isAliHealthy) {
                            patientInfo?.aliHealthyApplyAppointment?.run {
                                if ("DIAGNOSING" == this.ali_order_status) {
                                    val schedulesBean = GetPatientInfo.SchedulesBean()//转换成预约信息
                                    schedulesBean.setState("Processing")
                                    schedulesBean.setType("AliHealthy")
                                    schedulesBean.setSchedule_time(this.ali_order_create_time)
                                    list.add(schedulesBean)
                                }
                            }
                        } else {
                            list = info.schedules.filterTo(java.util.ArrayList()) { "Processing" == it.state }
                        }
                        // The appointment area is hidden when the list is empty. When an inquiry
                        // finishes through the adapter, the whole patient is reloaded.
                        if (list.isNotEmpty()) {
                            activity.findViewById<LinearLayout>(R.id.llyAppointmentArea).show()
                            val appointmentDetailAdapter =
                                PatientInquiryAdapter(this@PatientDetailFullDecorator2, patientId, fromHerbSelection, isAliHealthy)
                            appointmentDetailAdapter.onFinishInquiryListener = {
                                //重新查病人
                                loadPatientInfo()
                            }
                            appointmentDetailAdapter.setData(list)
                            activity.findViewById<WholeShowRV>(R.id.appointment_rv).adapter = appointmentDetailAdapter
                            activity.findViewById<WholeShowRV>(R.id.appointment_rv).layoutManager = activity.verticalLayoutManager()
                            // loadPatientInfo runs again on the same views, so the divider is
                            // added only once; without this check each reload would stack another
                            // divider.
                            if (activity.findViewById<WholeShowRV>(R.id.appointment_rv).itemDecorationCount == 0) {
                                activity.findViewById<WholeShowRV>(R.id.appointment_rv)
                                    .addItemDecoration(
                                        RecyclerDivider.Build().setType(64).setColor(0xFFF3F3F3.toInt())
                                            .setSize(dip(1)).build()
                                    )
                            }
                        } else {
                            activity.findViewById<LinearLayout>(R.id.llyAppointmentArea).gone()
                        }
                        val inquiries = info.inquiries
                        // The inquiry area shows only for a non-null, non-empty list.
                        if (inquiries.isNotNullOrEmpty()) {
                            activity.findViewById<LinearLayout>(R.id.llyInquiryArea).show()
                            val inquiryDetailAdapter = InquiryAdapter(true, fromHerbSelection)
                            inquiryDetailAdapter.setData(inquiries)
                            activity.findViewById<WholeShowRV>(R.id.inquiry_rv).adapter = inquiryDetailAdapter
                            activity.findViewById<WholeShowRV>(R.id.inquiry_rv).layoutManager = activity.verticalLayoutManager()
                            if (activity.findViewById<WholeShowRV>(R.id.inquiry_rv).itemDecorationCount == 0) {
                                activity.findViewById<WholeShowRV>(R.id.inquiry_rv)
                                    .addItemDecoration(
                                        RecyclerDivider.Build().setType(64).setColor(0xFFF3F3F3.toInt())
                                            .setSize(dip(1)).build()
                                    )
                            }
                            // The patient's name is read when the item is clicked, so it reflects
                            // the latest load.
                            inquiryDetailAdapter.onItemClickListener = { item ->
                                InquiryDetailDecorator.start(decorated, item.id, "inquiry", this@PatientDetailFullDecorator2.patient?.name.safeValue())
                            }
                        } else {
                            activity.findViewById<LinearLayout>(R.id.llyInquiryArea).gone()
                        }
                        val prescriptions = info.prescriptions
                        // A null or empty prescription list hides the whole area.
                        if (prescriptions != null && !prescriptions.isEmpty()) {
                            activity.findViewById<LinearLayout>(R.id.llyPrescriptionArea).show()
                            val prescriptionHistoryAdapter: BaseRecyclerAdapter<GetPatientInfo.PrescriptionsBean> = PatientPrescriptionAdapter(fromHerbSelection)
                            prescriptionHistoryAdapter.setData(prescriptions)
                            activity.findViewById<WholeShowRV>(R.id.prescription_rv).adapter = prescriptionHistoryAdapter
                            activity.findViewById<WholeShowRV>(R.id.prescription_rv).layoutManager = activity.verticalLayoutManager()
                            if (activity.findViewById<WholeShowRV>(R.id.prescription_rv).itemDecorationCount == 0) {
                                activity.findViewById<WholeShowRV>(R.id.prescription_rv)
                                    .addItemDecoration(
                                        RecyclerDivider.Build().setType(64).setColor(0xFFF3F3F3.toInt())
                                            .setSize(dip(1)).build()
                                    )
                            }
                        } else {
                            activity.findViewById<LinearLayout>(R.id.llyPrescriptionArea).gone()
                        }
                    }
                    // Any load failure closes the activity rather than showing a half-filled
                    // screen.
                    onError {
                        activity?.finish()
                    }
                })
    }

    /**
     * True only when CheckUtils.isAvailable accepts the value and it equals none of the three
     * placeholder words; e.g. "无" gives false even though it is a non-empty string.
     */
    private fun hasValidValue(value: String?): Boolean {
        return CheckUtils.isAvailable(value) && "无" != value && "正常" != value && "否" != value
    }

    /**
     * Sends "Y" or "N" for the patient with a loading indicator. On success the button text,
     * analytics and isBlacklisted follow the requested state; on error only the loading indicator
     * is cleared and the state stays as it was.
     */
    private fun updateBlacklist(blacklisted: Boolean) {
        showLoading()
        DoctorHttp.api().patientBlacklist(patientId, if (blacklisted) "Y" else "N")
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<Any>() {
                    override fun onError(e: Throwable?) {
                        // Keeps the base error handling before dismissing the loader.
                        super.onError(e)
                        hideLoading()
                    }

                    override fun onSuccess(data: Any) {
                        hideLoading()
                        if (blacklisted) {
                            activity!!.findViewById<TextView>(R.id.screen_patient).text = "解除屏蔽"
                            // Analytics are recorded only when a patient is blocked, not when
                            // unblocked.
                            KwEvent.onEvent("patient_to_blacklist", null)
                            BuriedManager.onClickEven("a2012")
                        } else {
                            activity!!.findViewById<TextView>(R.id.screen_patient).text = "屏蔽患者"
                        }
                        // The local flag changes only after the server confirms, so
                        // screenPatient's next choice matches the server state.
                        this@PatientDetailFullDecorator2.isBlacklisted = blacklisted
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onViewCreated so resetRemark stops receiving events.
        RxBus.get().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // Reloading on every start refreshes the screen when the doctor returns from the detail,
        // chat or other screens.
        loadPatientInfo()
    }

    /**
     * Reads the launch flags, registers for remark events and prepares the dialog. The flags must
     * be set before loadPatientInfo builds its adapters, because the adapters receive their
     * values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fromHerbSelection = bundleArgs?.getBoolean(FROM_HERB_SELECTION_KEY, false) ?: false
        fromChat = bundleArgs?.getBoolean(FROM_CHAT_KEY, false) ?: false
        RxBus.get().register(this)
        activity!!.findViewById<TextView>(R.id.toolbar_title).text = "患者资料"
        blackListDialog = BlackListPatientDialog(activity)
        blackListDialog.onCommitListener = { updateBlacklist(true) }
        // These rows stay disabled until the first successful load re-enables them, so their
        // handlers do not run on empty data.
        activity!!.findViewById<RelativeLayout>(R.id.to_simple_detail_rl).isEnabled = false
        activity!!.findViewById<RelativeLayout>(R.id.label_rl).isEnabled = false
        activity!!.findViewById<RelativeLayout>(R.id.free_service_rl).isEnabled = false
        activity!!.findViewById<TextView>(R.id.screen_patient).isEnabled = false
        // In herb-selection mode the free-chat switch is disabled and an extra back button closes
        // the activity.
        if (fromHerbSelection) {
            activity!!.findViewById<ImageView>(R.id.free_service_switch_iv).isEnabled = false
            activity!!.findViewById<TextView>(R.id.tv_back_herb).setVisible(true)
            activity!!.findViewById<TextView>(R.id.tv_back_herb).onClick {
                activity!!.finish()
            }
        }
    }


    /**
     * Receives remark changes posted on the "patient_remark" tag; only the second value of the
     * pair is shown.
     */
    @Subscribe(tags = [Tag("patient_remark")])
    fun resetRemark(remark: Pair<String, String>) {
        activity!!.findViewById<TextView>(R.id.remake_tv).text = "备注名：" + remark.second
    }

    /**
     * Unblocking happens at once without confirmation, while blocking goes through the dialog,
     * whose commit calls updateBlacklist(true).
     */
    @OnClick(R.id.screen_patient)
    fun screenPatient() {
        if (fromHerbSelection) {
            ToastUtils.show("你正在开方，暂不能进行其他操作")
            return
        }
        if (isBlacklisted) {
            updateBlacklist(false)
        } else {
            blackListDialog.show()
        }
    }

    /**
     * Switching free chat off is always sent. Switching it on is refused when the doctor has
     * global free chat enabled or when any schedule is still "Processing". For example,
     * isAllFreeChat true and canChat false shows a toast and sends nothing.
     */
    @OnClick(R.id.free_service_rl)
    fun freeService() {
        if (fromHerbSelection) {
            ToastUtils.show("你正在开方，暂不能进行其他操作")
            return
        }
        if (requestingCanChat) {
            return
        }
        // Nothing happens before the first load has stored patientInfo.
        patientInfo?.run {
            if (isAllFreeChat && !canChat) {
                toast("您已设置全局免费咨询，暂不能对患者开启单独免费")
                return
            }
            if (!canChat) {
                // Only the raw schedules are checked here, not the synthetic AliHealthy entry
                // built in loadPatientInfo.
                val processingInquiries = schedules.filterTo(java.util.ArrayList()) { "Processing" == it.state }
                if (processingInquiries.isNotEmpty()) {
                    toast("该患者存在未完成的服务，暂不能开启线上免费咨询")
                    return
                }
            }
            requestingCanChat = true
            // The endpoint takes only the id and flips the server-side value, so the local flag is
            // flipped to match on success.
            DoctorHttp.api().canChatToggle(patientId)
                    .compose(netTransformer())
                    .subscribe(simpleNetAction<CanChatBean> {
                        onSuccess {
                            canChat = !canChat
                            activity!!.findViewById<ImageView>(R.id.free_service_switch_iv).setSelected(canChat)
                            // Reads the state just set, so analytics fire only when chat is
                            // switched on.
                            if (activity!!.findViewById<ImageView>(R.id.free_service_switch_iv).isSelected) {
                                KwEvent.onEvent("open_patient_free_chat", null)
                                BuriedManager.onClickEven("a2009")
                            }
                            // Broadcasts the new value on "check_free_chat" for other subscribers.
                            RxBus.get().post("check_free_chat", canChat)
                        }
                        onFinish {
                            requestingCanChat = false
                        }
                    })
        }
    }

    @OnClick(R.id.intoInquiry)
    fun intoInquiry() {
        if (fromHerbSelection) {
            ToastUtils.show("你正在开方，暂不能进行其他操作")
            return
        }
        // When opened from a chat, finishing returns to that chat instead of opening a second one.
        if (fromChat) {
            decorated.finish()
        } else {
            SingleChatWitchPatientDecorator.start(decorated, patientId, false, false, true)
            KwEvent.onEvent("home_chat_patient_information_enter_inquiry", null)
        }
    }

    @OnClick(R.id.to_simple_detail_rl)
    fun toSimpleDetail() {
        if (fromHerbSelection) {
            ToastUtils.show("你正在开方，暂不能进行其他操作")
            return
        }
        // Does nothing until a patient has been loaded.
        patient?.run {
            PatientDetailDecorator.actionStart(activity, this)
        }
    }

    @OnClick(R.id.label_rl)
    fun toLabel() {
        if (fromHerbSelection) {
            ToastUtils.show("你正在开方，暂不能进行其他操作")
            return
        }
        // Passes the loaded groups and the current index, which may be -1 when the patient is in
        // no known group.
        PatientLabelDecorator.actionStart(activity, groups, groupIndex)
    }

    @OnClick(R.id.describe_rl)
    fun toSetDescription() {
        if (fromHerbSelection) {
            ToastUtils.show("你正在开方，暂不能进行其他操作")
            return
        }
        patient?.run {
            // Missing id or description are passed as the safeValue defaults.
            PatientDescriptionEditDecorator.start(decorated, id.safeValue(), description.safeValue())
        }
    }

    @OnClick(R.id.inquiry_list_rl)
    fun toInquiryList() {
        if (fromHerbSelection) {
            ToastUtils.show("你正在开方，暂不能进行其他操作")
            return
        }
        patient?.run {
            // Routes to the inquiry list with the loaded patient as the argument.
            IntentUtils.gotoActivity(activity, "patient/inquiry_list",  this)
        }
    }

    @OnClick(R.id.prescription_history_rl)
    fun toPrescriptionList() {
        if (fromHerbSelection) {
            ToastUtils.show("你正在开方，暂不能进行其他操作")
            return
        }
        // Uses only patientId, so it works even before patient is loaded.
        PrescriptionHistorySingleDecorator.actionStartForOpenAagin(activity, patientId)
    }

    /**
     * Request code 0 with an OK result assigns the patient to the chosen label; codes 1 and 50078
     * with OK reload the whole patient; every other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, rdata: Intent?) {
        super.onActivityResult(requestCode, resultCode, rdata)
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            rdata?.run {
                // Expects the result to carry a "label" extra; the id is sent to the server
                // together with patientId.
                val label = getParcelableExtra<PatientLabelDecorator.Label>("label")
                DoctorHttp.api().addPatient2Group(label!!.id, patientId)
                    .compose(netTransformer())
                    .subscribe(successNetAction<Any?> { data ->
                        activity!!.findViewById<TextView>(R.id.label_tv).text = label.label
                        // The index is looked up by group id in the list from the last load, so it
                        // is -1 if the new group is not in that list.
                        groupIndex = groups.indexOfFirst { it.group_id == label.id }
                        // Tells other screens to refresh their patient list.
                        RxBus.get().post("refresh_patient_list", "")
                    })
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadPatientInfo()
        } else if (requestCode == 50078 && resultCode == Activity.RESULT_OK) {
            loadPatientInfo()
        }
    }

    /**
     * The key constants are shared by actionStart and by the bundle reads in onViewCreated and
     * loadPatientInfo.
     */
    companion object Companion {
        const val TAG_CHECK_FREE_CHAT = "check_free_chat"
        const val PATIENT_ID_KEY = "patient_id"
        const val FROM_HERB_SELECTION_KEY = "from_herb_selection"
        const val FROM_CHAT_KEY = "from_chat"
        /**
         * Opens this screen through the "patient/patient_detail2" route with the patient id and
         * both flags in a bundle; both flags default to false.
         */
        fun actionStart(activity: Activity, patientId: String, fromHerbSelection: Boolean = false, fromChat: Boolean = false) {
            val bundle = Bundle()
            bundle.putString(PATIENT_ID_KEY, patientId)
            bundle.putBoolean(FROM_HERB_SELECTION_KEY, fromHerbSelection)
            bundle.putBoolean(FROM_CHAT_KEY, fromChat)
            IntentUtils.gotoActivity(activity,  "patient/patient_detail2", bundle)
        }
    }
}
