/*
 * Keeps an unfinished online prescription form in a shared-preferences store so it can be restored
 * later. Callers run init first to set the storage key and collaborators. notifyUpdateFormJson
 * then takes a JSON snapshot of the form, reads any stored cache once and starts a timer that
 * keeps rewriting the form. loadCache pushes a found cache back into the decorator. checkSame
 * compares the live form with the snapshot, while the save dialog and clear either keep or delete
 * the stored copy. The key spKey, the cacheChecked flag and the two JSON snapshots are the state
 * these calls share.
 */
package com.kw13.app.decorators.prescription.special.other

import android.view.View
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.BaseOnlineDelegateTag
import com.kw13.app.decorators.prescription.special.OnlineDecoratorTag
import com.kw13.app.decorators.prescription.special.UsagesManager
import com.kw13.app.decorators.prescription.special.patientinfo.PatientInfoDelegateTag
import com.kw13.app.dialog.CacheDialog
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Description:处理处方缓存
 */
class CacheDelegate(decorator: BaseDecorator) : BaseOnlineDelegateTag<Any>(decorator) {
    companion object {
        /**
         * Prefix for per-patient cache keys; the patient id is appended to it in loadCacheFromSp.
         */
        const val SP_TAG_PREFIX = "consult_sp_tag_"
    }

    private var timerSubscription: Subscription? = null
    private var mCacheData: PrescriptionBean? = null
    private var patientInfoTag: PatientInfoDelegateTag? = null
    private var prescriptionDelegate: PrescriptionDelegate? = null

    /**
     * Set by loadCacheFromSp and checked by start, so no timer runs until the cache has been read.
     */
    var needCache = false
    var hasCache = false
    /**
     * Set at the very start of loadCacheFromSp, so the stored cache is read at most once per
     * instance.
     */
    private var cacheChecked = false
    private var needCheckCache = false
    private var currentFormJson = ""
    private var originalFormJson = ""

    private var spKey = ""

