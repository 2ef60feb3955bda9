/*
 * Manages the herbal-medicine section of a prescription page. It finds its views in init, shows
 * the herb list in a two-column grid, and keeps one HerbsPageData holding the herbs, preparation
 * method, pharmacy, dosage and auxiliary materials. Method and pharmacy data arrive from
 * PharmacyRepo LiveData observers or from the pharmacy selection dialog. Each arrival updates
 * herbsData, asks DosageDelegate to recompute and redraws through updateViews. The herb editor
 * screen returns a whole new HerbsPageData through onActivityResult. check runs ordered
 * validations before submission, saveData copies the state into an OnlinePrescriptionForm, and
 * init must run before anything that touches the lateinit pharmacyRepo or dosageDelegate.
 */
package com.kw13.app.decorators.prescription.special.medicine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.choose.HerbNumDialog
import com.kw13.app.decorators.prescription.choose.HerbsDefaultSelectorDecorator
import com.kw13.app.decorators.prescription.edit.AuEditTagDialog
import com.kw13.app.decorators.prescription.edit.SelectPharmacyDialog
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.online.OnlineChooseMedicineDecorator
import com.kw13.app.decorators.prescription.online.delegate.HerbsDelegateTag
import com.kw13.app.decorators.prescription.online.isHerbsLack
import com.kw13.app.decorators.prescription.online.updateFromMethod
import com.kw13.app.decorators.prescription.online.updateFromPharmacy
import com.kw13.app.decorators.prescription.special.MarkRedUtils
import com.kw13.app.decorators.prescription.special.OnlineDecoratorTag
import com.kw13.app.decorators.prescription.special.UsagesManager
import com.kw13.app.decorators.prescription.special.decorator.DefaultPrescriptionDecorator
import com.kw13.app.decorators.prescription.special.decorator.WechatPrescriptionDecorator
import com.kw13.app.decorators.prescription.special.patientinfo.AddressInfoDelegate
import com.kw13.app.decorators.prescription.special.patientinfo.PatientInfoDelegate
import com.kw13.app.extensions.formatNoZero
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.isInteger
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeCast
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.bean.O18Fan19Wei
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.bean.isSameUnit
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.PharmacyBean
import com.kw13.app.model.response.UsagesInfo
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory
import java.util.Locale

/**
 * showIngredientsArea is an extra gate on the auxiliary-materials row. When false, that row stays
 * hidden whatever the method or herb list.
 */
