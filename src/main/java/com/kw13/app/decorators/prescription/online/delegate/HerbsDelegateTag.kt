/*
 * Runs the herbal-slice section of an online prescription and keeps all of its state in one
 * HerbsPageData. init binds the views and listeners, then fetches each method's default usages.
 * Herbs are chosen on a separate selector screen, and its result replaces the data in
 * onActivityResult. refreshPharmacy first resolves a method and then a pharmacy; applyPharmacy
 * pushes that choice into the usage area, the packing specifications and the view. updateView
 * redraws everything from herbsData, check validates the data before submit, and saveData copies
 * it into the request form; the view-drawing methods return early until init has finished.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.zenlenix.widget.WholeShowRV
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.choose.DoseEditDialogFragment
import com.kw13.app.decorators.prescription.choose.HerbsDefaultSelectorDecorator
import com.kw13.app.decorators.prescription.edit.AuEditTagDialog
import com.kw13.app.decorators.prescription.edit.PharmacyHelp
import com.kw13.app.decorators.prescription.edit.SelectPharmacyDialog
import com.kw13.app.decorators.prescription.online.HerbUsage
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.online.OnlineChooseMedicineDecorator
import com.kw13.app.decorators.prescription.online.isHerbsLack
import com.kw13.app.decorators.prescription.online.updateFromMethod
import com.kw13.app.decorators.prescription.online.updateFromPharmacy
import com.kw13.app.decorators.prescription.special.MarkRedUtils
import com.kw13.app.decorators.prescription.tackpic.PatientInfoDelegateTag
import com.kw13.app.dialog.BottomItemDialog
import com.kw13.app.extensions.formatNoZero
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.DialogItem
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.bean.O18Fan19Wei
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.bean.Province
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.GetPharmacyInfo
import com.kw13.app.model.response.PharmacyBean
import com.kw13.app.model.response.Specifications
import com.kw13.app.model.response.SpecificationsResponse
import com.kw13.app.model.response.UsagesInfo
import com.kw13.app.widget.FlexLayout
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

/**
 * 在线开方的中药饮片模块：展示已选药材、制法药房、剂数用法，编辑药材时跳转选药页面，返回后写回表单。
 */
