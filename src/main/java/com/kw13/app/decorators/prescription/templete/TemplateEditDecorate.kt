/*
 * Hosts the prescription-template editor: it seeds the name, herb, medicine, product, usage and
 * comment delegates from a passed template or a locally cached draft, then saves the result to the
 * server as a new or updated template. The mode comes from the launch arguments. With no template
 * type it is a default template, which is either updated (a template was passed) or created (a
 * draft is auto-saved every three seconds while resumed). A template type makes it a shared
 * classic or epidemic template, saved as a new template after a one-time tip. A JSON snapshot
 * taken after setup lets back navigation detect unsaved edits and offer to save, cache or discard
 * them.
 */
package com.kw13.app.decorators.prescription.templete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import com.zenlenix.app.DLog
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.edit.EditCpmDelg
import com.kw13.app.decorators.prescription.edit.EditMedicinesDelg
import com.kw13.app.decorators.prescription.online.CpmsData
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.online.MedicineData
import com.kw13.app.decorators.prescription.online.delegate.DoctorUsageDelegate
import com.kw13.app.decorators.prescription.online.delegate.PTCommentDelegate
import com.kw13.app.dialog.CacheDialog
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PTemplateBean
import com.kw13.app.model.body.TemplateForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TemplateEditDecorate : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator,
        Decorator.BackInstigator {
    private lateinit var nameDelegate: TemplateNameDelegator
    private lateinit var herbsDelegate: PTEditHerbsDelg
    private lateinit var medicinesDelegate: EditMedicinesDelg
    private lateinit var cpmsDelegate: EditCpmDelg
    private lateinit var commentDelegate: PTCommentDelegate
    private lateinit var doctorUsageDelegate: DoctorUsageDelegate
    private lateinit var scrollView: ScrollView
    /**
     * True only when an existing default template was passed in; it picks updatePt over addPt, the
     * UPDATE result code and whether the delete menu appears.
     */
    private var isUpdate = false
    private var template: PTemplateBean? = null
    /**
     * True when no template type was supplied; false for shared classic or epidemic templates.
     */
    private var isDefault = false
    var cacheTimer: Subscription? = null
    /**
     * Set only when creating a new default template; it gates the draft timer, the draft dialog on
     * back and draft removal after a successful save.
     */
    var needCache = false
    var loadedFromCache = false
    var templateType: String? = null
    /**
     * JSON of the form as first shown; an empty value means the view was never set up, so onBack
     * lets navigation proceed.
     */
    var lastSnapshot = ""
    val gson = GsonUtils.getGson()
    override fun getLayoutId(): Int {
        return R.layout.activity_templete_edit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.get().register(this)
        template = bundleArgs?.getParcelable(DATA)
        templateType = bundleArgs?.getString(TEMPLATE_TYPE)
        isDefault = !CheckUtils.isAvailable(templateType)
        // isUpdate is decided before the cached draft is loaded below, so a restored draft still
        // has isUpdate false and is posted with addPt as a new template.
        isUpdate = template != null && isDefault
        if (template == null && isDefault) {
            needCache = true
            // A missing or unparsable draft is ignored and template stays null, so the editor
            // opens empty.
            try {
                val str = PreferencesUtils2.getSp(
                        activity,
                        PreferencesUtils2.CACHE_NAME
                ).getString(TEMPLATE_EDIT_SP, "")
                if (CheckUtils.isAvailable(str)) {
                    loadedFromCache = true
                    template = gson.fromJson(
                            str,
                            PTemplateBean::class.java
                    )
                }
            } catch (e: Exception) {
            }
        }
        DLog.d(
                "czh",
                "isNeedCache = $needCache"
        )
        nameDelegate = TemplateNameDelegator()
        herbsDelegate = PTEditHerbsDelg()
        medicinesDelegate = EditMedicinesDelg()
        cpmsDelegate = EditCpmDelg()
        commentDelegate = PTCommentDelegate(this)
        doctorUsageDelegate = DoctorUsageDelegate(
                this,
                true
        )
        // toMutableList gives each delegate its own list, so edits never touch the lists held by
        // the incoming template.
        val herbsPageData = HerbsPageData()
        herbsPageData.medicines = template?.herbs?.toMutableList() ?: mutableListOf()
        val medicineData = MedicineData()
        medicineData.medicines = template?.medicines?.toMutableList() ?: mutableListOf()
        val cpmsData = CpmsData()
        cpmsData.medicines = template?.products?.toMutableList() ?: mutableListOf()
        herbsDelegate.init(
                activity as BusinessActivity,
                herbsPageData
        )
        medicinesDelegate.init(
                activity as BusinessActivity,
                medicineData
        )
        cpmsDelegate.init(
                activity as BusinessActivity,
                cpmsData
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isDefault) {
            decorators.setTitle("模板处方")
        } else {
            val titleName = if ("EpidemicPrevention" == templateType) "防疫方" else "经典方"
            decorators.setTitle(titleName)
        }
        val btSave = view.findViewById<Button>(R.id.btn_save)
        btSave.show()
        view.findViewById<Button>(R.id.btn_save)
                .setOnClickListener {
                    if (check()) {
                        if (isDefault.not()) {
                            showSpecialTemplateTip {
                                storeOrUpdatePt()
                            }
                        } else storeOrUpdatePt()
                    }
                }
        // The scroll view is looked up with the library's id, not this module's R.
        scrollView = view.findViewById(com.zenlenix.R.id.scrollView)
        doctorUsageDelegate.init(view)
        commentDelegate.init(
                view,
                TEMPLATE_REMOTE_PHARMACY_SP,
                needCache,
                loadedFromCache
        )
        nameDelegate.initView(view)
        herbsDelegate.initView(view)
        medicinesDelegate.initView(view)
        cpmsDelegate.initView(view)
        // Fills usage fields even when template is null; the delegate decides what that means.
        doctorUsageDelegate.update(template)
        // Default templates take comments through updateByCache, which gets the cache flags passed
        // to init; shared templates use plain update.
        if (isDefault) {
            val q = template
            if (q != null) {
                nameDelegate.update(q.name)
                commentDelegate.updateByCache(
                        q.service_comment.safeValue(),
                        q.comment.safeValue()
                )
            }
        } else {
            val q = template
            if (q != null) {
                commentDelegate.update(
                        q.service_comment.safeValue(),
                        q.comment.safeValue()
                )
            }
        }
        // Must run after every delegate is filled so the baseline matches what the user sees;
        // otherwise onBack would report changes that were never made.
        updateSnapshot()
    }

    /**
     * Receives a window Y coordinate as a string and scrolls so that point sits 16dp below the
     * scroll view's top. Example: locationY "900", scroll view top at 200 in the window, 16dp =
     * 48px at 3x density, scrollY 300 gives 900 - 200 - 48 = 652, then a target of 952.
     */
    @Subscribe(tags = [Tag("online_scroll_to")])
    fun scrollToElement(locationY: String) {
        val location1: IntArray = intArrayOf(0, 0)
        scrollView.getLocationInWindow(location1)
        val yPosition = locationY.safeToInt() - location1[1] - dip2px(16)
        scrollView.smoothScrollTo(
                0,
                yPosition + scrollView.scrollY
        )
    }

    override fun onDestroy() {
        // Unregistering pairs with the register in onCreate, so bus events stop reaching a
        // destroyed screen.
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    /**
     * Only an existing default template can be deleted; new drafts and shared templates get no
     * menu.
     */
    override fun inflateMenu(toolbar: Toolbar) {
        if (isUpdate)
            toolbar.inflateMenu(R.menu.menu_delete)
    }

    /**
     * Every menu item leads to delete because the delete menu is the only one inflated.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        confirmDelete()
        return true
    }

    private fun confirmDelete() {
        DialogFactory.confirm(
                activity.supportFragmentManager, "是否确认删除处方模板！"
        ) {
            showLoading()
            // template is non-null here because the delete menu exists only when isUpdate is true.
            // On success the caller gets the DELETE code plus the deleted id under "id".
            DoctorHttp.api().destroyPt(template!!.id)
                    .compose(
                            netTransformer<Any>()
                    )
                    .subscribe(simpleNetAction<Any> {
                        onSuccess {
                            hideLoading()
                            ToastUtils.show("删除成功！")
                            val data = Intent()
                            data.putExtra("id", template!!.id)
                            decorated.setResult(
                                    DoctorConstants.ResultCode.DELETE,
                                    data
                            )
                            decorated.finish()
                        }
                        onError {
                            hideLoading()
                        }
                    })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(
                requestCode,
                resultCode,
                data
        )
        // Each picker result is passed to all three list delegates in turn.
        herbsDelegate.onActivityResult(
                requestCode,
                resultCode,
                data
        )
        medicinesDelegate.onActivityResult(
                requestCode,
                resultCode,
                data
        )
        cpmsDelegate.onActivityResult(
                requestCode,
                resultCode,
                data
        )
    }

    /**
     * Reused on every timer tick rather than rebuilt.
     */
    private val cacheForm = TemplateForm()
    private fun startTimeTask() {
        // Fires immediately and then every 3 seconds on an io thread, reading delegate state off
        // the main thread. onBackpressureDrop skips ticks while a write is still running. The
        // draft holds name, lists and usage but no comments.
        cacheTimer = Observable.interval(0, 3, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .subscribe(Action1 {
                    // Any failure in a tick is swallowed so one bad read does not end the timer.
                    try {
                    cacheForm.name = nameDelegate.result
                    cacheForm.herbs = herbsDelegate.herbsData.medicines
                    cacheForm.medicines = medicinesDelegate.medicines
                    cacheForm.products = cpmsDelegate.medicines
                    doctorUsageDelegate.saveData(cacheForm)
                    PreferencesUtils2.getSp(
                            activity,
                            PreferencesUtils2.CACHE_NAME
                    ).putString(
                            TEMPLATE_EDIT_SP,
                            gson.toJson(cacheForm)
                    )
                    DLog.d(
                            "czh",
                            "sp save run${gson.toJson(
                                    cacheForm
                            )}"
                    )
                    } catch (e: Exception) {
                    }
                })
        DLog.d(
                "czh",
                "startTimeTask run"
        )
    }

    /**
     * Reached from onBack only for an edited existing default template (needCache false, isDefault
     * true), so template is non-null and isUpdate is true. Confirm pushes the form as an update;
     * cancel leaves without saving.
     */
    private fun showUpdateCacheDialog(form: TemplateForm) {
        val msg = activity.getString(R.string.save_edit_tip_prescription)
        val dialog = CacheDialog(
                activity,
                msg,
                object : CacheDialog.OnCacheListener {
                    override fun onCancel() {
                        decorated.finish()
                    }

                    override fun onConfirm() {
                        showLoading()
                        DoctorHttp.api()
                                .updatePt(
                                        template!!.id,
                                        form
                                )
                                .compose(netTransformer<Any>())
                                .subscribe(simpleNetAction<Any> {
                                    onSuccess {
                                        hideLoading()
                                        ToastUtils.show("保存成功！")
                                        val code = if (isUpdate) DoctorConstants.ResultCode.UPDATE else DoctorConstants.ResultCode.ADD
                                        decorated.setResult(code)
                                        decorated.finish()
                                    }
                                    onError {
                                        hideLoading()
                                    }
                                })
                    }
                })
        dialog.show()
    }

    /**
     * Name is required, and at least one of herbs, medicines or products must be non-empty; usage
     * validation runs last and shows its own feedback.
     */
    private fun check(): Boolean {
        if (!CheckUtils.isAvailable(nameDelegate.result)) {
            decorated.alert("模板名不能为空！")
            return false
        } else if (!CheckUtils.isAvailable(herbsDelegate.herbsData.medicines)) {
            if (!CheckUtils.isAvailable(medicinesDelegate.medicines)) {
                if (!CheckUtils.isAvailable(cpmsDelegate.medicines)) {
                    decorated.alert("药材不能为空！")
                    return false
                }
            }
        }
        if (!doctorUsageDelegate.check()) {
            return false
        }
        return true
    }

    /**
     * Clearing needCache first keeps onPause from restarting caching logic and makes onBack stop
     * offering the draft dialog.
     */
    private fun stopAndRemoveCache() {
        needCache = false
        stopTimeTask()
        PreferencesUtils2.getSp(
                activity,
                PreferencesUtils2.CACHE_NAME
        ).removeKey(TEMPLATE_EDIT_SP)
        DLog.d(
                "czh",
                "stop_and_remove run"
        )
    }

    private fun stopTimeTask() {
        // Safe to call when the timer was never started or is already stopped.
        cacheTimer?.run {
            if (!isUnsubscribed) {
                unsubscribe()
            }
        }
        DLog.d(
                "czh",
                "stopTimeTask run"
        )
    }

    /**
     * Builds the full form, including comments, and posts it. Shared templates have isUpdate
     * false, so they are always added as a new template. On error only the loading state is
     * cleared, so the user stays on the screen with edits and any draft intact.
     */
    private fun storeOrUpdatePt() {
        val form = TemplateForm()
        form.name = nameDelegate.result
        form.herbs = herbsDelegate.herbsData.medicines
        form.medicines = medicinesDelegate.medicines
        form.products = cpmsDelegate.medicines
        form.comment = commentDelegate.getServiceComment()
        form.service_comment = commentDelegate.getPharmacyComment()
        doctorUsageDelegate.saveData(form)
        val observable = if (isUpdate) {
            DoctorHttp.api().updatePt(
                    template!!.id,
                    form
            )
        } else {
            DoctorHttp.api().addPt(form)
        }
        showLoading()
        observable.compose(netTransformer()).subscribe(simpleNetAction<Any> {
            onSuccess {
                hideLoading()
                ToastUtils.show("保存成功！")
                // The draft is deleted only after the server accepts the save, so a failed save
                // never loses it.
                if (needCache) {
                    stopAndRemoveCache()
                }
                val code = if (isUpdate) DoctorConstants.ResultCode.UPDATE else DoctorConstants.ResultCode.ADD
                decorated.setResult(code)
                KwEvent.onEvent(
                        "create_template",
                        null
                )
                BuriedManager.onClickEven("a2033")
                decorated.finish()
            }
            onError {
                hideLoading()
            }
        })
    }

    /**
     * Runs action after a notice explaining that shared templates are saved into the user's own
     * templates. Both buttons continue the save, but only onOk stores the flag in default
     * preferences that suppresses the notice next time.
     */
    private fun showSpecialTemplateTip(action: () -> Unit) {
        PreferencesUtils2.getDefaultSp(activity).let {
            val isSetup = it.getBoolean(SPECIAL_TEMPLATE_TIP_SP, false)
            if (!isSetup) {
                val title = if ("EpidemicPrevention" == templateType) "防疫方" else "经典方"
                DialogFactory.confirm(
                        activity.supportFragmentManager,
                        "提示",
                        "因${title}是公用数据，故${title}编辑后会保存在模板处方里面~",
                        "知道了",
                        "以后不再通知",
                        object : OnOkCancelClick {
                            override fun onCancel() {
                                action()
                            }

                            override fun onOk() {
                                it.putBoolean(
                                        SPECIAL_TEMPLATE_TIP_SP,
                                        true
                                )
                                action()
                            }
                        }
                )
            } else if (isSetup) {
                action()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (needCache) {
            stopTimeTask()
        }
    }

    override fun onResume() {
        super.onResume()
        if (needCache) {
            startTimeTask()
        }
    }

    /**
     * Returns true when it takes over back handling by showing a dialog. Changes while drafting
     * ask to keep the draft, changes to an existing default template ask to update it, and changes
     * to a shared template or no changes let the screen close.
     */
    override fun onBack(): Boolean {
        if (lastSnapshot.isEmpty()) {
            return false
        }
        // Fields are set in the same order as in updateSnapshot so the two JSON strings compare
        // equal when nothing changed.
        val form = TemplateForm()
        form.name = nameDelegate.result
        form.herbs = herbsDelegate.herbsData.medicines
        form.medicines = medicinesDelegate.medicines
        form.products = cpmsDelegate.medicines
        doctorUsageDelegate.saveData(form)
        form.comment = commentDelegate.getServiceComment()
        form.service_comment = commentDelegate.getPharmacyComment()
        val snap = GsonUtils.getGson().toJson(form)
        if (lastSnapshot != snap) {
            if (needCache) {
                showSaveCacheDialog(form)
            } else if (isDefault) {
                showUpdateCacheDialog(form)
            } else {
                return false
            }
            return true
        }
        return false
    }

    private fun updateSnapshot() {
        val form = TemplateForm()
        form.name = nameDelegate.result
        form.herbs = herbsDelegate.herbsData.medicines
        form.medicines = medicinesDelegate.medicines
        form.products = cpmsDelegate.medicines
        doctorUsageDelegate.saveData(form)
        form.comment = commentDelegate.getServiceComment()
        form.service_comment = commentDelegate.getPharmacyComment()
        lastSnapshot = GsonUtils.get().toJson(form)
    }

    /**
     * Cancel deletes the draft and leaves. Confirm stops the timer first so no later tick
     * overwrites this write, then stores the full form, comments included, as the draft read back
     * in onCreate.
     */
    private fun showSaveCacheDialog(form: TemplateForm) {
        val msg = activity.getString(R.string.save_edit_tip_prescription)
        val dialog = CacheDialog(
                activity,
                msg,
                object : CacheDialog.OnCacheListener {
                    override fun onCancel() {
                        stopAndRemoveCache()
                        decorated.finish()
                    }

                    override fun onConfirm() {
                        stopTimeTask()
                        PreferencesUtils2.getSp(
                                activity,
                                PreferencesUtils2.CACHE_NAME
                        ).putString(
                                TEMPLATE_EDIT_SP,
                                gson.toJson(form)
                        )
                        decorated.finish()
                    }
                })
        dialog.show()
    }

    companion object {
        /**
         * Preference key handed to the comment delegate, separate from the main draft key.
         */
        const val TEMPLATE_REMOTE_PHARMACY_SP = "TEMPLATE_REMOTE_PHARMACY_SP"
        const val TEMPLATE_EDIT_SP = "TEMPLATE_EDIT_SP"

        // 保存经典方或防疫方前的提示是否已确认
        const val SPECIAL_TEMPLATE_TIP_SP = "SPECIAL_TEMPLATE_TIP_SP"

        const val DATA = "DATA"
        const val TEMPLATE_TYPE = "TEMPLATE_TYPE"

        /**
         * Always passes a template, so screens opened here never take the cached-draft path.
         * Omitting templateType opens it as a default template in update mode.
         */
        fun startForResult(context: Context, requestCode: Int, data: PTemplateBean, templateType: String? = null) {
            val b = Bundle()
            b.putParcelable(DATA, data)
            if (templateType != null) {
                b.putString(TEMPLATE_TYPE, templateType)
            }
            IntentUtils.gotoActivityForResult(context, "prescribe/template/edit", requestCode, b)
        }
    }
}