    /**
     * needCache is true when a patient was sent or the form is not being reopened; for example,
     * hasSendPatient false with openAgain true gives false, so no autosave timer starts. JSON that
     * fails to parse is swallowed, leaving mCacheData null. With needCheckCache set, the cache
     * counts only when both names are non-empty and equal; otherwise hasCache keeps its earlier
     * value. A rejected cache is dropped from memory.
     */
    private fun loadCacheFromSp() {
        cacheChecked = true
        val hasSendPatient = patientInfoTag?.hasSendPatient ?: false
        val openAgain = prescriptionDelegate?.isOpenAgain ?: false
        needCache = hasSendPatient || !openAgain
        //有来自病历的数据应该单独缓存处方单，而不是用一个处方单来回覆盖
        if (hasSendPatient) {
            // Replaces the default key from init, so each patient's form is stored under its own
            // key.
            spKey = SP_TAG_PREFIX + patientInfoTag?.patientInfoDelegate?.patientId.safeValue()
        }
        val string = PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
                .getString(spKey, "")
        try {
            if (CheckUtils.isAvailable(string)) {
                mCacheData = GsonUtils.getGson()
                        .fromJson(string, OnlinePrescriptionForm::class.java)
                        .toPrescriptionBean()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (needCheckCache) {
            val cacheName = mCacheData?.patient_name.safeValue()
            val patientName = patientInfoTag?.getResult()?.name.safeValue()
            //两者都存在，且相等
            if (CheckUtils.isAvailable(cacheName) && CheckUtils.isAvailable(patientName) && cacheName == patientName) {
                hasCache = mCacheData != null
            }
        } else {
            hasCache = mCacheData != null
        }
        if (!hasCache) {
            mCacheData = null
        }
    }

    /**
     * Builds a fresh form and lets the decorator fill it; for any other decorator type, an empty
     * form is written under the current key.
     */
    private fun saveFormToSp() {
        val form = OnlinePrescriptionForm()
        if (decorator is OnlineDecoratorTag)
            decorator.saveForm(form)
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
                .putString(spKey, GsonUtils.get().toJson(form))
    }

    /**
     * Returns true when no snapshot exists yet or the decorator cannot produce a form. Otherwise
     * it returns whether the live form still serialises to the last snapshot.
     */
    fun checkSame(): Boolean {
        if (!CheckUtils.isAvailable(currentFormJson)) {
            return true
        }
        return if (decorator is OnlineDecoratorTag) {
            val form = OnlinePrescriptionForm()
            decorator.saveForm(form)
            val newForm = GsonUtils.get().toJson(form)
            val isSame = newForm == currentFormJson//缓存的和最新的是否相等
            // True when the last snapshot still equals the first snapshot taken in
            // notifyUpdateFormJson.
            val isModified = currentFormJson == originalFormJson//原始表单数据
            // The stored cache is removed only when the live form matches the snapshot and the
            // snapshot matches the baseline.
            if (isSame && !isModified) {
                cleanCache()
            }
            isSame
        } else {
            true
        }

    }

    fun cleanCache() {
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
                .removeKey(spKey)
    }

    /**
     * Clearing the delegate also deletes the stored form under the current key.
     */
    override fun clear() {
        super.clear()
        cleanCache()
    }

    fun init(view: View, defaultSp: String, patientInfoTag: PatientInfoDelegateTag? = null,
             prescriptionDelegate: PrescriptionDelegate? = null) {
        super.init(view)
        this.spKey = defaultSp
        this.patientInfoTag = patientInfoTag
        this.prescriptionDelegate = prescriptionDelegate
        // Defaults to false when the bundle or the flag is absent.
        this.needCheckCache = decorator.bundleArgs?.getBoolean("needCheckCache") ?: false
    }

    /**
     * Reads the store on first use, then hands the cached bean to the decorator's update with
     * true. Returns whether a cache was found.
     */
    fun loadCache(): Boolean {
        if (!cacheChecked) {
            loadCacheFromSp()
        }
        if (hasCache) {
            //用UsageManager主要是防止用户调用网络接口后关闭了activity
            if (decorator is OnlineDecoratorTag)
                UsagesManager.safelyGetUsageInfo(decorator.netLifecycleObserver) {
                    decorator.update(mCacheData, true)
                }
            return true
        }
        return false
    }

    fun notifyUpdateFormJson() {
        if (decorator is OnlineDecoratorTag) {
            val form = OnlinePrescriptionForm()
            decorator.saveForm(form)
            currentFormJson = GsonUtils.get().toJson(form)
            // The baseline is taken only once, from the first snapshot.
            if (!CheckUtils.isAvailable(originalFormJson)) {
                originalFormJson = currentFormJson
            }
        }
        if (!cacheChecked)
            loadCacheFromSp()
        start()
    }

    /**
     * Both buttons stop the timer first, so a later tick cannot rewrite the store after it has
     * been cleaned or saved; the optional callback runs last.
     */
    fun showSaveCacheImmediatelyDialog(b: (() -> Unit)? = null) {
        //保存
        val cacheDialog = CacheDialog(activity, activity.getString(R.string.save_edit_tip_prescription),
                object : CacheDialog.OnCacheListener {
                    override fun onCancel() {
                        stop()
                        cleanCache()
                        b?.invoke()
                    }

                    override fun onConfirm() {
                        stop()
                        saveFormToSp()
                        b?.invoke()
                    }
                })
        cacheDialog.show()
    }

    fun start() {
        if (decorator is OnlineDecoratorTag && needCache) {
            // Drops any earlier timer so repeated calls never leave two timers writing the same
            // key.
            timerSubscription?.unsubscribe()
            // The form is saved at once, then every 3 seconds, on the main thread. Ticks that
            // arrive while a save is still running are dropped.
            timerSubscription = Observable.interval(0, 3, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        saveFormToSp()
                    }
        }
    }

    fun stop() {
        timerSubscription?.unsubscribe()
    }
}
