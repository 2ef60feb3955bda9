/*
 * Runs the online prescription editing screen by splitting the form across twelve delegates and
 * coordinating them. onPreCreate builds the delegates. onViewCreated reads the launch arguments,
 * picks an entry type and a preferences cache key, tries to restore a cached form, initializes the
 * delegates for that entry type and fills them from the cache. Price results from caculatePrice
 * flow back into the herb, medicine, cpm, config and cost delegates, and a full form is built by
 * letting every delegate write into one OnlinePrescriptionForm. While the screen is resumed,
 * cacheable entry types autosave that form every three seconds. On back, the current form JSON is
 * compared with a recorded baseline to decide which save dialog to show, and RxBus tags drive
 * scrolling, one-time statistics and cache removal.
 */
package com.kw13.app.decorators.prescription.online

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import butterknife.BindView

import com.zenlenix.app.DLog
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorHttp
import com.kw13.app.decorators.guide.GuideTipHelper
import com.kw13.app.decorators.prescription.edit.PharmacyHelp
import com.kw13.app.decorators.prescription.online.delegate.AddressOnlineDelegator
import com.kw13.app.decorators.prescription.online.delegate.BaseOnlineDelegate
import com.kw13.app.decorators.prescription.online.delegate.CommentDelegateTag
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
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.safeToDouble
import com.kw13.app.extensions.isY
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.fill
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.bean.Task
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.CaculatePriceResult
import com.kw13.app.widget.CustomScrollView
import com.kw13.app.view.CollapsibleLayout
import com.kw13.app.R
import com.kw13.lib.CoreActivity
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * @description 在线开方
 */
class OnlineChooseMedicineDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator, OnlineDecorator, ILoadTemplateCheck {
    /**
     * Guide tip panel. showTaskTip shows or hides it from the server's guide task and the locally
     * stored close flag.
     */
    @BindView(R.id.task_tip_layout)
    lateinit var taskTip: View

    /**
     * All delegates are created in onPreCreate; touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var patientDelegate: PatientOnlineDelegate
    private lateinit var addressDelegate: AddressOnlineDelegator
    private lateinit var mHerbsDelegate: HerbsDelegateTag
    private lateinit var medicineDelegate: MedicineDelegateTag
    private lateinit var cpmDelegate: CpmDelegateTag
    private lateinit var diagnosisDelegate: DiagnosisDelegateTag
    private lateinit var prescriptionDelegate: PrescriptionDelegateTag
    private lateinit var commentDelegate: CommentDelegateTag
    private lateinit var mConfigDelegate: SwitchConfigDelegate
    private lateinit var costDelegate: CostDelegate
    private lateinit var loadPrescriptionDelegate: LoadPrescriptionDelegateTag
    private lateinit var doctorUsageDelegate: DoctorUsageDelegate
    /**
     * Assigned in initDelegates. scrollToElement depends on it, so scroll events must arrive after
     * the view is created.
     */
    private lateinit var mScrollView: ScrollView

    /**
     * 是否从互联网诊疗进入
     */
    private var fromInterrogation = false

    /**
     * Entry type chosen in onViewCreated, one of COME_FROM_HOME, COME_FROM_PATIENT_CONSULT, DRAFT,
     * OPEN_AGAIN or INTERROGATION. Zero means it has not been decided yet.
     */
    var type = 0

    /**
     * Autosave subscription. It is replaced on each startAutoSave and cancelled by stopAutoSave.
     */
    private lateinit var subscription: Subscription

    /**
     * True only for the home, consult and interrogation entry types. It is cleared by
     * stopAndRemove. It controls autosave and which dialog onBack shows.
     */
    private var needCache = false

    /**
     * True when the stored cache JSON parsed into a prescription and, for a consult with
     * cache_check, the cached patient name matches the recommended patient.
     */
    private var hasCacheData = false

    /**
     * Cleared after the first price result, so the baseline is recorded from a price callback at
     * most once.
     */
    private var firstPriceCalculation = true

    /**
     * When set, the first price result records lastFormJson. This makes the baseline include
     * server prices for drafts, reopened prescriptions and restored caches.
     */
    private var needInitFormJsonAfterFirstCalculatePrice = false

    private val gson = GsonUtils.getGson()

    /**
     * Set by clear(), so that the next fillFromPrescription records a new baseline once its data
     * and prices are in place.
     */
    private var pendingFormUpdate = false

    /**
     * Filled in onPreCreate. Its order is the order of saveData, clear, onActivityResult and
     * destroy calls across delegates.
     */
    private val delegates: MutableList<OnlineDelegate<*>> = arrayListOf()

    /**
     * Insertion-ordered set, so each event tag is reported at most once per screen instance.
     */
    private val statisticalEvents = LinkedHashSet<String>()//已上报统计的event