class HerbsDelegate(
    decorator: BaseDecorator,
    private val showIngredientsArea: Boolean = true
) : BaseMedicinesDelegateTag<HerbsPageData, HerbsBean>(decorator) {
    /**
     * Created in init with the decorator's network lifecycle observer. It supplies the method,
     * pharmacy and loading-state LiveData, the pharmacy list and the pharmacy count.
     */
    private lateinit var pharmacyRepo: PharmacyRepo
    /**
     * Created in init with this delegate passed in, so it must not be used before init.
     */
    private lateinit var dosageDelegate: DosageDelegate
    private var herbTitleView: TextView? = null
    private var pharmacyArea: View? = null
    private var pharmacyIconView: ImageView? = null
    private var pharmacyNameView: TextView? = null
    private var pharmacyCountView: TextView? = null
    private var herbsRecycler: RecyclerView? = null
    private var specialNoticeArea: ViewGroup? = null
    private var toxicHerbsView: TextView? = null
    private var contraindicationsView: TextView? = null
    private var addHerbView: TextView? = null
    private var cleanHerbsView: TextView? = null
    private var doubleHerbsView: TextView? = null
    private var ingredientsArea: View? = null
    private var ingredientsView: TextView? = null
    private var patientInfoDelegate: PatientInfoDelegate? = null
    private var addressInfoDelegate: AddressInfoDelegate? = null
    /**
     * Invoked with the previous pharmacy id (possibly -1) and the new PharmacyBean. Both the repo
     * observer and the selection dialog call it before herbsData is overwritten.
     */
    var onPharmacyChange: ((Int, PharmacyBean) -> Unit)? = null
    /**
     * Posted true after a method update from the repo or the dialog. Outside code only sees it
     * read-only through methodEvenObs.
     */
    private var methodChangeEvent: MutableLiveData<Boolean> = MutableLiveData()
    val methodEvenObs: LiveData<Boolean> get() = methodChangeEvent
    /**
     * When false, checkPharmacyDelivery never blocks submission and the pharmacy dialog does not
     * limit by delivery.
     */
    private var addressCheck: Boolean = true
    /**
     * The single state holder. pageData and medicines both read through it, so replacing this
     * object swaps both at once.
     */
    private var herbsData: HerbsPageData = HerbsPageData()

    /**
     * Called from init after the views, repo and dosage delegate exist. Every observer is bound to
     * decorator.activity, so it stops with that activity's lifecycle.
     */
    private fun bindListeners() {
        // refreshPharmacy sends the current dose to the repo, so a confirmed dose change
        // re-requests pharmacy data.
        dosageDelegate.onDoseConfirm = { refreshPharmacy() }
        // For online decorators, init success is reported only inside the calculatePrice callback,
        // after the price is recalculated. Other decorators report it at once.
        dosageDelegate.onPackageRefresh = {
            if (decorator is OnlineDecoratorTag) {
                decorator.calculatePrice { notifyInitSuccess() }
            } else {
                notifyInitSuccess()
            }
        }
        // The pharmacy dialog needs usage info, so it opens only once safelyGetUsageInfo hands
        // that list back.
        pharmacyArea?.onClick {
            UsagesManager.safelyGetUsageInfo(decorator.netLifecycleObserver) {
                showSelectPharmacyDialog(it)
            }
        }
        ingredientsArea?.onClick {
            showIngredientsDialog()
        }
        addHerbView?.onClick { gotoEdit() }
        cleanHerbsView?.onClick { confirmClearHerbs() }
        doubleHerbsView?.onClick { showDoubleChangeHerbDialog() }
        pharmacyRepo.loadingState.observe(decorator.activity) {
            if (it) {
                showLoading()
            } else if (!it) {
                hideLoading()
            }
        }
        // The old method id is captured before updateFromMethod overwrites it. refreshDosageBase
        // is then told whether the method really changed.
        pharmacyRepo.methodData.observe(decorator.activity) {
            val oldMethodId = herbsData.methodId
            herbsData.updateFromMethod(it)
            val isMethodChange = oldMethodId != it.id
            dosageDelegate.refreshDosageBase(isMethodChange)
            methodChangeEvent.postValue(true)
        }
        // The toast fires only when a real pharmacy was already chosen and the id differs. For
        // example, old 12 and new 15 toasts, while old -1 and new 15 stays silent.
        // onPharmacyChange sees the old id before updateFromPharmacy replaces it.
        pharmacyRepo.pharmacyData.observe(decorator.activity) {
            val oldPharmacyId = herbsData.pharmacyId
            if (oldPharmacyId != it.id && oldPharmacyId != -1) {
                ToastUtils.show("原药房不可用，已更换药房")
            }
            onPharmacyChange?.invoke(oldPharmacyId, it)
            herbsData.updateFromPharmacy(it)
            dosageDelegate.refreshDosageBase()
            dosageDelegate.refreshSpecialPackageInfo()
            updateViews()
        }
        // Updates herbsData only, with no dosage refresh and no redraw.
        pharmacyRepo.pharmacyDataOnly.observe(decorator.activity) {
            herbsData.updateFromPharmacy(it)
        }
    }

    /**
     * An empty list passes. Otherwise the first herb whose value is zero or negative is named in
     * an alert and the page scrolls to the herb title. For values 10 and 0, the second herb fails.
     */
    private fun validateMedicineValues(): Boolean {
        if (medicines.isEmpty()) {
            return true
        }

        val illegalMedicine = medicines.find { it.value <= 0 }
        if (illegalMedicine != null) {
            val errorMessage = String.format(
                Locale.CHINA,
                "中药材【%s】 数量不能为空或0！", illegalMedicine.name
            )
            activity.alert(errorMessage)
            herbTitleView?.apply { PrescribeHelper.notifyScrollTo(this) }
            return false
        }
        return true
    }

    private fun checkPharmacyDelivery(): Boolean {
        // A missing address or province yields 0, which skips the delivery check below.
        val provinceId = addressInfoDelegate?.result?.provinceId ?: 0
        // The check applies only when a method is set, its name contains "代煎" and a province is
        // known. Any other case passes.
        if (herbsData.methodId == -1 || herbsData.methodName == null
            || !herbsData.methodName!!.contains("代煎") || provinceId == 0
        ) return true
        // flag becomes 1 only if the selected pharmacy appears in the repo list with can_delivery
        // set. A null list leaves it 0.
        var flag = 0
        pharmacyRepo.pharmacyList?.forEach {
            if (it.id == herbsData.pharmacyId && it.can_delivery) {
                flag = 1
            }
        }
        // Blocks only when addressCheck is on and no delivering match was found. The dialog's
        // button scrolls back to the herb title.
        return if (addressCheck && (flag == 0)) {
            DialogFactory.alert(
                activity.supportFragmentManager, activity.getString(R.string.dialog_title),
                activity.getString(R.string.pharmacy_warn),
                activity.getString(R.string.pharmacy_dialog_reselect)
            ) { herbTitleView?.apply { PrescribeHelper.notifyScrollTo(this) } }
            false
        } else true
    }

    /**
     * Keeps the method and pharmacy ids and drops everything else: herbs, dose, usage and
     * materials. It posts onRefreshEven, then refreshAll reloads with the empty herb list.
     */
    private fun clearHerbsData() {
        val methodId = herbsData.methodId
        val pharmacyId = herbsData.pharmacyId
        herbsData = HerbsPageData()
        herbsData.methodId = methodId
        herbsData.pharmacyId = pharmacyId
        onRefreshEven.postValue(true)
        refreshAll()
    }

    /**
     * Sets a two-span grid. A herb whose compatValue is an integer takes one span (half a row); a
     * non-integer takes the full row, where the adapter also shows the inconformity view. For
     * example, 10 gives span 1 and 10.5 gives span 2.
     */
    private fun initRecyclerView() {
        adapter = MedicineAdapter(decorator.activity)
        herbsRecycler?.adapter = adapter
        val layoutManager = GridLayoutManager(decorator.activity, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val bean = adapter.getItem(position)
                return if (bean.compatValue.isInteger()) 1 else 2
            }
        }
        herbsRecycler?.layoutManager = layoutManager
    }

    /**
     * Sends the current herbs, method, pharmacy, dose and province to the repo. Unlike
     * refreshPharmacy, it runs even when methodId is -1.
     */
    private fun refreshAll() {
        val methodId = herbsData.methodId
        val dose = herbsData.dose
        val pharmacyId = herbsData.pharmacyId
        val provinceId = addressInfoDelegate?.result?.provinceId ?: 0
        pharmacyRepo.refreshAll(medicines, methodId, pharmacyId, dose, provinceId)
    }

    /**
     * Does nothing until a method is set, since -1 marks no method.
     */
    private fun refreshPharmacy() {
        val methodId = herbsData.methodId
        val dose = herbsData.dose
        val pharmacyId = herbsData.pharmacyId
        val provinceId = addressInfoDelegate?.result?.provinceId ?: 0
        if (methodId == -1) return
        pharmacyRepo.refreshPharmacy(medicines, methodId, pharmacyId, dose, provinceId)
    }

    /**
     * Only the confirm button of this dialog clears the herbs; dismissing leaves them intact.
     */
    private fun confirmClearHerbs() {
        DialogFactory.confirm(
            activity.supportFragmentManager, "提示",
            "是否要清空中药材药材", "清空", View.OnClickListener {
                clearHerbsData()
            }
        )
    }

    /**
     * Requires at least one herb. On confirm, the herb list is replaced with the dialog's result
     * and the whole section refreshes.
     */
    private fun showDoubleChangeHerbDialog() {
        if (herbsData.medicines.isEmpty()) {
            ToastUtils.show("请先添加药材")
            return
        }
        HerbNumDialog.newInstance(herbsData).apply {
            setOnConfirmCallBack { herbs ->
                herbsData.medicines = herbs
                refresh()
            }
        }.show(decorator.activity.supportFragmentManager)
    }

    /**
     * The dialog starts from the current method, pharmacy and materials. Its result is copied into
     * a new mutable list before redrawing.
     */
    private fun showIngredientsDialog() {
        val params = AuEditTagDialog.Param(
            herbsData.methodId, herbsData.pharmacyId, herbsData.subMaterials
        )
        AuEditTagDialog(activity).show(params) {
            herbsData.subMaterials = it.toMutableList()
            updateViews()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateViews() {
        // Non-online decorators always count as empty here. So the highlighted title background
        // and the red-mark reset apply only to online decorators that have herbs.
        val isOnLinePrescription = decorator is OnlineDecoratorTag
        val medicineEmpty =
            if (isOnLinePrescription) (decorator as OnlineDecoratorTag).isMedicineEmpty() else true
        herbTitleView?.setBackgroundResource(
            if (!medicineEmpty) R.drawable.bg_circle_corner_agreen_to_white
            else 0
        )
        if (!medicineEmpty) MarkRedUtils.resetNoWarn(herbTitleView)
        // Shows the method name and pharmacy name joined by a hyphen.
        pharmacyNameView?.text = "${herbsData.methodName.safeValue()}-" +
                herbsData.pharmacyName.safeValue()
        pharmacyIconView?.loadImg(herbsData.pharmacyIcon.safeValue())
        pharmacyCountView?.let {
            it.text = "共有" + pharmacyRepo.pharmacyCount + "家药房可选"
        }
        // The recycler is hidden when there are no herbs. The adapter gets the full list and a
        // full data-set change on every call.
        herbsRecycler?.setVisible(medicines.isNotNullOrEmpty())
        adapter.setData(medicines)
        adapter.notifyDataSetChanged()

        // Collects the names of herbs whose is_poison flag is set, for the toxic-herb notice.
        val toxicHerbs = medicines.filter { it.is_poison.isY() }.map { it.name }
        toxicHerbsView?.setVisible(toxicHerbs.isNotNullOrEmpty())
        ViewUtils.setHtmlText(
            toxicHerbsView, PrescribeHelper.getFanweiPosonHtml(
                "含毒性药物，请慎重开具：", toxicHerbs, ";"
            )
        )

        // The contraindication names come from O18Fan19Wei for the current herbs.
        val fanweiList = O18Fan19Wei.get18Fan19WeiList(medicines)
        contraindicationsView?.setVisible(fanweiList.isNotNullOrEmpty())
        ViewUtils.setHtmlText(
            contraindicationsView, PrescribeHelper.getFanweiPosonHtml(
                "含十八反十九畏药物：", fanweiList, ";"
            )
        )
        // The notice container shows when either the toxic list or the contraindication list is
        // non-empty.
        specialNoticeArea?.setVisible(
            toxicHerbs.isNotNullOrEmpty() || fanweiList.isNotNullOrEmpty()
        )
        cleanHerbsView?.setVisible(!isEmpty())
        doubleHerbsView?.setVisible(!isEmpty())
        // The materials row needs a method name containing "膏方", at least one herb and
        // showIngredientsArea.
        ingredientsArea?.setVisible(pageData.methodName.safeValue().contains("膏方")
                && !isEmpty() && showIngredientsArea)
        ingredientsView?.text = pageData.subMaterials.map { it.name }.joinToString("、")
        // Runs last so the dosage views read herbsData after every update above.
        dosageDelegate.updateView()
    }

    /**
     * An empty herb section passes at once. Otherwise the checks run in this order and stop at the
     * first failure: herb values, minimum weight, stock shortage, non-integer counts after a
     * pharmacy change, the ShengJiang rule, delivery (for two decorator types only), dosage, then
     * the base check.
     */
    override fun check(): Boolean {
        if (isEmpty()) return true
        if (!validateMedicineValues()) return false
        // Weight applies only when the page data says it can be calculated. The toast quotes
        // pharmacyMinWeight in kg.
        if (pageData.canCalculateWeight && !pageData.isOverMiniWeight()) {
            ToastUtils.show(
                "药材重量需达到" + StringUtils.getFormatFloat(pageData.pharmacyMinWeight)
                        + "kg的方可起做，请增加剂数或重新选择药房。"
            )
            herbTitleView?.apply { PrescribeHelper.notifyScrollTo(this) }
            return false
        }
        // Any lacking ids block submission. Their lackInfo text is colored in the alert.
        if (CheckUtils.isAvailable(pageData.lackIds)) {
            val content: Spanned = Html.fromHtml(
                StringUtils.changeColor(
                    "#A61B29", pageData.lackInfo, false
                ) + "暂无库存，请更换药房或药材"
            )
            DialogFactory.alert(activity.supportFragmentManager, "提示",
                content, "知道了", View.OnClickListener {
                    herbTitleView?.apply { PrescribeHelper.notifyScrollTo(this) }
                })
            return false
        }

        // A non-empty errorNumberStr lists herbs whose counts must be whole numbers for the new
        // pharmacy.
        if (CheckUtils.isAvailable(pageData.errorNumberStr)) {
            DialogFactory.alert(activity.supportFragmentManager, "提示",
                "您已更换药房 ${pageData.errorNumberStr}数量必须为整数，请修改再提交", "知道了", View.OnClickListener {
                    herbTitleView?.apply { PrescribeHelper.notifyScrollTo(this) }
                })
            return false
        }

        // A true result from checkShengJiang blocks submission. The toast text is chosen from the
        // method name.
        if (PrescribeHelper.checkShengJiang(pageData.allow_sj, medicines)) {
            ToastUtils.showLong(PrescribeHelper.getShengJiangToast(pageData.methodName.safeValue()))
            herbTitleView?.apply { PrescribeHelper.notifyScrollTo(this) }
            return false
        }

        // The delivery check runs only for these two decorator types.
        if (decorator is OnlineChooseMedicineDecorator || decorator is DefaultPrescriptionDecorator) {
            if (!checkPharmacyDelivery()) return false
        }
        if (!dosageDelegate.check()) {
            return false
        }

        return super.check()
    }

    /**
     * Marks the title red only when there are no herbs. updateViews clears the mark once herbs
     * exist.
     */
    fun checkForMarkRed() {
        if (isEmpty()) MarkRedUtils.markRed(herbTitleView)
    }

    /**
     * Builds a poison tip and a fanwei tip from herbsData's precomputed strings, each highlighted
     * red and added only if non-empty. If either is present it returns true with the tips plus a
     * closing confirmation sentence. Otherwise it returns false and "". For example, only
     * fanweiStr set gives the fanwei tip plus that sentence.
     */
    fun checkHasPoisonBeforeSubmit(): Pair<Boolean, String> {
        val poisonHerbsShow = herbsData.poisonHerbsShow
        val fanweiStr = herbsData.fanweiStr

        val useRed = "#ff0000"
        val tempPoison = StringUtils.changeColor(useRed, poisonHerbsShow)
        val tempFaniWei = StringUtils.changeColor(useRed, fanweiStr)
        val html = StringBuilder()
        if (CheckUtils.isAvailable(poisonHerbsShow)) html.append(
            decorator.activity.getString(R.string.poison_tips, tempPoison)
        )
        if (CheckUtils.isAvailable(fanweiStr)) html.append(
            decorator.activity.getString(R.string.fanwei_tips, tempFaniWei)
        )
        return if (html.isNotEmpty()) {
            Pair(true, html.append("我们将在药物的下面备上您的签名，是否确认？").toString())
        } else {
            Pair(false, "")
        }
    }

    /**
     * Unlike clearHerbsData, this also drops the method and pharmacy before reloading everything.
     */
    override fun clear() {
        super.clear()
        herbsData = HerbsPageData()
        refreshAll()
    }

    /**
     * Setting pageData replaces herbsData, so medicines follows the new object too.
     */
    override var pageData: HerbsPageData
        get() = herbsData
        set(value) {
            herbsData = value
        }

    /**
     * Writes into whichever herbsData object is current; it does not replace it.
     */
    override var medicines: MutableList<HerbsBean>
        get() = herbsData.medicines
        set(value) {
            herbsData.medicines = value
        }

    /**
     * Waits for usage info, then logs the add event and starts the timing event before opening the
     * herb editor with the current data. patientId falls back to "" without a patient. The last
     * three flags all repeat whether the decorator is DefaultPrescriptionDecorator. The result
     * comes back in onActivityResult under EDIT_HERBS.
     */
    fun gotoEdit() {
        UsagesManager.safelyGetUsageInfo(decorator.netLifecycleObserver) {
            KwEvent.onEvent("add_drug", null)
            KwEvent.onEventStart("add_time")
            val patientId = patientInfoDelegate?.result?.id ?: ""
            val isWeChat = decorator is DefaultPrescriptionDecorator
                    || decorator is WechatPrescriptionDecorator
            val address1: Address? = addressInfoDelegate?.result
            HerbsDefaultSelectorDecorator.startForResult(
                activity, herbsData, patientId, it, isWeChat,
                address1, DoctorConstants.RequestCode.EDIT_HERBS,
                decorator is DefaultPrescriptionDecorator,
                decorator is DefaultPrescriptionDecorator,
                decorator is DefaultPrescriptionDecorator
            )
        }
    }

    /**
     * Must be the first call. The repo and dosage delegate are created before bindListeners uses
     * them, and the recycler adapter exists before any updateViews.
     */
    fun init(
        view: View, patientInfoDelegate: PatientInfoDelegate? = null,
        addressInfoDelegate: AddressInfoDelegate? = null, addressCheck: Boolean = true
    ) {
        super.init(view)
        this.patientInfoDelegate = patientInfoDelegate
        this.addressInfoDelegate = addressInfoDelegate
        this.addressCheck = addressCheck
        pharmacyRepo = PharmacyRepo(decorator.netLifecycleObserver)
        dosageDelegate = DosageDelegate(decorator, this)
        herbTitleView = view.findViewById(R.id.tvHerbTitle)
        pharmacyArea = view.findViewById(com.kw13.app.appmt.R.id.pharmacyArea)
        pharmacyIconView = view.findViewById(R.id.ivPharmacyIcon)
        pharmacyNameView = view.findViewById(com.kw13.app.appmt.R.id.tvPharmacyName)
        pharmacyCountView = view.findViewById(R.id.tvPharmacyCount)
        herbsRecycler = view.findViewById(com.kw13.app.appmt.R.id.rvHerbs)
        specialNoticeArea = view.findViewById(com.kw13.app.appmt.R.id.llySpecialNoticeArea)
        toxicHerbsView = view.findViewById(com.kw13.app.appmt.R.id.tvToxicHerbs)
        contraindicationsView = view.findViewById(com.kw13.app.appmt.R.id.tvContraindications)
        addHerbView = view.findViewById(com.kw13.app.appmt.R.id.tvAddHerb)
        cleanHerbsView = view.findViewById(R.id.tvCleanHerbs)
        doubleHerbsView = view.findViewById(R.id.tvDoubleHerbs)
        ingredientsArea = view.findViewById(com.kw13.app.appmt.R.id.ingredientsArea)
        ingredientsView = view.findViewById(com.kw13.app.appmt.R.id.tvIngredients)

        initRecyclerView()
        bindListeners()
        dosageDelegate.init(view)
    }

    /**
     * Runs the base refresh, then redraws, then re-requests pharmacy data for the current method.
     */
    override fun refresh() {
        super.refresh()
        updateViews()
        refreshPharmacy()
    }

    /**
     * Null data is ignored. String fields are converted through SafeValueUtils, and
     * pharmacyMinWeight is reset to 0 until new pharmacy data arrives.
     */
    fun update(data: PrescriptionBean?, extra: Any?) {
        data?.let {
            herbsData.medicines = it.herbs?.toMutableList() ?: mutableListOf()
            herbsData.methodId = SafeValueUtils.toInt(it.manufacture_id)
            herbsData.methodName = it.manufacture_name
            herbsData.pharmacyName = it.herb_pharmacy
            herbsData.pharmacyId = SafeValueUtils.toInt(it.herbs_pharmacy_id)
            herbsData.pharmacyMinWeight = 0f
            herbsData.manufacturePrice = SafeValueUtils.toDouble(it.manufacture_price)
            herbsData.dose = SafeValueUtils.toInt(it.dose)
            herbsData.daily_dose = SafeValueUtils.toInt(it.daily_dose)
            herbsData.dose_times = SafeValueUtils.toInt(it.dose_times)
            herbsData.interval_day = SafeValueUtils.toInt(it.interval_day)
            herbsData.daily_times = SafeValueUtils.toInt(it.daily_times)
            herbsData.everytimes_usage = SafeValueUtils.toInt(it.everytimes_usage)
            herbsData.estimate_day = it.estimate_day
            herbsData.usage_unit = it.usage_unit
            herbsData.usage = SafeValueUtils.getString(it.herb_usage)
            // The materials list is cleared and refilled in place rather than replaced.
            herbsData.subMaterials.clear()
            herbsData.subMaterials.addAll(it.subsidiaryMaterials.safe())
            herbsData.specifications = it.packing_specification
            // A Boolean extra of true skips the reload. A null, non-Boolean or false extra
            // reloads.
            val ignoreFirstUpdate = extra.safeCast<Boolean>()
            if (ignoreFirstUpdate == null || !ignoreFirstUpdate) {
                // Both ids positive keeps the selection and only re-requests the pharmacy.
                // Otherwise everything reloads; for example, method 3 with pharmacy 0 goes to
                // refreshAll.
                if (herbsData.methodId > 0 && herbsData.pharmacyId > 0) {
                    refresh()
                } else {
                    refreshAll()
                }
            }
        }
    }

    /**
     * With a positive pack_size, the stored price is the parsed unit price times pack_size, as a
     * string; for example, "2.5" and 4 give "10.0". Otherwise the new price is copied as is. A
     * null itemData or newData does nothing.
     */
    override fun addPriceInfo(itemData: HerbsBean?, newData: HerbsBean?) {
        newData?.let {
            if (it.pack_size > 0) {
                itemData?.price = (SafeValueUtils.toFloat(it.price) * it.pack_size).toString()
            } else {
                itemData?.price = it.price
            }
        }
    }

    /**
     * Mutates the existing herb list in place. Replace mode clears it and adds all template herbs.
     * Merge mode appends only what filterTemplateMedicine returns. Null template herbs add
     * nothing.
     */
    override fun loadTemplate(template: LoadPTemplates, isReplace: Boolean) {
        val list = herbsData.medicines
        val newMedicines = if (isReplace) {
            list.clear()
            template.herbs ?: emptyList()
        } else filterTemplateMedicine(list, template.herbs ?: emptyList())
        list.addAll(newMedicines)
        refresh()
    }

    /**
     * Herbs JSON, herbsData and both ids are always written. Method name, rounded price, usage,
     * materials and packing fields are written only when herbs exist. Dosage fields follow, then
     * the base fields.
     */
    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        form.herbs = medicineJson
        form.herbsData = herbsData
        form.manufacture_id = herbsData.methodId
        form.pharmacy_id = herbsData.pharmacyId
        if (CheckUtils.isAvailable(herbsData.medicines)) {
            form.manufactureName = herbsData.methodName
            form.herbPrice = herbsData.pharmacyPrice.formatRoundHalfUp().toDouble()
            form.herb_usage = herbsData.usage
            form.subsidiary_materials = herbsData.subMaterials.map { it.id }
            form.subsidiaryMaterials = herbsData.subMaterials
            form.packing_specification = herbsData.specifications
            form.min_finished_weight = herbsData.specificationsMinWeight
            form.max_finished_weight = herbsData.specificationsMaxWeight
        }
        dosageDelegate.saveData(form)
        return super.saveData(form)
    }

    /**
     * An OK result for EDIT_HERBS carrying a "herbs" parcelable replaces herbsData wholesale and
     * refreshes. Any other result leaves the state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == DoctorConstants.RequestCode.EDIT_HERBS && data != null) {
            data.getParcelableExtra<HerbsPageData>("herbs")
                ?.let {
                    herbsData = it
                    refresh()
                }
        }
    }

    /**
     * The first remote load reloads everything once usage info is available. This stops once init
     * success has been reported.
     */
    override fun notifyStartToLoadRemoteData() {
        super.notifyStartToLoadRemoteData()
        if (!hasNotifyInitSuccess) {
            UsagesManager.safelyGetUsageInfo(decorator.netLifecycleObserver) {
                refreshAll()
            }
        }
    }

    /**
     * With no method set it returns early and the callback is never invoked.
     */
    fun requestPharmacyOnly(callback: (PharmacyBean) -> Unit) {
        val methodId = herbsData.methodId
        val dose = herbsData.dose
        val pharmacyId = herbsData.pharmacyId
        val provinceId = addressInfoDelegate?.result?.provinceId ?: 0
        if (methodId == -1) return
        pharmacyRepo.requestPharmacyOnly(medicines, methodId, pharmacyId, dose, provinceId, callback)
    }

    /**
     * Redraws after the base class applies the remote prices and lack ids.
     */
    override fun replacePrice(remoteMedicines: List<HerbsBean>, lackIds: List<Int>?) {
        super.replacePrice(remoteMedicines, lackIds)
        updateViews()
    }

    /**
     * Passes the current herbs, method, pharmacy, dose, address and known pharmacy count. Delivery
     * limiting follows addressCheck.
     */
    private fun showSelectPharmacyDialog(usages: List<UsagesInfo>) {
        val methodId = herbsData.methodId
        val dose = herbsData.dose
        val pharmacyId = herbsData.pharmacyId
        val patientLocation = addressInfoDelegate?.result
        val param = SelectPharmacyDialog.Param(
            herbsList = medicines,
            mid = methodId,
            pid = pharmacyId,
            dose = dose,
            usagesInfo = usages,
            patientLocation = patientLocation,
            pharmacyInitCount = pharmacyRepo.pharmacyCount
        ).apply {
            limitDelivery = addressCheck
            usageType = 0
            onNoAddressListener = {
                addressInfoDelegate?.scrollToAddressArea()
            }
            // The chosen province is stored on HerbsDelegateTag and read back into province below.
            // The next dialog therefore opens on the same province.
            onProvinceChangeListener = {
                HerbsDelegateTag.pharmacyDialogProvince = it
            }
            province = HerbsDelegateTag.pharmacyDialogProvince
        }
        SelectPharmacyDialog(activity).show(param) { methodBean, count, pharmacyBean ->
            val oldMethodId = herbsData.methodId
            val oldPharmacyId = herbsData.pharmacyId
            onPharmacyChange?.invoke(oldPharmacyId, pharmacyBean)
            herbsData.updateFromMethod(methodBean)
            herbsData.updateFromPharmacy(pharmacyBean)
            pharmacyRepo.pharmacyCount = count
            val isMethodChange = oldMethodId != methodBean.id
            dosageDelegate.refreshDosageBase(isMethodChange)
            dosageDelegate.refreshSpecialPackageInfo()
            updateViews()
            methodChangeEvent.postValue(true)
            // Only online decorators recalculate the price after a new selection.
            if (decorator is OnlineDecoratorTag) {
                decorator.calculatePrice()
            }
        }

    }

    /**
     * An inner class, so each row can check herbsData for stock shortage.
     */
    inner class MedicineAdapter(ctx: Context) :
        UniversalRVAdapter<HerbsBean>(ctx, R.layout.item_edit_herbs_tag) {
        override fun onBindViewHolder(holder: UniversalRVVH, item: HerbsBean, position: Int) {
            val isLack = herbsData.isHerbsLack(item.id)

            val header = formatHerbName(item, isLack)
            val lastInfo = getLastInfo(item, isLack)
            // The special manufacture is appended in parentheses only when the herb is flagged
            // special and has a non-empty value.
            val special = if (item.isspecial.isY()) {
                val specialManufacture = item.special_manufacture
                if (specialManufacture.isNotNullOrEmpty()) "(${specialManufacture})" else ""
            } else ""
            // A non-integer compatValue is colored and also shows the inconformity view, matching
            // its full-width span.
            val finalInfo = if (item.compatValue.isInteger()) {
                lastInfo
            } else {
                StringUtils.changeColor("#A61B29", lastInfo)
            }

            // Both branches set the drawable, so a recycled row never keeps a stale lack icon.
            if (isLack) {
                holder.itemView.findViewById<TextView>(R.id.tv_herb_name).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lack, 0, 0, 0)
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_herb_name).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            holder.setHtmlText(
                com.kw13.app.appmt.R.id.tv_herb_name,
                header + finalInfo + special
            )

            if (item.compatValue.isInteger()) {
                holder.itemView.findViewById<TextView>(R.id.tv_inconformity).visibility = View.INVISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_inconformity).visibility = View.VISIBLE
            }
        }

        /**
         * The "name：" prefix is colored when the herb is lacking.
         */
        private fun formatHerbName(item: HerbsBean, isLack: Boolean): String {
            val header = "${item.name}："
            return if (isLack) StringUtils.changeColor("#A61B29", header) else header
        }

        /**
         * With matching units, value is shown with compatUnit. Otherwise compatValue is shown with
         * compatUnit, plus "(共" value unit ")" when the two values differ and the herb is not
         * lacking. For example, compatValue 3 with compatUnit "bag" and value 30 in unit "g" gives
         * the formatted 3, "bag", then "(共" formatted 30 "g)".
         */
        private fun getLastInfo(item: HerbsBean, lack: Boolean): String {
            val extra = if (item.compatValue != item.value && !item.isSameUnit() && !lack) {
                "(共" + item.value.formatNoZero() + "${item.unit})"
            } else ""
            val finalValue = if (item.isSameUnit()) item.value else item.compatValue
            return finalValue.formatNoZero() + "${item.compatUnit}" + extra
        }
    }
}
