/*
 * Runs a screen for writing a secret prescription. It splits the form among thirteen delegates,
 * each owning one section, and passes save, clear, check, activity-result and destroy calls to
 * them in list order. On open it reads the bundle to pick a mode, may restore a draft from shared
 * preferences, initializes every delegate's views, loads prescription data into them and
 * recalculates prices through PharmacyHelp. A JSON baseline of the form, taken only once all
 * delegates report their views ready, is compared with the current form on back press to decide
 * whether to prompt. In home-page mode a timer writes a draft to preferences while the screen is
 * resumed; an RxBus event or the cache dialog stops it and deletes the draft.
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
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.R
import com.kw13.app.decorators.prescription.edit.PharmacyHelp
import com.kw13.app.decorators.prescription.online.delegate.BaseOnlineDelegate
import com.kw13.app.decorators.prescription.online.delegate.ChangeSimpleInquiryDelegate
import com.kw13.app.decorators.prescription.online.delegate.CommentDelegate
import com.kw13.app.decorators.prescription.online.delegate.CostDelegate
import com.kw13.app.decorators.prescription.online.delegate.CpmDelegateTag
import com.kw13.app.decorators.prescription.online.delegate.DoctorUsageDelegate
import com.kw13.app.decorators.prescription.online.delegate.FunctionDelegate
import com.kw13.app.decorators.prescription.online.delegate.HerbsDelegateTag
import com.kw13.app.decorators.prescription.online.delegate.ILoadTemplateCheck
import com.kw13.app.decorators.prescription.online.delegate.LoadPrescriptionDelegateTag
import com.kw13.app.decorators.prescription.online.delegate.MedicineDelegateTag
import com.kw13.app.decorators.prescription.online.delegate.OnlineDecorator
import com.kw13.app.decorators.prescription.online.delegate.OnlineDelegate
import com.kw13.app.decorators.prescription.online.delegate.PublishDelegate
import com.kw13.app.decorators.prescription.online.delegate.SecreteNameDelegate
import com.kw13.app.decorators.prescription.online.delegate.SecreteSubmitDelegate
import com.kw13.app.decorators.prescription.online.delegate.SwitchConfigDelegate
import com.kw13.app.dialog.CacheDialog
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.safeToDouble
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.safeValue
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.CaculatePriceResult
import com.kw13.app.view.CollapsibleLayout
import com.kw13.app.widget.CustomScrollView
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * 秘方开方
 */
class SecreteOnlineDecorate : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator, OnlineDecorator, ILoadTemplateCheck {

    /**
     * Assigned in initViews and read by scrollToElement, so a scroll event must not arrive before
     * the views exist.
     */
    lateinit var mScrollView: ScrollView
    /**
     * When true, fillFromPrescription refreshes formJson after its price recalculation and clears
     * the flag there.
     */
    private var needUpdateFormJson = false
    /**
     * Holds COME_FROM_HOME_PAGE or OPEN_AGAIN, chosen from the open_again bundle flag.
     */
    private var pageMode = 0
    /**
     * Assigned only by startAutoSave; it holds the draft timer.
     */
    private lateinit var subscription: Subscription
    /**
     * Set only in home-page mode and cleared by stopAndRemove; it gates auto-save, the cache
     * dialog on back, and restoring options in fillFromPrescription.
     */
    private var needCache = false
    /**
     * True when a non-empty draft string was stored under SECRETE_SP when the screen opened.
     */
    private var hasCacheData = false
    /**
     * Lets caculatePrice run its baseline logic on its first completed result only.
     */
    private var isFirstCalculate = true
    /**
     * Example: a reopened prescription gives OPEN_AGAIN, so this is true and the first price
     * result takes the formJson baseline.
     */
    private var needInitFormJsonAfterFirstCalculatePrice = false

