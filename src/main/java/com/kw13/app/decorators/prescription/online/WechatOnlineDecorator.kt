/*
 * Runs an online prescription-writing screen by building a fixed list of section delegates and
 * passing lifecycle, save, clear, activity-result and destroy calls to each of them in list order.
 * onPreCreate builds the delegates. onViewCreated works out the entry mode from the arguments,
 * sets up the views for that mode and, on the home-page path, restores a form cached in shared
 * preferences. While caching is on, a three-second timer writes the form into preferences between
 * onResume and onPause, locked on prescriptionForm. formJson holds a snapshot of the form, taken
 * after the first price calculation or after a fill, and onBack compares it with the live form to
 * decide whether to ask the user to keep their changes.
 */
package com.kw13.app.decorators.prescription.online

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ScrollView
import com.zenlenix.app.DLog
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.google.gson.Gson
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.R
import com.kw13.app.decorators.prescription.edit.PharmacyHelp
import com.kw13.app.decorators.prescription.online.delegate.BaseOnlineDelegate
import com.kw13.app.decorators.prescription.online.delegate.CommentDelegate
import com.kw13.app.decorators.prescription.online.delegate.ConfigParam
import com.kw13.app.decorators.prescription.online.delegate.CostDelegate
import com.kw13.app.decorators.prescription.online.delegate.CpmDelegateTag
import com.kw13.app.decorators.prescription.online.delegate.DiagnosisData
import com.kw13.app.decorators.prescription.online.delegate.DiagnosisDelegateTag
import com.kw13.app.decorators.prescription.online.delegate.DoctorUsageDelegate
import com.kw13.app.decorators.prescription.online.delegate.HerbsDelegateTag
import com.kw13.app.decorators.prescription.online.delegate.ILoadTemplateCheck
import com.kw13.app.decorators.prescription.online.delegate.LoadPrescriptionDelegateTag
import com.kw13.app.decorators.prescription.online.delegate.MedicineDelegateTag
import com.kw13.app.decorators.prescription.online.delegate.OnlineDecorator
import com.kw13.app.decorators.prescription.online.delegate.OnlineDelegate
import com.kw13.app.decorators.prescription.online.delegate.PatientOnlineDelegate
import com.kw13.app.decorators.prescription.online.delegate.PrescriptionDelegateTag
import com.kw13.app.decorators.prescription.online.delegate.SwitchConfigDelegate
import com.kw13.app.dialog.CacheDialog
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.safeToDouble
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.safeValue
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.CaculatePriceResult
import com.kw13.app.view.CollapsibleLayout
import com.kw13.app.widget.CustomScrollView
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Acts as the decorator for the screen and as the OnlineDecorator callback that every delegate
 * receives as `this`, so the delegates reach price calculation, checks and form snapshots through
 * this class.
 */
class WechatOnlineDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, OnlineDecorator, ILoadTemplateCheck, Decorator.BackInstigator {
    /**
     * When true, fillFromPrescription refreshes formJson right after filling, and again in the
     * price callback, which also resets the flag.
     */
    var formUpdatePending: Boolean = false
    private lateinit var tipDelegate: WechatOnlineListTipDelegator
    lateinit var patientDelegate: PatientOnlineDelegate
    var herbsDelegate: HerbsDelegateTag? = null
    var medicineDelegate: MedicineDelegateTag? = null
    var cpmDelegate: CpmDelegateTag? = null
    private var diagnosisDelegate: DiagnosisDelegateTag? = null
    private var prescriptionDelegate: PrescriptionDelegateTag? = null
    private var commentDelegate: CommentDelegate? = null
    private var switchConfigDelegate: SwitchConfigDelegate? = null
    var costDelegate: CostDelegate? = null
    var loadPrescriptionDelegate: LoadPrescriptionDelegateTag? = null
    var doctorUsageDelegate: DoctorUsageDelegate? = null
    var comeFrom = 0
    /**
     * Assigned only by startAutoSave, so startAutoSave must have run before stopAutoSave reads it.
     */
    private lateinit var autoSaveSubscription: Subscription
    var needCache = false//判断是否需要保存缓存
    var hasCacheData = false//判断是否有缓存数据，如果有需要加载
    /**
     * Makes caculatePrice consider a formJson snapshot only on its first completed price callback.
     */
    private var firstCalculate = true
    /**
     * Decides whether that first price callback takes the baseline snapshot used by onBack.
     */
    var needInitFormJson = false
    /**
     * Insertion order is the order used by saveForm, clear, onActivityResult and onDestroy, and
     * isViewInitComplete needs every entry to report completion.
     */
    val delegates = ArrayList<OnlineDelegate<*>>()
    fun hasJsonInit(): Boolean {
        return CheckUtils.isAvailable(formJson)
    }

