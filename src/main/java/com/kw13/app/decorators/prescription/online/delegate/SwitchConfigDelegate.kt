/*
 * Drives the prescription option rows for urgent handling, keeping the prescription secret and
 * saving it as a named template, writes their states into OnlinePrescriptionForm and checks the
 * template name before submit. The secrecy value has two sources, a server value via setRemoteData
 * and a cached form via updateByCache, which may arrive in either order; applyRemoteData merges
 * them only once both are present or when forced. A default SharedPreferences entry keyed by
 * targetSp remembers the last server value, so the cached choice wins only while the server value
 * is unchanged. initView must run before either source is applied, since update and the merge use
 * lateinit views and targetSp.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.content.Intent
import android.view.View
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator

/**
 * 处方选项：加急处理、处方保密、保存为模板处方
 */
class SwitchConfigDelegate(onlineDecorator: BaseDecorator, val mHerbsbDelegate: HerbsDelegateTag,
                           val medicineDelegate: MedicineDelegateTag, val cpmDelegate: CpmDelegateTag
) : BaseOnlineDelegate<ConfigParam>(onlineDecorator) {
    /**
     * Reported by isViewInitComplete; set only after all three rows are bound.
     */
    private var viewInitComplete: Boolean = false
    /**
     * While true, setRemoteData drops incoming server values entirely, forced ones included.
     */
    private var remoteStopped = false
    private var remoteData: String? = null
    /**
     * Raw cached secrecy flag; null means the cache had no value, which makes the merge fall back
     * to the server value.
     */
    private var cachedKeepSecrete: String? = null
    private var hasRemoteData = false
    private var hasCache = false
    private lateinit var secreteConfig: SwitchCheckItem
    private lateinit var emergencyConfig: SwitchCheckItem
    private lateinit var mSaveForTemplate: SwitchInputItem
    private lateinit var container: View
    private val alwaysEmpty: Boolean = true
    /**
     * Preference key under which the last applied server value is stored; assigned in initView
     * only after init has finished.
     */
    private lateinit var targetSp: String

    /**
     * Fails only when the template switch is on and the name is unavailable; the result then comes
     * from checkWithAlert showing the prompt text.
     */
    override fun check(): Boolean {
        if (mSaveForTemplate.isCheck && !CheckUtils.isAvailable(mSaveForTemplate.getInputContent()))
            return mSaveForTemplate.checkWithAlert("请为模板处方命名")
        return true
    }

    override fun init(view: View) {
        super.init(view)
        container = view.findViewById(R.id.layout_config)
        emergencyConfig = SwitchCheckItem("加急处理", "开启后平台客服将优先处理该处方", false)
        secreteConfig = SwitchCheckItem("处方保密", "开启后，将对处方的药材重量或者剂数隐藏", false)
        mSaveForTemplate = SwitchInputItem("是否保存为模板处方", "处方名称", false)
        secreteConfig.init(container.findViewById(R.id.layout_secrete))
        emergencyConfig.init(container.findViewById(R.id.layout_emergency))
        mSaveForTemplate.init(container.findViewById(R.id.layout_save_reuse))
        mSaveForTemplate.hideLine()
        // Visibility depends on whether the sibling delegates are empty, so it is recomputed here
        // and again after each activity result and update.
        updateVisible()
        viewInitComplete = true
    }

    fun initView(view: View, sp: String) {
        init(view)
        targetSp = sp
    }

    override fun isEmpty(): Boolean = alwaysEmpty

    override fun isViewInitComplete(): Boolean = viewInitComplete

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        updateVisible()
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        if (!isSecrete())
            // Expedite is written only when isSecrete() is false; otherwise the form keeps
            // whatever value it already had.
            form.is_expedite = if (emergencyConfig.isCheck) "Y" else "N"
        form.keep_secret = if (secreteConfig.isCheck) "Y" else "N"
        form.is_save_tpl = if (mSaveForTemplate.isCheck) "Y" else "N"
        // The template name is copied even when the template switch is off.
        form.tpl_name = mSaveForTemplate.getInputContent()
        return form
    }

    //从上次remote和服务器上获取的是同一条远端数据，且本地存有缓存，那么不重置数据，即反馈数值；否则，使用远端数据，并重置界面

    /**
     * @param isForce 强制使用远端数据
     */
    fun setRemoteData(data: String, isForce: Boolean = false) {
        if (remoteStopped) return
        remoteData = data
        hasRemoteData = true
        applyRemoteData(isForce)
    }

    private fun applyRemoteData(isForce: Boolean = false) {
        // Only the secrecy switch takes a merged value; the urgent and template values captured
        // here are the current UI state, so they pass through update unchanged.
        val emergency = emergencyConfig.isCheck
        val savePT = mSaveForTemplate.isCheck
        val ptName = mSaveForTemplate.getInputContent()

        // Runs only once both remote data and cache exist, so whichever of setRemoteData and
        // updateByCache comes second triggers it; isForce skips that wait.
        if (hasRemoteData && hasCache || isForce) {
            val isTargetSame = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getString(targetSp).safeValue() == remoteData
            val cached = cachedKeepSecrete
            // Example: stored value "Y", remoteData "Y", cached "N": the cached choice is shown.
            // If remoteData becomes "N", the cache is ignored, the server value is shown, and "N"
            // is stored for the next comparison.
            if (isTargetSame && cached != null) {//如果是同一个请求的数据，且本地有缓存，则取缓存，否则取请求
                update(ConfigParam(cached.isY(), emergency, savePT, ptName))
                return
            }
            update(ConfigParam(remoteData.isY(), emergency, savePT, ptName))
            PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putString(targetSp, remoteData.safeValue())
        }
    }

    fun updateByCache(keepSecrete: String?, emergencyCache: String?, savePTCache: String?, ptNameCache: String?) {
        // Applies all four cached values to the rows, then remembers the secrecy flag and attempts
        // the merge, which may overwrite the secrecy switch if server data has already arrived.
        update(ConfigParam(keepSecrete.isY(), emergencyCache.isY(), savePTCache.isY(), ptNameCache.safeValue()))
        cachedKeepSecrete = keepSecrete
        hasCache = true
        applyRemoteData()
    }

    fun stopUpdateByRemote(stop: Boolean) {
        remoteStopped = stop
    }

    override fun update(data: ConfigParam?, extraMap: Any?) {
        data?.let {
            secreteConfig.isCheck = data.keepSecrete
            emergencyConfig.isCheck = data.emergency
            mSaveForTemplate.update(data.savePt, data.ptName)
        } ?: run {
            secreteConfig.isCheck = false
            emergencyConfig.isCheck = false
            mSaveForTemplate.update(false, "")
        }
        updateVisible()
    }

    fun updateVisible() {
        // Urgent hides while isSecrete() holds, secrecy shows only when mHerbsbDelegate has
        // content, and the template row shows when any of the three delegates has content.
        emergencyConfig.visible = !isSecrete()
        secreteConfig.visible = !mHerbsbDelegate.isEmpty()
        mSaveForTemplate.visible = !mHerbsbDelegate.isEmpty() || !medicineDelegate.isEmpty() || !cpmDelegate.isEmpty()
        // The whole option block hides only when all three rows are hidden.
        ViewUtils.setVisible(container, (emergencyConfig.visible || secreteConfig.visible || mSaveForTemplate.visible))
    }
}
