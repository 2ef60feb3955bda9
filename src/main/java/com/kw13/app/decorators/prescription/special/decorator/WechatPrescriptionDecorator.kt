/*
 * Builds a prescription-writing screen out of section delegates: patient info, herbs, medicines,
 * CPMs, advice, price, optional settings, cache and the prescription delegate. The delegates are
 * created in onPreCreate and bound to views in onViewCreated. After that, clearing, saving the
 * form, activity results and remote loading are passed to each entry of the delegates list in
 * turn. Validation asks the sections one after another and stops at the first one that fails.
 * initStates tracks which data sources have reported loading, and the cache is told to refresh its
 * form JSON once they all have; RxBus events handle submit success and scrolling.
 */
package com.kw13.app.decorators.prescription.special.decorator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.app.decorators.prescription.special.OnlineDecoratorTag
import com.kw13.app.decorators.prescription.special.OnlineDelegateTag
import com.kw13.app.decorators.prescription.special.medicine.CpmDelegate
import com.kw13.app.decorators.prescription.special.medicine.HerbsDelegate
import com.kw13.app.decorators.prescription.special.medicine.MedicineDelegate
import com.kw13.app.decorators.prescription.special.other.AdviceDelegate
import com.kw13.app.decorators.prescription.special.other.CacheDelegate
import com.kw13.app.decorators.prescription.special.other.OptionalDelegate
import com.kw13.app.decorators.prescription.special.other.PriceDelegate
import com.kw13.app.decorators.prescription.special.other.WechatPrescriptionDelegate
import com.kw13.app.decorators.prescription.special.other.WechatTipDelegate
import com.kw13.app.decorators.prescription.special.patientinfo.PatientInfoDelegateTag
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.safeToDouble
import com.kw13.app.extensions.safeToInt
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.widget.CustomScrollView
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory

class WechatPrescriptionDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator , OnlineDecoratorTag {
    lateinit var tipDelegate: WechatTipDelegate
    lateinit var patientInfoDelegate: PatientInfoDelegateTag
    lateinit var herbsDelegate: HerbsDelegate
    lateinit var medicineDelegate: MedicineDelegate
    lateinit var cpmDelegate: CpmDelegate
    lateinit var adviceDelegate: AdviceDelegate
    lateinit var priceDelegate: PriceDelegate
    lateinit var optionalDelegate: OptionalDelegate
    lateinit var wechatPrescriptionDelegate: WechatPrescriptionDelegate
    lateinit var cacheDelegate: CacheDelegate
    /**
     * Insertion order in onPreCreate sets the order of clear, saveData and onActivityResult;
     * priceDelegate is added last, so it saves after all other sections.
     */
    val delegates = ArrayList<OnlineDelegateTag<*>>()
    /**
     * Runs before any check in check(), so these three sections get their mark-red pass even when
     * an earlier check fails.
     */
    private fun checkMarkRed() {
        patientInfoDelegate.checkForMarkRed()
        herbsDelegate.checkForMarkRed()
        adviceDelegate.checkForMarkRed()
    }

    override fun calculatePrice(callback: (() -> Unit)?) {
        priceDelegate.calculatePrice(true, callback)
    }

    /**
     * Order is patient info, medicine, advice, price, then optional; && stops at the first false,
     * so later checks and their side effects never run.
     */
    override fun check(): Boolean {
        checkMarkRed()
        if (patientInfoDelegate.check() && checkMedicine()) {
            if (adviceDelegate.check() && priceDelegate.check()) {
                return optionalDelegate.check()
            }
        }
        return false
    }

    private fun checkMedicine(): Boolean {
        // The closure is true when at least one of the three lists has items, e.g. empty herbs but
        // one CPM still counts as non-empty.
        val checker = ItemChecker(activity) { !herbsDelegate.isEmpty() || !medicineDelegate.isEmpty() || !cpmDelegate.isEmpty() }
        val notEmpty = checker.checkClosure()
        // The dialog's button sends the user to herb editing.
        if (!notEmpty) {
            DialogFactory.alert(checker.activity.supportFragmentManager, "提示", "处方不能为空", "立即开方",
                    View.OnClickListener { herbsDelegate.gotoEdit() })
        }
        // If all lists are empty, && returns false without running any per-list check.
        return notEmpty && herbsDelegate.check() && medicineDelegate.check() && cpmDelegate.check()
    }


