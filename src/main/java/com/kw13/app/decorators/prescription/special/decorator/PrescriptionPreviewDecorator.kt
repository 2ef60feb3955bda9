/*
 * Shows a read-only preview of an online prescription form and, on confirmation, stores it through
 * the network API. The companion start packs the form, launch type, source tag and optional video
 * account id into a bundle, and onPreCreate reads them back into fields before onViewCreated runs
 * the bind methods that fill patient, herb, medicine, patented-medicine, advice, price and notice
 * sections from that one form. Submitting calls storePrescription, whose success callback depends
 * on the launch type: the default flow records analytics and routes to a result screen or caches
 * interrogation data, while the WeChat flow opens the WeChat result page. Both success paths set
 * RESULT_OK and finish the host activity.
 */
package com.kw13.app.decorators.prescription.special.decorator

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.zenlenix.widget.WholeShowRV
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.adapter.OnlinePerviewHerbAdapter
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.HerbUsage
import com.kw13.app.decorators.prescription.online.WechatOnlineResultDecorator
import com.kw13.app.decorators.prescription.online.delegate.SwitchCheckItem
import com.kw13.app.decorators.prescription.special.medicine.CpmDelegate
import com.kw13.app.decorators.prescription.special.medicine.MedicineDelegate
import com.kw13.app.decorators.trtc.InterrogationDataUtil
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setInvisible
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.O18Fan19Wei
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.request.StoreOnlinePrescription
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.wxapi.WXHelper

class PrescriptionPreviewDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    /**
     * Set in onPreCreate from the bundle; every bind method and the submit path read it, so they
     * must run only after onPreCreate has assigned it.
     */
    private lateinit var prescriptionForm: OnlinePrescriptionForm
    /**
     * Optional; when available, a default-flow submit caches interrogation data under this id
     * instead of opening the result screen.
     */
    private var videoAccountId: String? = null
    /**
     * Selects both the submit branch (LAUNCH_TYPE_DEFAULT or LAUNCH_TYPE_WECHAT) and whether the
     * shipping address area can be shown.
     */
    private var launchType = LAUNCH_TYPE_DEFAULT

    /**
     * 处方来源
     */
    private var from = "fromOnlinePrescribe"

    override fun getLayoutId(): Int {
        return R.layout.activity_prescription_preview
    }

    override fun onPreCreate() {
        super.onPreCreate()


        // Arguments are written by the companion start; an absent or null source falls back to the
        // default passed to getString, because Bundle.getString with a default also returns that
        // default when the stored value is null.
        val data: OnlinePrescriptionForm? = bundleArgs?.getParcelable(KEY_DATA)
        videoAccountId = bundleArgs.getString(KEY_VIDEO_ACCOUNT_ID)
        launchType = bundleArgs.getString(KEY_LAUNCH_TYPE, LAUNCH_TYPE_DEFAULT)

        val from1 = bundleArgs.getString(KEY_FROM, "fromOnlinePrescribe")

        from = from1
        // Without a form nothing can be previewed, so the user is told and the host is finished
        // before the field is assigned.
        if (data == null) {
            ToastUtils.show("数据异常,请重试")
            decorated.finish()
            return
        }
        prescriptionForm = data
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("预览处方")
        // The gender group is disabled up front, and bindPatientInfo disables the group and its
        // buttons again so the preview cannot be edited.
        view.findViewById<RadioGroup>(R.id.rgPatientGender).isEnabled = false
        bindPatientInfo(view)
        bindDetailSections(view)
        bindAdviceSection(view)
        bindPriceArea(view)
        bindNoticeSection(view)
        view.findViewById<TextView>(R.id.submitBtn).onClick {
            submitPrescription()
        }
    }

    /**
     * 提交处方
     */
    private fun submitPrescription() {
        // Only the two known launch types do anything; any other string makes the submit button a
        // no-op.
        when (launchType) {
            // The analytics events are sent before onSubmitSuccess, which finishes the activity,
            // so they are recorded while the decorator is still live.
            LAUNCH_TYPE_DEFAULT -> storePrescription(prescriptionForm) {
                trackSubmitEvents(prescriptionForm)
                onSubmitSuccess(it.prescriptionId)
            }

            LAUNCH_TYPE_WECHAT -> {
                // Checked before the network call, so a prescription is never stored in the WeChat
                // flow when it could not be shared afterwards.
                if (!WXHelper.isWXAppInstalled()) {
                    ToastUtils.show("您还未安装微信,无法分享")
                    return
                }
                storePrescription(prescriptionForm) {
                    showWechatResult(it.prescriptionId)
                }

            }
        }
    }

    /**
     * 普通创建处方成功后
     */
    private fun onSubmitSuccess(prescriptionId: Int) {
        KwEvent.onEvent("submit", null)
        // RESULT_OK reaches the caller only when start was used with a request code; the host
        // finishes before the next screen opens, so back navigation skips the preview.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        // A video consultation id replaces the result screen: the interrogation cache is marked
        // instead, otherwise the result route gets the new id, the type and the original source
        // tag.
        if (CheckUtils.isAvailable(videoAccountId)) {
            InterrogationDataUtil.instance.saveCacheData(videoAccountId.safeValue(), true)
        } else {
            val args = bundleOf("prescription_id" to prescriptionId,
                "type" to "onlinePrescribe",
                KEY_FROM to from);
            IntentUtils.gotoActivity(activity, "prescribe/result", args)

        }
    }


    /**
     * 分享微信成功后
     */
    private fun showWechatResult(prescriptionId: Int) {

        // Same finish-and-result sequence as the default flow, but the stored id is handed to the
        // WeChat result page instead.
        KwEvent.onEvent("home_wechat_prescription_preview_submit", null)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        WechatOnlineResultDecorator.launch(activity, prescriptionId)
    }

    /************************* * fragments and operations . * start *************************/
    /**
     * 患者信息
     *
     * @param view
     */
    @SuppressLint("SetTextI18n")
    private fun bindPatientInfo(view: View) {
        val form = this.prescriptionForm
        // The patient phone uses the same masking rule as the shipping phone below, driven by the
        // current doctor's need_hidephone flag.
        view.findViewById<TextView>(R.id.tvPatientPhone).text =
            form.phone.safeValue().maskPhoneIfHidden()
        view.findViewById<RelativeLayout>(R.id.phoneArea).setVisible(CheckUtils.isAvailable(form.phone))
        view.findViewById<TextView>(R.id.tvPatientName).text = form.name.safeValue()
        view.findViewById<RadioGroup>(R.id.rgPatientGender)
            .check(if ("M" == form.sex) com.kw13.app.appmt.R.id.rbGenderMan else com.kw13.app.appmt.R.id.rbGenderWomen)
        view.findViewById<TextView>(R.id.tvPatientAge).text = form.age
        view.findViewById<LinearLayout>(R.id.patientMonthArea)
            .setInvisible(SafeValueUtils.toInt(form.age) < 6)
        view.findViewById<TextView>(R.id.tvPatientMonth).text =
            StringConverter.formatToAge(form.age_month?.safeValue(), false)
        view.findViewById<TextView>(R.id.tvPatientDiagnose).text = form.diagnoses

        view.findViewById<RelativeLayout>(R.id.symptomArea).setVisible(CheckUtils.isAvailable(form.symptom))
        view.findViewById<TextView>(R.id.tvPatientSymptom).text = form.symptom

        // The address block applies only to the default launch type and only when shipping info
        // exists; the WeChat flow never shows it.
        view.findViewById<RelativeLayout>(R.id.rlyAddressSetArea).setVisible(LAUNCH_TYPE_DEFAULT == launchType && form.shippingInfo != null)
        view.findViewById<TextView>(R.id.tvAddressConsignee).text = form.shippingInfo?.shipping_name.safeValue()
        val needHidePhone = DoctorApp.getDoctor()?.need_hidephone ?: false
        view.findViewById<TextView>(R.id.tvAddressPhone).text = if (needHidePhone) StringUtils.coverPhone(
            form.shippingInfo?.shipping_phone.safeValue()) else form.shippingInfo?.shipping_phone.safeValue()
        view.findViewById<TextView>(R.id.tvAddressDetail).text =
            "${form.shippingInfo?.shipping_province.safeValue()}${form.shippingInfo?.shipping_city.safeValue()}${form.shippingInfo?.shipping_zone.safeValue()}"
            .plus(form.shippingInfo?.shipping_address.safeValue())


        view.findViewById<RadioGroup>(R.id.rgPatientGender).isEnabled = false;
        view.findViewById<RadioButton>(R.id.rbGenderMan).isEnabled = false;
        view.findViewById<RadioButton>(R.id.rbGenderWomen).isEnabled = false;
    }

    /**
     * 子区域集合
     *
     * @param view
     */
    private fun bindDetailSections(view: View) {
        // Each sub-section sets its own visibility from its data, so a prescription with no items
        // of one kind leaves that section empty.
        bindHerbSection(view)
        bindMedicineList(view)
        bindCpmList(view)
    }

    /**
     * 中药区域
     *
     * @param view
     */
    @SuppressLint("SetTextI18n")
    private fun bindHerbSection(view: View) {
        val form = this.prescriptionForm
        val herbsData = form.herbsData
        view.findViewById<LinearLayout>(R.id.herbContainer)
            .setVisible(herbsData.medicines.isNotNullOrEmpty())
        view.findViewById<WholeShowRV>(R.id.rvHerbs)
            .setVisible(herbsData.medicines.isNotNullOrEmpty())
        view.findViewById<TextView>(R.id.tvPharmacyName).text =
            herbsData.methodName + "-" + herbsData.pharmacyName
        val herbAdapter = OnlinePerviewHerbAdapter(herbsData.medicines)
        view.findViewById<WholeShowRV>(R.id.rvHerbs).adapter = herbAdapter
        // Toxic herbs are the medicines whose is_poison flag passes isY; only their names are
        // joined into the warning HTML.
        val toxicHerbs = herbsData.medicines
            .filter { it.is_poison.isY() }
            .map { it.name }
        view.findViewById<TextView>(R.id.tvToxicHerbs).setVisible(toxicHerbs.isNotNullOrEmpty())
        ViewUtils.setHtmlText(view.findViewById(R.id.tvToxicHerbs),
            PrescribeHelper.getFanweiPosonHtml("含毒性药物，请慎重开具：", toxicHerbs, ";"))

        val cotraindication = O18Fan19Wei.get18Fan19WeiList(herbsData.medicines)
        view.findViewById<TextView>(R.id.tvContraindications).setVisible(cotraindication.isNotNullOrEmpty())
        ViewUtils.setHtmlText(view.findViewById(R.id.tvContraindications),
            PrescribeHelper.getFanweiPosonHtml("含十八反十九畏药物：", cotraindication, ";"))

        // The shared warning area is toggled by whether either the toxic list or the
        // contraindication list has entries.
        view.findViewById<LinearLayout>(R.id.llySpecialNoticeArea)
            .setVisible(toxicHerbs.isNotNullOrEmpty() || cotraindication.isNotNullOrEmpty())



        // Ingredients apply only to a decoction method whose name contains "膏方" and that also has
        // herbs and sub-materials; the names are joined with "、".
        view.findViewById<RelativeLayout>(R.id.ingredientsArea).setVisible(
            herbsData.medicines.isNotNullOrEmpty()
                    && herbsData.methodName?.contains("膏方") == true
                    && herbsData.subMaterials.isNotNullOrEmpty())

        view.findViewById<TextView>(R.id.tvIngredients).text =
            herbsData.subMaterials.map { item -> item.name }.joinToString("、")

        view.findViewById<FrameLayout>(R.id.specificationsArea)
            .setVisible(herbsData.specifications.isNotNullOrEmpty())

        view.findViewById<TextView>(R.id.tvSpecifications).text =
            herbsData.specifications.safeValue()

        // pharmacyMinWeight is multiplied by 1000 before being printed as grams, while single-dose
        // and total weights are printed as stored; prices are rounded with formatRoundHalfUp.
        ViewUtils.setHtmlText(view.findViewById(R.id.tvDosageInfo),
            "起做量 ${herbsData.pharmacyMinWeight * 1000} 克" + "，"
                    + "单剂 ${herbsData.singleDoseWeight} 克" + "("
                    + HerbUsage.getSpecificationTextHtml(herbsData) + ")"
                    + "总计 ${herbsData.sumWeight.formatRoundHalfUp(1)} 克" + "<br />"
                    + "单剂价格 ¥${herbsData.singleDosePrice.formatRoundHalfUp()}" + "，"
                    + "制作费 ¥${herbsData.manufacturePrice.formatRoundHalfUp()}" + "，"
                    + "总计 ¥${herbsData.sumPrice.formatRoundHalfUp()}")


        //根据处方用法选择服药选项
        val homePrescription = prescriptionForm
        // The usage helper derived from the method name supplies default button labels and the
        // dosage layout type used below.
        val herbUsage = HerbUsage.getHerbUsage(prescriptionForm.herbsData.methodName)

        (view.findViewById<RadioGroup>(R.id.rgTypeArea)).run {
            val usageInfo = homePrescription.usagesInfo
            if (usageInfo != null) {
                // A button is checked only when both usages exist and the herb usage equals one of
                // them exactly; with no match nothing is checked.
                if (usageInfo.usageIn != null && usageInfo.usageOut != null) {
                    if (homePrescription.herbsData.usage == usageInfo.usageIn!!.usages) {
                        check(com.kw13.app.appmt.R.id.rbTypeIn)
                    } else if (homePrescription.herbsData.usage == usageInfo.usageOut!!.usages) {
                        check(com.kw13.app.appmt.R.id.rbTypeOut)
                    }
                }
                // Server-provided usage text is preferred; when it is not available the label
                // falls back to the helper's default name. If usagesInfo is null the labels keep
                // their layout text.
                view.findViewById<RadioButton>(R.id.rbTypeIn).text =
                    if (CheckUtils.isAvailable(usageInfo.usageIn?.usages.safeValue())
                    ) usageInfo.usageIn?.usages.safeValue()
                    else
                        herbUsage.usageIn.name
                view.findViewById<RadioButton>(R.id.rbTypeOut).text =
                    if (CheckUtils.isAvailable(usageInfo.usageOut?.usages.safeValue())
                    ) usageInfo.usageOut?.usages.safeValue()
                    else
                        herbUsage.usageOut.name
            }
        }
        // The dosage type chooses exactly one of three layouts to make visible (0, 1 or 2); any
        // other value leaves all three untouched.
        when (herbUsage.dosage) {
            0 -> {
                view.findViewById<View>(R.id.defaultDosageArea).apply {
                    visibility = View.VISIBLE
                }.run {
                    // This reads the checked state set just above, so the radio binding must run
                    // first; when no button is checked the index is 1, the same as the outer
                    // usage.
                    val usageIndex = when (view.findViewById<RadioGroup>(R.id.rgTypeArea).checkedRadioButtonId) {
                        com.kw13.app.appmt.R.id.rbTypeIn -> 0
                        else -> 1
                    }
                    findViewById<TextView>(R.id.usage_input_1_1).text = homePrescription.herbsData.dose.toString()
                    findViewById<TextView>(R.id.usage_input_1_2).text =
                        homePrescription.herbsData.interval_day.toString()
                    findViewById<TextView>(R.id.usage_input_1_3).text =
                        homePrescription.herbsData.daily_dose.toString()
                    findViewById<TextView>(R.id.usage_input_1_4).text =
                        homePrescription.herbsData.dose_times.toString()
                    findViewById<TextView>(R.id.usage_text).text =
                        herbUsage.getUsageText(usageIndex)
                }
            }
            1 -> {
                view.findViewById<View>(R.id.reMakeDosageArea).apply {
                    visibility = View.VISIBLE
                }.run {
                    findViewById<TextView>(R.id.usage_input_2_1).text = homePrescription.herbsData.dose.toString()
                    findViewById<TextView>(R.id.usage_input_2_2).text =
                        homePrescription.herbsData.interval_day.toString()
                    findViewById<TextView>(R.id.usage_input_2_3).text =
                        homePrescription.herbsData.daily_times.toString()
                    findViewById<TextView>(R.id.usage_input_2_4).text =
                        homePrescription.herbsData.everytimes_usage.toString()
                    findViewById<TextView>(R.id.usage_input_2_5).text =
                        if (CheckUtils.isAvailable(homePrescription.herbsData.estimate_day)) homePrescription.herbsData.estimate_day else "0"
                    findViewById<TextView>(R.id.usage_unit).text =
                        homePrescription.herbsData.usage_unit
                }
            }
            2 -> {
                view.findViewById<View>(R.id.rePackageArea).apply {
                    visibility = View.VISIBLE
                }.run {
                    findViewById<TextView>(R.id.usage_input_3_1).text = homePrescription.herbsData.dose.toString()
                    findViewById<TextView>(R.id.usage_input_3_2).text =
                        homePrescription.herbsData.interval_day.toString()
                    findViewById<TextView>(R.id.usage_input_3_3).text =
                        homePrescription.herbsData.daily_times.toString()
                    findViewById<TextView>(R.id.usage_input_3_4).text =
                        homePrescription.herbsData.everytimes_usage.toString()
                }
            }
        }

        (view.findViewById<RadioGroup>(R.id.rgTypeArea)).isEnabled = false
        // The usage group and both buttons are disabled, keeping the preview read-only like the
        // gender controls.
        view.findViewById<RadioButton>(R.id.rbTypeIn).isEnabled = false;
        view.findViewById<RadioButton>(R.id.rbTypeOut).isEnabled = false;
    }

    /**
     * 西药信息
     */
    private fun bindMedicineList(view: View) {
        val form = this.prescriptionForm
        val medicineData = form.medicineData
        view.findViewById<View>(R.id.medicineContainer)
            .setVisible(medicineData.isNotNullOrEmpty())
        view.findViewById<RecyclerView>(R.id.rvMedicines)
            .setVisible(medicineData.isNotNullOrEmpty())
        // The adapter gets the decorated host as its context and the form's medicine data; the
        // list visibility is toggled by whether that data is non-empty.
        val rvAdapter = MedicineDelegate.MedicineAdapter(decorated)
        rvAdapter.setData(medicineData)
        view.findViewById<RecyclerView>(R.id.rvMedicines).layoutManager =
            LinearLayoutManager(decorated)
        view.findViewById<RecyclerView>(R.id.rvMedicines).adapter = rvAdapter
    }

    /**
     * 中成药区域
     *
     * @param view
     */
    private fun bindCpmList(view: View) {
        val form = this.prescriptionForm
        val cpmData = form.cpmData
        view.findViewById<View>(R.id.cpmContainer).setVisible(cpmData.isNotNullOrEmpty())
        view.findViewById<RecyclerView>(R.id.rvCpms).setVisible(cpmData.isNotNullOrEmpty())
        // Same binding pattern as the medicine list, using the patented-medicine adapter and
        // cpmData.
        val rvAdapter = CpmDelegate.CpmAdapter(decorated)
        rvAdapter.setData(cpmData)
        view.findViewById<RecyclerView>(R.id.rvCpms).layoutManager = LinearLayoutManager(decorated)
        view.findViewById<RecyclerView>(R.id.rvCpms).adapter = rvAdapter
    }

    /**
     * 备注信息
     *
     * @param view
     */
    private fun bindNoticeSection(view: View) {
        val form = this.prescriptionForm
        // Both flags count as selected only for the exact string "Y".
        val secreteSelect = "Y" == form.keep_secret
        val emergencySelect = "Y" == form.is_expedite
        // The whole optional block is hidden only when all three comment fields are empty and
        // neither flag is selected; any one of them makes it visible.
        view.findViewById<View>(R.id.optionalContainer)
            .setVisible(
                !(form.comment.isNullOrEmpty() &&
                        form.service_comment.isNullOrEmpty() &&
                        form.doctor_remark.isNullOrEmpty() &&
                        !secreteSelect &&
                        !emergencySelect)
            )
        view.findViewById<RelativeLayout>(R.id.pharmacyCommentArea)
            .setVisible(form.service_comment.isNotNullOrEmpty())
        view.findViewById<TextView>(R.id.tvPharmacyNote).text = form.service_comment.safeValue()
        view.findViewById<RelativeLayout>(R.id.serviceCommentArea)
            .setVisible(form.comment.isNotNullOrEmpty())
        view.findViewById<TextView>(R.id.tvServiceNotice).text = form.comment.safeValue()
        view.findViewById<RelativeLayout>(R.id.doctorCommentArea)
            .setVisible(form.doctor_remark.isNotNullOrEmpty())
        view.findViewById<TextView>(R.id.tvDoctorNote).text = form.doctor_remark.safeValue()

        view.findViewById<View>(R.id.layout_secrete).setVisible(secreteSelect)
        view.findViewById<View>(R.id.layout_emergency).setVisible(emergencySelect)

        // The switch rows are initialised only for selected flags, each with a fixed title and the
        // same constructor arguments.
        if (secreteSelect) {
            val secreteProvider =
                SwitchCheckItem("处方保密", "", true, false)
            secreteProvider.init(view.findViewById(R.id.layout_secrete))
        }

        if (emergencySelect) {
            val emergencyProvider =
                SwitchCheckItem("加急处理", "", true, false)
            emergencyProvider.init(view.findViewById(R.id.layout_emergency))

        }
    }

    /**
     * 加成价格
     *
     * @param view
     */
    @SuppressLint("SetTextI18n")
    private fun bindPriceArea(view: View) {
        val form = this.prescriptionForm

        //中药、制作费
        view.findViewById<RelativeLayout>(R.id.detailHerbArea)
            .setVisible(form.herbsData.medicines.isNotNullOrEmpty())

        view.findViewById<RelativeLayout>(R.id.detailMadeArea)
            .setVisible(form.herbsData.medicines.isNotNullOrEmpty())

        // Herb and manufacture costs are shown with a ¥ prefix after half-up rounding; their rows
        // are toggled by whether the herb list has entries.
        view.findViewById<TextView>(R.id.tvHerbCoast).text =
            "¥${form.herbsData.pharmacyHerbsPrice.formatRoundHalfUp()}"
        view.findViewById<TextView>(R.id.tvMadeCoast).text =
            "¥${form.herbsData.manufacturePrice.formatRoundHalfUp()}"

        //西药费
        view.findViewById<RelativeLayout>(R.id.detailMedicineArea)
            .setVisible(form.medicines.isNotNullOrEmpty())
        view.findViewById<TextView>(R.id.tvMedicineCoast).text =
            "¥${form.medicinePrice.formatRoundHalfUp()}"

        //中成药费
        view.findViewById<RelativeLayout>(R.id.detailCpmArea)
            .setVisible(form.cpmData.isNotNullOrEmpty())
        view.findViewById<TextView>(R.id.tvCpmCoast).text =
            "¥${form.cpmPrice.formatRoundHalfUp()}"

        //服务费
        val servicePrice = SafeValueUtils.toDouble(form.price).toString()
        view.findViewById<TextView>(R.id.tvServiceCoast).text = "¥${servicePrice}"
        view.findViewById<TextView>(R.id.etServiceCoast).text = servicePrice

        //诊察费
        val diagnoisPrice = SafeValueUtils.toDouble(form.diagnose_price).toString()
        view.findViewById<TextView>(R.id.tvCoast).text = "¥${diagnoisPrice}"
        view.findViewById<TextView>(R.id.etCoast).text = diagnoisPrice

        //总计
        view.findViewById<TextView>(R.id.tvPrice).text = form.allPrice.formatRoundHalfUp()

    }

    /**
     * 处方选项
     *
     * @param view
     */
    private fun bindAdviceSection(view: View) {
        val form = prescriptionForm
        view.findViewById<RelativeLayout>(R.id.typeArea).setVisible(form.usage_decoction.isNotNullOrEmpty())
        view.findViewById<TextView>(R.id.tvAdviceType).also {
            // Assigning flags replaces every paint flag, including anti-aliasing, so anti-aliasing
            // is switched back on right after; the same pair is repeated for each advice text.
            it.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
            it.paint?.isAntiAlias = true
            it.text = form.usage_decoction.safeValue()
        }

        view.findViewById<TextView>(R.id.tvAdviceTime).also {
            it.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
            it.paint?.isAntiAlias = true
            it.text = form.usage_medicine_timing.safeValue()
        }

        // Taboo entries are joined with "，"; a null list goes through safeValue, and the limit
        // row's visibility follows whether the joined text is available.
        val usageTabooText = form.usage_taboo?.joinToString("，") .safeValue()
        view.findViewById<RelativeLayout>(R.id.limitArea).setVisible(CheckUtils.isAvailable(usageTabooText))
        view.findViewById<TextView>(R.id.tvAdviceLimit).also {
            it.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
            it.paint?.isAntiAlias = true
            it.text = usageTabooText
        }

        view.findViewById<RelativeLayout>(R.id.otherArea).setVisible(form.usage_others.isNotNullOrEmpty())
        view.findViewById<TextView>(R.id.tvAdviceOther).also {
            it.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
            it.paint?.isAntiAlias = true
            it.text = form.usage_others.safeValue()
        }
    }

    /************************* * fragments and operations . * end *************************/

    private fun trackSubmitEvents(onlinePrescription: OnlinePrescriptionForm) {
        // Ends the timed prescribing event, then records one event per flag state and optional
        // events only for a saved template or non-empty comments.
        KwEvent.onEventEnd("online_prescribe_time_cost", null)
        KwEvent.onEvent(
            if ("Y" == onlinePrescription.keep_secret)
                "online_open_keep_secrete"
            else
                "online_keep_secrete",
            null
        )
        KwEvent.onEvent(
            if ("Y" == onlinePrescription.is_expedite)
                "online_open_emergency"
            else
                "online_close_emergency",
            null
        )
        if ("Y" == onlinePrescription.is_save_tpl) {
            KwEvent.onEvent("online_save_template", null)
        }
        if (CheckUtils.isAvailable(onlinePrescription.service_comment)) {
            KwEvent.onEvent("online_use_phamacy_comment", null)
        }
        if (CheckUtils.isAvailable(onlinePrescription.comment)) {
            KwEvent.onEvent("online_use_service_comment", null)
        }
    }


    /**
     * Loading is shown on subscribe and hidden on either completion or error; on success the
     * caller's callback runs first, then "submitSuccess" is posted on RxBus.
     */
    private fun storePrescription(
        data: OnlinePrescriptionForm,
        function: (StoreOnlinePrescription) -> Unit
    ) {
        DoctorHttp.api()
            .storeOnlinePrescription(data)
            .compose(netTransformer<StoreOnlinePrescription>())
            .doOnSubscribe { showLoading() }
            .doOnCompleted { hideLoading() }
            .doOnError { hideLoading() }
            .subscribe(object : SimpleNetAction<StoreOnlinePrescription>() {
                override fun onSuccess(data: StoreOnlinePrescription) {
                    // Both callbacks finish the activity, so the bus post happens after the host
                    // has started finishing.
                    function.invoke(data)
                    RxBus.get().post("submitSuccess", "")
                }
            })
    }

    /**
     * Masks the receiver with StringUtils.coverPhone only when the current doctor exists and has
     * need_hidephone true; otherwise the text is returned unchanged.
     */
    private fun String.maskPhoneIfHidden(): String {
        val doctor = DoctorApp.getDoctor()
        return if (doctor?.need_hidephone == true) StringUtils.coverPhone(this)
        else this
    }

    companion object {

        /**
         * Public so callers can pass them to start; they must match the strings compared in
         * submitPrescription.
         */
        const val LAUNCH_TYPE_DEFAULT = "default"
        const val LAUNCH_TYPE_WECHAT = "wechat"

        private const val KEY_DATA = "data"
        private const val KEY_VIDEO_ACCOUNT_ID = "videoAccountId"
        private const val KEY_LAUNCH_TYPE = "launchType"
        private const val KEY_FROM = "from"

        /**
         * Launches the preview through the "prescribe/previewTag" route; a requestCode of -1 means
         * a plain launch, any other value starts it for a result.
         */
        fun start(
            context: Context,
            data: OnlinePrescriptionForm,
            launchType: String,
            from: String? = null,
            videoAccountId: String? = null,
            requestCode: Int = -1
        ) {
            // KEY_FROM is always written here, even as null; a null source then falls back to the
            // default in onPreCreate.
            val execute = bundleOf(
                KEY_DATA to data,
                KEY_LAUNCH_TYPE to launchType,
                KEY_FROM to from
            )
            // Writes the source again only when it is available.
            if (CheckUtils.isAvailable(from)) {
                execute.putString(KEY_FROM, from)
            }
            // The video account id is added only when available, so onPreCreate reads null
            // otherwise and the default flow opens the result screen.
            if (CheckUtils.isAvailable(videoAccountId)) {
                execute.putString(KEY_VIDEO_ACCOUNT_ID, videoAccountId)
            }
            if (requestCode != -1) {

                IntentUtils.gotoActivityForResult(context, "prescribe/previewTag", requestCode, execute)
            } else
                IntentUtils.gotoActivity(context, "prescribe/previewTag", execute)


        }

    }
}
