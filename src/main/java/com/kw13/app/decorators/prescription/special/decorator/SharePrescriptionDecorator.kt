/*
 * Drives a share-prescription screen by splitting the form into delegates, one for each part:
 * info, herbs, medicines, cpm, advice, optional, cache, prescription and price. onPreCreate builds
 * the delegates and registers with RxBus, and onViewCreated binds each delegate to the view,
 * passing the medicine delegates to the ones that use them. Form saving, remote-load notices,
 * activity results and clearing go to every delegate in list order. notifyInitSuccess marks which
 * delegates have reported their remote load, and only when all expected ones have reported does
 * the cache delegate refresh its form JSON. Back presses and submit success go through the cache
 * and prescription delegates before the screen finishes.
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
import com.kw13.app.decorators.prescription.special.other.PrescriptionDelegate
import com.kw13.app.decorators.prescription.special.other.PrescriptionInfoDelegate
import com.kw13.app.decorators.prescription.special.other.PriceDelegate
import com.kw13.app.decorators.prescription.special.other.SharePrescriptionDelegate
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

class SharePrescriptionDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator, OnlineDecoratorTag {
    override fun getLayoutId(): Int = R.layout.activity_prescription_share
    private lateinit var mPrescriptionInfoDelegate: PrescriptionInfoDelegate
    private lateinit var mHerbsDelegate: HerbsDelegate
    private lateinit var mMedicineDelegate: MedicineDelegate
    private lateinit var mCpmDelegate: CpmDelegate
    private lateinit var mAdviceDelegate: AdviceDelegate
    private lateinit var mPriceDelegate: PriceDelegate
    private lateinit var mOptionalDelegate: OptionalDelegate
    private lateinit var mPrescriptionDelegate: SharePrescriptionDelegate
    private lateinit var mCacheDelegate: CacheDelegate
    /**
     * Filled once in onPreCreate. Its order sets the order in which saveData,
     * notifyStartToLoadRemoteData, onActivityResult and clear reach the delegates.
     */
    private val delegates = arrayListOf<OnlineDelegateTag<*>>()
    /**
     * Maps a load scenario to flags keyed by delegate class name. A flag becomes true when
     * notifyInitSuccess receives an instance of that class as extra.
     */
    private val delegateKeys = hashMapOf<String,HashMap<String,Boolean>>()//加载远程数据的key
    /**
     * True only when all three medicine lists are empty.
     */
    override fun isMedicineEmpty(): Boolean
        = mHerbsDelegate.isEmpty()
                && mMedicineDelegate.isEmpty()
                && mCpmDelegate.isEmpty()

    override fun getFormData(): OnlinePrescriptionForm {
        return OnlinePrescriptionForm().apply {
            saveForm(this)
        }
    }

    /**
     * Each delegate writes its own fields into the same form in list order, so a later delegate
     * can overwrite a field set by an earlier one.
     */
    override fun saveForm(form: OnlinePrescriptionForm) {
        for (item in delegates) item.saveData(form)
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Enables the two @Subscribe handlers below. It is paired with unregister in onDestroy.
        RxBus.get().register(this)
        mPrescriptionInfoDelegate = PrescriptionInfoDelegate(this)
        mHerbsDelegate = HerbsDelegate(this, false)
        mMedicineDelegate = MedicineDelegate(this)
        mCpmDelegate = CpmDelegate(this)
        mAdviceDelegate = AdviceDelegate(this)
        mPriceDelegate = PriceDelegate(this)
        mOptionalDelegate = OptionalDelegate(this)
        mCacheDelegate = CacheDelegate(this)
        mPrescriptionDelegate = SharePrescriptionDelegate(this)
        //这里是顺序，顺序就是插入顺序
        delegates.add(mPrescriptionInfoDelegate)
        delegates.add(mHerbsDelegate)
        delegates.add(mMedicineDelegate)
        delegates.add(mCpmDelegate)
        delegates.add(mAdviceDelegate)
        delegates.add(mOptionalDelegate)
        delegates.add(mCacheDelegate)
        delegates.add(mPrescriptionDelegate)
        delegates.add(mPriceDelegate)

        initLoadKeys()
    }
    /**
     * The default scenario waits only on HerbsDelegate. The prescription scenario also waits on
     * SharePrescriptionDelegate. Class names are used as keys so they match extra.javaClass.name
     * in notifyInitSuccess.
     */
    private fun initLoadKeys() {
        delegateKeys[initDefaultKey] = hashMapOf(
                HerbsDelegate::class.java.name to false
        )
        delegateKeys[initPrescriptionKey] = hashMapOf(
                SharePrescriptionDelegate::class.java.name to false,
                HerbsDelegate::class.java.name to false
        )
    }
    override fun notifyStartToLoadRemoteData() {
        delegates.forEach {
            it.notifyStartToLoadRemoteData()
        }
    }

    override fun notifyInitSuccess(extra: Any?) {
        // The prescription delegate decides which scenario applies, based on whether an existing
        // prescription is to be loaded.
        val map = if (mPrescriptionDelegate.shouldLoadPrescription()) {
            delegateKeys[initPrescriptionKey]
        } else {
            delegateKeys[initDefaultKey]
        }
        // An extra whose class is not in the map is added as a new true entry, so it never blocks
        // completion. Example: in the prescription scenario, HerbsDelegate reporting first leaves
        // SharePrescriptionDelegate false and nothing happens. Once the second one reports, every
        // value is true and the form JSON updates. A null map counts as finished, and every later
        // report triggers the update again.
        if(extra != null && map != null){
            map[extra.javaClass.name] = true
        }
        val isFinished = !(map?.values?.any { it.not() } ?: false)//都是true,即远程数据已经加载完毕
        if(isFinished){
            mCacheDelegate.notifyUpdateFormJson()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("分享开方")
        // Herbs, medicine and cpm are initialised before the advice, optional, price, cache and
        // prescription delegates, which receive them as arguments.
        mPrescriptionInfoDelegate.init(view)
        mHerbsDelegate.init(view, null, null, false)
        mMedicineDelegate.init(view)
        mCpmDelegate.init(view)
        mAdviceDelegate.init(view,mHerbsDelegate)
        mOptionalDelegate.init(view, pharmacySpKey,mHerbsDelegate,medicineDelegate = mMedicineDelegate,cpmDelegate = mCpmDelegate)
        mPriceDelegate.init(view, mHerbsDelegate, mMedicineDelegate, mCpmDelegate)
        mCacheDelegate.init(view, cacheSpKey,null,mPrescriptionDelegate)
        mPrescriptionDelegate.init(view,null,mHerbsDelegate,mMedicineDelegate, mCpmDelegate, mPriceDelegate, mCacheDelegate)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegates.forEach {
            it.onActivityResult(requestCode,resultCode,data)
        }
    }
    /**
     * Runs all three markings before check() short-circuits, so every missing field is shown in
     * red even when an earlier check fails.
     */
    private fun checkAllForMarkRed(){
        //检查数据,并标注输入框缺少的红字警告
        mPrescriptionInfoDelegate.checkForMarkRed()
        mHerbsDelegate.checkForMarkRed()
        mAdviceDelegate.checkForMarkRed()
    }
    private fun checkMedicine(): Boolean {
        // The closure passes when any of the three medicine lists has items. If all are empty, an
        // alert offers to jump to herb editing.
        val checker = ItemChecker(activity) {
            !mHerbsDelegate.isEmpty() ||
                    !mMedicineDelegate.isEmpty() ||
                    !mCpmDelegate.isEmpty()
        }
        val notEmpty = checker.checkClosure()
        if (!notEmpty) {
            DialogFactory.alert(checker.activity.supportFragmentManager, "提示", "处方不能为空", "立即开方",
                    View.OnClickListener {
                        mHerbsDelegate.gotoEdit()
                    })
        }
        // The per-list checks run only when at least one list is non-empty.
        return notEmpty
                && mHerbsDelegate.check()
                && mMedicineDelegate.check()
                && mCpmDelegate.check()
    }
    /**
     * Because && short-circuits, checks after the first failure do not run. The order is info,
     * medicines, advice, price, optional, then prescription.
     */
    override fun check(): Boolean {
        checkAllForMarkRed()
        return mPrescriptionInfoDelegate.check()
                && checkMedicine()
                && mAdviceDelegate.check()
                && mPriceDelegate.check()
                && mOptionalDelegate.check()
                && mPrescriptionDelegate.check()
    }

    /**
     * Medicine and cpm prices arrive as strings and go through safeToDouble. Those two page models
     * are updated before refresh redraws them, while the other delegates update themselves
     * directly.
     */
    override fun update(data: PrescriptionBean?,extra:Any?) {
        mPrescriptionInfoDelegate.update(data)
        mMedicineDelegate.pageData.update(data?.medicines, data?.medicine_price.safeToDouble())
        mMedicineDelegate.refresh()
        mCpmDelegate.pageData.update(data?.cpms, data?.product_price.safeToDouble())
        mCpmDelegate.refresh()
        mHerbsDelegate.update(data,extra)
        mAdviceDelegate.update(data)
        mOptionalDelegate.update(data)
        mPriceDelegate.update(data)
    }

    /**
     * Resetting the flags first means remote loads after a clear are tracked from scratch before
     * the cache updates again.
     */
    override fun clear() {
        initLoadKeys()
        delegates.forEach {
            it.clear()
        }
    }

    override fun calculatePrice(callback: (() -> Unit)?) {
        mPriceDelegate.calculatePrice(true,callback)
    }

    /**
     * Returns false when nothing changed, so default back handling runs. Otherwise it shows either
     * the save-cache dialog or the save-draft dialog and consumes the press, finishing only from
     * the dialog callback.
     */
    override fun onBack(): Boolean {
        return when{
            mCacheDelegate.checkSame() ->{//没有内容变化,则不显示提示框
                false
            }
            mCacheDelegate.needCache ->{
                mCacheDelegate.showSaveCacheImmediatelyDialog {
                    decorated.finish()
                }
                true
            }
            else ->{
                mPrescriptionDelegate.showSaveDraftDialog {
                    decorated.finish()
                }
                true
            }
        }
    }

    @Subscribe(tags = [Tag("online_scroll_to")])
    fun scrollToElement(locationY:String){
        val location = IntArray(2)
        val scrollView = activity.findViewById<CustomScrollView>(R.id.scrollView)
        scrollView.getLocationInWindow(location)
        val dy = locationY.safeToInt()-location[1]- dip2px(16)
        scrollView.smoothScrollTo(0,scrollView.scrollY+dy)
    }
    @Subscribe(tags = [Tag("submitSuccess")])
    fun notifySubmitSuccess(ignore:String) {
        mCacheDelegate.stop()
        mCacheDelegate.cleanCache()
        decorated.finish()
    }

    /**
     * Balances the RxBus register in onPreCreate and stops the cache delegate with the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
        mCacheDelegate.stop()
    }

    companion object {
        const val pharmacySpKey = "sharePrescriptionRemotePharmacySp"
        const val cacheSpKey = "shareCacheSp"
        const val initDefaultKey = "initDefault"
        const val initPrescriptionKey = "initPrescription"
        /**
         * A requestCode of -1, the default, starts the screen without waiting for a result.
         */
        fun start(context: Context,requestCode:Int = -1) {
            launch(context, null,requestCode)
        }
        fun start(context: Context, prescriptionId:Int,isOpenAgain:Boolean,requestCode:Int = -1){
            launch(context, bundleOf(
                    "prescription_id" to prescriptionId,
                    "open_again" to isOpenAgain
            ),requestCode)
        }
        /**
         * Any requestCode other than -1 starts for result. A null bundle becomes an empty one.
         * Both paths open the route "prescribe/shareTag".
         */
        private fun launch(context: Context,bundle:Bundle?,requestCode: Int){
            if(requestCode!=-1){
                IntentUtils.gotoActivityForResult(context, "prescribe/shareTag",requestCode,bundle ?: bundleOf())
            }else{
                IntentUtils.gotoActivity(context, "prescribe/shareTag",bundle?: bundleOf())

            }
        }
    }

}