    /**
     * Flags are reset before clearing so that a following load must report every source again
     * before the cache is updated.
     */
    override fun clear() {
        resetInitStates()
        delegates.forEach {
            it.clear()
        }
    }

    /**
     * Maps initDefaultKey or initPrescriptionKey to a map of delegate class names to whether that
     * delegate has reported success; HerbsDelegate appears in both.
     */
    val initStates = HashMap<String, HashMap<String, Boolean>>()

    /**
     * Returns a fresh form filled by saveForm, i.e. by every delegate in list order.
     */
    override fun getFormData(): OnlinePrescriptionForm {
        val form = OnlinePrescriptionForm()
        saveForm(form)
        return form
    }

    /**
     * The exact negation of the closure in checkMedicine.
     */
    override fun isMedicineEmpty(): Boolean
        = herbsDelegate.isEmpty() && medicineDelegate.isEmpty() && cpmDelegate.isEmpty()

    override fun notifyInitSuccess(extra: Any?) {
        // Picks which flag map applies, depending on whether an existing prescription is being
        // loaded.
        val delegate = if (wechatPrescriptionDelegate.shouldLoadPrescription()) initPrescriptionKey else initDefaultKey
        val map = initStates[delegate]
        // The key is extra's runtime class name; a class not already in the map is added as a new
        // true entry and blocks nothing, and a null extra marks nothing but still runs the
        // completeness test.
        if (extra != null && map != null) {
            map[extra.javaClass.name] = true
        }
        //检查是否全部数据初始化
        val needUpdate = map?.values?.find { !it } == null
        if (needUpdate) {
            cacheDelegate.notifyUpdateFormJson()
        }
    }

    override fun notifyStartToLoadRemoteData() {
        delegates.forEach {
            it.notifyStartToLoadRemoteData()
        }
    }

    /**
     * Fired by the submitSuccess RxBus tag; the payload is ignored. It stops the cache, removes
     * the saved cache, then closes the host.
     */
    @Subscribe(tags = [Tag("submitSuccess")])
    fun notifySubmitSuccess(ignore: String) {
        cacheDelegate.stop()
        cacheDelegate.cleanCache()
        decorated.finish()
    }

    /**
     * Base handling first, then every delegate sees the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegates.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Returning false lets the default back action run when the cache matches the current form;
     * otherwise a dialog is shown, true consumes back, and finishing happens only through the
     * dialog callback.
     */
    override fun onBack(): Boolean {
        return if (cacheDelegate.checkSame()) {
            false
        } else {
            if (cacheDelegate.needCache) cacheDelegate.showSaveCacheImmediatelyDialog { decorated.finish() }
            else wechatPrescriptionDelegate.showSaveDraftDialog { decorated.finish() }
            true
        }
    }

    /**
     * Pairs with the register call in onPreCreate so the subscriptions stop with the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
        cacheDelegate.stop()
    }

    /**
     * Every lateinit field is assigned here, so this must run before onViewCreated or any other
     * method that touches them.
     */
    override fun onPreCreate() {
        super.onPreCreate()
        RxBus.get().register(this)
        tipDelegate = WechatTipDelegate(this)
        patientInfoDelegate = PatientInfoDelegateTag(this)
        herbsDelegate = HerbsDelegate(this)
        medicineDelegate = MedicineDelegate(this)
        cpmDelegate = CpmDelegate(this)
        adviceDelegate = AdviceDelegate(this)
        priceDelegate = PriceDelegate(this)
        optionalDelegate = OptionalDelegate(this)
        cacheDelegate = CacheDelegate(this)
        wechatPrescriptionDelegate = WechatPrescriptionDelegate(this)
        delegates.add(tipDelegate)
        delegates.add(patientInfoDelegate)
        delegates.add(herbsDelegate)
        delegates.add(medicineDelegate)
        delegates.add(cpmDelegate)
        delegates.add(adviceDelegate)
        delegates.add(optionalDelegate)
        delegates.add(cacheDelegate)
        delegates.add(wechatPrescriptionDelegate)
        delegates.add(priceDelegate)
        // Fills initStates before any delegate can call notifyInitSuccess.
        resetInitStates()
    }