    fun isViewInitComplete(): Boolean {
        return delegates.all { it.isViewInitComplete() }
    }

    /**
     * Each RxBus statistics tag is reported at most once per screen instance. The linked set keeps
     * the first-seen order.
     */
    private val statisticEvents: MutableSet<String> = LinkedHashSet()
    lateinit var scrollView: ScrollView
    override fun onPreCreate() {
        super.onPreCreate()
        decorated.updateStopCheckTouch(false)
        decorated.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Registration lets the @Subscribe methods below receive bus events until onDestroy
        // unregisters this class.
        RxBus.get().register(this)
        KwEvent.onEventStart("online_prescribe_time_cost")
        // Construction order follows dependencies: herbs needs patientDelegate's inner delegate
        // and doctorUsageDelegate, and the prescription, switch and cost delegates need herbs,
        // medicine and cpm, so those are built first.
        tipDelegate = WechatOnlineListTipDelegator(this, R.id.layout_tip)
        patientDelegate = PatientOnlineDelegate(this)
        doctorUsageDelegate = DoctorUsageDelegate(this, true)
        herbsDelegate = HerbsDelegateTag(this, patientDelegate.patientDelegate, doctorUsageDelegate = doctorUsageDelegate!!)
        medicineDelegate = MedicineDelegateTag(this)
        cpmDelegate = CpmDelegateTag(this)
        diagnosisDelegate = DiagnosisDelegateTag(this)
        prescriptionDelegate = PrescriptionDelegateTag(this, this, herbsDelegate!!, medicineDelegate!!)
        commentDelegate = CommentDelegate(this)
        switchConfigDelegate = SwitchConfigDelegate(this, herbsDelegate!!, medicineDelegate!!, cpmDelegate!!)
        costDelegate = CostDelegate(this, herbsDelegate!!, medicineDelegate!!, cpmDelegate!!)
        loadPrescriptionDelegate = LoadPrescriptionDelegateTag(this, patientDelegate!!)
        delegates.run {
            add(tipDelegate!!)
            add(patientDelegate!!)
            add(herbsDelegate!!)
            add(medicineDelegate!!)
            add(cpmDelegate!!)
            add(prescriptionDelegate!!)
            add(diagnosisDelegate!!)
            add(commentDelegate!!)
            add(switchConfigDelegate!!)
            add(costDelegate!!)
            add(loadPrescriptionDelegate!!)
            add(doctorUsageDelegate!!)
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("微信开方")
        var patientBean: PatientBean? = null
        var prescriptionId = -1
        var openAgain = false
        // A missing "from" key, or a null bundle, throws inside the try and the exception is
        // swallowed, so fromSource keeps its empty default.
        try {
            fromSource = bundleArgs.getString("from") ?: throw java.lang.NullPointerException()
        } catch (e: Exception) {
        }
        bundleArgs?.let { bundle ->
            with(bundle) {
                prescriptionId = getInt("prescription_id", -1)
                openAgain = getBoolean("open_again", false)
                patientBean = getParcelable("patient_info")
            }
        }
        // open_again takes priority. Otherwise a prescription_id other than -1 means a draft, and
        // with no id the presence of patient_info picks consult over home page. Example: id 12
        // with open_again false gives DRAFT.
        if (openAgain) {
            comeFrom = OPEN_AGAIN
        } else if (!openAgain && prescriptionId != -1) {
            comeFrom = DRAFT
        } else if (!openAgain && prescriptionId == -1) {
            comeFrom = if (patientBean != null) COME_FROM_PATIENT_CONSULT else COME_FROM_HOME_PAGE
        }
        when (comeFrom) {
            COME_FROM_HOME_PAGE -> DLog.d("czh", "首页")
            COME_FROM_PATIENT_CONSULT -> DLog.d("czh", "咨询")
            DRAFT -> DLog.d("czh", "草稿")
            OPEN_AGAIN -> DLog.d("czh", "再开一次")
        }
        // Any stored non-empty value under WECHAT_ONLINE_SP counts as a cache, whatever the entry
        // mode.
        val string = PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).getString(WECHAT_ONLINE_SP, "")
        if (CheckUtils.isAvailable(string)) {
            hasCacheData = true
        }
        // Home page takes a snapshot only when a cache will be restored, consult never does, and
        // draft or open-again always does.
        needInitFormJson = when (comeFrom) {
            COME_FROM_HOME_PAGE -> {
                hasCacheData
            }
            COME_FROM_PATIENT_CONSULT -> {
                false
            }
            else -> {
                true
            }
        }
        // Views are set up before the cache is restored, because fillFromPrescription pushes data
        // into delegates that initViews has already bound.
        initViews(view, comeFrom, patientBean, prescriptionId)
        // Only the home-page mode turns on caching. A cache that fails to parse is just printed,
        // and the form stays as initViews left it.
        if (comeFrom == COME_FROM_HOME_PAGE) {
            needCache = true
            if (hasCacheData) {
                try {
                    fillFromPrescription(gson.fromJson(string, OnlinePrescriptionForm::class.java).toPrescriptionBean(), fromCache = true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @Subscribe(tags = [Tag("EDIT_WITH_TAG")])
    fun startStatistical(event: String) {
        if (!statisticEvents.contains(event)) {
            KwEvent.onEvent(event, null)
            statisticEvents.add(event)
        }
    }

    @Subscribe(tags = [Tag("wechat_online_timetask_stop_and_remove")])
    fun stopAndRemove(ignore: String) {
        synchronized(prescriptionForm) {
            if (needCache) {
                needCache = false
                stopAutoSave()
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey(WECHAT_ONLINE_SP)
            }
        }
    }

    /**
     * The interval fires at once and then every 3 seconds on an io thread. onBackpressureDrop
     * drops ticks that arrive while a write is still running.
     */
    private fun startAutoSave() {
        autoSaveSubscription = Observable.interval(0, 3, TimeUnit.SECONDS)
                .onBackpressureDrop().subscribeOn(Schedulers.io())
                .subscribe {
                    // Each tick refills the same prescriptionForm through saveForm and serializes
                    // it. Locking on that object keeps stopAndRemove and the cache dialog from
                    // interleaving with it.
                    synchronized(prescriptionForm) {
                        if (needCache) {
                            saveForm(prescriptionForm)
                            //当配置从remote和prescription拿到之后，并且花费的信息与remote一致时，不将花费缓存起来
                            if (costDelegate!!.isInitComplete() && costDelegate!!.checkCostSame(prescriptionForm.price, prescriptionForm.diagnose_price)) {
                                prescriptionForm.price = null
                                prescriptionForm.diagnose_price = null
                            }
                            val sp = PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
                            sp.putString(WECHAT_ONLINE_SP, gson.toJson(prescriptionForm))
                        }
                    }
                }
    }

    /**
     * Unsubscribes only while still subscribed, so onPause followed by stopAndRemove does no harm.
     */
    private fun stopAutoSave() {
        autoSaveSubscription.run {
            if (!this.isUnsubscribed) {
                unsubscribe()
            }
        }
    }

    /**
     * Used on back when caching is off. "Save" finishes the activity only inside the draft
     * callback, after the draft succeeds. "Don't save" logs a give-up event and finishes without
     * saving anything.
     */
    private fun showSaveDraftDialog() {
        val fragmentManager = decorated.supportFragmentManager
        DialogFactory.confirm(fragmentManager, "提示", "是否保存药方为草稿？",
                "不保存", "保存", object : OnOkCancelClick {
            override fun onOk() {
                prescriptionDelegate!!.draftOnclick {
                    activity.finish()
                    ToastUtils.show("草稿储存成功")
                }
            }

            override fun onCancel() {
                KwEvent.onEvent("online_give_up", null)
                activity.finish()
            }
        })
    }

    /**
     * Used on back when caching is on. Confirm stops the timer first so that no later tick runs,
     * then does one final write the same way a tick does and finishes. Cancel erases the cache
     * through stopAndRemove and finishes.
     */
    private fun showCacheDialog() {
        val msg = activity.getString(R.string.save_edit_tip_prescription)
        val cacheListener = object : CacheDialog.OnCacheListener {
            override fun onConfirm() {
                stopAutoSave()
                synchronized(prescriptionForm) {
                    saveForm(prescriptionForm)
                    //当配置从remote和prescription拿到之后，并且花费的信息与remote一致时，不将花费缓存起来
                    if (costDelegate!!.isInitComplete() && costDelegate!!.checkCostSame(prescriptionForm.price, prescriptionForm.diagnose_price)) {
                        prescriptionForm.price = null
                        prescriptionForm.diagnose_price = null
                    }
                    val sp = PreferencesUtils2.getSp(activity,
                            PreferencesUtils2.CACHE_NAME)
                    sp.putString(WECHAT_ONLINE_SP, gson.toJson(prescriptionForm))
                }
                decorated.finish()
            }

            override fun onCancel() {
                stopAndRemove("")
                decorated.finish()
            }
        }
        val cacheDialog = CacheDialog(activity, msg, cacheListener)
        cacheDialog.show()
    }

    /**
     * The ItemChecker closure passes when at least one of the herb, medicine or cpm lists is
     * non-empty. On failure an alert offers to open the herb editor, and the && chain skips the
     * per-section checks.
     */
    private fun checkMedicines(): Boolean {
        val itemChecker = ItemChecker(activity) {
            !isMedicinesEmpty()
        }
        //返回false代表没通过
        val result = itemChecker.checkClosure()

        if (!result) {
            DialogFactory.alert(itemChecker.activity.supportFragmentManager,
                    "提示", "处方不能为空",
                    "立即开方",
                    {
                        herbsDelegate!!.gotoEdit()
                    }
            )
        }

        return result && herbsDelegate!!.check() && medicineDelegate!!.check() && cpmDelegate!!.check()
    }

    /**
     * True only when herbs and cpm are both empty and other medicines are not. The cost check
     * receives this value.
     */
    private fun isOnlyMedicineFilled(): Boolean {
        return herbsDelegate!!.isEmpty() && cpmDelegate!!.isEmpty() && !medicineDelegate!!.isEmpty()
    }

    private fun isMedicinesEmpty(): Boolean {
        return herbsDelegate!!.isEmpty() && cpmDelegate!!.isEmpty() && medicineDelegate!!.isEmpty()
    }

    /**
     * Reads pharmacy, method and dose from the herb data, plus the three medicine lists, and asks
     * PharmacyHelp for prices. The result writes the herb, medicine and cpm prices back, redraws
     * those sections, the switches and the cost, and then calls the caller's callback.
     */
    override fun caculatePrice(showLoading: Boolean, callback: ((CaculatePriceResult) -> Unit)?) {
        val herbs = herbsDelegate!!
        val herbsData = herbs.herbsData
        val pharmacyId = herbsData.pharmacyId
        val herbsMethodId = herbsData.methodId
        val dose = herbsData.dose
        val herbMedicines = herbs.medicines
        val otherMedicines = medicineDelegate!!.medicines
        val cpms = cpmDelegate!!.medicines
        PharmacyHelp.calculatePrice(this, pharmacyId, herbsMethodId, dose, herbMedicines, otherMedicines, cpms, showLoading) {
            herbsData.pharmacyHerbsPrice = it.herbPrice
            medicineDelegate!!.price = it.medicinePrice
            cpmDelegate!!.price = it.cpmPrice
            herbsDelegate!!.updateView(false)
            medicineDelegate!!.update(medicineDelegate!!.pageData)
            cpmDelegate!!.update(cpmDelegate!!.pageData)
            switchConfigDelegate!!.updateVisible()
            costDelegate!!.update(null)
            callback?.invoke(it)
            // Only the first result can take the snapshot, and only if needInitFormJson is set.
            // The snapshot still depends on updateFormJson finding every view ready.
            if (firstCalculate) {
                firstCalculate = false
                if (needInitFormJson) {
                    DLog.d("czh", "caculatePrice_updateFormJson")
                    updateFormJson()
                }
            }
        }
    }

    /**
     * Checks run in screen order and stop at the first failure, so later sections are not checked
     * or prompted.
     */
    override fun check(): Boolean {
        return patientDelegate.check() && diagnosisDelegate!!.check() &&
                checkMedicines() && doctorUsageDelegate!!.check() && switchConfigDelegate!!.check()
                && costDelegate!!.doCheck(isOnlyMedicineFilled()) && commentDelegate!!.check()
    }

    override fun clear() {
        delegates.forEach {
            it.clear()
        }
    }

    /**
     * Builds a fresh form on every read, typed "Wechat". It is used for submitting, for snapshots
     * and for the onBack comparison, so reading it has no effect on prescriptionForm.
     */
    override val formData: OnlinePrescriptionForm
        get() {
            val form = OnlinePrescriptionForm()
            form.setPrescription_type("Wechat")
            return saveForm(form)
        }

    /**
     * Each delegate writes its own fields into the given form, and the same instance is returned.
     */
    private fun saveForm(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        delegates.forEach {
            it.saveData(form)
        }
        return form
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegates.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Ties the auto-save timer to the foreground. It is started here and stopped in onPause only
     * while caching is on.
     */
    override fun onResume() {
        super.onResume()
        if (needCache) {
            startAutoSave()
        }
    }

    override fun onPause() {
        super.onPause()
        if (needCache) {
            stopAutoSave()
        }
    }

    /**
     * Submit errors are handled only by the medicine delegate, and its answer is passed back
     * unchanged.
     */
    override fun onSubmitException(code: Int?, error: String?): Boolean {
        return medicineDelegate!!.onSubmitException(code, error)
    }

    /**
     * Reused as the auto-save buffer and as the lock shared by the timer, stopAndRemove and the
     * cache dialog.
     */
    val prescriptionForm = OnlinePrescriptionForm()
    /**
     * Empty means no baseline yet, and onBack then lets the back press through with no prompt.
     */
    var formJson = ""
    val gson: Gson = GsonUtils.getGson()
    override fun update(data: PrescriptionBean?, extra: Any?) {
        if (data != null) {
            fillFromPrescription(data)
        }
    }

    /**
     * Skipped until every delegate reports its view ready, so an early call leaves the previous
     * baseline in place.
     */
    override fun updateFormJson() {
        if (isViewInitComplete()) {
            DLog.d("czh", "isViewInitComplete, updateFormJson")
            formJson = GsonUtils.get().toJson(formData)
        } else {
            DLog.d("czh", "isn't ViewInitComplete, don't updateFormJson")
        }
    }

    /**
     * Unregisters from the bus, and calls destroy only on delegates that are BaseOnlineDelegate
     * instances.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
        delegates.forEach {
            if (it is BaseOnlineDelegate<*>) {
                it.destroy()
            }
        }
    }

    /**
     * Returns true to consume the back press whenever a dialog is shown. Example: after a herb is
     * edited, the JSON differs from the baseline, so the cache dialog appears if caching is on and
     * the draft dialog appears otherwise.
     */
    override fun onBack(): Boolean {
        if (formJson.isNullOrEmpty()) {
            return false
        }
        if (formJson != GsonUtils.getGson().toJson(formData)) {
            if (needCache) {//当有微信开方缓存功能
                showCacheDialog()
            } else {
                showSaveDraftDialog()
            }
            return true
        }
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wechat_choose_medicine
    }

    /**
     * The pharmacy is refreshed before the price is calculated with a loading indicator, and the
     * cost section is then refreshed without a bean.
     */
    override fun onLoadTemplateSuccess() {
        herbsDelegate!!.updatePharmacy {
            caculatePrice(true) {
                costDelegate!!.update(null, null)
            }
        }
        KwEvent.onEvent("online_use_template", null)
    }

    /**
     * Fills every section from a bean. For open-again, cache or draft loads, it first stops remote
     * defaults from overwriting the switch and comment sections, then takes the switch flags from
     * the bean or from optionsObj. Otherwise the options JSON string wins, then optionsObj, then
     * the bean's own flags.
     */
    private fun fillFromPrescription(bean: PrescriptionBean, flag: Boolean = true, fromCache: Boolean = false) {
        var isPartialCpmRequest = false
        if (prescriptionDelegate!!.isOpenAgain || prescriptionDelegate!!.loadingCacheOrDraft) {
            isPartialCpmRequest = true
            switchConfigDelegate!!.stopUpdateByRemote(true)
            commentDelegate!!.stopUpdateByRemote(true)
            if (prescriptionDelegate!!.isOpenAgain) {//如果是再开一张
                val isSecret = bean.is_secret.isY()
                val isExpedite = bean.is_expedite.isY()
                val isSaveTpl = bean.is_save_tpl.isY()
                switchConfigDelegate!!.update(ConfigParam(isSecret, isExpedite, isSaveTpl))
            } else if (prescriptionDelegate!!.loadingCacheOrDraft) {//如果是缓存或是草稿
                val optionsObj = bean.optionsObj
                optionsObj?.run {
                    val isSecret = optionsObj.keep_secret.isY()
                    val isExpedite = optionsObj.is_expedite.isY()
                    val isSaveTpl = optionsObj.is_save_tpl.isY()
                    val tplName = optionsObj.tpl_name.safeValue()
                    switchConfigDelegate!!.update(ConfigParam(isSecret, isExpedite, isSaveTpl, tplName))
                }
            }
        } else {
            val options = bean.options
            if (options != null) {
                val optionsInt = gson.fromJson(options, PrescriptionBean.Options::class.java)
                switchConfigDelegate!!.updateByCache(optionsInt.keep_secret, optionsInt.is_expedite, optionsInt.is_save_tpl, optionsInt.tpl_name)
            } else {
                val optionsObj = bean.optionsObj
                if (optionsObj != null) {
                    val isSecret = optionsObj.keep_secret.isY()
                    val isExpedite = optionsObj.is_expedite.isY()
                    val isSaveTpl = optionsObj.is_save_tpl.isY()
                    val tplName = optionsObj.tpl_name.safeValue()
                    switchConfigDelegate!!.update(ConfigParam(isSecret, isExpedite, isSaveTpl, tplName))
                } else {
                    val isSecret = bean.is_secret.isY()
                    val isExpedite = bean.is_expedite.isY()
                    val isSaveTpl = bean.is_save_tpl.isY()
                    switchConfigDelegate!!.update(ConfigParam(isSecret, isExpedite, isSaveTpl))
                }
            }
        }

        val bean1 = bean.toPatientBean()
        // Stays true only in those loading modes when optionsObj.choice_patient is exactly "N". A
        // null optionsObj makes it false.
        if (isPartialCpmRequest) {
            isPartialCpmRequest = "N" == bean.optionsObj?.choice_patient
        }
        patientDelegate.update(bean1, isPartialCpmRequest)
        // Cache restores go through updateByCache so the comment section can treat them apart from
        // server data.
        if (fromCache) {
            commentDelegate!!.updateByCache(bean.service_comment, bean.comment)
        } else {
            commentDelegate!!.update(bean.service_comment, bean.comment)
        }
        diagnosisDelegate!!.update(DiagnosisData(bean.symptom, bean.diagnoses))
        doctorUsageDelegate!!.update(bean, null)
        medicineDelegate!!.pageData.update(bean.medicines, bean.medicine_price.safeToDouble())
        medicineDelegate!!.update(medicineDelegate!!.pageData)
        cpmDelegate!!.pageData.update(bean.cpms, bean.product_price.safeToDouble())
        cpmDelegate!!.update(cpmDelegate!!.pageData)
        costDelegate!!.update(bean, null)
        // SafeValueUtils.toInt gives the original pharmacy id. After the herbs load, a toast is
        // shown when that id is non-zero, differs from the pharmacy now chosen, the manufacture
        // has not expired and flag is set. Example: 7 becomes 9 and the toast is shown.
        val toInt = SafeValueUtils.toInt(bean.herbs_pharmacy_id)
        herbsDelegate!!.onLoadFromPrescription(bean, flag) {
            val pharmacyId = herbsDelegate!!.herbsData.pharmacyId
            if (toInt != 0 && toInt != pharmacyId && !bean.manufacture_expired && flag) {
                ToastUtils.show("原药房不可用，已更换药房")
            }
            caculatePrice(true) {
                costDelegate!!.update(bean, null)
                if (formUpdatePending) {
                    formUpdatePending = false
                    updateFormJson()
                }
            }
        }
        // Also checked synchronously, because the herb load callback may run later.
        if (formUpdatePending) {
            updateFormJson()
        }
    }

    /**
     * Marks each incomplete section in red, and marks the herb section for an empty prescription
     * when all three medicine lists are empty.
     */
    private fun markRedIncomplete() {
        patientDelegate.checkForMarkRed()
        diagnosisDelegate!!.checkForMarkRed()
        if (!ItemChecker(activity) { !isMedicinesEmpty() }.checkClosure()) {
            herbsDelegate!!.markRedForPrescriptionEmpty(true)
        }
        herbsDelegate!!.checkForMarkRed()
        doctorUsageDelegate!!.checkForMarkRed()
        costDelegate!!.checkForMarkRed()
    }

    /**
     * Sections that do not depend on the mode are set up first. Home page without a cache, and
     * consult, init herbs with (true, true). Cache, draft and open-again use (false, false). Draft
     * and open-again also pass prescriptionId, and open-again sets the open-again flags.
     */
    private fun initViews(view: View, comeFrom: Int, patientBean: PatientBean?, prescriptionId: Int) {
        tipDelegate.init(view)
        medicineDelegate!!.init(view)
        cpmDelegate!!.init(view)
        diagnosisDelegate!!.init(view)
        commentDelegate!!.initView(view, WECHAT_ONLINE_REMOTE_PHARMACY_SP)
        switchConfigDelegate!!.initView(view, WECHAT_ONLINE_REMOTE_KEEP_SECRET_SP)
        // The flag passed to the remote defaults is false only when hasCacheData and needCache are
        // both true. needCache is set after initViews returns, so a callback that fires during
        // init sees it as false.
        costDelegate!!.init(view, true) {
            //获取默认配置信息：是否保密、物流方式
            switchConfigDelegate!!.setRemoteData(it.presSecret.safeValue(), !hasCacheData || !needCache)
            commentDelegate!!.setRemoteData(it.logisticsCompany.safeValue(), !hasCacheData || !needCache)
        }
        loadPrescriptionDelegate!!.init(view, false)
        doctorUsageDelegate!!.init(view)
        if (comeFrom == COME_FROM_HOME_PAGE) {
            patientDelegate!!.init(view, null, false)
            if (hasCacheData) {
                herbsDelegate!!.init(view, false, false)
            } else {
                herbsDelegate!!.init(view, true, true)
            }
            prescriptionDelegate!!.init(view, -1, false, false)
        } else if (comeFrom == COME_FROM_PATIENT_CONSULT) {
            patientDelegate!!.init(view, patientBean, false)
            herbsDelegate!!.init(view, true, true)
            prescriptionDelegate!!.init(view, -1, false, false)
        } else if (comeFrom == DRAFT) {
            patientDelegate!!.init(view, null, false)
            herbsDelegate!!.init(view, false, false)
            prescriptionDelegate!!.init(view, prescriptionId, false, true)
        } else if (comeFrom == OPEN_AGAIN) {
            patientDelegate!!.init(view, null, true)
            herbsDelegate!!.init(view, false, false)
            prescriptionDelegate!!.init(view, prescriptionId, true, true)
        }
        // Kept for scrollToElement.
        scrollView = view.findViewById<CustomScrollView>(R.id.scrollView)
        // Tapping expand opens the collapsible options and hides the button itself.
        view.findViewById<ImageView>(R.id.btn_option_expand).setOnClickListener {
            (view.findViewById<View>(R.id.collapse_content) as CollapsibleLayout).setCollapse(false)
            it.gone()
        }
    }

    var fromSource: String = ""

    @Subscribe(tags = [Tag("online_scroll_to")])
    fun scrollToElement(locationY: String) {
        val loc = IntArray(2)
        scrollView.getLocationInWindow(loc)
        val minus = locationY.safeToInt() - loc[1] - dip2px(16)
        scrollView.smoothScrollTo(0, minus + scrollView.scrollY)
    }

    /**
     * The entry-mode constants are 1 to 4. The branches in onViewCreated always assign one of them
     * to comeFrom.
     */
    companion object {
        const val WECHAT_ONLINE_SP = "WECHAT_ONLINE_SP_V2"
        const val WECHAT_ONLINE_REMOTE_PHARMACY_SP = "WECHAT_ONLINE_REMOTE_PHARMACY_SP"
        const val WECHAT_ONLINE_REMOTE_KEEP_SECRET_SP = "WECHAT_ONLINE_REMOTE_KEEP_SECRET_SP"
        const val COME_FROM_HOME_PAGE = 1
        const val COME_FROM_PATIENT_CONSULT = 2
        const val DRAFT = 3
        const val OPEN_AGAIN = 4
    }
}
