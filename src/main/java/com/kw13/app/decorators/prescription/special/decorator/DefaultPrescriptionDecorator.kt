/*
 * Runs the online prescription screen by building a set of section delegates, wiring each to the
 * others it needs, and passing lifecycle events, remote-data loads, form saving, clearing and
 * activity results on to them. onPreCreate must build the delegates and the load-status maps
 * before onViewCreated initializes them. Delegates report readiness through notifyInitSuccess into
 * delegateLoadStatus, and the cache delegate is told to refresh once every tracked delegate for
 * the current init mode has reported. Validation marks incomplete items red before running
 * short-circuiting checks. Back presses are routed through the cache delegate, and RxBus events
 * drive scrolling and finishing after a submit.
 */
package com.kw13.app.decorators.prescription.special.decorator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.R
import com.kw13.app.decorators.guide.GuideTipHelper
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.app.decorators.prescription.special.BasicRepo
import com.kw13.app.decorators.prescription.special.OnlineDecoratorTag
import com.kw13.app.decorators.prescription.special.OnlineDelegateTag
import com.kw13.app.decorators.prescription.special.medicine.CpmDelegate
import com.kw13.app.decorators.prescription.special.medicine.HerbsDelegate
import com.kw13.app.decorators.prescription.special.medicine.MedicineDelegate
import com.kw13.app.decorators.prescription.special.other.AdviceDelegate
import com.kw13.app.decorators.prescription.special.other.CacheDelegate
import com.kw13.app.decorators.prescription.special.other.OptionalDelegate
import com.kw13.app.decorators.prescription.special.other.PrescriptionDelegate
import com.kw13.app.decorators.prescription.special.other.PriceDelegate
import com.kw13.app.decorators.prescription.special.patientinfo.PatientInfoDelegateTag
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeToDouble
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.show
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.widget.CustomScrollView
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory

/**
 * Serves as the layout provider, the back-press handler and the OnlineDecoratorTag contract that
 * the delegates call back into.
 */