    /**
     * Later delegates receive earlier ones as arguments, e.g. herbs gets the patient and address
     * sub-delegates and wechatPrescriptionDelegate gets most sections.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.title = "微信开方"
        tipDelegate.init(view)
        patientInfoDelegate.init(view)
        herbsDelegate.init(view, patientInfoDelegate.patientInfoDelegate, patientInfoDelegate.addressInfoDelegate, false)
        medicineDelegate.init(view)
        cpmDelegate.init(view)
        adviceDelegate.init(view, herbsDelegate)
        optionalDelegate.init(view, remotePharmacySpName, herbsDelegate, medicineDelegate = medicineDelegate, cpmDelegate = cpmDelegate)
        priceDelegate.init(view, herbsDelegate, medicineDelegate, cpmDelegate)
        cacheDelegate.init(view, cacheSpName, patientInfoDelegate, wechatPrescriptionDelegate)
        wechatPrescriptionDelegate.init(view, patientInfoDelegate, herbsDelegate, medicineDelegate, cpmDelegate,priceDelegate, cacheDelegate)
    }

    /**
     * Replaces both maps with fresh ones whose flags are all false, discarding earlier marks and
     * any added entries.
     */
    private fun resetInitStates() {
        initStates[initDefaultKey] = hashMapOf(
                PatientInfoDelegateTag::class.java.name to false,
                HerbsDelegate::class.java.name to false
        )
        initStates[initPrescriptionKey] = hashMapOf(
                WechatPrescriptionDelegate::class.java.name to false,
                HerbsDelegate::class.java.name to false
        )
    }

    override fun saveForm(form: OnlinePrescriptionForm) {
        delegates.forEach {
            it.saveData(form)
        }
    }

    /**
     * Subscribed to the online_scroll_to tag; the payload is a y position carried as a string.
     */
    @Subscribe(tags = [Tag("online_scroll_to")])
    fun scrollToElement(locationY: String) {
        val scrollToPosition = IntArray(2)
        val scrollView = activity.findViewById<CustomScrollView>(R.id.scrollView)
        scrollView.getLocationInWindow(scrollToPosition)
        // Offset from the scroll view's window top minus a 16dp margin; e.g. y 900, view top 200,
        // 16dp = 48px gives 652, added to the current scrollY.
        val currentPosition = locationY.safeToInt() - scrollToPosition[1] - 16.dip2px()
        scrollView.smoothScrollTo(0, scrollView.scrollY + currentPosition)
    }

    /**
     * Medicine and CPM page data are updated directly and then redrawn with refresh; the other
     * sections take the bean themselves.
     */
    override fun update(data: PrescriptionBean?, extra: Any?) {
        patientInfoDelegate.update(data, extra)
        medicineDelegate.pageData.update(data?.medicines, data?.medicine_price.safeToDouble())
        medicineDelegate.refresh()
        cpmDelegate.pageData.update(data?.cpms, data?.product_price.safeToDouble())
        cpmDelegate.refresh()
        herbsDelegate.update(data, extra)
        adviceDelegate.update(data)
        optionalDelegate.update(data)
        priceDelegate.update(data)
    }

    override fun getLayoutId(): Int = R.layout.activity_prescription_wechat

    /**
     * The two Sp names go to the optional and cache delegates; the two keys index initStates.
     */
    companion object {
        const val remotePharmacySpName = "wechatPrescriptionRemotePharmacySp"
        const val cacheSpName = "wechatCacheSp"
        const val initDefaultKey = "initDefault"
        const val initPrescriptionKey = "initPrescription"
        /**
         * requestCode -1 means start without expecting a result.
         */
        fun start(context: Context, requestCode: Int = -1) {
            launch(context, null, requestCode)
        }

        /**
         * Passes the prescription id and the open-again flag in the launch bundle.
         */
        fun start(context: Context, prescriptionId: Int, isOpenAgain: Boolean, requestCode: Int = -1) {
            launch(context, Bundle().apply {
                putInt("prescription_id", prescriptionId)
                putBoolean("open_again", isOpenAgain)
            }, requestCode)
        }

        /**
         * -1 chooses a plain start, any other code a start for result; both use the same route,
         * and a null bundle is replaced by an empty one.
         */
        private fun launch(context: Context, bundle: Bundle?, requestCode: Int) {
            if (requestCode == -1) {
                IntentUtils.gotoActivity(context, "prescribe/wechatTag", bundle ?: bundleOf())
            } else {
                IntentUtils.gotoActivityForResult(context, "prescribe/wechatTag", requestCode, bundle ?: bundleOf())
            }
        }
    }
}
