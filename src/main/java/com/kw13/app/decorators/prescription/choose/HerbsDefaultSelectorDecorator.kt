/*
 * Drives the screen where a doctor builds an herbal prescription: it searches herbs, keeps a
 * selected list, and shows a tip line with the herb count, gram total and price. Launch arguments
 * are packed by startForResult and read back in onViewInflated and initPharmacyInfo. Pharmacy and
 * method choices flow from PharmacyDelegate callbacks into the shared view model, and each change
 * refreshes the tip line. LiveData observers set up in onViewCreated push view-model state into
 * the search adapter and the tip line. A guide screen, when shown, delays pharmacy setup and data
 * loading until it returns RESULT_OK in onActivityResult.
 */
package com.kw13.app.decorators.prescription.choose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ObjectUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.message.SingleChatWitchPatientDecorator
import com.kw13.app.decorators.patient.PatientDetailFullDecorator2
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.HerbSelectorGuideDecorator
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.templete.TemplateListForLoadDecorate
import com.kw13.app.extensions.decimalFormat
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.toast
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.bean.isUnitG
import com.kw13.app.model.response.PharmacyBean
import com.kw13.app.model.response.THSearchBean
import com.kw13.app.model.response.UsagesInfo
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager
import java.math.BigDecimal

/**
 * 开方界面的药方
 */
class HerbsDefaultSelectorDecorator : BaseHerbSelectorDecorator<HerbDefaultSelectionViewModel>() {
    /**
     * Created in onViewInflated and returned by getSearchAdapter, so nothing may read it before
     * onViewInflated has run.
     */
    private lateinit var mSearchAdapter: HerbsDefaultSearchAdapter


    /**
     * Set only from the launch bundle; the chat and patient-detail popup entries check it with
     * CheckUtils.isAvailable before use.
     */
    private var patientId: String? = null
    /**
     * Read from the bundle in onViewInflated before initPharmacyInfo runs, because its value is
     * passed into PharmacyDelegate.init.
     */
    private var limitDelivery: Boolean = false

    /**
     * 是否显示患者信息按钮
     */
    private var showPatientInfo: Boolean = true

    override fun getSearchAdapter(): BaseHerbsSearchAdapter<*> = mSearchAdapter


    /**
     * Rebuilt each time initPharmacyInfo runs, either at first inflation or after the guide screen
     * returns.
     */
    private lateinit var mPharmacyDelegate: PharmacyDelegate