    /**
     * Preferences key for the autosaved form. Consult entries get a per-patient key in
     * onViewCreated.
     */
    private var targetCacheName = ONLINE_CHOOSE_MEDICINE_DEFAULT_SP

    /**
     * JSON of the form at its last baseline. While it is empty, onBack never intercepts the back
     * press.
     */
    private var lastFormJson = ""

    /**
     * Main-thread handler. It carries autosave ticks and the delayed guide task request, and
     * onDestroy clears all of its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * One form object is reused by autosave and the save dialog, so every save overwrites the
     * previous contents.
     */
    private val cacheForm = OnlinePrescriptionForm()

    /**
     * Binds every delegate to the inflated view, then picks per entry type whether herbs and
     * address start editable and how the prescription delegate loads. A restored cache makes herbs
     * and address start in their filled state; the absence of a cache makes them start empty.
     */
    private fun initDelegates(fragment: View, type: Int, patientInfo: PatientBean?, openAgainState: Int, fromInterrogation: Boolean) {
        medicineDelegate.init(fragment)
        cpmDelegate.init(fragment)
        diagnosisDelegate.init(fragment)
        commentDelegate.initView(fragment, ONLINE_CHOOSE_MEDICINE_REMOTE_PHARMACY_SP)
        mConfigDelegate.initView(fragment, ONLINE_CHOOSE_MEDICINE_REMOTE_KEEP_SECRET_SP)
        // The callback receives remote cost settings. Secrecy and logistics company are taken from
        // it unless a cache was restored while caching is on, so cached choices are not
        // overwritten.
        costDelegate.init(fragment, true) {
            mConfigDelegate.setRemoteData(it.presSecret.safeValue(), !hasCacheData || !needCache)
            commentDelegate.setRemoteData(it.logisticsCompany.safeValue(), !hasCacheData || !needCache)
        }
        // Because && binds tighter than ||, this is true for any interrogation entry, or for a
        // launch that carries a patient with an available patientId.
        val needCheckPatientCache = this.fromInterrogation || patientInfo != null && CheckUtils.isAvailable(patientInfo.patientId)
        loadPrescriptionDelegate.init(fragment, needCheckPatientCache)
        doctorUsageDelegate.init(fragment)

        when (type) {
            //从首页进入
            COME_FROM_HOME -> {
                patientDelegate.init(fragment, null, false, false)
                if (hasCacheData) {//有缓存
                    mHerbsDelegate.init(fragment, false, false)
                    addressDelegate.init(fragment, true, false)
                } else {//无缓存
                    mHerbsDelegate.init(fragment, true, true)
                    addressDelegate.init(fragment, false, true)
                }
                prescriptionDelegate.init(fragment, -1, false, false)
            }
            //复诊开方
            COME_FROM_PATIENT_CONSULT -> {
                patientDelegate.init(fragment, patientInfo, true, true)
                if (hasCacheData) {//有缓存
                    mHerbsDelegate.init(fragment, false, false)
                    prescriptionDelegate.init(fragment, openAgainState, true, false, null, true)
                    addressDelegate.init(fragment, true, false)
                } else {
                    // A consult carrying a prescription id loads that prescription, so herbs start
                    // filled. Without an id, herbs start empty and editable.
                    if (openAgainState != -1) {
                        mHerbsDelegate.init(fragment, false, false)
                    } else {
                        mHerbsDelegate.init(fragment, true, true)
                    }
                    prescriptionDelegate.init(fragment, openAgainState, true, true, null, false)
                    addressDelegate.init(fragment, true, false)
                }
            }
            DRAFT -> {
                //草稿
                patientDelegate.init(fragment, null, false)
                mHerbsDelegate.init(fragment, false, false)
                prescriptionDelegate.init(fragment, openAgainState, false, true)
                addressDelegate.init(fragment, true, false)
            }
            OPEN_AGAIN -> {
                //再次开方
                patientDelegate.init(fragment, null, true)
                mHerbsDelegate.init(fragment, false, false)
                prescriptionDelegate.init(fragment, openAgainState, true, true)
                addressDelegate.init(fragment, true, false)
            }
            INTERROGATION -> {//互联网诊疗端来
                patientDelegate.init(fragment, patientInfo, false, true)
                if (hasCacheData) {//有缓存
                    mHerbsDelegate.init(fragment, false, false)
                    addressDelegate.init(fragment, true, false)
                } else {//无缓存
                    mHerbsDelegate.init(fragment, true, true)
                    addressDelegate.init(fragment, false, true)
                }
                // This branch is only chosen when fromInterrogation is true, so rxId is the
                // patient's id, or the safeValue default when it is null.
                val rxId = if (fromInterrogation) patientInfo?.patientId.safeValue() else null
                prescriptionDelegate.init(fragment, -1, false, false, rxId)
            }
            else -> {
            }
        }
        // The expand button opens the collapsed options section once and then hides itself, so the
        // section cannot be collapsed again from here.
        mScrollView = fragment.findViewById<CustomScrollView>(R.id.scrollView)
        fragment.findViewById<ImageView>(R.id.btn_option_expand).setOnClickListener { v ->
            fragment.findViewById<CollapsibleLayout>(R.id.collapse_content).setCollapse(false)
            v.gone()
        }
    }