class HerbsDelegateTag(
    decorator: BaseDecorator,
    private val patientDelegate: PatientInfoDelegateTag? = null,
    val addressDelegate: AddressOnlineDelegator? = null,
    private val doctorUsageDelegate: DoctorUsageDelegate? = null
) : BaseMedicinesDelegate<HerbsPageData, HerbsBean>(decorator) {

    /**
     * The single source of state for this section. It is replaced as a whole, not mutated, by
     * onActivityResult, update, clear and onLoadFromPrescription, while loadTemplate and the input
     * watchers change it in place.
     */
    var herbsData = HerbsPageData()

    /**
     * The base class reads and writes the data through this property. Setting it only swaps the
     * object, so the caller has to call updateView for the screen to follow.
     */
    override var pageData: HerbsPageData
        get() = herbsData
        set(value) {
            herbsData = value
        }

    /**
     * The getter returns the live list inside herbsData, which loadTemplate changes in place. The
     * setter goes through herbsData.updateMedicine instead of assigning the list directly.
     */
    override var medicines: List<HerbsBean>
        get() = herbsData.medicines
        set(value) {
            herbsData.updateMedicine(value)
        }

    /**
     * Set at the start of init. find and every view lookup below resolve against it, so they can
     * only run after init.
     */
    lateinit var container: View

    /**
     * Held here so that HerbsDelegateTagNoAddressListener can dismiss the open pharmacy dialog
     * before it scrolls to the address.
     */
    var pharmacySelectDialog: SelectPharmacyDialog? = null

    /**
     * 各制法的默认用法，init 时从服务端获取
     */
    var usagesInfoList: List<UsagesInfo>? = null

    /**
     * 当前药房制法可选的包装规格
     */
    private var specificationInfo: Specifications? = null

    /**
     * Becomes true only after every lateinit view and listener exists. updateView, showUsage,
     * checkForMarkRed and markRedForPrescriptionEmpty return at once while it is false, so data
     * can be loaded before the view is built.
     */
    private var viewInited = false

    /**
     * 用法区域已按哪个制法展示，-1 表示还没有
     */
    private var usageMethodId = -1

    /**
     * Decides whether the first method that is bound gets its internal-use defaults. init sets it
     * from its argument, and onLoadFromPrescription forces it to false so the loaded values are
     * kept.
     */
    private var useDefaultUsage = false

    /**
     * 代码设置单选按钮时不当作医生的切换
     */
    private var ignoreUsageChange = false

    /**
     * showUsage is writing the inputs
     */
    private var bindingUsage = false

    private lateinit var titleView: TextView
    private lateinit var usageGroup: RadioGroup
    private lateinit var usageLayouts: List<View>
    private lateinit var doseViews: List<TextView>
    /**
     * Builds one chip view per subsidiary material inside layout_sub_materials; updateView calls
     * it once for each material on every redraw.
     */
    private lateinit var holderFactory: HerbsDelegateTagHolderFactory

    /**
     * The view type is inferred from the call site, so asking for the wrong type fails with a
     * ClassCastException at that call.
     */
    private fun <T : View> find(id: Int): T = container.findViewById(id)

    /**
     * @param loadDefault 是否立即获取默认制法和药房
     * @param useDefaultUsage 首次确定制法时是否填入该制法的默认用法
     */
    fun init(view: View, loadDefault: Boolean, useDefaultUsage: Boolean) {
        this.useDefaultUsage = useDefaultUsage
        container = view.findViewById(R.id.herb_layout)
        titleView = find(R.id.title_show)
        titleView.text = "中药饮片"
        find<AppCompatTextView>(R.id.btn_edit_medicine).text = "添加中药"
        find<AppCompatTextView>(R.id.tv_modify_medicine).text = "修改中药"
        // The add and modify buttons open the same selector. updateView shows only one of them,
        // depending on whether any herbs are chosen.
        find<AppCompatTextView>(R.id.btn_edit_medicine).setOnClickListener(HerbsDelegateTagClickAdapter { gotoEdit() })
        find<AppCompatTextView>(R.id.tv_modify_medicine).setOnClickListener(HerbsDelegateTagClickAdapter { gotoEdit() })
        find<View>(R.id.pharmacy_layout).setOnClickListener(HerbsDelegateTagPharmacyClickListener(this))
        find<View>(R.id.sub_materials_layout).setOnClickListener(HerbsDelegateTagClickAdapter { showSubMaterialsDialog() })
        find<View>(R.id.specifications_layout).setOnClickListener(HerbsDelegateTagClickAdapter { showSpecificationDialog() })

        // The adapter is created once here; updateView gives it a fresh copy of the list each
        // time.
        adapter = MyAdapter(activity)
        val rv = find<WholeShowRV>(R.id.rv_medicines)
        // Herbs are laid out in two columns.
        rv.layoutManager = GridLayoutManager(activity, 2)
        rv.adapter = adapter
        holderFactory = HerbsDelegateTagHolderFactory(find(R.id.layout_sub_materials))

        usageGroup = find(R.id.rg_usage)
        // A RadioGroup also reports checks made in code. showUsage raises ignoreUsageChange around
        // its own check call, so only a doctor's tap fills in the defaults of the chosen internal
        // or external use.
        usageGroup.setOnCheckedChangeListener { _, checkedId ->
            if (!ignoreUsageChange) {
                // 医生切换内服/外用后，按所选用法填入默认剂量
                currentUsagesInfo()?.getDefaultData(checkedId == R.id.rb_usage_inner)?.let { applyDefaultUsage(it) }
                showUsage()
            }
        }
        // The order of both lists must follow HerbUsage.dosage. showUsage shows only the layout at
        // that index, and checkForMarkRed and showInputDoseDialog index doseViews with the same
        // number.
        usageLayouts = listOf(find(R.id.layout_herbs_usage_1), find(R.id.layout_herbs_usage_2), find(R.id.layout_herbs_usage_3))
        doseViews = listOf(find(R.id.usage_input_1_1), find(R.id.usage_input_2_1), find(R.id.usage_input_3_1))
        // Each dose field gets its own listener, built from the herbsData instance that exists at
        // this moment and from this tag.
        doseViews[0].setOnClickListener(HerbsDelegateTagDoseClick0(herbsData, this))
        doseViews[1].setOnClickListener(HerbsDelegateTagDoseClick1(herbsData, this))
        doseViews[2].setOnClickListener(HerbsDelegateTagDoseClick2(herbsData, this))
        // All inputs of one layout share one listener that scrolls to that layout. interval_day is
        // written from all three layouts, but only one of them is visible at a time.
        val scrollA = HerbsDelegateTagScrollClickA(usageLayouts[0])
        watchUsageInput(R.id.usage_input_1_2, scrollA) { herbsData.interval_day = it }
        watchUsageInput(R.id.usage_input_1_3, scrollA) { herbsData.daily_dose = it }
        watchUsageInput(R.id.usage_input_1_5, scrollA) { herbsData.dose_times = it }
        val scrollB = HerbsDelegateTagScrollClickB(usageLayouts[1])
        watchUsageInput(R.id.usage_input_2_2, scrollB) { herbsData.interval_day = it }
        watchUsageInput(R.id.usage_input_2_3, scrollB) { herbsData.daily_times = it }
        watchUsageInput(R.id.usage_input_2_4, scrollB) { herbsData.everytimes_usage = it }
        val scrollC = HerbsDelegateTagScrollClickC(usageLayouts[2])
        watchUsageInput(R.id.usage_input_3_2, scrollC) { herbsData.interval_day = it }
        watchUsageInput(R.id.usage_input_3_3, scrollC) { herbsData.daily_times = it }
        watchUsageInput(R.id.usage_input_3_4, scrollC) { herbsData.everytimes_usage = it }

        // Until this request succeeds, usagesInfoList is null, isInitComplete is false and
        // refreshUsage does nothing. On success, refreshUsage binds the usage area if a method is
        // already known.
        DoctorHttp.api().getUsagesInfo()
                .compose(decorator.netTransformer<List<UsagesInfo>>())
                .map(HerbsDelegateTagUsagesInfoMapper)
                .subscribe(simpleNetAction<List<UsagesInfo>> {
                    onSuccess {
                        usagesInfoList = it
                        refreshUsage()
                    }
                })
        // Set before the first updateView, because updateView returns early while this flag is
        // false.
        viewInited = true
        updateView(false)
        // The found method and pharmacy are drawn by applyPharmacy; nothing is priced yet.
        if (loadDefault) updatePharmacy {}
    }

    /**
     * True once init has built the views; isInitComplete below is a separate test.
     */
    override fun isViewInitComplete(): Boolean = viewInited

    /**
     * Complete once the usage defaults have arrived; a failed request leaves this false.
     */
    override fun isInitComplete(): Boolean = usagesInfoList != null

    /**
     * The section counts as being edited as soon as it holds at least one herb.
     */
    override fun editing(): Boolean = !isEmpty()

    /**
     * Hands the current herbsData, the patient id, the usage defaults and the address to the
     * selector. The OnlineChooseMedicineDecorator test is passed both as a flag and as
     * limitDelivery.
     */
    override fun gotoEdit() {
        KwEvent.onEvent("add_drug", null)
        // 50072 must match the request code tested in onActivityResult.
        HerbsDefaultSelectorDecorator.startForResult(
                activity, herbsData, patientDelegate?.result?.id, usagesInfoList,
                decorator is OnlineChooseMedicineDecorator,
                addressDelegate?._delegate?.result, DoctorConstants.RequestCode.EDIT_HERBS,
                limitDelivery = decorator is OnlineChooseMedicineDecorator)
    }

    /**
     * The order below matters. refreshUsage must run before updateView so the redraw shows the
     * usage of the returned method, and the price is recalculated last from the final data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DoctorConstants.RequestCode.EDIT_HERBS && resultCode == Activity.RESULT_OK && data != null) {
            // A result without a "herbs" extra leaves the current data untouched.
            data.getParcelableExtra<HerbsPageData>("herbs")?.let {
                herbsData = it
                // The red mark on the title is cleared only when herbs came back, and never set
                // here.
                if (!isEmpty()) markRedForPrescriptionEmpty(false)
                // refreshUsage does nothing unless the returned method differs from the one the
                // usage area is bound to.
                refreshUsage()
                loadSpecifications()
                updateView(false)
                (decorator as? OnlineDecorator)?.caculatePrice(true)
            }
        }
    }

    /**
     * For example, with isReplace the list is cleared and then gets all of template.herbs.
     * Otherwise filterTemplateMedicine decides which template herbs are appended to the list.
     */
    override fun loadTemplate(template: LoadPTemplates, isReplace: Boolean) {
        // The decorator refreshes the pharmacy and the price after every delegate has loaded.
        val list = herbsData.medicines
        val newMedicines = if (isReplace) {
            list.clear()
            template.herbs
        } else filterTemplateMedicine(list, template.herbs ?: emptyList())
        // A template whose herbs are null adds nothing; after a replace, that leaves the list
        // empty.
        list.addAll(newMedicines ?: emptyList())
        updateView(false)
    }

    /**
     * super runs even for null, but a null pageData keeps the current state and skips the redraw.
     */
    override fun update(pageData: HerbsPageData?, extra: Any?) {
        super.update(pageData, extra)
        pageData?.let {
            herbsData = it
            updateView(false)
        }
    }

    /**
     * specificationInfo is dropped with the data so updateView hides the specification row.
     * Resetting usageMethodId makes the next bound method count as the first, which gets defaults
     * only while useDefaultUsage is true.
     */
    override fun clear() {
        herbsData = HerbsPageData()
        specificationInfo = null
        usageMethodId = -1
        updateView(false)
    }

    /**
     * Fills the herbs from a loaded prescription (draft, cache, open again), then re-checks method
     * and pharmacy; onLoaded runs once they are known.
     */
    fun onLoadFromPrescription(data: PrescriptionBean, checkPharmacy: Boolean = true, onLoaded: () -> Unit) {
        // String ids and dose go through SafeValueUtils.toInt, and null usage numbers become 0, so
        // every Int field has a value.
        val loaded = HerbsPageData()
        loaded.medicines = data.herbs?.toMutableList() ?: mutableListOf()
        loaded.methodId = SafeValueUtils.toInt(data.manufacture_id)
        loaded.methodName = data.manufacture_name
        loaded.pharmacyId = SafeValueUtils.toInt(data.herbs_pharmacy_id)
        loaded.pharmacyName = data.herb_pharmacy
        loaded.pharmacyIcon = data.herb_pharmacy_logo
        loaded.dose = SafeValueUtils.toInt(data.dose)
        loaded.daily_dose = data.daily_dose ?: 0
        loaded.dose_times = data.dose_times ?: 0
        loaded.interval_day = data.interval_day ?: 0
        loaded.daily_times = data.daily_times ?: 0
        loaded.everytimes_usage = data.everytimes_usage ?: 0
        loaded.estimate_day = data.estimate_day
        loaded.usage_unit = data.usage_unit
        loaded.usage = data.herb_usage
        loaded.subMaterials.addAll(data.subsidiaryMaterials.safe())
        loaded.specifications = data.packing_specification
        herbsData = loaded
        // The loaded usage is kept: the usage area is bound to this method without defaults.
        usageMethodId = -1
        useDefaultUsage = false
        // The method and pharmacy are asked for again only when there are herbs or a method. An
        // empty draft skips the network and is bound and drawn at once.
        if (checkPharmacy && (!isEmpty() || loaded.hasMethod)) {
            refreshPharmacy(HerbsDelegateTagLoadCallback {
                updateView(false)
                onLoaded()
            })
        } else {
            // usageMethodId was reset just above, so refreshUsage binds the loaded method and
            // keeps the loaded usage values.
            refreshUsage()
            loadSpecifications()
            updateView(false)
            onLoaded()
        }
    }

    /**
     * Re-requests the method and pharmacy for the current herbs; onSuccess runs only when a
     * pharmacy was found.
     */
    fun updatePharmacy(onSuccess: () -> Unit) {
        // HerbsDelegateTagLoadCallback adapts onSuccess to the callback that takes a success flag
        // and a message.
        refreshPharmacy(HerbsDelegateTagLoadCallback(onSuccess))
    }

    /**
     * Without an address the province is 0. The callback receives true with null after a pharmacy
     * was applied, and false with a message when no pharmacy or no method could be got.
     */
    private fun refreshPharmacy(callback: (Boolean, String?) -> Unit) {
        val provinceId = addressDelegate?._delegate?.result?.provinceId ?: 0
        // requestMethod falls back to the first method and toasts by itself when there is none.
        PharmacyHelp.requestMethod(activity, herbsData.methodId, { method ->
            if (method != null) {
                // herbsData takes on the method before the pharmacy request. The request itself is
                // sent with the current herbs, the dose and the pharmacy id already chosen.
                herbsData.updateFromMethod(method)
                PharmacyHelp.requestPharmacy(activity, method.id, medicines, herbsData.dose,
                        herbsData.pharmacyId, provinceId, { pharmacy ->
                    if (pharmacy == null) {
                        callback(false, "暂无可用药房，请更换制法")
                    } else {
                        // The pharmacy is applied before the callback, so the caller's onSuccess,
                        // usually caculatePrice, works with the updated data.
                        applyPharmacy(pharmacy)
                        callback(true, null)
                    }
                })
            }
        }, { callback(false, "获取制法失败") })
    }

    /**
     * 药房弹窗选定后调用，herbsData 已经更新了制法
     */
    fun onPharmacyUpdate(pharmacy: PharmacyBean) {
        // Redraws with the chosen pharmacy, then reprices.
        applyPharmacy(pharmacy)
        (decorator as? OnlineDecorator)?.caculatePrice(true)
    }

    /**
     * The ShengJiang case only shows a toast here; check() is where it blocks submission.
     */
    private fun applyPharmacy(pharmacy: PharmacyBean) {
        herbsData.updateFromPharmacy(pharmacy)
        if (PrescribeHelper.checkShengJiang(pharmacy.allow_sj, medicines)) {
            ToastUtils.show(PrescribeHelper.getShengJiangToast(pharmacy.name.safeValue()))
        }
        // Applying the pharmacy may have changed the method, so refreshUsage runs before the
        // specifications are loaded and the section is redrawn.
        refreshUsage()
        loadSpecifications()
        updateView(false)
    }

    private fun loadSpecifications() {
        // Specifications depend on the method and the pharmacy together, so nothing is requested
        // until both are set.
        if (!herbsData.hasMethod || !herbsData.hasPharmacy) return
        DoctorHttp.api().getSpecifications(herbsData.methodId, herbsData.pharmacyId)
                .compose(decorator.netTransformer<SpecificationsResponse>())
                .map(HerbsDelegateTagSpecificationExtractor)
                .subscribe(simpleNetAction<Specifications?> {
                    onSuccess { data ->
                        specificationInfo = data
                        // With no data, both weights become 0. updateView then hides the dose tip,
                        // because it shows the tip only when both weights are non-zero.
                        herbsData.specificationsWeightMin = data?.min_finished_weight ?: 0
                        herbsData.specificationsWeightMax = data?.max_finished_weight ?: 0
                        // A chosen specification the pharmacy no longer offers is dropped.
                        if (data?.packing_specification?.contains(herbsData.specifications.safeValue()) != true) {
                            herbsData.specifications = null
                        }
                        updateView(false)
                    }
                })
    }

    /**
     * Null when the defaults have not arrived yet, or when no entry has the current method id.
     */
    private fun currentUsagesInfo(): UsagesInfo? = usagesInfoList?.find { it.manufacture_id == herbsData.methodId }

    /**
     * Overwrites every usage field, the dose and the usage text included, so the values the doctor
     * typed are lost.
     */
    private fun applyDefaultUsage(data: UsagesInfo.DefaultData) {
        herbsData.dose = data.dose
        herbsData.daily_dose = data.daily_dose
        herbsData.dose_times = data.dose_times
        herbsData.interval_day = data.interval_day
        herbsData.daily_times = data.daily_times
        herbsData.everytimes_usage = data.everytimes_usage
        herbsData.usage_unit = data.usage_unit
        herbsData.usage = data.usages
    }

    /**
     * Binds the usage area to the current method. On a method change (or the first method of a
     * new prescription) the method's internal-use defaults are filled in.
     */
    private fun refreshUsage() {
        // For a new prescription with useDefaultUsage true, a first method 5 gets its defaults
        // because usageMethodId is still -1, and a later switch to 7 gets them because 5 is not
        // -1. For a loaded prescription, the first method keeps the loaded values.
        if (!herbsData.hasMethod || usagesInfoList == null || usageMethodId == herbsData.methodId) return
        if (usageMethodId != -1 || useDefaultUsage) {
            currentUsagesInfo()?.getDefaultData(true)?.let { applyDefaultUsage(it) }
        }
        usageMethodId = herbsData.methodId
        showUsage()
    }

    /**
     * The usage counts as external only when its text equals the external default text of the
     * current method. With no usage info, it is internal.
     */
    private fun isUsageOut(): Boolean {
        val out = currentUsagesInfo()?.usageOut?.usages
        return out != null && out == herbsData.usage
    }

    private fun showUsage() {
        if (!viewInited) return
        val herbUsage = HerbUsage.getHerbUsage(herbsData.methodName)
        find<RadioButton>(R.id.rb_usage_inner).text = herbUsage.usageIn.name
        find<RadioButton>(R.id.rb_usage_out).text = herbUsage.usageOut.name
        ignoreUsageChange = true
        // Raising the flag around this call keeps the group's listener from treating the check as
        // a tap and applying defaults.
        usageGroup.check(if (isUsageOut()) R.id.rb_usage_out else R.id.rb_usage_inner)
        ignoreUsageChange = false
        // Sets the usage text to the default of the side that is checked. Without usage info, the
        // current text is kept.
        herbsData.usage = currentUsagesInfo()?.getDefaultData(!isUsageOut())?.usages ?: herbsData.usage
        // Only the layout whose index equals HerbUsage.dosage is shown.
        usageLayouts.forEachIndexed { index, view -> view.setVisible(index == herbUsage.dosage) }
        // While this flag is true, the text watchers do not write the values back into herbsData
        // or recompute the estimate once per field. The inputs of all three layouts are filled,
        // the hidden ones included.
        bindingUsage = true
        doseViews.forEach { it.text = herbsData.dose.toString() }
        find<TextView>(R.id.usage_text).text = herbUsage.getUsageText(if (isUsageOut()) HerbUsage.Usage.TYPE_OUT else HerbUsage.Usage.TYPE_IN)
        find<TextView>(R.id.usage_input_1_2).text = herbsData.interval_day.toString()
        find<TextView>(R.id.usage_input_1_3).text = herbsData.daily_dose.toString()
        find<TextView>(R.id.usage_input_1_5).text = herbsData.dose_times.toString()
        find<TextView>(R.id.usage_input_2_2).text = herbsData.interval_day.toString()
        find<TextView>(R.id.usage_input_2_3).text = herbsData.daily_times.toString()
        find<TextView>(R.id.usage_input_2_4).text = herbsData.everytimes_usage.toString()
        find<TextView>(R.id.usage_unit).text = herbsData.usage_unit
        find<TextView>(R.id.usage_input_3_2).text = herbsData.interval_day.toString()
        find<TextView>(R.id.usage_input_3_3).text = herbsData.daily_times.toString()
        find<TextView>(R.id.usage_input_3_4).text = herbsData.everytimes_usage.toString()
        bindingUsage = false
        showEstimateDay()
    }

    private fun showEstimateDay() {
        // estimateDay reads these values by position, so the order dose, interval_day,
        // daily_times, everytimes_usage must stay as it is.
        val data = intArrayOf(herbsData.dose, herbsData.interval_day, herbsData.daily_times, herbsData.everytimes_usage)
        // The result is stored in herbsData, and saveData sends it with the form.
        herbsData.estimate_day = HerbUsage.getHerbUsage(herbsData.methodName).estimateDay(herbsData.singleDoseWeight, data,
                herbsData.specificationsWeightMin, herbsData.specificationsWeightMax)
        find<TextView>(R.id.usage_input_2_5).text = herbsData.estimate_day.safeValue()
    }

    /**
     * Typed usage values go straight into herbsData; values written by showUsage are not echoed.
     */
    private fun watchUsageInput(id: Int, scroll: View.OnClickListener, setter: (Int) -> Unit) {
        // Tapping the input scrolls to its layout. Each text change is parsed with
        // SafeValueUtils.toInt, handed to setter, and followed by a new estimate.
        val input = find<EditText>(id)
        input.setOnClickListener(scroll)
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (!bindingUsage) {
                    setter(SafeValueUtils.toInt(s.toString()))
                    showEstimateDay()
                }
            }
        })
    }

    /**
     * 输入剂数，index 是所在用法区域（0、1、2）
     */
    fun showInputDoseDialog(index: Int) {
        // The dialog opens with the current dose filled in. On confirm, the dose is set, the red
        // mark is cleared on the field at index, and the usage area is redrawn and scrolled to.
        DoseEditDialogFragment.newInstance().show(activity.supportFragmentManager, herbsData.dose.toString()) {
            herbsData.dose = SafeValueUtils.toInt(it)
            MarkRedUtils.resetNoWarn(doseViews[index])
            showUsage()
            PrescribeHelper.notifyScrollTo(usageLayouts[index])
            // The price of the pharmacy depends on the dose.
            if (!isEmpty()) {
                updatePharmacy { (decorator as? OnlineDecorator)?.caculatePrice(true) }
            }
        }
    }

    /**
     * The dialog gets the current method, pharmacy and materials. Its result replaces the list
     * with a mutable copy.
     */
    private fun showSubMaterialsDialog() {
        AuEditTagDialog(activity).show(AuEditTagDialog.Param(herbsData.methodId, herbsData.pharmacyId, herbsData.subMaterials)) {
            herbsData.subMaterials = it.toMutableList()
            updateView(false)
        }
    }

    /**
     * Without any packing specifications, no dialog opens.
     */
    private fun showSpecificationDialog() {
        val list = specificationInfo?.packing_specification
        if (!list.isNotNullOrEmpty()) return
        BottomItemDialog(activity, activity.getString(R.string.dialog_specifications_title), Specifications.toDialogItem(list),
                object : BottomItemDialog.OnItemClickListener {
                    override fun onItemClick(item: DialogItem) {
                        herbsData.specifications = item.itemName
                        updateView(false)
                    }
                }).show()
    }

    /**
     * Redraws the whole herbs section from herbsData; with refreshPharmacy the pharmacy and the
     * price are requested again as well.
     */
    fun updateView(refreshPharmacy: Boolean) {
        // Because it returns before init, calls made while loading data are harmless. They draw
        // nothing until the view exists.
        if (!viewInited) return
        val empty = isEmpty()
        find<View>(R.id.tv_modify_medicine).setVisible(!empty)
        find<View>(R.id.btn_edit_medicine).setVisible(empty)
        // The adapter gets its own copy, so changes loadTemplate makes to the live list do not
        // reach it until the next redraw.
        adapter.data = ArrayList(medicines)
        adapter.notifyDataSetChanged()
        find<View>(R.id.rv_medicines).setVisible(!empty)
        find<View>(R.id.herb_detail_layout).setVisible(!empty)
        find<TextView>(R.id.pharmacy_name_show).text = "${herbsData.methodName.safeValue()}-${herbsData.pharmacyName.safeValue()}"

        val poison = herbsData.poisonHerbs.map { it.name.safeValue() }
        ViewUtils.setHtmlText(find<TextView>(R.id.poison_show), PrescribeHelper.getFanweiPosonHtml("含毒性药物： ", poison))
        find<View>(R.id.ll_poison).setVisible(poison.isNotEmpty())
        val fanwei = O18Fan19Wei.get18Fan19WeiList(medicines)
        ViewUtils.setHtmlText(find<TextView>(R.id.fanwei_show), PrescribeHelper.getFanweiPosonHtml("含十八反十九畏药： ", fanwei, "；"))
        find<View>(R.id.ll_fanwei).setVisible(fanwei.isNotEmpty())

        // pharmacyMinWeight is in kilograms, as the toast in check() states, so it is multiplied
        // by 1000 to show grams.
        find<TextView>(R.id.tv_pharmacy_min_Weight).text = "${herbsData.pharmacyMinWeight * 1000}克"
        find<TextView>(R.id.tv_single_dose_weight).text = "${herbsData.singleDoseWeight}克"
        find<TextView>(R.id.tv_sum_weight).text = "${formatRoundHalfUp(herbsData.sumWeight, 1)}克"
        find<TextView>(R.id.tv_single_dose_price).text = "¥ ${formatRoundHalfUp(herbsData.singleDosePrice)}"
        find<TextView>(R.id.tv_manufacture_price).text = "¥ ${formatRoundHalfUp(herbsData.manufacturePrice)}"
        find<TextView>(R.id.tv_count_price).text = "¥ ${formatRoundHalfUp(herbsData.sumPrice)}"

        // 辅料只在膏方下展示
        val showSub = herbsData.methodName.safeValue().contains("膏方") && !empty
        find<View>(R.id.sub_materials_layout).setVisible(showSub)
        val flex = find<FlexLayout>(R.id.layout_sub_materials)
        // The chips are rebuilt from scratch on each redraw, so removing a material needs no
        // further bookkeeping.
        flex.removeAllViews()
        herbsData.subMaterials.forEach {
            val holder = holderFactory()
            (holder.convertView as TextView).text = it.name
            flex.addView(holder.convertView)
        }

        // check() requires a specification whenever this row is visible, so its visibility here
        // also decides whether a specification is mandatory.
        find<View>(R.id.specifications_layout).setVisible(specificationInfo?.packing_specification.isNotNullOrEmpty() && !empty)
        find<TextView>(R.id.specifications_text).text = herbsData.specifications ?: "请选择"
        val tip = find<TextView>(R.id.tv_dose_tip)
        tip.setVisible(herbsData.specificationsWeightMin != 0 && herbsData.specificationsWeightMax != 0)
        // The text is set only while the tip is shown, so a hidden tip keeps its old text.
        if (tip.visibility == View.VISIBLE) tip.text = HerbUsage.getSpecificationTextSpan(herbsData)

        // Every redraw also rebinds the usage area and recomputes estimate_day.
        showUsage()
        doctorUsageDelegate?.setMedicineMethodLayoutVisible(!empty)
        // Repricing happens asynchronously, after the pharmacy request succeeds.
        if (refreshPharmacy) {
            updatePharmacy { (decorator as? OnlineDecorator)?.caculatePrice(true) }
        }
    }

    /**
     * An empty section always passes. Otherwise the checks run in a fixed order, and the first one
     * that fails shows its own message and returns false; super.check() runs only when all of them
     * pass.
     */
    override fun check(): Boolean {
        if (isEmpty()) return true
        if (!checkItemEmpty("中药材")) return false
        // The weight check runs only when canCalculateWeight is true. For example, with a minimum
        // of 1.5 kg and a smaller total, the toast asks for more doses or another pharmacy.
        if (herbsData.canCalculateWeight && !herbsData.isOverMiniWeight()) {
            ToastUtils.show("药材重量需达到" + StringUtils.getFormatFloat(herbsData.pharmacyMinWeight)
                    + "kg的方可起做，请增加剂数或重新选择药房。")
            PrescribeHelper.notifyScrollTo(titleView)
            return false
        }
        if (CheckUtils.isAvailable(herbsData.lackIds)) {
            DialogFactory.alert(activity.supportFragmentManager, "提示",
                    herbsData.lackInfo + "暂无库存，请更换药房或药材",
                    "知道了", View.OnClickListener { PrescribeHelper.notifyScrollTo(titleView) })
            return false
        }
        if (CheckUtils.isAvailable(herbsData.errorNumberStr)) {
            DialogFactory.alert(activity.supportFragmentManager, "提示",
                    "您已更换药房 ${herbsData.errorNumberStr}数量必须为整数，请修改再提交", "知道了",
                    View.OnClickListener { PrescribeHelper.notifyScrollTo(titleView) })
            return false
        }
        if (PrescribeHelper.checkShengJiang(herbsData.allow_sj, medicines)) {
            ToastUtils.show(PrescribeHelper.getShengJiangToast(herbsData.pharmacyName.safeValue()))
            PrescribeHelper.notifyScrollTo(titleView)
            return false
        }
        if (herbsData.dose <= 0) {
            ToastUtils.show("请输入剂数")
            checkForMarkRed()
            return false
        }
        // This check reads the visibility set by the last updateView, not specificationInfo
        // itself.
        if (find<View>(R.id.specifications_layout).visibility == View.VISIBLE && !CheckUtils.isAvailable(herbsData.specifications)) {
            DialogFactory.alert(activity.supportFragmentManager, activity.getString(R.string.dialog_title),
                    activity.getString(R.string.empty_package_info), "知道了",
                    View.OnClickListener { PrescribeHelper.notifyScrollTo(find(R.id.specifications_layout)) })
            return false
        }
        return super.check()
    }

    /**
     * Marks only the dose field of the layout that is shown, found through the same dosage index
     * as showUsage.
     */
    fun checkForMarkRed() {
        if (!viewInited || isEmpty()) return
        if (herbsData.dose <= 0) {
            val index = HerbUsage.getHerbUsage(herbsData.methodName).dosage
            doseViews.getOrNull(index)?.let {
                it.markToRed()
                PrescribeHelper.notifyScrollTo(it)
            }
        }
    }

    fun markRedForPrescriptionEmpty(mark: Boolean) {
        if (!viewInited) return
        if (mark) MarkRedUtils.markRed(titleView) else MarkRedUtils.resetNoWarn(titleView)
    }

    /**
     * Returns true with the HTML text when poison or fanwei herbs exist, and false with an empty
     * string otherwise.
     */
    fun checkHasPoisonBeforSubmit(): Pair<Boolean, String> {
        // The poison and fanwei texts are each added in red when present. The signature question
        // is appended only if at least one of them was added.
        val poisonHerbsShow = herbsData.poisonHerbsShow
        val fanweiStr = herbsData.fanweiStr
        val html = StringBuilder()
        if (CheckUtils.isAvailable(poisonHerbsShow)) html.append(
                activity.getString(R.string.poison_tips, StringUtils.changeColor("#ff0000", poisonHerbsShow)))
        if (CheckUtils.isAvailable(fanweiStr)) html.append(
                activity.getString(R.string.fanwei_tips, StringUtils.changeColor("#ff0000", fanweiStr)))
        return if (html.isNotEmpty()) {
            Pair(true, html.append("我们将在药物的下面备上您的签名，是否确认？").toString())
        } else {
            Pair(false, "")
        }
    }

    /**
     * 代煎的药房需能配送到患者所在省份；不需检查或可配送时调用 onCanDelivery
     */
    fun checkMedicineCanDelivery(onCanDelivery: () -> Unit) {
        // The delivery check runs only for a method whose name contains PROXY_DECOCTION, with
        // herbs present and a province known. In every other case, onCanDelivery runs at once.
        val provinceId = addressDelegate?._delegate?.result?.provinceId ?: 0
        if (isEmpty() || provinceId == 0 || !herbsData.hasMethod
                || !herbsData.methodName.safeValue().contains(SelectPharmacyDialog.PROXY_DECOCTION)) {
            onCanDelivery()
            return
        }
        // Each herb is turned into text by HerbsDelegateTagHerbsInfoFormatter and joined with
        // commas.
        val herbsInfo = medicines.joinToString(separator = ",", transform = HerbsDelegateTagHerbsInfoFormatter)
        DoctorHttp.api().getHerbsPharmacy(herbsData.methodId, herbsInfo, herbsData.dose, 0.0, provinceId)
                .compose(decorator.netTransformer<GetPharmacyInfo>())
                .doOnSubscribe { showLoading() }
                .doOnTerminate { hideLoading() }
                .subscribe(simpleNetAction<GetPharmacyInfo> {
                    onSuccess {
                        // Passes only if the current pharmacy is in the response and has
                        // can_delivery set. Otherwise an alert is shown and onCanDelivery is not
                        // called; it is only ever called from onSuccess.
                        if (it.pharmacies?.any { p -> p.id == herbsData.pharmacyId && p.can_delivery } == true) {
                            onCanDelivery()
                        } else {
                            DialogFactory.alert(activity.supportFragmentManager, activity.getString(R.string.dialog_title),
                                    activity.getString(R.string.pharmacy_warn), activity.getString(R.string.pharmacy_dialog_reselect),
                                    View.OnClickListener { PrescribeHelper.notifyScrollTo(titleView) })
                        }
                    }
                })
    }

    /**
     * The herbs JSON, the whole data, the method id and the pharmacy id are always written. The
     * detailed usage and price fields are written only when herbs exist.
     */
    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        form.herbs = getObjsJson(medicines)
        form.herbsData = herbsData
        form.manufacture_id = herbsData.methodId
        form.pharmacy_id = herbsData.pharmacyId
        if (CheckUtils.isAvailable(herbsData.medicines)) {
            form.manufactureName = herbsData.methodName
            // The pharmacy price is rounded half up by formatRoundHalfUp before it is converted
            // back to a Double.
            form.herbPrice = herbsData.pharmacyPrice.formatRoundHalfUp().toDouble()
            form.herb_usage = herbsData.usage
            form.usagesInfo = currentUsagesInfo()
            form.subsidiary_materials = herbsData.subMaterials.map { it.id }
            form.subsidiaryMaterials = herbsData.subMaterials
            form.packing_specification = herbsData.specifications
            form.min_finished_weight = herbsData.specificationsMinWeight
            form.max_finished_weight = herbsData.specificationsMaxWeight
            form.dose = herbsData.dose.toString()
            form.daily_dose = herbsData.daily_dose.toString()
            form.dose_times = herbsData.dose_times.toString()
            form.daily_times = herbsData.daily_times.toString()
            form.everytimes_usage = herbsData.everytimes_usage.toString()
            form.interval_day = herbsData.interval_day.toString()
            form.estimate_day = herbsData.estimate_day
            form.usage_unit = herbsData.usage_unit
        }
        return super.saveData(form)
    }

    /**
     * An inner class, so that each bind reads the current herbsData to find lacking herbs.
     */
    inner class MyAdapter(ctx: Context) : UniversalRVAdapter<HerbsBean>(ctx, R.layout.item_edit_herbs_tag) {
        override fun onBindViewHolder(holder: UniversalRVVH, item: HerbsBean, position: Int) {
            // For example, a herb named 当归 whose value formats as 10, with unit g and special
            // manufacture 酒炙, reads "当归：10g(酒炙)". Without the special flag, the part in brackets
            // is left out.
            val special = if (item.isspecial.isY() && item.special_manufacture.isNotNullOrEmpty()) "(${item.special_manufacture})" else ""
            val text = "${item.name}：${item.compatValue.formatNoZero()}${item.compatUnit}$special"
            // Lacking herbs are red and carry the lack tag.
            holder.setHtmlText(R.id.tv_herb_name, if (herbsData.isHerbsLack(item.id))
                StringUtils.changeColor(PrescribeHelper.LACK_COLOR, text) + PrescribeHelper.lackTag_new else text)
            // The inconformity label of the item layout is always hidden in this list.
            holder.setVisible(R.id.tv_inconformity, false)
        }
    }

    /**
     * The province is kept in the companion object, so every instance of this class shares it.
     */
    companion object {
        /**
         * 药房弹窗最近选择的省份，下次打开弹窗时沿用；开方页面结束或提交后清空
         */
        var pharmacyDialogProvince: Province? = null
    }
}