    /**
     * Reads the optional address, tip flag and usage list from the launch bundle, then wires the
     * delegate's callbacks into the view model before calling init.
     */
    private fun initPharmacyInfo() {
        val address: Address? = bundleArgs?.getParcelable("online_address")
        val showTip = bundleArgs?.getBoolean("online_show_tip", false) ?: false
        val usagesInfoList = bundleArgs?.getParcelableArrayList<UsagesInfo>(USAGES_INFO_LIST_KEY)

        mPharmacyDelegate = PharmacyDelegate().apply {
            initView(activity.findViewById(android.R.id.content))
            // Only the method is stored here; the pharmacy arrives through onPharmacyInit or
            // onSelect.
            onMethodInit = {
                viewModel.method.value = it
            }
            // Shared handler for the first pharmacy and for later picks: it stores the pharmacy,
            // refreshes medicine data for it, warns when PrescribeHelper.checkShengJiang reports a
            // conflict between the pharmacy's allow_sj and the selected medicines, and redraws the
            // tip.
            val onPharmacyChange: (PharmacyBean) -> Unit = { pharmacy ->
                viewModel.pharmacy.value = pharmacy
                viewModel.refreshPharmacyAllMedicineData()
                if (PrescribeHelper.checkShengJiang(pharmacy.allow_sj, viewModel.params.medicines)) {
                    toast(PrescribeHelper.getShengJiangToast(pharmacy.name.safeValue()))
                }
                updateSelectionTip()
            }
            onPharmacyInit = onPharmacyChange
            // A user pick sets the method first, then runs the same pharmacy handler, so the tip
            // shows the new method name.
            onSelect = { method, pharmacy ->
                viewModel.method.value = method
                onPharmacyChange.invoke(pharmacy)
            }
            // The callbacks above are assigned before init, so any callback that init fires
            // already has a handler.
            init(activity as BusinessActivity, viewModel.params, usagesInfoList, address, showTip, limitDelivery)
            showLoading = this@HerbsDefaultSelectorDecorator::showLoading
            hideLoading = this@HerbsDefaultSelectorDecorator::hideLoading
        }

    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectionTip() {
        activity.findViewById<TextView>(R.id.tv_pharmacy_name).text =
                viewModel.methodName.value.safeValue() + "-" + viewModel.pharmacyName.value.safeValue()
        val medicineCount = viewModel.params.medicines.size
        // BigDecimal built from strings keeps the sums free of binary floating-point rounding.
        var gCount = BigDecimal(0F.toString())
        var amount = BigDecimal(0F.toString())
        viewModel.params.medicines.forEach {
            // Only gram-unit items that are not self-provided count toward the weight, while every
            // item's subPrice counts toward the price.
            if (it.isUnitG() && !it.selfProvide) gCount = gCount.add(BigDecimal(it.value.toString()))
            amount = amount.add(BigDecimal(it.subPrice.toString()))
        }

        val tip = "共 $medicineCount" + "味、 ${decimalFormat.format(gCount)}" + "g、 ${decimalFormat.format(amount)}元"
        val spannableString = SpannableString(tip)

        val colorSpanOne = ForegroundColorSpan(DoctorApp.getInstance().resources.getColor(R.color.theme))
        val colorSpanTwo = ForegroundColorSpan(DoctorApp.getInstance().resources.getColor(R.color.theme))
        val colorSpanThree = ForegroundColorSpan(DoctorApp.getInstance().resources.getColor(R.color.theme))

        // Span offsets follow the tip's fixed text: the count starts after the two leading
        // characters, and each later number starts three characters after the end of the one
        // before. For example, count 12 gives [2,4]; if the gram total formats as "30", the next
        // span is [7,9].
        val oneRange = listOf(2, 2 + medicineCount.toString().length)
        val twoRange = listOf(oneRange[1] + 3, oneRange[1] + 3 + decimalFormat.format(gCount).toString().length)
        val threeRange = listOf(twoRange[1] + 3, twoRange[1] + 3 + decimalFormat.format(amount).toString().length)

        spannableString.setSpan(colorSpanOne, oneRange[0], oneRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(colorSpanTwo, twoRange[0], twoRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(colorSpanThree, threeRange[0], threeRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        activity.findViewById<TextView>(R.id.tv_selection_tip).text = spannableString

    }

    /**
     * 点击添加药材事件
     */
    override fun handleAddHerbs(herb: Any) {
        // Search results and whole HerbsBean objects take different paths, but in both cases the
        // query key is cleared afterwards.
        when (herb) {
            is THSearchBean.THBaseItem -> {
                // Only HERB-type search items get the PrescribeHelper.checkShengJiang test; other
                // item types are added at once and the input focus moves to the list.
                val isHerbs = herb.itemType == THSearchBean.THBaseItemType.HERB
                if (isHerbs) {
                    if (PrescribeHelper.checkShengJiang(viewModel.params.allow_sj, herb.name)) {
                        toast(PrescribeHelper.getShengJiangToast(viewModel.params.methodName.safeValue()))
                    } else {
                        // addItemId is set before the add so the adapter can tell which row was
                        // just added.
                        selectedListAdapter.addItemId = herb.id
                        viewModel.addMedicines(herb.id, isHerbs)
                    }
                } else {
                    selectedListAdapter.addItemId = herb.id
                    viewModel.addMedicines(herb.id, isHerbs)
                    notifyFocusInputAfterRenderShowList()
                }
            }
            is HerbsBean -> {
                // A HerbsBean is added as a deep clone made by ObjectUtils.deepClone, after the
                // same check against the method's allow_sj.
                if (PrescribeHelper.checkShengJiang(viewModel.params.allow_sj, listOf(herb))) {
                    toast(PrescribeHelper.getShengJiangToast(viewModel.params.methodName.safeValue()))
                } else {
                    selectedListAdapter.addItemId = herb.id
                    viewModel.addMedicine(ObjectUtils.deepClone(herb))
                }
            }
        }
        viewModel.cleanQueryKey()
    }

    override fun handleCommitCheckError() {
        // The four lists are tested in order, and only the first non-empty one counts. A herb to
        // focus is taken only from the wrong-number or wrong-pack lists, using the first entry in
        // each case.
        val lackMedicine = viewModel.getLackMedicine()
        val errorNumMedicine = viewModel.getErrorNumMedicine()
        val errorPackMedicine = viewModel.getErrorPackMedicine()
        val overWeightNumMedicine = viewModel.getOverWeightNumMedicine()

        var herbsBean: HerbsBean? = null
        when {
            lackMedicine.isNotNullOrEmpty() -> {

            }
            errorNumMedicine.isNotNullOrEmpty() -> herbsBean = errorNumMedicine!![0]
            errorPackMedicine.isNotNullOrEmpty() -> herbsBean = errorPackMedicine!![0]
            overWeightNumMedicine.isNotNullOrEmpty() -> {

            }

        }
        if (herbsBean != null) {
            val datas = selectedListAdapter.datas
            // The herb is matched by id in the adapter's current rows; if no row matches, nothing
            // is focused.
            val indexChecked = datas.indexOfFirst { it.id == herbsBean.id }
            if (indexChecked != -1) {
                doInput(indexChecked)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Runs the same setup that onViewInflated skips while the guide screen is shown.
                REQUEST_CODE_HERB_GUIDE -> {
                    initPharmacyInfo()
                    viewModel.getAllData()
                }
                DoctorConstants.RequestCode.LOAD_TEMPLATE -> {
                    val template = data?.getParcelableExtra<LoadPTemplates>("loadTemplateResult")
                    // If data is null, type is null and the comparison below is false, so the
                    // template herbs are added without replacing the current selection.
                    val type = data?.getIntExtra("loadTemplateType", DoctorConstants.ResultCode.LOAD_TEMPLATE_UNREPLACE)
                    viewModel.addMedicines(SafeValueUtils.getList(template?.herbs), type == DoctorConstants.ResultCode.LOAD_TEMPLATE_REPLACE)
                    notifyFocusInputAfterRenderShowList()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the pharmacy and control bars and hides the plain title that this screen does not
        // use.
        view.findViewById<LinearLayout>(R.id.lly_pharmacy_holder).setVisible(true)
        view.findViewById<LinearLayout>(R.id.lly_control_holder).setVisible(true)
        view.findViewById<TextView>(R.id.tv_title_show).setVisible(false)

        viewModel.currentSelectedMedicineList.observe(activity, Observer {
            updateSelectionTip()
        })
        // Null query results are ignored, so the adapter keeps its last data.
        viewModel.queryMedicineList.observe(activity, Observer {
            if (it != null) {
                mSearchAdapter.setData(it)
                mSearchAdapter.notifyDataSetChanged()
            }
        })
        // The focus notice always fires, the list is cleared only when it is not empty, and the
        // click event is logged in every case.
        activity.findViewById<TextView>(R.id.tv_clean_selection).onClick {
            notifyFocusInputAfterRenderShowList()
            if (SafeValueUtils.getValue(viewModel.currentSelectedMedicineList, arrayListOf()).isNotEmpty()) {
                keyboardSwitchManager.hideKeyBord()
                viewModel.cleanSelection()
            }
            BuriedManager.onClickEven("a2013")
        }
        activity.findViewById<TextView>(R.id.tv_save_as_model).onClick {
            // Saving needs at least one selected herb; otherwise the user only gets a toast.
            if (viewModel.hasSelection()) {
                val inputDialog = InputDialog.newInstance("请输入模板方名称", "名称", "请输入模板方名称", 10)
                inputDialog.setOnConfirmCallBack {
                    KwEvent.onEvent("Save_temp", hashMapOf("templateName" to it))
                    BuriedManager.onClickEven("a2030")
                    viewModel.saveAsTemplate(it)
                }
                // The keyboard listener is unbound while the name dialog is open and bound again
                // when the dialog is dismissed.
                keyboardSwitchManager.unbindKeyBoardListener()
                inputDialog.setOnDismissListener {
                    keyboardSwitchManager.bindKeyBoardListener()
                }
                inputDialog.show(activity.supportFragmentManager)

            } else {
                toast("请先添加药材")
            }
        }
        activity.findViewById<TextView>(R.id.tv_more).onClick {
            showOtherPopup(it)
        }

        // Both the list's own load hook and the toolbar button open the same template list.
        selectedListAdapter.loadModelListener = {
            loadModel()
        }
        activity.findViewById<TextView>(R.id.tv_load_model).onClick {
            loadModel()
        }

    }

    /**
     * Tells the template list whether the current selection is empty, then waits for a
     * LOAD_TEMPLATE result in onActivityResult.
     */
    private fun loadModel() {
        val isEmpty = SafeValueUtils.getValue(viewModel.currentSelectedMedicineList, arrayListOf()).isEmpty()
        TemplateListForLoadDecorate.startForResult(activity, isEmpty, DoctorConstants.RequestCode.LOAD_TEMPLATE, "herb", false)
    }

    /**
     * Reads the launch flags first, then wires the adapter callbacks, then either starts the guide
     * or loads the pharmacy and data at once.
     */
    override fun onViewInflated(contentView: View) {
        super.onViewInflated(contentView)

        val showGuide = bundleArgs?.getBoolean(SHOW_GUIDE_KEY, false) ?: false
        limitDelivery = bundleArgs?.getBoolean(LIMIT_DELIVERY_KEY, false) ?: false
        showPatientInfo = bundleArgs?.getBoolean(SHOW_PATIENT_INFO_KEY, true) ?: true
        patientId = bundleArgs?.getString(PATIENT_ID_KEY)

        selectedListAdapter.updateCountListener = {
            updateSelectionTip()
        }
        // Opens a change dialog for the tapped herb; the confirmed replacement goes to
        // viewModel.changeMedicine together with the original bean.
        selectedListAdapter.changeHerbListener = { herbsBean, herbsInfo ->

            val changeDialog = HerbChangeDialog(herbsInfo) { herbs: HerbsBean ->
                viewModel.changeMedicine(herbsBean, herbs)
            }
            changeDialog.show(decorated.supportFragmentManager)
        }

        mSearchAdapter = HerbsDefaultSearchAdapter(activity).apply {
            this.addHerbListener = this@HerbsDefaultSelectorDecorator::postAddHerbs
        }
        // The guide opens only when the cached first-visit flag is true (true when unset) and the
        // caller asked for it.
        if (PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).getBoolean("first_into_herb_selection", true) && showGuide) {
            HerbSelectorGuideDecorator.start(activity, REQUEST_CODE_HERB_GUIDE)
        } else {
            initPharmacyInfo()
            viewModel.getAllData()
        }
    }

    /**
     * Reads the layout choice stored by the popup's switch entry; false when nothing has been
     * stored.
     */
    override fun isDefaultSingleShowType() =
            PreferencesUtils2.getSp(DoctorApp.getInstance(), PreferencesUtils2.CACHE_NAME).getBoolean(SP_IS_SINGLE_SHOW_TYPE, false)

    /**
     * The view model is scoped to the activity, so any other owner in the same activity gets this
     * same instance.
     */
    override fun initViewModel(): HerbDefaultSelectionViewModel {
        val factory = HerbDefaultSelectionViewModelFactory(netLifecycleObserver)
        return ViewModelProvider(activity, factory).get(HerbDefaultSelectionViewModel::class.java)

    }

    /**
     * Builds a focusable popup with chat, layout switch, patient info and edit entries, then
     * places it under the anchor view.
     */
    @SuppressLint("InflateParams")
    private fun showOtherPopup(it: View) {

        keyboardSwitchManager.hideKeyBord()
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_herb_selection_other, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.contentView = view

        val commitInfoView = view.findViewById<TextView>(R.id.tv_show_commit)
        val showTypeChangeView = view.findViewById<TextView>(R.id.tv_show_switch)
        val showInfoView = view.findViewById<TextView>(R.id.tv_show_info)
        val showEditView = view.findViewById<TextView>(R.id.tv_show_edit)
        val vLineOne = view.findViewById<View>(R.id.v_line_two)

        // The label names the layout a tap will switch to, not the one in use now.
        val updateShowTypeText = {
            if (selectedListAdapter.currentShowType == "multiple") {
                showTypeChangeView.text = "单排显示"
            } else {
                showTypeChangeView.text = "双排显示"
            }
        }
        // With patient info turned off, both patient entries and their divider are hidden.
        if (!showPatientInfo) {
            commitInfoView.setVisible(false)
            showInfoView.setVisible(false)
            vLineOne.setVisible(false)
        }

        updateShowTypeText()

        commitInfoView.setOnClickListener {
            popupWindow.dismiss()
            val noPid = !CheckUtils.isAvailable(patientId)
            if (noPid) {
                toast("请先添加患者信息")

            }
            if (!noPid) {
                SingleChatWitchPatientDecorator.start(activity, patientId, true, false, false)
            }
        }
        showTypeChangeView.onClick {
            popupWindow.dismiss()
            // A tap toggles the layout: a "multiple" list becomes single, and any other value
            // becomes double. The choice is saved so isDefaultSingleShowType returns it on later
            // visits.
            val isSingle = selectedListAdapter.currentShowType == "multiple"

            notifyFocusInputAfterRenderShowList()
            updateRecyclerLayoutManager(isSingle)
            PreferencesUtils2.getSp(DoctorApp.getInstance(), PreferencesUtils2.CACHE_NAME).putBoolean(SP_IS_SINGLE_SHOW_TYPE, isSingle)
            updateShowTypeText()
        }
        showInfoView.setOnClickListener {
            popupWindow.dismiss()
            val noPid = !CheckUtils.isAvailable(patientId)
            if (noPid) {
                toast("请先添加患者信息")
            }
            if (!noPid) {
                PatientDetailFullDecorator2.actionStart(activity, patientId!!, true)
            }
        }
        showEditView.setOnClickListener {
            popupWindow.dismiss()
            // Editing counts needs at least one selected medicine; the dialog gets the whole
            // params object and its result replaces the selected list.
            val medicineList = SafeValueUtils.getValue(viewModel.currentSelectedMedicineList, arrayListOf())
            if (medicineList.isEmpty()) {
                toast("请先添加药材")
                return@setOnClickListener
            }
            HerbNumDialog.newInstance(viewModel.params).apply {
                setOnConfirmCallBack { herbList ->
                    viewModel.updateSelectedMedicineList(herbList)

                }
            }.show(activity.supportFragmentManager)

        }

        // Measuring with UNSPECIFIED gives the content its natural width before it is shown.
        // The position below needs that width.
        popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        // The anchor's window position and the popup's measured width set the popup's place.
        val location = IntArray(2)
        it.getLocationInWindow(location)

        val iWidth = it.width
        val iHeight = it.height
        val popWidth = popupWindow.contentView.measuredWidth

        // The x offset puts the popup's right edge 42dp right of the anchor's centre, and y puts
        // its top at the anchor's bottom. For example, anchor x 900, width 60, popup 300px and
        // 42dp = 126px gives left 900+30-174 = 756.
        popupWindow.showAtLocation(it, Gravity.START or Gravity.TOP,
                location[0] + iWidth / 2 - (popWidth - DisplayUtils.dpToPxInt(activity, 42)), location[1] + iHeight)


    }

    companion object {
        /**
         * Request code for the guide screen, handled in onActivityResult.
         */
        const val REQUEST_CODE_HERB_GUIDE = 1001
        const val USAGES_INFO_LIST_KEY = "usagesInfoList"
        /**
         * Preference key shared by isDefaultSingleShowType and the popup's layout switch.
         */
        const val SP_IS_SINGLE_SHOW_TYPE = "SP_isSingleShowType"
        const val SHOW_GUIDE_KEY = "show_guide"

        const val LIMIT_DELIVERY_KEY = "limitDelivery"
        const val PATIENT_ID_KEY = "patient_id"
        const val SHOW_PATIENT_INFO_KEY = "show_patient_info"

        /**
         * Packs the bundle that onViewInflated and initPharmacyInfo read back; the
         * "online_show_tip" and "online_address" keys are string literals here and in
         * initPharmacyInfo, so both places must change together.
         */
        fun startForResult(context: Context,
                           herbsData: HerbsPageData,
                           patientId: String?,
                           usagesInfo: List<UsagesInfo>?,
                           showTip: Boolean,
                           address: Address?,
                           requestCode: Int,
                           showGuide: Boolean = false,
                           limitDelivery: Boolean = false,
                           showPatientInfo: Boolean = true
        ) {
            IntentUtils.gotoActivityForResult(context, "prescribe/online/edit/herb/default", requestCode, Bundle().apply {
                putParcelable("obj_arguments", herbsData)
                // The patient id is stored only when CheckUtils.isAvailable accepts it, so the
                // screen reads null otherwise.
                if (CheckUtils.isAvailable(patientId)) {
                    putString(PATIENT_ID_KEY, patientId)
                }
                if (usagesInfo != null) {
                    // putParcelableArrayList needs an ArrayList, so the list is copied into one.
                    putParcelableArrayList(USAGES_INFO_LIST_KEY, ArrayList(usagesInfo))
                }
                putBoolean("online_show_tip", showTip)
                if (address != null) {
                    putParcelable("online_address", address)
                }
                putBoolean(SHOW_GUIDE_KEY, showGuide)
                putBoolean(LIMIT_DELIVERY_KEY, limitDelivery)
                putBoolean(SHOW_PATIENT_INFO_KEY, showPatientInfo)
            })
        }
    }
}
