/*
 * Holds the doctor's chosen simple inquiry items as key/flag pairs, where 1 means checked, and
 * lets the user edit them in a dialog. init keeps a weak link to the activity and seeds the list
 * from the config, and clear resets the list to that same default. showDialog marks a fresh set of
 * config items with the current state and passes the saved result to a callback, which by default
 * is update and replaces the list. Until init runs, clear only empties the list and showDialog
 * does nothing.
 */
package com.kw13.app.decorators.prescription.online.delegate

import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.ObjectUtils
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.global.KwEvent
import com.kw13.app.model.Config
import com.kw13.app.model.response.SecreteInquiryForm
import com.kw13.app.view.dialog.ChangeInquiryDialog2
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.utils.buried.BuriedManager
import java.lang.ref.WeakReference

class ChangeInquiryDelegate {

    /**
     * Null until init. Every method that needs the activity returns silently when this is null or
     * the activity has been collected.
     */
    private var activityRef: WeakReference<BusinessActivity>? = null

    private var currentSelection: ArrayList<SecreteInquiryForm> = ArrayList()

    /**
     * A read-only view of the same mutable list, not a copy, so later update or clear calls show
     * through to holders of it.
     */
    val selection: List<SecreteInquiryForm>
        get() = currentSelection

    // By default every simple consultation from the config is selected
    private fun loadDefaultSelection() {
        val activity = activityRef?.get() ?: return
        // The list is filled inside the safeGetConfig callback, and each config item is added with
        // flag 1.
        ConfigUtils.safeGetConfig(activity.kwLifecycleObserver, activity) { config: Config ->
            if (config.simpleConsultations.isNotNullOrEmpty())
                currentSelection.addAll(config.simpleConsultations.map { SecreteInquiryForm(it.key, 1) })
        }
    }

    fun clear() {
        currentSelection.clear()
        loadDefaultSelection()
    }

    fun init(activity: BusinessActivity) {
        this.activityRef = WeakReference(activity)
        loadDefaultSelection()
    }

    fun showDialog() {
        showDialog(this::update)
    }

    fun update(data: List<SecreteInquiryForm>?) {
        currentSelection.clear()
        // A null or empty argument leaves the selection empty.
        if (data.isNotNullOrEmpty()) {
            currentSelection.addAll(data!!)
        }
    }

    fun showDialog(onSaveCallBack: (List<SecreteInquiryForm>) -> Unit) {
        val activity = activityRef?.get() ?: return
        ConfigUtils.safeGetConfig(activity.kwLifecycleObserver, activity) { config: Config ->
            if (config.simpleConsultations.isNullOrEmpty()) {
                ToastUtils.show("数据异常，请稍后再试")
                return@safeGetConfig
            }
            KwEvent.onEvent("home_share_prescription_update_simple_inquiry", null)
            BuriedManager.onClickEven("a2084")
            // The flags below are set on the result of deepClone rather than directly on
            // config.simpleConsultations.
            val data = ObjectUtils.deepClone(config.simpleConsultations)
            data.forEachIndexed { index, consultation ->
                consultation.position = index
                // Example: with a current list of [A:1, B:0] and config items A, B, C, A is
                // selected and B is not. C is not selected and hasRemoved is true because it has
                // no entry in the list.
                consultation.selection = currentSelection.firstOrNull { consultation.key == it.key }?.is_check == 1
                consultation.hasRemoved = currentSelection.firstOrNull { consultation.key == it.key } == null
            }
            ChangeInquiryDialog2(data) {
                // Every item the dialog returns is saved with 1 or 0, not only the checked ones.
                onSaveCallBack(it.map { c -> SecreteInquiryForm(c.key, if (c.selection) 1 else 0) })
                KwEvent.onEvent("home_share_prescription_update_simple_inquiry_save", null)
                BuriedManager.onClickEven("a2085")
            }.show(activity.supportFragmentManager)
        }
    }

}
