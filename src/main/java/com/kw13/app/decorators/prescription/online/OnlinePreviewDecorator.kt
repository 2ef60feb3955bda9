/*
 * Shows a read-only preview of an online prescription form that arrives in the arguments bundle,
 * then submits it to the server. onViewCreated copies the form and the launch metadata from
 * bundleArgs into fields. It then passes each section view to a bind method (patient info, drug
 * lists, usage, cost and comments), and each of these toggles visibility and fills text from the
 * same form. The submit button branches on launchFrom, and both branches go through
 * storePrescription, whose success handler sets RESULT_OK and records analytics before running a
 * branch-specific callback. The companion object holds the argument keys and two launchers that
 * build the bundle this class reads back.
 */
package com.kw13.app.decorators.prescription.online

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.app.DLog
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.adapter.OnlinePerviewCpmAdapter
import com.kw13.app.adapter.OnlinePerviewHerbAdapter
import com.kw13.app.adapter.OnlinePerviewMedicineAdapter
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.delegate.HerbsDelegateTag
import com.kw13.app.decorators.trtc.InterrogationDataUtil
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.O18Fan19Wei
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.request.StoreOnlinePrescription
import com.kw13.app.widget.FlexLayout
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.wxapi.WXHelper

/**
 *
 *
 * Description:处方预览页面
 *
 */
class OnlinePreviewDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    /**
     * Assigned from ARG_DATA in onViewCreated; every bind method and submit read it, so touching
     * it before onViewCreated throws because it is lateinit.
     */
    private lateinit var prescriptionForm: OnlinePrescriptionForm

    //标识来自简单在线处方和微信推送处方
    private lateinit var launchFrom: String

    /**
     * Read from ARG_SIMPLE_FROM with a default of 0; finishAfterSubmit checks for the value 2 to
     * choose the "fromMessage" source argument.
     */
    private var simpleFrom: Int = 0

    /**
     * Both launchers store their videoAccountId under ARG_INTERROGATION_ID; when it is available,
     * finishAfterSubmit caches interrogation data instead of opening the result route.
     */
    private var interrogationId: String? = null

    /**
     *
     * 展示辅料列表
     * 规则：1. 类型为"膏方"。2. 有药品。3. 有辅料
     */
    private fun showSubMaterials(view: View, data: HerbsPageData) = with(view) {
        // A null methodName makes the safe call yield null, which is not true, so the group is
        // hidden as if the method were not 膏方.
        if (data.methodName?.contains("膏方") == true && data.medicines.isNotNullOrEmpty()
                && data.subMaterials.isNotNullOrEmpty()) {
            // The group toggles the sub-material views together, so one call shows or hides the
            // whole block.
            ViewUtils.setVisible(findViewById<Group>(R.id.sub_materials_group), true)
            val container = findViewById<FlexLayout>(R.id.layout_sub_materials)
            for (item in data.subMaterials!!) {
                // Inflating with attachToRoot false gives the tag layout params from the container
                // without attaching it; addView below then adds it once, one TextView per
                // sub-material.
                val metrial = LayoutInflater.from(activity)
                        .inflate(R.layout.item_tag_metrials_online_new, container, false) as TextView
                metrial.text = item.name
                container.addView(metrial)
            }
        } else {
            ViewUtils.setVisible(findViewById<Group>(R.id.sub_materials_group), false)
        }
    }

    /**
     *
     * 展示常用药列表
     */
    private fun showCpmList(view: View, data: OnlinePrescriptionForm) {
        // A null or empty list hides the whole section and returns before any RecyclerView setup.
        if (data.cpmData.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        val singleHeight = activity!!.resources
                .getDimensionPixelSize(R.dimen.prescription_preview_medicines_height)
        // The list height is set to hold every row, so together with the non-scrolling layout
        // manager all entries are laid out at once; for example 4 entries give 4 × the preview
        // item height.
        view.findViewById<RecyclerView>(R.id.cpm_list).layoutParams.height = singleHeight * data.cpmData!!.size
        view.findViewById<RecyclerView>(R.id.cpm_list).layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val adapter = OnlinePerviewCpmAdapter(data.cpmData!!)
        view.findViewById<RecyclerView>(R.id.cpm_list).adapter = adapter
    }

    /**
     *
     * 展示病人信息
     * @param data 处方数据
     */
    private fun bindPatientInfo(view: View, data: OnlinePrescriptionForm) {
        // The divider and the phone text use the same availability check, so they appear or
        // disappear together.
        view.findViewById<View>(R.id.v_line).setVisible(CheckUtils.isAvailable(data.phone))
        view.findViewById<TextView>(R.id.phone_tv).setVisible(CheckUtils.isAvailable(data.phone))
        view.findViewById<TextView>(R.id.phone_tv).text = data.phone
        view.findViewById<TextView>(R.id.name_holder).text = data.name
        // Any value other than "M", null included, shows the female label.
        view.findViewById<TextView>(R.id.sex_show).text = if ("M" == data.sex) "男" else "女"
        //显示年龄月龄
        if (data.age_month.isNotNullOrEmpty()) {
            // The value is split on a comma, with the first part taken as years and the second as
            // months; for "3,6" the age reads 3 and the month views show 6.
            val age = data.age_month!!.split(",")
            // A year part that is not positive, such as "0,5", shows "0" instead of the raw text.
            if (age[0].isNotNullOrEmpty()&&Integer.parseInt(age[0])>0){
                view.findViewById<TextView>(R.id.et_age).text = age[0]
            }else{
                view.findViewById<TextView>(R.id.et_age).text = "0"
            }
            // The month value and its unit label become visible only for a positive month part;
            // otherwise they keep their layout default.
            if (age[1].isNotNullOrEmpty()&&Integer.parseInt(age[1])>0){
                view.findViewById<TextView>(R.id.et_age_month).text = age[1]
                view.findViewById<TextView>(R.id.et_age_month).visibility =  View.VISIBLE
                view.findViewById<TextView>(R.id.et_age_month_unit).visibility =  View.VISIBLE
            }
        }

        //诊断描述
        if (data.symptom.isNotNullOrEmpty()) {
            // The description block is revealed only when a symptom is present; otherwise it keeps
            // its layout default.
            view.findViewById<LinearLayout>(R.id.diagnosis_desc_layout).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.diagnosis_input).text = data.symptom
        }
        //诊断内容
        view.findViewById<TextView>(R.id.diagnosis_holder_input).text = data.diagnoses
        //收货信息
        data.shippingInfo?.let {
            // Shipping fields appear only when shippingInfo is non-null; the address joins
            // province, city, zone and street with no separator.
            view.findViewById<LinearLayout>(R.id.address_layout).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.address_person_star).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.address_person_show).text = it.shipping_name
            view.findViewById<TextView>(R.id.address_person_phone_show).text = it.shipping_phone
            view.findViewById<TextView>(R.id.address_detail_show).text = it.shipping_province + it.shipping_city + it.shipping_zone + it.shipping_address
        }
    }

    /**
     * 显示药物相关信息
     * 1. 草药
     * 2. 西药或者饮片
     * 3. 中成药
     */
    private fun bindDrugSections(view: View, data: OnlinePrescriptionForm) {
        // Each sub-binder hides its own section when its list is null or empty, so any mix of
        // herb, medicine and cpm sections can appear.
        bindHerbs(view.findViewById(R.id.herb_layout), data)
        bindMedicines(view.findViewById(R.id.medicine_layout), data)
        showCpmList(view.findViewById(R.id.cpm_layout), data)
    }

    /**
     * 显示用量使用部分
     */
    private fun bindMedicineUsage(view: View, data: OnlinePrescriptionForm) {
        //用法信息
        view.findViewById<TextView>(R.id.medicine_time_text).text = data.usage_medicine_timing
        //判断忌口是否为空，如果忌口字段为空，忌口布局默认隐藏
        if (data.usage_taboo.isNotNullOrEmpty()) {
            // Taboo, others and decoction each reveal their layout and divider line only when
            // their field has content, and otherwise keep their layout default.
            view.findViewById<LinearLayout>(R.id.medicine_taboo_layout).visibility = View.VISIBLE
            view.findViewById<View>(R.id.medicine_taboo_line).visibility = View.VISIBLE
            // The taboo names are joined with a full-width comma, so ["a", "b"] displays as "a，b".
            val tabooString = joinTabooNames(data.usage_taboo!!)
            view.findViewById<TextView>(R.id.medicine_taboo_text).text = tabooString
        }
        //其他
        if (data.usage_others.isNotNullOrEmpty()) {
            view.findViewById<LinearLayout>(R.id.other_layout).visibility = View.VISIBLE
            view.findViewById<View>(R.id.other_line).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.other_text).text = data.usage_others
        }

        //服法说明

        if (data.usage_decoction.isNotNullOrEmpty()) {
            view.findViewById<LinearLayout>(R.id.medicine_method_layout).visibility = View.VISIBLE
            view.findViewById<View>(R.id.medicine_method_line).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.medicine_method_text).text = data.usage_decoction
        }
    }

    /**
     * //草药信息
     */
    private fun bindHerbs(view: View, data: OnlinePrescriptionForm) {
        // With no herbs the whole herb layout is hidden and none of the usage, weight or price
        // rows below are filled.
        val herbs = data.herbsData.medicines
        if (herbs.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        //展示信息
        val singleHeight = activity!!.resources
                .getDimensionPixelSize(R.dimen.medicine_list_item_height)
        // The grid has two columns, so the row count is ceil(n / 2); for example 5 herbs give
        // ceil(2.5) = 3 rows × the item height.
        view.findViewById<RecyclerView>(R.id.herb_list).layoutParams.height = singleHeight*
                Math.ceil((data.herbsData.medicines!!.size / 2f).toDouble()).toInt()
        // Both scroll directions are disabled so the grid lays out every row inside the fixed
        // height set above.
        view.findViewById<RecyclerView>(R.id.herb_list).layoutManager = object : GridLayoutManager(activity, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        val adapter = OnlinePerviewHerbAdapter(data.herbsData.medicines!!)
        view.findViewById<RecyclerView>(R.id.herb_list).adapter = adapter
        //显示药房
        view.findViewById<TextView>(R.id.pharmacy_name_show).text = "${data.herbsData.methodName.safeValue()}-${data.herbsData.pharmacyName.safeValue()}"
        //显示毒性
        val list = ArrayList<String>()
        // Gathers the names of herbs whose is_poison flag passes isY, for the toxicity line.
        data.herbsData.medicines?.forEach {
            if (it.is_poison.isY()) {
                list.add(it.name.safeValue())
            }
        }
        // The toxicity text is built as HTML by PrescribeHelper, and the row below is shown only
        // when at least one toxic herb was found.
        ViewUtils.setHtmlText(view.findViewById<TextView>(R.id.poison_show), PrescribeHelper.getFanweiPosonHtml("含毒性药物： ",list))
        view.findViewById<LinearLayout>(R.id.ll_poison).setVisible(list.isNotEmpty())

        //十八反十九畏
        val fanwei = O18Fan19Wei.get18Fan19WeiList(data.herbsData.medicines!!)
        //解析html
        ViewUtils.setHtmlText(view.findViewById<TextView>(R.id.fanwei_show), PrescribeHelper.getFanweiPosonHtml("含十八反十九畏药： ",fanwei,"；"))
        // The incompatibility row follows the same rule: it is shown only when get18Fan19WeiList
        // returned at least one entry.
        view.findViewById<LinearLayout>(R.id.ll_fanwei).setVisible(fanwei.isNotEmpty())
        //计算
        if (CheckUtils.isAvailable(data.herbsData.medicines)) {
            // pharmacyMinWeight is multiplied by 1000 before the gram suffix, so 0.5 displays as
            // 500 grams in the numeric type's text form.
            view.findViewById<TextView>(R.id.tv_pharmacy_min_Weight).text = "${(data.herbsData.pharmacyMinWeight * 1000).toString()}克"
            view.findViewById<TextView>(R.id.tv_single_dose_weight).text = "${data.herbsData.singleDoseWeight.toString()}克"
            view.findViewById<TextView>(R.id.tv_sum_weight).text = "${formatRoundHalfUp(data.herbsData.sumWeight, 1)}克"
            view.findViewById<TextView>(R.id.tv_single_dose_price).text = "¥ ${formatRoundHalfUp(data.herbsData.singleDosePrice)}"
            // A manufacture price of exactly 0.0 shows "¥ 0" instead of a rounded value.
            view.findViewById<TextView>(R.id.tv_manufacture_price).text = if (data.herbsData.manufacturePrice == 0.0) "¥ 0" else "¥ ${formatRoundHalfUp(data.herbsData.manufacturePrice)}"
            view.findViewById<TextView>(R.id.tv_count_price).text = "¥ ${formatRoundHalfUp(data.herbsData.sumPrice)}"
            //默认单选按钮是否选中
            val herbUsage = HerbUsage.getHerbUsage(data.herbsData.methodName)
            // The two radio labels come from the HerbUsage entry chosen by methodName, so they
            // change with the preparation method.
            view.findViewById<RadioButton>(R.id.rb_usage_inner).text = herbUsage.usageIn.name
            view.findViewById<RadioButton>(R.id.rb_usage_out).text = herbUsage.usageOut.name

            //数据会传
            if (data.usagesInfo != null && data.usagesInfo!!.usageIn != null && data.usagesInfo!!.usageOut != null) {
                // A radio is checked only when herbsData.usage equals the inner or the outer usage
                // value; if neither matches, or usagesInfo is incomplete, the group stays
                // unchecked.
                when (data.herbsData.usage) {
                    data.usagesInfo!!.usageIn!!.usages -> {
                        view.findViewById<RadioGroup>(R.id.rg_usage).check(R.id.rb_usage_inner)
                    }
                    data.usagesInfo!!.usageOut!!.usages -> {
                        view.findViewById<RadioGroup>(R.id.rg_usage).check(R.id.rb_usage_out)
                    }
                }

            }
            //获取默认值
            val defaultFlag = herbUsage.dosage
            // The dosage value selects one of three usage layouts (0, 1 or 2); any other value
            // leaves all three at their layout default.
            if (defaultFlag == 0) {
                view.findViewById<View>(R.id.layout_perview_herbs_usage_1).visibility = View.VISIBLE
                // 获取当前选中服法
                var index = 0
                // This reads the check made above, so it must run after it; an unchecked group
                // falls back to index 0, the inner usage text.
                if (view.findViewById<RadioGroup>(R.id.rg_usage).checkedRadioButtonId == R.id.rb_usage_out) {
                    index = 1
                }
                val layout = view.findViewById<View>(R.id.layout_perview_herbs_usage_1)
                layout.findViewById<TextView>(R.id.usage_input_1_1).text = data.herbsData.dose.toString()
                layout.findViewById<TextView>(R.id.usage_input_1_2).text = data.herbsData.interval_day.toString()
                layout.findViewById<TextView>(R.id.usage_input_1_3).text = data.herbsData.daily_dose.toString()
                layout.findViewById<TextView>(R.id.usage_input_1_5).text = data.herbsData.dose_times.toString()
                // getUsageText receives the index derived from the checked radio: 0 for inner, 1
                // for outer.
                layout.findViewById<TextView>(R.id.usage_text).text = herbUsage.getUsageText(index)
            } else if (defaultFlag == 1) {
                // Layout 2 shows daily times, per-time amount, estimated days and unit instead of
                // the daily dose used by layout 1.
                view.findViewById<View>(R.id.layout_perview_herbs_usage_2).visibility = View.VISIBLE
                val usage2Layout = view.findViewById<View>(R.id.layout_perview_herbs_usage_2)
                usage2Layout.findViewById<TextView>(R.id.usage_input_2_1).text = data.herbsData.dose.toString()
                usage2Layout.findViewById<TextView>(R.id.usage_input_2_2).text = data.herbsData.interval_day.toString()
                usage2Layout.findViewById<TextView>(R.id.usage_input_2_3).text = data.herbsData.daily_times.toString()
                usage2Layout.findViewById<TextView>(R.id.usage_input_2_4).text = data.herbsData.everytimes_usage.toString()
                usage2Layout.findViewById<TextView>(R.id.usage_input_2_5).text = data.herbsData.estimate_day
                usage2Layout.findViewById<TextView>(R.id.usage_unit).text = data.herbsData.usage_unit
            } else if (defaultFlag == 2) {
                // Layout 3 shows dose, interval, daily times and per-time amount, with no usage
                // text or unit.
                view.findViewById<View>(R.id.layout_perview_herbs_usage_3).visibility = View.VISIBLE
                val usage3Layout = view.findViewById<View>(R.id.layout_perview_herbs_usage_3)
                usage3Layout.findViewById<TextView>(R.id.usage_input_3_1).text = data.herbsData.dose.toString() //一日量
                usage3Layout.findViewById<TextView>(R.id.usage_input_3_2).text = data.herbsData.interval_day.toString() //间隔天数
                usage3Layout.findViewById<TextView>(R.id.usage_input_3_3).text = data.herbsData.daily_times.toString() //一日次数
                usage3Layout.findViewById<TextView>(R.id.usage_input_3_4).text = data.herbsData.everytimes_usage.toString() //每次付数
            }
            // The radios are disabled after the programmatic check, so the preview shows the
            // stored choice read-only.
            view.findViewById<RadioGroup>(R.id.rg_usage).isEnabled = false
            view.findViewById<RadioButton>(R.id.rb_usage_inner).isEnabled = false
            view.findViewById<RadioButton>(R.id.rb_usage_out).isEnabled = false
            // Sub-materials are looked up inside the herb section view, so they appear only when
            // herbs exist.
            showSubMaterials(view,data.herbsData)
            //规格
            if(data.herbsData.specifications.isNotNullOrEmpty()){
                // The specification text is revealed only when present; otherwise its frame keeps
                // its layout default.
                view.findViewById<TextView>(R.id.layout_perview_herbs_specifications_text).text = data.herbsData.specifications
                view.findViewById<FrameLayout>(R.id.layout_perview_herbs_specifications).visibility = View.VISIBLE
            }
            //规格处方，添加克/煎提示
            if (data.herbsData.specificationsWeightMin != 0 && data.herbsData.specificationsWeightMax != 0) {
                // The per-gram tip is shown only when both the minimum and the maximum
                // specification weight are nonzero.
                view.findViewById<TextView>(R.id.tv_dose_tip).text = HerbUsage.getSpecificationTextSpan(data.herbsData)
                view.findViewById<TextView>(R.id.tv_dose_tip).visibility = View.VISIBLE
            }
        }
    }


    /**
     * 展示药品列表
     */
    private fun bindMedicines(view: View, data: OnlinePrescriptionForm) {
        // Same pattern as the cpm list: the section is hidden when the list is empty, and
        // otherwise sized to its rows and made non-scrolling.
        val list = data.medicineData
        if (list.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        val singleHeight = activity!!.resources
                .getDimensionPixelSize(R.dimen.prescription_preview_medicines_height)
        // For example, 3 medicines give 3 × the preview item height.
        view.findViewById<RecyclerView>(R.id.medicines_list).layoutParams.height = singleHeight * data.medicineData!!.size
        view.findViewById<RecyclerView>(R.id.medicines_list).layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val adapter = OnlinePerviewMedicineAdapter(data.medicineData!!)
        view.findViewById<RecyclerView>(R.id.medicines_list).adapter = adapter
    }

    /**
     * 显示备注（） note:有值则显示
     */
    private fun bindComments(view: View, data: OnlinePrescriptionForm) {
        // The option section is hidden only when all three text fields are empty and none of the
        // secret, expedite or template flags equals "Y".
        if (data.comment.isNullOrEmpty() && data.service_comment
                        .isNullOrEmpty() && data.doctor_remark.isNullOrEmpty() &&
                "Y" != data.keep_secret && "Y" != data.is_expedite && "Y" != data.is_save_tpl) {
            view.visibility = View.GONE
            return
        }
        if (data.comment.isNotNullOrEmpty()) {
            view.findViewById<LinearLayout>(R.id.service_comment).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.comment_show).text = data.comment
        }
        if (data.service_comment.isNotNullOrEmpty()) {
            view.findViewById<LinearLayout>(R.id.pharmacy_comment).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.pharmacy_comment_show).text = data.service_comment
        }
        if (data.doctor_remark.isNotNullOrEmpty()) {
            view.findViewById<LinearLayout>(R.id.doctor_comment).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.doctor_comment_show).text = data.doctor_remark
        }
        // The checkbox is disabled and forced checked so it shows the stored flag without letting
        // the user change it.
        if ("Y" == data.keep_secret) {
            view.findViewById<RelativeLayout>(R.id.secrecy_layout).visibility = View.VISIBLE
            view.findViewById<CheckBox>(R.id.secrecy_checkbox).isEnabled = false
            view.findViewById<CheckBox>(R.id.secrecy_checkbox).isChecked = true
        }
        if ("Y" == data.is_expedite) {
            view.findViewById<RelativeLayout>(R.id.urgent_layout).visibility = View.VISIBLE
            view.findViewById<CheckBox>(R.id.urgent_checkbox).isEnabled = false
            view.findViewById<CheckBox>(R.id.urgent_checkbox).isChecked = true
        }
        // The template row is not made visible here, so its visibility comes from the layout; only
        // its checkbox state and name are set.
        if ("Y" == data.is_save_tpl) {
            view.findViewById<CheckBox>(R.id.template_checkbox).isEnabled = false
            view.findViewById<CheckBox>(R.id.template_checkbox).isChecked = true
            view.findViewById<TextView>(R.id.template_edt_input).text = data.tpl_name
        }
    }

    /**
     * Fields are read from bundleArgs before any binding, because submit later depends on
     * launchFrom, simpleFrom and interrogationId.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle(decorated.getString(R.string.prescription_preview_title))
        // The form is required: both launchers put it under ARG_DATA, and the non-null assertion
        // throws if it is missing.
        prescriptionForm = bundleArgs.getParcelable(ARG_DATA)!!
        interrogationId = bundleArgs.getString(ARG_INTERROGATION_ID)
        // A missing launch source becomes an empty string, which matches neither branch in submit,
        // so the button then does nothing.
        launchFrom = bundleArgs.getString(ARG_LAUNCH_FROM) ?: ""
        simpleFrom = bundleArgs.getInt(ARG_SIMPLE_FROM,0)
        bindPatientInfo(view.findViewById(R.id.diagnosis_layout), prescriptionForm)
        bindDrugSections(view.findViewById(R.id.drug_layout), prescriptionForm)
        bindMedicineUsage(view.findViewById(R.id.enjoin_layout), prescriptionForm)
        bindCostSection(view.findViewById(R.id.cost_layout), prescriptionForm)
        bindComments(view.findViewById(R.id.option_layout), prescriptionForm)
        // Every press calls submit, and each call starts a new store request.
        view.findViewById<TextView>(R.id.submit_btn).onClick {
            submit()
        }
        DLog.d("OnlinePerviewDecorator", simpleFrom.toString())
    }

    /**
     * Called after a successful store on the WeChat path; a stop request goes out on the bus
     * before the activity finishes and the result screen opens.
     */
    private fun navigateWechatResult(prescriptionId: Int) {
        KwEvent.onEvent("home_wechat_prescription_preview_submit", null)
        // The first argument is the RxBus tag that subscribers listen for; the second is the
        // posted payload.
        RxBus.get().post("wechat_online_timetask_stop_and_remove", "停止定时任务并移除相应的缓存数据")
        // RESULT_OK was already set in storePrescription's success handler; setting it again here
        // does not change the result.
        activity!!.setResult(Activity.RESULT_OK)
        activity!!.finish()
        WechatOnlineResultDecorator.launch(activity!!, prescriptionId)
    }

    /**
     * 构造一段忌口名称
     */
    private fun joinTabooNames(list: List<String>): String {
        // Each name is followed by a full-width comma, and the trailing one is removed afterwards.
        val builder = StringBuilder()
        for (item in list) {
            builder.append(item)
            builder.append("，")
        }
        if (builder.isNotEmpty()) {
            // The separator is a single character, so deleting the last character drops only the
            // final comma; an empty list skips this and returns "".
            builder.delete(builder.length - 1, builder.length)
        }
        return builder.toString()
    }

    private fun bindCostSection(view: View, data: OnlinePrescriptionForm) {
        // Herb and manufacture costs are shown only when herbs exist; otherwise both groups keep
        // their layout default.
        if (data.herbsData.medicines.isNotNullOrEmpty()) {
            view.findViewById<FrameLayout>(R.id.herbs_group).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.herbs_cost).text = "¥" + formatRoundHalfUp(data.herbsData.pharmacyHerbsPrice)
            view.findViewById<FrameLayout>(R.id.manufacture_group).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.manufacture_cost).text = "¥" + formatRoundHalfUp(data.herbsData.manufacturePrice)
        }
        if (SafeValueUtils.toDouble(data.price) > 0) {
            view.findViewById<TextView>(R.id.price_content_input).text = data.price.toString()
        } else {
            view.findViewById<TextView>(R.id.price_content_input).text = "0"
        }
        if (SafeValueUtils.toDouble(data.diagnose_price) > 0) {
            view.findViewById<TextView>(R.id.zj_content_input).text = data.diagnose_price.toString()
        } else {
            view.findViewById<TextView>(R.id.zj_content_input).text = "0"
        }
        // The divider is shown when either price group is visible; this method never sets those
        // groups, so their visibility comes from the layout.
        view.findViewById<View>(R.id.cost_price_line).setVisible(view.findViewById<ConstraintLayout>(R.id.cost_price_group).visibility == View.VISIBLE||view.findViewById<ConstraintLayout>(R.id.cost_zj_group).visibility == View.VISIBLE)
        if (data.medicineData.isNotNullOrEmpty()) {
            view.findViewById<FrameLayout>(R.id.medicine_group).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.medicine_cost).text = "¥" + formatRoundHalfUp(data.medicinePrice)
        }
        if (data.cpmData.isNotNullOrEmpty()) {
            view.findViewById<FrameLayout>(R.id.cpm_group).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.cpm_cost).text = "¥" + formatRoundHalfUp(data.cpmPrice)
        }
        // The total is always filled, even when no drug group is shown.
        view.findViewById<TextView>(R.id.cost_sum).text = "¥" + formatRoundHalfUp(data.allPrice)
    }

    /**
     * Dispatches on the launch source; only the WeChat branch requires WeChat to be installed, and
     * it shows a toast and sends no request when it is not.
     */
    private fun submit() {
        when (launchFrom) {
            FROM_WECHT -> {
                if (!WXHelper.isWXAppInstalled()) {
                    ToastUtils.show("您还未安装微信,无法分享")
                    return
                }
                // On success the new prescription id goes to the WeChat result screen.
                storePrescription(prescriptionForm) {
                    navigateWechatResult(it.prescriptionId)
                }
            }
            FROM_SIMPLE_ONLINE -> {
                // On success the simple path finishes, then caches interrogation data or opens the
                // prescription result route.
                storePrescription(prescriptionForm) {
                    finishAfterSubmit(it.prescriptionId)
                }
            }
        }
    }

    /**
     * Loading is shown on subscribe and hidden on either completion or error; the callback runs
     * only from onSuccess, after the shared result and tracking steps.
     */
    private fun storePrescription(form: OnlinePrescriptionForm,
                                  callback: (StoreOnlinePrescription) -> Unit) {
        val call = DoctorHttp.api().storeOnlinePrescription(form)
        call.compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .doOnCompleted { hideLoading() }
                .doOnError { hideLoading() }
                .subscribe(object : SimpleNetAction<StoreOnlinePrescription>() {
                    override fun onSuccess(data: StoreOnlinePrescription) {
                        // Clears the province stored on HerbsDelegateTag once the prescription is
                        // stored.
                        HerbsDelegateTag.pharmacyDialogProvince = null
                        activity!!.setResult(Activity.RESULT_OK)
                        trackSubmitEvents(form)
                        callback.invoke(data)
                    }
                })
    }

    /**
     * Ends the prescribing time event, then logs one event from each open/close pair for secrecy
     * and expediting, plus the optional template and comment events.
     */
    private fun trackSubmitEvents(form: OnlinePrescriptionForm) {
        KwEvent.onEventEnd("online_prescribe_time_cost", null)
        //启用保密
        KwEvent.onEvent(if ("Y" == form.keep_secret)
            "online_open_keep_secrete" else "online_keep_secrete", null)
        //启用加急
        KwEvent.onEvent(if ("Y" == form.is_expedite)
            "online_open_emergency" else "online_close_emergency", null)
        //保存模板
        if ("Y" == form.is_save_tpl) {
            KwEvent.onEvent("online_save_template", null)
        }
        //使用药房用户备注
        if (CheckUtils.isAvailable(form.service_comment)) {
            KwEvent.onEvent("online_use_phamacy_comment", null)
        }
        //使用医生服务备注
        if (CheckUtils.isAvailable(form.comment)) {
            KwEvent.onEvent("online_use_service_comment", null)
        }
    }

    /**
     * When an interrogation id is present, the cache entry is saved with true and no result screen
     * opens; otherwise the result route opens with the id and the type "onlinePrescribe".
     */
    private fun finishAfterSubmit(prescriptionId: Int) {
        KwEvent.onEvent("submit", null)
        RxBus.get().post("online_choose_medicine_timetask_stop_and_remove", "停止定时任务并移除相应的缓存数据")
        activity!!.setResult(Activity.RESULT_OK)
        activity!!.finish()
        if (CheckUtils.isAvailable(interrogationId)) {
            InterrogationDataUtil.instance.saveCacheData(interrogationId.safeValue(), true)
        } else {
            val args = bundleOf("prescription_id" to prescriptionId, "type" to "onlinePrescribe")
            // Only simpleFrom 2 marks the source as "fromMessage"; every other value, including
            // the default 0, uses "fromOnlinePrescribe".
            if (simpleFrom==2){
                args.putString("from","fromMessage")
            }else{
                args.putString("from","fromOnlinePrescribe")
            }
            IntentUtils.gotoActivity(activity!!, "prescribe/result", args)
        }
    }

    /**
     * This layout must contain every view id that the bind methods look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_online_choose_medicine_perview
    }

    companion object {

        /**
         * The two launch sources checked by submit; each launcher writes one of them under
         * ARG_LAUNCH_FROM.
         */
        const val FROM_SIMPLE_ONLINE = "simpleOnline"
        const val FROM_WECHT = "wechat"
        const val ARG_DATA = "data"
        const val ARG_LAUNCH_FROM = "launchFrom"
        /**
         * Bundle key read by onViewCreated into simpleFrom; its string value is used as it stands.
         */
        const val ARG_SIMPLE_FROM = "siple_from"
        const val ARG_INTERROGATION_ID = "interrogation_id"
        /**
         * Route opened by both launchers, through IntentUtils, for a result.
         */
        const val ROUTE_ONLINE_PREVIEW = "prescribe/online/preview"

        /**
         * Opens the preview on the simple online path; from is stored under ARG_SIMPLE_FROM and
         * decides the source argument passed to the result route.
         */
        fun openActivityForSimplePrescription(context: Context,
                                              data: OnlinePrescriptionForm,
                                              from: Int,
                                              requestCode: Int,
                                              videoAccountId: String) {
            IntentUtils.gotoActivityForResult(context, ROUTE_ONLINE_PREVIEW, requestCode, bundleOf(
                    ARG_DATA to data,
                    ARG_LAUNCH_FROM to FROM_SIMPLE_ONLINE,
                    ARG_SIMPLE_FROM to from,
                    ARG_INTERROGATION_ID to videoAccountId
            ))
        }

        /**
         * The WeChat launcher omits ARG_SIMPLE_FROM, so simpleFrom reads 0 on this path.
         */
        fun openActivityForWechatPrescription(context: Context,
                                              data: OnlinePrescriptionForm,
                                              requestCode: Int,
                                              videoAccountId: String) {
            IntentUtils.gotoActivityForResult(context, ROUTE_ONLINE_PREVIEW, requestCode, bundleOf(
                    ARG_DATA to data,
                    ARG_LAUNCH_FROM to FROM_WECHT,
                    ARG_INTERROGATION_ID to videoAccountId
            ))
        }
    }
}