class DefaultPrescriptionDecorator : BaseDecorator(),
        Decorator.InstigateGetLayoutId, Decorator.BackInstigator, OnlineDecoratorTag {
    // 模块
    lateinit var mPatientInfoDelegate: PatientInfoDelegateTag
    lateinit var mHerbsDelegate: HerbsDelegate
    lateinit var mMedicineDelegate: MedicineDelegate
    lateinit var mCpmDelegate: CpmDelegate
    lateinit var mAdviceDelegate: AdviceDelegate
    lateinit var mPriceDelegate: PriceDelegate
    lateinit var mOptionalDelegate: OptionalDelegate
    lateinit var mCacheDelegate: CacheDelegate
    lateinit var mPrescriptionDelegate: PrescriptionDelegate

    private lateinit var mBasicRepo: BasicRepo
    private var taskTipView: View? = null
    private var taskTipContentTV: TextView? = null
    private var taskTipCloseBTN: View? = null

    /**
     * Outer key is the init mode (initDefaultKey or initPrescriptionKey). The inner map goes from
     * a delegate class name to whether that delegate has reported init success. initLoadStatus
     * fills it and notifyInitSuccess updates it.
     */
    private val delegateLoadStatus = HashMap<String, HashMap<String, Boolean>>()

    /**
     * Fan-out order for saveData, clear, remote-load notices and activity results follows
     * insertion order in onPreCreate, so the price delegate runs last even though it is
     * constructed before the optional and cache delegates.
     */
    private val delegates = ArrayList<OnlineDelegateTag<*>>()

    /**
     * Posts to the main thread for the delayed guide check. onDestroy drops any pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val initDefaultKey = "initDefault"
        const val initPrescriptionKey = "initPrescription"
        // Passed as a key to the cache delegate's init; the next key goes to the optional
        // delegate's init.
        const val cacheSpKey = "defaultCacheSp"
        const val remotePharmacySpKey = "defaultPrescriptionRemotePharmacySp"

        // Opens the screen with an empty bundle, so no prescription id or patient is preset.
        fun start(context: Context, requestCode: Int = -1) {
            gotoOnlinePrescribe(context, null, requestCode)
        }

        // Preloads an existing prescription with open_again forced to true, plus the patient and
        // the cache-check flag.
        fun startForConsult(context: Context, prescriptionId: Int, patient: PatientBean, needCheckCache: Boolean, requestCode: Int) {
            gotoOnlinePrescribe(context,
                    bundleOf("prescription_id" to prescriptionId,
                            "open_again" to true,
                            "patient_info" to patient,
                            "needCheckCache" to needCheckCache
                    ), requestCode)
        }

        // Builds the intent itself rather than going through gotoOnlinePrescribe, so it can target
        // a specific class when one is given. A requestCode of -1 starts without expecting a
        // result.
        fun startForInterrogation(activity: Activity, patient: PatientBean, requestCode: Int, clazz: Class<*>? = null) {
            val bundle = bundleOf("patient_info" to patient, "videoAccountId" to patient.patientId.safeValue())

            val intent: Intent = if (clazz != null) {
                IntentUtils.getIntent(activity, clazz, "prescribe/onlineTag", bundle)
            } else {
                IntentUtils.getIntent(activity, "prescribe/onlineTag", bundle)
            }
            if (requestCode != -1) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }

        // A requestCode of -1 means start without a result, and a null bundle becomes an empty
        // one.
        private fun gotoOnlinePrescribe(context: Context, bundle: Bundle? = null, requestCode: Int = -1) {
            if (requestCode != -1) {
                IntentUtils.gotoActivityForResult(context, "prescribe/onlineTag", requestCode, bundle
                        ?: bundleOf())
            } else {
                IntentUtils.gotoActivity(context, "prescribe/onlineTag", bundle
                        ?: bundleOf())
            }
        }


        fun start(context: Context, prescriptionId: Int, isOpenAgain: Boolean, requestCode: Int = -1) {
            gotoOnlinePrescribe(context, bundleOf("prescription_id" to prescriptionId, "open_again" to isOpenAgain), requestCode)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_prescription_default
    /**
     * Herbs are flagged only when herbs, medicines and cpms are all empty, so a prescription
     * holding only medicines or cpms does not mark the herbs section.
     */
    private fun markRedIncompleteItems() {
        mPatientInfoDelegate.checkForMarkRed()
        if (isMedicineEmpty()) {
            mHerbsDelegate.checkForMarkRed()
        }
        mAdviceDelegate.checkForMarkRed()
    }

    /**
     * Runs in the repo's callback. The tip shows only when the server asks for a popup and the
     * user has not closed it before. Closing it stores the flag, so later resumes hide it. A null
     * task response leaves the view as it is.
     */
    private fun checkGuideTaskState() {
        mBasicRepo.getCompletePrescriptionTask {
            val taskResponse = it.firstCompletePrescription
            if (taskResponse != null) {
                val userCompletePrescription = GuideTipHelper.getGuideTipClose(getActivity(), "FirstCompletePrescription")
                if (taskResponse.is_need_popup && !userCompletePrescription) {
                    taskTipView?.show()
                    taskTipContentTV?.text = taskResponse.desc
                    taskTipCloseBTN?.onClick {
                        taskTipView?.gone()
                        GuideTipHelper.setGuideTipClose(getActivity(), "FirstCompletePrescription", true)
                    }
                } else {
                    taskTipView?.gone()
                }
            }
        }
    }

    /**
     * The ItemChecker closure passes when any medicine type is present. On failure an alert offers
     * to open the herbs editor. Because && short-circuits, the herbs, medicine and cpm checks run
     * only after that first check passes.
     */
    private fun checkPrescriptionValid(): Boolean {
        val itemChecker = ItemChecker(getActivity(), { isMedicineEmpty().not() })
        val checkResult = itemChecker.checkClosure.invoke()
        if (!checkResult) {
            DialogFactory.alert(
                    itemChecker.activity.supportFragmentManager,
                    "提示",
                    "处方不能为空",
                    "立即开方",
                    View.OnClickListener {
                        mHerbsDelegate.gotoEdit()
                    }
            )
        }
        return checkResult && mHerbsDelegate.check() && mMedicineDelegate.check() && mCpmDelegate.check()
    }

    /**
     * Registers with RxBus here, and onDestroy unregisters. All delegates exist before
     * onViewCreated calls their init.
     */
    override fun onPreCreate() {
        super.onPreCreate()
        KwEvent.onEventStart("online_prescribe_time_cost")
        RxBus.get().register(this)
        mPatientInfoDelegate = PatientInfoDelegateTag(this)
        mHerbsDelegate = HerbsDelegate(this)
        mMedicineDelegate = MedicineDelegate(this)
        mCpmDelegate = CpmDelegate(this)
        mAdviceDelegate = AdviceDelegate(this)
        mPriceDelegate = PriceDelegate(this)
        mOptionalDelegate = OptionalDelegate(this)
        mCacheDelegate = CacheDelegate(this)
        mPrescriptionDelegate = PrescriptionDelegate(this)
        delegates.add(mPatientInfoDelegate)
        delegates.add(mHerbsDelegate)
        delegates.add(mMedicineDelegate)
        delegates.add(mCpmDelegate)
        delegates.add(mAdviceDelegate)
        delegates.add(mOptionalDelegate)
        delegates.add(mCacheDelegate)
        delegates.add(mPrescriptionDelegate)
        delegates.add(mPriceDelegate)
        initLoadStatus()
    }

    /**
     * Default mode waits for patient info and herbs; prescription mode waits for prescription and
     * herbs. Fresh maps are built each time, so calling this from clear resets every flag to
     * false.
     */
    private fun initLoadStatus() {
        delegateLoadStatus[initDefaultKey] = hashMapOf(
                PatientInfoDelegateTag::class.java.name to false,
                HerbsDelegate::class.java.name to false
        )

        delegateLoadStatus[initPrescriptionKey] = hashMapOf(
                PrescriptionDelegate::class.java.name to false,
                HerbsDelegate::class.java.name to false
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs the guide check 250 ms after each resume, not synchronously.
        handler.postDelayed({
            checkGuideTaskState()
        }, 250L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mBasicRepo is lateinit and set only here, and checkGuideTaskState depends on it.
        mBasicRepo = BasicRepo(getNetLifecycleObserver())
        mPatientInfoDelegate.init(view)
        // Herbs takes sub-delegates of the patient info delegate, so patient info must be
        // initialized first. The prescription delegate receives most of the others and is
        // initialized last.
        mHerbsDelegate.init(view, mPatientInfoDelegate.patientInfoDelegate, mPatientInfoDelegate.addressInfoDelegate)
        mMedicineDelegate.init(view)
        mCpmDelegate.init(view)
        mAdviceDelegate.init(view, mHerbsDelegate)
        mOptionalDelegate.init(view, remotePharmacySpKey, mHerbsDelegate,
                medicineDelegate = mMedicineDelegate, cpmDelegate = mCpmDelegate)
        mPriceDelegate.init(view, mHerbsDelegate, mMedicineDelegate, mCpmDelegate)
        mCacheDelegate.init(view, cacheSpKey, mPatientInfoDelegate, mPrescriptionDelegate)
        mPrescriptionDelegate.init(view, mPatientInfoDelegate, mHerbsDelegate, mMedicineDelegate, mCpmDelegate, mPriceDelegate, mCacheDelegate)

        // The first title appears only when a patient was passed in and the prescription is opened
        // again. Both other branches use the second title.
        if (mPatientInfoDelegate.hasSendPatient) {
            if (mPrescriptionDelegate.isOpenAgain) {
                getDecorators().setTitle("复诊开方")
            } else {
                getDecorators().setTitle("在线开方")
            }
        } else {
            getDecorators().setTitle("在线开方")
        }

        // The tip views are nullable, so checkGuideTaskState's safe calls do nothing if the layout
        // lacks them.
        taskTipView = view.findViewById(R.id.task_tip_layout)
        taskTipContentTV = view.findViewById(com.kw13.app.appmt.R.id.tip_content)
        taskTipCloseBTN = view.findViewById(com.kw13.app.appmt.R.id.tip_close)
    }

    /**
     * Returns true (back consumed) when the cache delegate reports the form differs from its saved
     * state. needCache picks which save dialog appears, and either dialog's callback finishes the
     * activity. Returns false when nothing changed.
     */
    override fun onBack(): Boolean {
        return if (!mCacheDelegate.checkSame()) {
            if (mCacheDelegate.needCache) {
                mCacheDelegate.showSaveCacheImmediatelyDialog { getDecorated().finish() }
            } else {
                mPrescriptionDelegate.showSaveDraftDialog { getDecorated().finish() }
            }
            true
        } else {
            false
        }
    }

    override fun notifyInitSuccess(extra: Any?) {
        // Example in default mode: patient info reports, giving {patient: true, herbs: false}, and
        // find returns the false entry, so nothing happens. When herbs reports, find returns null
        // and notifyUpdateFormJson runs. An unknown class name adds a true entry that never
        // blocks. After all flags are true, every later report fires again until clear.
        val initType = if (mPrescriptionDelegate.shouldLoadPrescription()) initPrescriptionKey else initDefaultKey
        val currentStatus = delegateLoadStatus[initType]
        if (extra != null && currentStatus != null) {
            currentStatus[extra.javaClass.name] = true
        }
        if (currentStatus?.values?.find { it.not() } == null) {
            mCacheDelegate.notifyUpdateFormJson()
        }
    }

    /**
     * Forwards to the price delegate with its first argument set to true.
     */
    override fun calculatePrice(callback: (() -> Unit)?) {
        mPriceDelegate.calculatePrice(true, callback)
    }

    override fun notifyStartToLoadRemoteData() {
        delegates.forEach {
            it.notifyStartToLoadRemoteData()
        }
    }

    /**
     * Resets the load flags before clearing the delegates, so a reload waits for fresh init
     * reports.
     */
    override fun clear() {
        initLoadStatus()
        delegates.forEach {
            it.clear()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending guide check so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null)
        RxBus.get().unregister(this)
        mCacheDelegate.stop()
    }

    @Subscribe(tags = [(Tag("online_scroll_to"))])
    /**
     * locationY arrives as a string window coordinate from the event bus.
     */
    fun scrollToElement(locationY: String) {
        val local = IntArray(2)
        val scrollView = getActivity().findViewById<CustomScrollView>(R.id.scrollView)
        scrollView.getLocationInWindow(local)
        // Converts a window Y into a scroll target. Example: locationY "900", scroll view top at
        // 200, 16dp = 48px, giving y = 652. With scrollY 300 it scrolls to 952.
        val y = locationY.safeToInt() - local[1] - 16.dip2px()
        scrollView.smoothScrollTo(0, y + scrollView.scrollY)
    }

    /**
     * Returns a new form filled by every delegate in list order.
     */
    override fun getFormData(): OnlinePrescriptionForm {
        val formData = OnlinePrescriptionForm()
        saveForm(formData)
        return formData
    }

    override fun saveForm(form: OnlinePrescriptionForm) {
        delegates.forEach {
            it.saveData(form)
        }
    }

    /**
     * markRedIncompleteItems runs every time, even if a check later fails. Checks then
     * short-circuit in order: patient, prescription content, advice, price, optional.
     */
    override fun check(): Boolean {
        markRedIncompleteItems()
        return mPatientInfoDelegate.check() &&
                checkPrescriptionValid() &&
                mAdviceDelegate.check() &&
                mPriceDelegate.check() &&
                mOptionalDelegate.check()
    }

    override fun update(data: PrescriptionBean?, extra: Any?) {
        mPatientInfoDelegate.update(data)
        // Medicine and cpm page data are replaced and then refreshed explicitly. A null bean
        // passes null lists and whatever safeToDouble yields for a null price.
        mMedicineDelegate.pageData.update(data?.medicines, data?.medicine_price.safeToDouble())
        mMedicineDelegate.refresh()
        mCpmDelegate.pageData.update(data?.cpms, data?.product_price.safeToDouble())
        mCpmDelegate.refresh()
        mHerbsDelegate.update(data, extra)
        mAdviceDelegate.update(data)
        mOptionalDelegate.update(data)
        mPriceDelegate.update(data)
    }

    override fun isMedicineEmpty(): Boolean {
        // True only when all three medicine sections are empty.
        return mHerbsDelegate.isEmpty() && mMedicineDelegate.isEmpty() && mCpmDelegate.isEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every delegate sees every result, so each must filter by its own request code.
        delegates.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe(tags = [(Tag("submitSuccess"))])
    /**
     * The event payload is ignored. The cache delegate is stopped and its cache cleaned before
     * RESULT_OK is set and the activity finishes.
     */
    fun notifySubmitSuccess(ignore: String) {
        mCacheDelegate.stop()
        mCacheDelegate.cleanCache()
        setResult(this, Activity.RESULT_OK)
        getDecorated().finish()
    }
}