    /**
     * Asks the server for the first-prescription guide task. Errors are only printed, and a null
     * task leaves the tip panel unchanged.
     */
    private fun loadFirstCompleteTask() {
        DoctorHttp.api().getGuideTask("FirstCompletePrescription")
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<GuideTask>() {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onSuccess(data: GuideTask) {
                        if (data.firstCompletePrescription != null) {
                            showTaskTip(data.firstCompletePrescription!!)
                        }
                    }
                })
    }

    /**
     * True when herbs and cpm are empty but medicines are not. costDelegate.doCheck receives this
     * in check().
     */
    private fun isOnlyMedicineFilled(): Boolean {
        return mHerbsDelegate.isEmpty() && cpmDelegate.isEmpty() && !medicineDelegate.isEmpty()
    }

    /**
     * True when herbs, medicines and cpm are all empty. checkMedicines then blocks submission.
     */
    private fun isAllMedicineEmpty(): Boolean {
        return mHerbsDelegate.isEmpty() && cpmDelegate.isEmpty() && medicineDelegate.isEmpty()
    }

    /**
     * Back-press dialog used when caching is off. Declining finishes the screen without saving;
     * accepting saves a draft through prescriptionDelegate and finishes only after the draft
     * callback runs.
     */
    private fun showUnsavedDialog() {
        DialogFactory.confirm(decorated.supportFragmentManager,
                "提示",
                "是否保存药方为草稿？",
                "不保存", "保存", object : OnOkCancelClick {
            override fun onCancel() {
                KwEvent.onEvent("online_give_up", null)
                activity.finish()
            }

            override fun onOk() {
                KwEvent.onEvent("draft", null)
                prescriptionDelegate.draftOnclick {
                    activity.finish()
                    ToastUtils.show("草稿储存成功")
                }
            }
        })
    }

    /**
     * 显示关闭时候的提示保存编辑信息
     */
    private fun showSaveCacheDialog() {
        // Back-press dialog used when caching is on. Declining removes the cache, while confirming
        // writes the current form to the cache key before finishing.
        val craneEditDialog = CacheDialog(activity, activity.getString(R.string.save_edit_tip_prescription), object : CacheDialog.OnCacheListener {
            override fun onCancel() {
                // Stops autosave and deletes the cached form before finishing. Without this, the
                // next tick or a later open would restore the discarded edits.
                stopAndRemove("")
                decorated.finish()
            }

            // Autosave is stopped first so that a tick cannot rewrite the cache between this final
            // save and finish.
            override fun onConfirm() {
                stopAutoSave()
                saveForm(cacheForm)
                // When costDelegate is initialized and reports that price and diagnose_price match
                // its reference values, both are stored as null, so only changed costs are cached.
                if (costDelegate.isInitComplete() && costDelegate.checkCostSame(cacheForm.price, cacheForm.diagnose_price)) {
                    cacheForm.price = null
                    cacheForm.diagnose_price = null
                }
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
                        .putString(targetCacheName, gson.toJson(cacheForm))
                decorated.finish()
            }
        })
        craneEditDialog.show()
    }

    /**
     * 每3秒缓存一次
     */
    private fun startAutoSave() {
        // The first tick fires immediately, then every 3 seconds, and each save runs on the main
        // thread. Ticks that arrive while a save is still running are dropped rather than queued.
        // The same cacheForm instance is overwritten on every tick.
        subscription = Observable.interval(0, 3, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from { handler.post(it) })
                .subscribe {
                    // Each tick rebuilds the whole form from all delegates and writes its JSON
                    // under targetCacheName, replacing the previous cache entry.
                    saveForm(cacheForm)
                    if (costDelegate.isInitComplete() && costDelegate.checkCostSame(cacheForm.price, cacheForm.diagnose_price)) {
                        cacheForm.price = null
                        cacheForm.diagnose_price = null
                    }
                    PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
                            .putString(targetCacheName, gson.toJson(cacheForm))
                }
    }

    /**
     * Cancels the autosave subscription unless it is already unsubscribed. This is called from
     * onPause, the save dialog and stopAndRemove.
     */
    private fun stopAutoSave() {
        subscription.apply {
            if (!isUnsubscribed) {
                unsubscribe()
            }
        }
    }

    /**
     * Returns the same form after every delegate, in list order, has written its part into it.
     * Fields a delegate does not write keep their earlier values.
     */
    private fun saveForm(form: OnlinePrescriptionForm) = form.apply {
        delegates.forEach { it.saveData(form) }
    }

    /**
     * Sends herb pharmacy, method, dose and all three medicine lists to
     * PharmacyHelp.calculatePrice. The result's herb, medicine and cpm prices are then pushed into
     * their delegates, the views and cost are refreshed, and the caller's callback runs.
     */
    override fun caculatePrice(showLoading: Boolean, callback: ((CaculatePriceResult) -> Unit)?) {
        val data = mHerbsDelegate.herbsData
        PharmacyHelp.calculatePrice(this@OnlineChooseMedicineDecorator, data.pharmacyId, data.methodId, data.dose,
                mHerbsDelegate.medicines,
                medicineDelegate.medicines,
                cpmDelegate.medicines,
                showLoading) {
            data.pharmacyHerbsPrice = it.herbPrice
            medicineDelegate.price = it.medicinePrice
            cpmDelegate.price = it.cpmPrice
            mHerbsDelegate.updateView(false)
            medicineDelegate.update(medicineDelegate.pageData)
            cpmDelegate.update(cpmDelegate.pageData)
            mConfigDelegate.updateVisible()
            costDelegate.update(null)
            callback?.invoke(it)
            // Only the first result may record the baseline. Later recalculations leave
            // lastFormJson alone, so price changes caused by edits still count as unsaved.
            if (firstPriceCalculation) {
                firstPriceCalculation = false
                if (needInitFormJsonAfterFirstCalculatePrice) {
                    DLog.d("czh", "caculatePrice_updateFormJson")
                    updateFormJson()
                }
            }
        }
    }

    /**
     * Validates in screen order and stops at the first delegate that fails. For example, a missing
     * address means diagnosis, medicines and cost are never checked.
     */
    override fun check(): Boolean {
        return patientDelegate.check()
                && addressDelegate.check()
                && diagnosisDelegate.check()
                && checkMedicines()
                && doctorUsageDelegate.check()
                && mConfigDelegate.check()
                && costDelegate.doCheck(isOnlyMedicineFilled())
                && commentDelegate.check()
    }

    /**
     * Lets every delegate reset itself and marks that the next fill should record a new baseline.
     */
    override fun clear() {
        delegates.forEach {
            it.clear()
        }
        pendingFormUpdate = true
    }

    /**
     * Each read builds a fresh form from the current delegate state, so onBack and updateFormJson
     * compare like with like.
     */
    override val formData: OnlinePrescriptionForm
        get() = saveForm(OnlinePrescriptionForm())

    /**
     * True only when every delegate reports init complete. An empty delegate list would also yield
     * true.
     */
    fun isInitComplete() = delegates.all { it.isInitComplete() }

    fun isViewInitComplete() = delegates.all { it.isViewInitComplete() }

    /**
     * Forwards every result to all delegates. Each delegate decides by requestCode whether the
     * result belongs to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegates.forEach { it.onActivityResult(requestCode, resultCode, data ) }
    }

    /**
     * Returns true when a dialog was shown instead of leaving. An empty baseline or an unchanged
     * form JSON lets the back press proceed.
     */
    override fun onBack(): Boolean {
        if (lastFormJson.isNullOrEmpty()) {
            return false
        }
        val formJson = GsonUtils.getGson().toJson(formData)
        if (lastFormJson != formJson) {
            if (needCache) {
                showSaveCacheDialog()
            } else {
                showUnsavedDialog()
            }
            return true
        }
        return false
    }

    /**
     * Clears the static pharmacy province on HerbsDelegateTag and drops pending handler work, so
     * the delayed guide request and queued autosave ticks cannot run after destruction.
     */
    override fun onDestroy() {
        HerbsDelegateTag.pharmacyDialogProvince = null
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        RxBus.get().unregister(this)
        // Only delegates that extend BaseOnlineDelegate have a destroy step; the other delegates
        // are left as they are.
        delegates.forEach {
            if (it is BaseOnlineDelegate<*>) {
                it.destroy()
            }
        }
    }

    /**
     * After a template loads, the pharmacy is refreshed first, prices are recalculated with a
     * loading indicator, and cost is updated without prescription data.
     */
    override fun onLoadTemplateSuccess() {
        mHerbsDelegate.updatePharmacy {
            caculatePrice(true) {
                costDelegate.update(null, null)
            }
        }
        KwEvent.onEvent("online_use_template", null)
    }

    /**
     * Autosave runs only between onResume and onPause, so the cache is not written while the
     * screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        if (needCache) {
            stopAutoSave()
        }
    }

    /**
     * Registers with RxBus here for the tagged handlers below and starts the prescribe-time
     * statistic. onDestroy performs the matching unregister.
     */
    override fun onPreCreate() {
        super.onPreCreate()
        decorated.updateStopCheckTouch(false)
        decorated.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        RxBus.get().register(this)
        KwEvent.onEventStart("online_prescribe_time_cost")

        // Construction order matters, because later delegates take earlier ones in their
        // constructors. Address needs patient; herbs needs patient, address and doctor usage;
        // prescription, config and cost need the medicine delegates.
        doctorUsageDelegate = DoctorUsageDelegate(this, true)
        patientDelegate = PatientOnlineDelegate(this)
        addressDelegate = AddressOnlineDelegator(this, patientDelegate)
        mHerbsDelegate = HerbsDelegateTag(this, patientDelegate.patientDelegate, addressDelegate, doctorUsageDelegate)
        medicineDelegate = MedicineDelegateTag(this)
        cpmDelegate = CpmDelegateTag(this)
        diagnosisDelegate = DiagnosisDelegateTag(this)
        prescriptionDelegate = PrescriptionDelegateTag(this, this, mHerbsDelegate, medicineDelegate, patientDelegate)
        commentDelegate = CommentDelegateTag(this)
        mConfigDelegate = SwitchConfigDelegate(this, mHerbsDelegate, medicineDelegate, cpmDelegate)
        costDelegate = CostDelegate(this, mHerbsDelegate, medicineDelegate, cpmDelegate)
        loadPrescriptionDelegate = LoadPrescriptionDelegateTag(this, patientDelegate)

        //需要初始化的delegate
        delegates.add(patientDelegate)
        // The list order set here also decides which delegate writes last when two of them set the
        // same form field in saveData.
        delegates.add(addressDelegate)
        delegates.add(mHerbsDelegate)
        delegates.add(medicineDelegate)
        delegates.add(cpmDelegate)
        delegates.add(prescriptionDelegate)
        delegates.add(diagnosisDelegate)
        delegates.add(commentDelegate)
        delegates.add(mConfigDelegate)
        delegates.add(costDelegate)
        delegates.add(loadPrescriptionDelegate)
        delegates.add(doctorUsageDelegate)

    }

    /**
     * A new autosave subscription starts on every resume, and its first tick saves immediately.
     * The guide task request is posted 250 ms later and is cancelled by onDestroy.
     */
    override fun onResume() {
        super.onResume()
        if (needCache) {
            startAutoSave()
        }
        handler.postDelayed({
            loadFirstCompleteTask()
        }, 250)
    }

    /**
     * Submit errors are offered only to the medicine delegate, and its return value decides
     * whether the error counts as handled.
     */
    override fun onSubmitException(code: Int?, error: String?): Boolean {
        return medicineDelegate.onSubmitException(code, error)
    }

    /**
     * Reads the launch arguments, chooses the entry type and cache key, restores a cached form
     * when it is usable, initializes the delegates, and for cacheable types enables caching and
     * fills from the cache.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var patientInfo: PatientBean? = null
        var openAgainState = -1
        var isOpenAgain = false
        var checkPatientCache = false
        bundleArgs?.let {
            fromInterrogation = "fromInterrogation" == it.getString("from")
            openAgainState = it.getInt("prescription_id", -1)//处方id
            isOpenAgain = it.getBoolean("open_again", false)//是否再次开方
            checkPatientCache = it.getBoolean("cache_check", false)//如果为true，加载缓存信息时需要校验一下病人缓存的信息是否和推荐的信息一致
            //复诊患者推荐过来的病人信息
            patientInfo = it.getParcelable<PatientBean>("patient_info")
        }
        // The first matching case wins. For example, open_again with a patient and not from
        // interrogation gives COME_FROM_PATIENT_CONSULT; open_again from interrogation gives
        // OPEN_AGAIN; prescription_id 12 without open_again gives DRAFT; interrogation with id -1
        // gives INTERROGATION.
        type = when {
            isOpenAgain && patientInfo != null && !fromInterrogation -> COME_FROM_PATIENT_CONSULT//来自患者推荐
            isOpenAgain -> OPEN_AGAIN//再次开方
            !isOpenAgain && openAgainState != -1 -> DRAFT//草稿
            fromInterrogation -> INTERROGATION
            else -> COME_FROM_HOME
        }
        decorators.setTitle(if (type == COME_FROM_PATIENT_CONSULT) "复诊开方" else "在线开方")
        // The consult branch only runs when patientInfo is non-null, so the !! cannot fail there.
        // Each patient gets its own cache entry.
        targetCacheName = when (type) {
            COME_FROM_PATIENT_CONSULT -> ONLINE_CHOOSE_MEDICINE_COME_FROM_PATIENT_CONSULT_SP + patientInfo!!.id
            INTERROGATION -> ONLINE_CHOOSE_MEDICINE_INTERROGATION_SP
            else -> ONLINE_CHOOSE_MEDICINE_DEFAULT_SP
        }
        val cacheJson = PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
                .getString(targetCacheName, "")
        var bean: PrescriptionBean? = null
        // A parse failure is caught and leaves bean null, which makes hasCacheData false for a
        // non-empty cache.
        try {
            bean = gson.fromJson<OnlinePrescriptionForm>(cacheJson, OnlinePrescriptionForm::class.java).toPrescriptionBean()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // hasCacheData is assigned only when a cache string is available. With cache_check on a
        // consult, both names must be available and equal and bean must exist; otherwise bean
        // alone decides.
        if (CheckUtils.isAvailable(cacheJson)) {
            hasCacheData =
                    if (type == COME_FROM_PATIENT_CONSULT && checkPatientCache) {
                        val name: String? = bean?.toPatientBean()?.name
                        if (CheckUtils.isAvailable(name) && CheckUtils.isAvailable(patientInfo?.name)) {
                            (patientInfo!!.name == name) && bean != null
                        } else {
                            false
                        }
                    } else {
                        bean != null
                    }
        }

        //草稿、再次开方或有缓存时，需要等价格计算好后再记录表单内容
        needInitFormJsonAfterFirstCalculatePrice = type != COME_FROM_HOME && type != COME_FROM_PATIENT_CONSULT && type != INTERROGATION || hasCacheData
        // needCache is still false during this call and is set just below for the cacheable types.
        initDelegates(view, type, patientInfo, openAgainState, fromInterrogation)

        //首页开方、复诊开方和互联网诊疗进入需要缓存
        if (type == COME_FROM_HOME || type == COME_FROM_PATIENT_CONSULT || type == INTERROGATION) {
            needCache = true
            if (hasCacheData) {
                // hasCacheData can only be true when bean is non-null, so the !! holds here.
                fillFromPrescription(bean!!, true, true)
            }
        }
    }

    /**
     * 定位到对应的元素上去
     * @param locationY  Y轴坐标
     */
    @Subscribe(tags = [Tag("online_scroll_to")])
    fun scrollToElement(locationY: String) {
        //获取ScrollView在窗口中的Y轴坐标
        val location = IntArray(2)
        // getLocationInWindow writes x and y into the array; only y is used.
        mScrollView.getLocationInWindow(location)

        // Converts a window Y into a scroll offset with a 16dp margin. For example, locationY
        // "800", scroll view top 200 and 16.dip2px() of 48 give 552, and the view scrolls to 552
        // plus its current scrollY.
        val to = locationY.safeToInt() - location[1] - 16.dip2px()

        mScrollView.smoothScrollTo(0, to + mScrollView.scrollY)
    }

    /**
     * 首次编辑某个元素时上报统计事件
     */
    @Subscribe(tags = [Tag("EDIT_WITH_TAG")])
    fun startStatistical(event: String) {
        // Reports only the first time a tag is seen; adding an existing tag to the set changes
        // nothing.
        if (!statisticalEvents.contains(event)) {
            KwEvent.onEvent(event, null)
        }
        statisticalEvents.add(event)
    }

    /**
     * 停止自动缓存并清除缓存的编辑信息
     */
    @Subscribe(tags = [Tag("online_choose_medicine_timetask_stop_and_remove")])
    fun stopAndRemove(ignore: String) {
        // Guarded by needCache, so repeated calls do nothing. Afterwards autosave stays off and
        // onBack shows the draft dialog instead of the cache dialog.
        if (needCache) {
            needCache = false
            stopAutoSave()
            PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
                    .removeKey(targetCacheName)
        }
    }

    /**
     * A null prescription is ignored. Otherwise the data is applied with pharmacy checking and
     * treated as not coming from the cache.
     */
    override fun update(data: PrescriptionBean?, extra: Any?) {
        if (data != null) {
            fillFromPrescription(data, true, false)
        }
    }

    /**
     * Records the baseline only when every delegate's view is ready. Otherwise lastFormJson keeps
     * its previous value, which may still be empty.
     */
    override fun updateFormJson() {
        if (isViewInitComplete()) {
            DLog.d("czh", "isViewInitComplete, updateFormJson")
            lastFormJson = GsonUtils.get().toJson(formData)
        } else {
            DLog.d("czh", "isn't ViewInitComplete, don't updateFormJson")
        }
    }

    /**
     * 用处方数据填充各个模块
     */
    private fun fillFromPrescription(data: PrescriptionBean, checkPharmacy: Boolean = true, fromCache: Boolean = false) {
        // Reopening, or loading a cache or draft, counts as a patient choice. The config then
        // comes from the prescription itself, and remote defaults are blocked for comment and
        // config.
        val isPatientChoice = prescriptionDelegate.isOpenAgain || prescriptionDelegate.loadingCacheOrDraft
        // Without a patient choice, config is read in this order: the options JSON string, then
        // the optionsObj object, then the flat is_secret, is_expedite and is_save_tpl fields.
        if (isPatientChoice.not()) {
            val optionsJson = data.options
            if (optionsJson != null) {
                val options = gson.fromJson(optionsJson, PrescriptionBean.Options::class.java)
                mConfigDelegate.updateByCache(options.keep_secret, options.is_expedite, options.is_save_tpl, options.tpl_name)
            } else {
                val optionsObj = data.optionsObj
                if (optionsObj != null) {
                    val config = ConfigParam(optionsObj.keep_secret.isY(),
                            optionsObj.is_expedite.isY(),
                            optionsObj.is_save_tpl.isY(),
                            optionsObj.tpl_name.safeValue())
                    mConfigDelegate.update(config)
                } else {
                    val config = ConfigParam(
                            data.is_secret.isY(),
                            data.is_expedite.isY(),
                            data.is_save_tpl.isY())
                    mConfigDelegate.update(config)
                }
            }
        } else {
            // Stops comment and config from being overwritten by the remote values delivered
            // through costDelegate's callback.
            commentDelegate.stopUpdateByRemote(true)
            mConfigDelegate.stopUpdateByRemote(true)
            if (prescriptionDelegate.isOpenAgain) {
                val config = ConfigParam(
                        data.is_secret.isY(),
                        data.is_expedite.isY(),
                        data.is_save_tpl.isY())
                mConfigDelegate.update(config)
            } else if (prescriptionDelegate.loadingCacheOrDraft) {//加载缓存或草稿中的配置
                val optionsObj = data.optionsObj
                if (optionsObj != null) {
                    val config = ConfigParam(optionsObj.keep_secret.isY(),
                            optionsObj.is_expedite.isY(),
                            optionsObj.is_save_tpl.isY(),
                            optionsObj.tpl_name.safeValue())
                    mConfigDelegate.update(config)
                }
            }
        }

        // The patient delegate's second argument is true only for a patient choice whose
        // optionsObj has choice_patient equal to "N".
        patientDelegate.update(data.toPatientBean(), isPatientChoice && "N" == data.optionsObj?.choice_patient)
        // A missing shipping_info passes null, so the address delegate receives no address.
        addressDelegate.update(if (data.shipping_info != null) Address().fill(data.shipping_info) else null)
        if (fromCache) {
            commentDelegate.updateByCache(data.service_comment, data.comment, data.doctor_remark)
        } else {
            commentDelegate.update(data.service_comment, data.comment, data.doctor_remark)
        }
        diagnosisDelegate.update(DiagnosisData(data.symptom, data.diagnoses))
        doctorUsageDelegate.update(data, null)

        // Medicine and cpm page data are refilled from the prescription lists and prices before
        // their views update; safeToDouble handles missing price strings.
        medicineDelegate.apply {
            pageData.update(data.medicines, data.medicine_price.safeToDouble())
            update(pageData)
        }


        cpmDelegate.apply {
            pageData.update(data.cpms, data.product_price.safeToDouble())
            update(pageData)
        }

        costDelegate.update(data, null)
        // The original pharmacy id is captured before herbs load, because onLoadFromPrescription
        // may replace it with another pharmacy.
        val originalPharmacyId = SafeValueUtils.toInt(data.herbs_pharmacy_id)
        mHerbsDelegate.onLoadFromPrescription(data, checkPharmacy) {
            val pharmacyId = mHerbsDelegate.herbsData.pharmacyId
            // The toast appears only when an original pharmacy existed (id not 0), it was
            // replaced, the prescription has not expired for manufacture, and checking was
            // requested.
            if (originalPharmacyId != 0 && originalPharmacyId != pharmacyId && !data.manufacture_expired && checkPharmacy) {
                ToastUtils.show("原药房不可用，已更换药房")
            }
            // Prices are recalculated after herbs are in place. The pending baseline is then
            // recorded and the flag cleared, so the snapshot includes the new prices.
            caculatePrice(true) {
                costDelegate.update(data, null)
                if (pendingFormUpdate) {
                    pendingFormUpdate = false
                    updateFormJson()
                }
            }
        }

        // If the flag is still set here, a baseline is taken now and, because the flag is not
        // cleared, taken again in the price callback.
        if (pendingFormUpdate) {
            updateFormJson()
        }
    }

    /**
     * Shows a blocking alert when herbs, medicines and cpm are all empty; its button opens herb
     * editing. Otherwise the three delegate checks must each pass, evaluated in that order.
     */
    private fun checkMedicines(): Boolean {
        val checker = ItemChecker(activity) { !isAllMedicineEmpty() }
        val notEmpty = checker.checkClosure.invoke()
        if (!notEmpty) {
            DialogFactory.alert(checker.activity.supportFragmentManager, "提示", "处方不能为空", "立即开方",
                    View.OnClickListener {
                        mHerbsDelegate.gotoEdit()
                    })
        }
        if (notEmpty) {
            if (mHerbsDelegate.check() && medicineDelegate.check() && cpmDelegate.check()) {
                return true
            }
        }
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_online_choose_medicine
    }

    /**
     * The tip appears only when the task asks for a popup and the user has not closed it before.
     * Closing hides it and stores the flag, so it stays hidden on later visits.
     */
    private fun showTaskTip(task: Task) {
        val clicked = GuideTipHelper.getGuideTipClose(activity, "FirstCompletePrescription")
        if (task.is_need_popup && !clicked) {
            taskTip.setVisibility(View.VISIBLE)
            val tipContent = taskTip.findViewById<TextView>(R.id.tip_content)
            tipContent.text = task.desc
            taskTip.findViewById<ImageView>(R.id.tip_close)
                    .setOnClickListener {
                        taskTip.setVisibility(View.GONE)
                        GuideTipHelper.setGuideTipClose(activity, "FirstCompletePrescription", true)
                    }
        } else {
            taskTip.setVisibility(View.GONE)
        }
    }
    /**
     * Preference keys, entry type codes and launch helpers.
     */
    companion object {

        const val ONLINE_CHOOSE_MEDICINE_REMOTE_KEEP_SECRET_SP = "ONLINE_CHOOSE_MEDICINE_REMOTE_KEEP_SECRET_SP"
        const val ONLINE_CHOOSE_MEDICINE_REMOTE_PHARMACY_SP = "ONLINE_CHOOSE_MEDICINE_REMOTE_PHARMACY_SP"

        /**
         * These two keys hold the autosaved form for home and interrogation entries. The consult
         * key below is only a prefix, completed with the patient id.
         */
        const val ONLINE_CHOOSE_MEDICINE_DEFAULT_SP = "ONLINE_CHOOSE_MEDICINE_DEFAULT_SP_V2"
        const val ONLINE_CHOOSE_MEDICINE_INTERROGATION_SP = "ONLINE_CHOOSE_MEDICINE_INTERROGATION_SP_V2"
        const val ONLINE_CHOOSE_MEDICINE_COME_FROM_PATIENT_CONSULT_SP = "ONLINE_CHOOSE_MEDICINE_COME_FROM_PATIENT_CONSULT_SP_"

        //首页开方
        const val COME_FROM_HOME = 1
        //复诊开方
        const val COME_FROM_PATIENT_CONSULT = 2
        //互联网诊疗
        const val INTERROGATION = 5
        //再次开方
        const val OPEN_AGAIN = 4
        //草稿箱编辑
        const val DRAFT = 3

        /**
         * Launches CoreActivity without patient cache checking.
         */
        fun start(activity: Activity, from: String? = null, prescriptionId: Int = -1, isOpenAgain: Boolean = false, patientInfo: PatientBean? = null, requestCode: Int = -10086) {
            start(activity, CoreActivity::class.java, from, prescriptionId, isOpenAgain, false, patientInfo, requestCode)
        }

        /**
         * Same launcher, but with an explicit checkPatientCache flag.
         */
        fun start(activity: Activity, from: String? = null, prescriptionId: Int = -1, isOpenAgain: Boolean = false, checkPatientCache: Boolean = false, patientInfo: PatientBean? = null, requestCode: Int = -10086) {
            start(activity, CoreActivity::class.java, from, prescriptionId, isOpenAgain, checkPatientCache, patientInfo, requestCode)
        }

        /**
         * @param prescriptionId 处方id
         * @param isOpenAgain 是否为再次开方
         */
        fun start(activity: Activity, cls: Class<*>, from: String? = null, prescriptionId: Int = -1, isOpenAgain: Boolean = false,
                  checkPatientCache: Boolean = false, patientInfo: PatientBean? = null, requestCode: Int = -10086) {
            // Packs the launch arguments under the keys that onViewCreated reads back. "from" and
            // "patient_info" are added only when they are non-null.
            val bundle = Bundle()
            from?.also { bundle.putString("from", from) }
            bundle.apply {
                putInt("prescription_id", prescriptionId)
                putBoolean("open_again", isOpenAgain)
                putBoolean("cache_check", checkPatientCache)
            }
            patientInfo?.also { bundle.putParcelable("patient_info", it) }
            val intent = IntentUtils.getIntent(activity, cls, "prescribe/online", bundle)
            // -10086 is the default that means no result is wanted. Any other request code starts
            // the activity for a result.
            if (requestCode != -10086) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