    private lateinit var nameDelegate: SecreteNameDelegate
    private lateinit var functionDelegate: FunctionDelegate
    private lateinit var publishDelegate: PublishDelegate
    private lateinit var mHerbsDelegate: HerbsDelegateTag
    private lateinit var medicineDelegate: MedicineDelegateTag
    private lateinit var cpmDelegate: CpmDelegateTag
    private lateinit var doctorUsageDelegate: DoctorUsageDelegate
    private lateinit var commentDelegate: CommentDelegate
    private lateinit var mConfigDelegate: SwitchConfigDelegate
    private lateinit var costDelegate: CostDelegate
    private lateinit var submitDelegate: SecreteSubmitDelegate
    private lateinit var loadPrescriptionDelegate: LoadPrescriptionDelegateTag
    private lateinit var inquiryDelegate: ChangeSimpleInquiryDelegate

    private val gson = GsonUtils.getGson()

    /**
     * Every fan-out call iterates this list in insertion order.
     */
    private val delegates = ArrayList<OnlineDelegate<*>>()

    override fun onPreCreate() {
        super.onPreCreate()
        getDecorated().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        RxBus.get().register(this)
        getDecorated().updateStopCheckTouch(false)
        //统计开方界面停留总时间
        KwEvent.onEventStart("secrete_prescribe_time_cost")
        nameDelegate = SecreteNameDelegate(this)
        functionDelegate = FunctionDelegate(this)
        doctorUsageDelegate = DoctorUsageDelegate(this,true)
        mHerbsDelegate = HerbsDelegateTag(this, doctorUsageDelegate = doctorUsageDelegate)
        publishDelegate = PublishDelegate(this)
        medicineDelegate = MedicineDelegateTag(this)
        cpmDelegate = CpmDelegateTag(this)
        commentDelegate = CommentDelegate(this)
        mConfigDelegate = SwitchConfigDelegate(this, mHerbsDelegate, medicineDelegate, cpmDelegate)
        costDelegate = CostDelegate(this, mHerbsDelegate, medicineDelegate, cpmDelegate)
        submitDelegate = SecreteSubmitDelegate(this, this, mHerbsDelegate, medicineDelegate)
        loadPrescriptionDelegate = LoadPrescriptionDelegateTag(this, null)
        inquiryDelegate = ChangeSimpleInquiryDelegate(this)

        // The insertion order here decides the order in which saveData, clear, onActivityResult
        // and isViewInitComplete reach each delegate.
        delegates.add(nameDelegate)
        delegates.add(functionDelegate)
        delegates.add(publishDelegate)
        delegates.add(mHerbsDelegate)
        delegates.add(medicineDelegate)
        delegates.add(cpmDelegate)
        delegates.add(commentDelegate)
        delegates.add(doctorUsageDelegate)
        delegates.add(mConfigDelegate)
        delegates.add(costDelegate)
        delegates.add(submitDelegate)
        delegates.add(loadPrescriptionDelegate)
        delegates.add(inquiryDelegate)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_secret_online_prescribe
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onEditViewCreated(view)
    }

    /**
     * Picks the mode, detects a draft and initializes the views. In home-page mode with a draft it
     * parses the draft back into a PrescriptionBean; a parse error is printed and ignored, leaving
     * the views as initViews left them.
     */
    private fun onEditViewCreated(view: View) {
        decorators.setTitle(activity.getString(R.string.secrete_prescription))
        var prescriptionId = -1
        var backAgain = false//来源于返修页
        val bundle = bundleArgs
        if (bundle != null) {
            prescriptionId = bundle.getInt("prescription_id", -1)
            backAgain = bundle.getBoolean("open_again", false)
        }
        // With no bundle, prescriptionId stays -1 and the mode is home page.
        pageMode = if (backAgain) OPEN_AGAIN else COME_FROM_HOME_PAGE

        val shareP = PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
        val cacheStr = shareP.getString(SECRETE_SP, "")
        if (CheckUtils.isAvailable(cacheStr)) {
            hasCacheData = true
        }

        // Example: home page with no draft gives false, so no baseline is taken on the first price
        // result.
        needInitFormJsonAfterFirstCalculatePrice = (pageMode != COME_FROM_HOME_PAGE || hasCacheData)

        // Views must be initialized before fillFromPrescription writes data into the delegates.
        initViews(view, pageMode, prescriptionId)
        if (pageMode == COME_FROM_HOME_PAGE) {
            needCache = true
            if (hasCacheData) {
                try {
                    val cachePres = gson.fromJson(cacheStr, OnlinePrescriptionForm::class.java)
                    val cacheData = cachePres.toPrescriptionBean()
                    // Fills with toasts on and fromCache set, so the comment section uses its
                    // cache path.
                    fillFromPrescription(cacheData, true, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Reads the pharmacy, method, dose and the three medicine lists, then passes them to
     * PharmacyHelp.calculatePrice. Its callback writes the three prices back, refreshes the herbs,
     * medicine, CPM, cost and config views and then calls c. On the first result only, it may
     * snapshot formJson, so the baseline includes the recalculated prices.
     */
    override fun caculatePrice(showLoading: Boolean, c: ((CaculatePriceResult) -> Unit)?) {
        val herbsPageData = mHerbsDelegate.herbsData
        val pharmacyId = herbsPageData.pharmacyId
        val herbsId = herbsPageData.methodId
        val dose = herbsPageData.dose
        val herbs = mHerbsDelegate.medicines
        val medicines = medicineDelegate.medicines
        val cpms = cpmDelegate.medicines
        PharmacyHelp.calculatePrice(this, pharmacyId, herbsId, dose, herbs, medicines, cpms, showLoading) {
            herbsPageData.pharmacyHerbsPrice = it.herbPrice
            medicineDelegate.price = it.medicinePrice
            cpmDelegate.price = it.cpmPrice
            mHerbsDelegate.updateView(false)
            medicineDelegate.update(medicineDelegate.pageData)
            cpmDelegate.update(cpmDelegate.pageData)
            costDelegate.update(null)
            mConfigDelegate.updateVisible()
            // c runs before the first-result snapshot, so anything it changes is part of the
            // baseline.
            c?.invoke(it)
            if(isFirstCalculate){
                isFirstCalculate = false
                if(needInitFormJsonAfterFirstCalculatePrice){
                    DLog.d("czh","caculatePrice_updateFormJson")
                    updateFormJson()
                }
            }
        }
    }


    /**
     * After a template loads, refreshes the pharmacy, recalculates prices with loading shown,
     * resets the cost section, and then logs the template event.
     */
    override fun onLoadTemplateSuccess() {
        mHerbsDelegate.updatePharmacy {
            caculatePrice(true) {
                costDelegate.update(null, null)
            }
        }
        KwEvent.onEvent("online_use_template",null)
    }

    //封装成数据之后调用
    private fun fillFromPrescription(prescription: PrescriptionBean,showToast: Boolean = true,fromCache:Boolean = false) {
        //加载处方之前，先初始化switchConfig，防止后续逻辑错乱
            if(needCache){
                // Options is a JSON string parsed into PrescriptionBean.Options; the switch config
                // is restored from it only while caching is on.
                prescription.options?.let {
                    val opt = gson.fromJson(it, PrescriptionBean.Options::class.java)
                    mConfigDelegate.updateByCache(opt.keep_secret,opt.is_expedite,opt.is_save_tpl,opt.tpl_name)
                }
            }

        nameDelegate.update(prescription.prescription_name)
        functionDelegate.update(prescription.effect)
        publishDelegate.update(isY(prescription.is_publish_home))
        doctorUsageDelegate.update(prescription,null)
        // Drafts go through the comment delegate's cache path; prescription data uses the normal
        // update.
        if(fromCache){
            commentDelegate.updateByCache(prescription.service_comment,prescription.comment)
        }else{
            commentDelegate.update(prescription.service_comment,prescription.comment)
        }
        // Medicine and CPM page data get their stored prices, parsed with safeToDouble, before
        // their views refresh.
        medicineDelegate.pageData.update(prescription.medicines, safeToDouble(prescription.medicine_price))
        medicineDelegate.update(medicineDelegate.pageData)
        cpmDelegate.pageData.update(prescription.cpms, safeToDouble(prescription.product_price))
        cpmDelegate.update(cpmDelegate.pageData)
        // Saved so the herbs callback can tell whether loading changed the pharmacy. Example: 12
        // before and 15 after, not expired, toasts on: the toast appears. 0 before: no toast.
        val pharmacyIdBefore = SafeValueUtils.toInt(prescription.herbs_pharmacy_id)
        mHerbsDelegate.onLoadFromPrescription(prescription, showToast) {
            val pharmacyIdAfter = mHerbsDelegate.herbsData.pharmacyId
            //原药房id不为0 且加载后的药房id与之前的药房id不同 且原库存有效
            if (pharmacyIdBefore != 0&&pharmacyIdBefore != pharmacyIdAfter&&(!prescription.manufacture_expired)&&showToast) {
                ToastUtils.show("原药房不可用，已更换药房")
            }

            // Recalculates only after herbs load, because the price request reads
            // herbsData.pharmacyId.
            caculatePrice(true) {
                costDelegate.update(prescription, null)
                if (needUpdateFormJson) {
                    needUpdateFormJson = false
                    updateFormJson()
                }
            }

        }
        // Runs after onLoadFromPrescription returns; if the callback above already cleared the
        // flag, this is skipped.
        if (needUpdateFormJson) {
            updateFormJson()
        }
        inquiryDelegate.update(prescription.simple_consultations)
    }


    /**
     * Initializes each delegate's views; the herbs and submit arguments depend on the mode and on
     * whether a draft exists.
     */
    private fun initViews(view: View, mode: Int, prescriptionId: Int) {
        nameDelegate.init(view)
        functionDelegate.init(view)
        publishDelegate.init(view)
        medicineDelegate.init(view)
        cpmDelegate.init(view)
        commentDelegate.initView(view,SECRETE_ONLINE_REMOTE_PHARMACY_SP)
        doctorUsageDelegate.init(view)
        mConfigDelegate.initView(view,SECRETE_ONLINE_REMOTE_KEEP_SECRET_SP)

        // When cost data arrives, remote defaults go to the config and comment sections. The flag
        // is false only when a draft exists and caching is on, so a restored draft keeps its own
        // values.
        costDelegate.init(view, true, { costData ->
            mConfigDelegate.setRemoteData(costData.presSecret.safeValue(),!hasCacheData||!needCache)//缓存处理
            commentDelegate.setRemoteData(costData.logisticsCompany.safeValue(),!hasCacheData||!needCache)
        })
        loadPrescriptionDelegate.init(view, false)
        inquiryDelegate.init(view)
        // Home page without a draft gives herbs (true, true); with a draft or when reopened it
        // gets (false, false). Submit gets -1 for a new prescription and the real id when
        // reopened.
        when (mode) {
            COME_FROM_HOME_PAGE -> {
                if (hasCacheData) {
                    mHerbsDelegate.init(view, false, false)
                } else {
                    mHerbsDelegate.init(view, true, true)
                }
                submitDelegate.init(view, -1, false, false)
            }
            OPEN_AGAIN -> {
                mHerbsDelegate.init(view, false, false)
                submitDelegate.init(view, prescriptionId, true, true)
            }
        }
        // Casts the found view to CustomScrollView, so the layout must provide that type under
        // this id.
        mScrollView = view.findViewById(R.id.scrollView) as CustomScrollView
        (view.findViewById(R.id.btn_option_expand) as ImageView).setOnClickListener {
            (view.findViewById(R.id.collapse_content) as CollapsibleLayout).setCollapse(false)
            it.gone()
        }
    }

    /**
     * Each read builds a fresh form tagged SecretPr and fills it from every delegate; onBack and
     * updateFormJson both serialize this, so their JSON is comparable.
     */
    override val formData: OnlinePrescriptionForm get() {
        val f = OnlinePrescriptionForm()
        f.prescription_type = "SecretPr"
        return saveToForm(f)
    }

    /**
     * Fills the given form in place and returns the same instance.
     */
    private fun saveToForm(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        delegates.forEach { it.saveData(form) }
        return form
    }

    /**
     * nameDelegate and functionDelegate are marked first. When ItemChecker's closure yields false
     * for the "not empty" predicate, the herbs section is flagged, then herbs and usage run their
     * own marking.
     */
    private fun markRedForEmptyFields() {
        nameDelegate.checkForMarkRed()
        functionDelegate.checkForMarkRed()
        if (!ItemChecker(activity) { !isPrescriptionEmpty() }.checkClosure.invoke()) {
            mHerbsDelegate.markRedForPrescriptionEmpty(true)
        }
        mHerbsDelegate.checkForMarkRed()
        doctorUsageDelegate.checkForMarkRed()
    }

    /**
     * Event tags already reported; startStatistical reports each tag once per screen instance.
     */
    private val statisticalEvents = mutableSetOf<String>()

    /**
     * True only when every delegate reports ready; an empty list would give true.
     */
    fun isViewInitComplete():Boolean {
        for (d in delegates) {
            if (!d.isViewInitComplete()) return false
        }
        return true
    }

    /**
     * After forwarding the result to all delegates, clears the empty-prescription marker once any
     * of the three lists has content.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegates.forEach { it.onActivityResult(requestCode, resultCode, data) }
        if (!isPrescriptionEmpty()) {
            mHerbsDelegate.markRedForPrescriptionEmpty(false)
        }
    }

    /**
     * The && chain stops at the first failing section, so later checks and their side effects do
     * not run; the order is name, function, prescription, usage, config, cost, comment.
     */
    override fun check(): Boolean {
        return nameDelegate.check() && functionDelegate.check()
                && isPrescriptionValid() && doctorUsageDelegate.check()
                && mConfigDelegate.check()&& costDelegate.check()&& commentDelegate.check()
    }

    override fun clear() {
        delegates.forEach { it.clear() }
    }

    @Subscribe(tags = arrayOf(Tag("online_scroll_to")))
    /**
     * Converts a window y coordinate into a scroll target. Example: locationY "900", scroll view
     * top at 200 and dip2px(16) giving 32 yield 668, added to the current scrollY.
     */
    fun scrollToElement(locationY: String) {
        val iArr = IntArray(2)
        mScrollView.getLocationInWindow(iArr)
        val y = safeToInt(locationY) - iArr[1] - dip2px(16)
        mScrollView.smoothScrollTo(0, y + mScrollView.scrollY)
    }

    /**
     * Requires at least one of herbs, CPM or medicine to be non-empty; otherwise an alert offers
     * to open the herbs editor. Only then are the three sections' own checks run.
     */
    private fun isPrescriptionValid(): Boolean {
        val predicate = { !mHerbsDelegate.isEmpty() || !cpmDelegate.isEmpty() || !medicineDelegate.isEmpty() }
        val valid = ItemChecker(activity,predicate).checkClosure.invoke()
        if (!valid) {
            DialogFactory.alert(activity.supportFragmentManager, "提示", "处方不能为空", "立即开方", View.OnClickListener {
                mHerbsDelegate.gotoEdit()
            })
        }
        return valid &&
                (mHerbsDelegate.check() && medicineDelegate.check() && cpmDelegate.check())
    }

    /**
     * Empty only when all three lists are empty.
     */
    private fun isPrescriptionEmpty(): Boolean {
        return mHerbsDelegate.isEmpty() && cpmDelegate.isEmpty() && medicineDelegate.isEmpty()
    }

    /**
     * Returning true consumes the back press. An empty baseline means nothing to compare, so back
     * proceeds normally; a changed form shows the cache dialog or the exit confirmation.
     */
    override fun onBack(): Boolean {
        if (formJson.isEmpty()) {
            return false
        }
        val jsonStr = GsonUtils.getGson().toJson(formData)
        if (formJson != jsonStr) {
            if (needCache) {
                showCacheDialog()
            } else {
                confirmExit()
            }
            return true
        }
        return false
    }

    private fun confirmExit() {
        // The cancel button keeps the user on the screen; the OK button finishes the activity.
        DialogFactory.confirm(getDecorated().supportFragmentManager, "提示", "是否退出开方？", "否", "是", object : OnOkCancelClick {
            override fun onCancel() {
            }

            override fun onOk() {
                getDecorated().finish()
            }
        })
    }

    @Subscribe(tags = arrayOf(Tag("EDIT_WITH_TAG")))
    /**
     * Logs the event only the first time its tag is seen; the set keeps growing for the screen's
     * lifetime.
     */
    fun startStatistical(event: String) {
        if (!statisticalEvents.contains(event)) {
            KwEvent.onEvent(event, null)
        }
        statisticalEvents.add(event)
    }

    @Subscribe(tags = [Tag("secrete_timetask_stop_and_remove")])
    fun stopAndRemove(ignore: String) {
        // Runs at most once, because needCache is cleared first; it stops the timer and then
        // deletes the stored draft.
        if (needCache) {
            needCache = false
            stopAutoSave()
            PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey(SECRETE_SP)
        }
    }

    /**
     * Cancel discards the draft and exits. Confirm stops the timer first, so no tick can write
     * afterwards, saves the form once more and then finishes.
     */
    private fun showCacheDialog() {
        val cacheDialog = CacheDialog(activity, activity.getString(R.string.save_edit_tip_prescription), object : CacheDialog.OnCacheListener {
            override fun onCancel() {
                stopAndRemove("")
                getDecorated().finish()
            }

            override fun onConfirm() {
                stopAutoSave()
                saveToForm(form)
                // When the cost delegate reports these prices as the same, they are nulled so the
                // stored draft omits them.
                if (costDelegate.isInitComplete() && costDelegate.checkCostSame(form.price, form.diagnose_price)) {
                    form.price = null
                    form.diagnose_price = null
                }
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).putString(SECRETE_SP, gson.toJson(form))
                getDecorated().finish()
            }
        })
        cacheDialog.show()
    }

    private fun startAutoSave() {
        // Writes a draft immediately and then every 3 seconds on the main thread. It reuses the
        // shared form, which saveData refills on each tick.
        subscription = Observable.interval(0L, 3L, TimeUnit.SECONDS).onBackpressureDrop().subscribe {
            // RxJava 1 interval emits on its computation scheduler, so the form work is posted to
            // the UI thread.
            activity.runOnUiThread {
                // Skips ticks that were already queued when the timer was stopped.
                if (subscription.isUnsubscribed) return@runOnUiThread
                saveToForm(form)
                if (costDelegate.isInitComplete() && costDelegate.checkCostSame(form.price, form.diagnose_price)) {
                    form.price = null
                    form.diagnose_price = null
                }
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).putString(SECRETE_SP, gson.toJson(form))
            }
        }
    }

    /**
     * Safe to call repeatedly; it unsubscribes only while still active.
     */
    private fun stopAutoSave() {
        if (!subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    /**
     * Together with onPause, this keeps the timer running only while the screen is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (needCache) {
            startAutoSave()
        }
    }

    override fun onPause() {
        super.onPause()
        if (needCache) stopAutoSave()
    }

    /**
     * Unregisters from RxBus; only delegates that are BaseOnlineDelegate instances get destroy().
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
        delegates.forEach { if (it is BaseOnlineDelegate) it.destroy() }
    }

    /**
     * Only the medicine delegate handles submit errors; its result is returned.
     */
    override fun onSubmitException(code: Int?, error: String?): Boolean {
        return medicineDelegate.onSubmitException(code, error)
    }


    /**
     * Baseline JSON for onBack; it stays empty until updateFormJson succeeds.
     */
    private var formJson = ""


    /**
     * Leaves the previous baseline unchanged when any delegate is not ready.
     */
    override fun updateFormJson() {
        if (isViewInitComplete()) {//在所有组件初始化完成后才更新表单json
            DLog.d("czh","isViewInitComplete, updateFormJson")
            formJson = GsonUtils.get().toJson(formData)
        }else{
            DLog.d("czh","isn't ViewInitComplete, don't updateFormJson")
        }
    }


    /**
     * Shared by the auto-save ticks and the cache dialog; saveToForm refills this one instance
     * each time.
     */
    private val form = OnlinePrescriptionForm()

    /**
     * Null data is ignored; otherwise fills with toasts on and the non-cache path.
     */
    override fun update(data: PrescriptionBean?, extra: Any?) {
        data?.let { fillFromPrescription(it) }
    }

    companion object {
        /**
         * Preference key holding the draft JSON.
         */
        const val SECRETE_SP = "SECRETE_SP_V2"
        const val COME_FROM_HOME_PAGE = 1
        const val OPEN_AGAIN = 2

        /**
         * Keys passed to the config and comment delegates in initViews.
         */
        const val SECRETE_ONLINE_REMOTE_KEEP_SECRET_SP = "SECRETE_ONLINE_REMOTE_KEEP_SECRET_SP"
        const val SECRETE_ONLINE_REMOTE_PHARMACY_SP = "SECRETE_ONLINE_REMOTE_PHARMACY_SP"
    }
}
