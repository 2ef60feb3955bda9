/*
 * Runs the optional part of an online prescription form: the pharmacy note, service notice and
 * doctor note fields, plus switches for secrecy, expediting and saving as a template. init must
 * run before anything else. It binds the views and builds the switch items. It then asks
 * StudioConfigManager for the studio config, which seeds the default note and secrecy value and
 * compares them with the values stored under the remoteSp prefix. update fills the views from a
 * bean, check validates them and saveData writes them into the form. Switch visibility follows
 * whether the sibling drug delegates hold items, and pharmacy changes can force secrecy off.
 */
package com.kw13.app.decorators.prescription.special.other

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.filter.EmojiUtil
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.delegate.SwitchCheckItem
import com.kw13.app.decorators.prescription.online.delegate.SwitchInputItem
import com.kw13.app.decorators.prescription.special.BaseOnlineDelegateTag
import com.kw13.app.decorators.prescription.special.StudioConfigManager
import com.kw13.app.decorators.prescription.special.medicine.CpmDelegate
import com.kw13.app.decorators.prescription.special.medicine.HerbsDelegate
import com.kw13.app.decorators.prescription.special.medicine.MedicineDelegate
import com.kw13.app.decorators.prescription.special.medicine.PicUploadDelegate
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeCast
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.PharmacyBean
import com.kw13.app.view.CollapsibleLayout
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

class OptionalDelegate(decorator: BaseDecorator) : BaseOnlineDelegateTag<PrescriptionBean?>(decorator) {
    private var mPackUpArea: CollapsibleLayout? = null
    private var mPackUpControlArea: View? = null
    private var openPackUp: View? = null
    private var mPharmacyNoteET: EditText? = null
    private var serviceNoticeEt: EditText? = null
    private var doctorNoteEt: EditText? = null

    private var secretLayout: View? = null
    private var emergencyLayout: View? = null
    private var saveReuseLayout: View? = null
    private var switchArea: View? = null

    private var secreteConfig: SwitchCheckItem? = null
    private var expediteSwitch: SwitchCheckItem? = null
    private var saveTemplateSwitch: SwitchInputItem? = null

    var herbsDelegate: HerbsDelegate? = null
    var medicineDelegate: MedicineDelegate? = null
    var cpmDelegate: CpmDelegate? = null
    var picUploadDelegate: PicUploadDelegate? = null

    private var remoteSp: String? = null//存储键名前缀
    private var isRemotePharmacyNoteChange = false//药房备注是否存在改变
    private var isRemoteKeepSecretChange = false//保密设置是否存在改变
    private var remoteLogisticsCompany: String? = null
    private var remotePresSecret: String? = null //接口返回保密信息
    /**
     * When true, the secrecy switch is shown and may be saved as "Y" even when no herbs are
     * present.
     */
    private var isSecreteResident: Boolean = false

    /**
     * savedSecretCheck holds the secrecy value to restore once a pharmacy that allows secrecy is
     * chosen again. lastCanPresSecret starts true, so the first allowing pharmacy does not
     * overwrite the switch.
     */
    private var savedSecretCheck = false
    private var lastCanPresSecret = true

    /**
     * 从 options 中解析保密、加急、模板信息
     */
    private fun fillFromOptions(bean: PrescriptionBean?) {
        if (bean != null) {
            // The options JSON is parsed, and its values overwrite the bean's own flag fields
            // before the bean is passed on to update.
            val options = GsonUtils.getGson().fromJson(bean.options, PrescriptionBean.Options::class.java)
            bean.is_secret = options.keep_secret
            bean.is_expedite = options.is_expedite
            bean.is_save_tpl = options.is_save_tpl
            bean.tpl_name = options.tpl_name
        }
        update(bean)
    }

    private fun fillFromBean(bean: PrescriptionBean?) {
        if (bean != null) {
            val service_comment = bean.service_comment//药房备注
            val comment = bean.comment//服务通知
            val doctor_remark = bean.doctor_remark
            // Each flag prefers the bean's field when CheckUtils.isAvailable accepts it, and falls
            // back to optionsObj otherwise. is_secret stays null when neither source has a value,
            // while the other three fall back to "".
            val is_secret = if (CheckUtils.isAvailable(bean.is_secret)) bean.is_secret else bean.optionsObj?.keep_secret

            val is_expedite = if (CheckUtils.isAvailable(bean.is_expedite)) bean.is_expedite else bean.optionsObj?.is_expedite ?: ""
            val is_save_tpl = if (CheckUtils.isAvailable(bean.is_save_tpl)) bean.is_save_tpl else bean.optionsObj?.is_save_tpl ?: ""
            val tpl_name = if (CheckUtils.isAvailable(bean.tpl_name)) bean.tpl_name else bean.optionsObj?.tpl_name ?: ""

            serviceNoticeEt?.setText(comment.safeValue())
            doctorNoteEt?.setText(doctor_remark.safeValue())

            // The bean's secrecy value is applied only when the studio default has not changed
            // since it was last stored. Otherwise the default set in init is kept. The pharmacy
            // note below follows the same rule.
            if (is_secret != null && !isRemoteKeepSecretChange) {
                secreteConfig?.isCheck = is_secret.isY()
            }
            if (!isRemotePharmacyNoteChange) {
                mPharmacyNoteET?.setText(service_comment.safeValue())
            }
            expediteSwitch?.isCheck = is_expedite.isY()
            saveTemplateSwitch?.update(is_save_tpl.isY(), tpl_name.safeValue())
        }

        // This runs even for a null bean, so visibility still tracks the drug delegates.
        refreshVisibility()
    }

    fun init(
        view: View,
        remoteSp: String,
        herbsDelegate: HerbsDelegate? = null,
        picUploadDelegate: PicUploadDelegate? = null,
        medicineDelegate: MedicineDelegate? = null,
        cpmDelegate: CpmDelegate? = null,
        isSecreteResident: Boolean = false
    ) {
        super.init(view)
        this.remoteSp = remoteSp
        this.herbsDelegate = herbsDelegate
        this.picUploadDelegate = picUploadDelegate
        this.medicineDelegate = medicineDelegate
        this.cpmDelegate = cpmDelegate
        this.isSecreteResident = isSecreteResident

        mPackUpArea = view.findViewById(R.id.collapseContent)
        mPackUpControlArea = view.findViewById(R.id.packUpControlArea)
        openPackUp = view.findViewById(R.id.openPackUp)
        mPharmacyNoteET = view.findViewById(R.id.etPharmacyNote)
        serviceNoticeEt = view.findViewById(R.id.etServiceNotice)
        doctorNoteEt = view.findViewById(R.id.etDoctorNote)

        secretLayout = view.findViewById(com.kw13.app.appmt.R.id.layout_secrete)
        emergencyLayout = view.findViewById(com.kw13.app.appmt.R.id.layout_emergency)
        saveReuseLayout = view.findViewById(com.kw13.app.appmt.R.id.layout_save_reuse)
        switchArea = view.findViewById(R.id.switchArea)

        secretLayout?.apply {
            secreteConfig = SwitchCheckItem("处方保密", "开启后，将对处方的药材重量或者剂数隐藏", false).also { it.init(this) }
        }
        emergencyLayout?.apply {
            expediteSwitch = SwitchCheckItem("加急处理", "开启后平台客服将优先处理该处方", false).also { it.init(this) }
        }
        saveReuseLayout?.apply {
            saveTemplateSwitch = SwitchInputItem("是否保存为模板处方", "处方名称", false)
                    .also {
                        it.init(this)
                        it.hideLine()
                    }
        }

        // The config arrives in a callback, so the defaults and change flags below may be set
        // after bindListeners and refreshVisibility have already run.
        val netLifecycleObserver = decorator.netLifecycleObserver
        StudioConfigManager.safelyGetStudioConfig(netLifecycleObserver) { studioConfig ->
            //默认使用接口的备注
            remotePresSecret = studioConfig.presSecret.safeValue()
            remoteLogisticsCompany = studioConfig.logisticsCompany.safeValue()
            // The remote values become the first shown secrecy state and pharmacy note, and they
            // are also the values clear() restores.
            secreteConfig?.isCheck = remotePresSecret.isY()
            mPharmacyNoteET?.setText(remoteLogisticsCompany.safeValue())

            //本地存储中取数据
            val pharmacyNoteKey: String = "${remoteSp}_pharmacy"//备注key
            val secreteKey: String = "${remoteSp}_secret"//保密key
            val localPharmacyNote = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getString(pharmacyNoteKey).safeValue()
            val localSecret = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getString(secreteKey).safeValue()

            //接口最新备注和最新保密设置分别与本地存储的上次值对比
            isRemotePharmacyNoteChange = remoteLogisticsCompany != localPharmacyNote
            isRemoteKeepSecretChange = remotePresSecret != localSecret
            //更新本地备注和保密设置
            PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putString(pharmacyNoteKey, remoteLogisticsCompany)
            PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putString(secreteKey, remotePresSecret)
        }

        bindListeners()
        refreshVisibility()
    }

    override fun check(): Boolean {
        var success = true

        //药房备注中的特殊字符检测
        val serviceIntroNote = (mPharmacyNoteET?.text?.toString()).safeValue()
        // The emoji check runs first. The template name is checked only if this check passes, so
        // at most one alert shows.
        if (CheckUtils.isAvailable(serviceIntroNote) && EmojiUtil.containsEmoji(serviceIntroNote)) {
            success = false
            val unavailableEmojis = StringBuffer()
            (0 until serviceIntroNote.length).forEach {
                val charCheck = serviceIntroNote[it]
                if (EmojiUtil.containsEmoji(charCheck.toString())) {
                    unavailableEmojis.append(charCheck)
                }
            }
            val activity = decorator.activity
            DialogFactory.confirm(activity.supportFragmentManager, "提示", "药房备注中特殊字符${unavailableEmojis}无法传送至药房，请修改", "修改", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The dialog's button brings the pharmacy note back into view for editing.
                    mPharmacyNoteET?.let { PrescribeHelper.notifyScrollAndShowInput(it) }
                }
            })
        }

        if (success && saveTemplateSwitch?.isCheck ?: false) {
            val templateName = saveTemplateSwitch?.getInputContent()?.safeValue()
            if (!CheckUtils.isAvailable(templateName)) {
                // If the name is empty, checkWithAlert decides the result. A missing switch counts
                // as passing.
                success = saveTemplateSwitch?.checkWithAlert("请为模板处方命名") ?: true
            }
        }

        return success
    }

    override fun clear() {
        super.clear()
        // The fields reset to the studio defaults, not to empty values. savedSecretCheck is synced
        // so that a later pharmacy change restores this default.
        mPharmacyNoteET?.setText(remoteLogisticsCompany?.safeValue())
        serviceNoticeEt?.text?.clear()
        doctorNoteEt?.text?.clear()
        secreteConfig?.isCheck = remotePresSecret?.safeValue().isY()
        savedSecretCheck = secreteConfig?.isCheck ?: false
        expediteSwitch?.isCheck = false
        saveTemplateSwitch?.update(false, "")

        refreshVisibility()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The notes are replaced only when the caller also sets
        // updateComment to true.
        if (resultCode == Activity.RESULT_OK && requestCode == DoctorConstants.RequestCode.LOAD_TEMPLATE && (data?.getBooleanExtra("updateComment", false) ?: false)) {
            // Only the pharmacy note and service notice come from the loaded template. The doctor
            // note is left as it is, and a missing extra changes nothing.
            val result = data?.getParcelableExtra<LoadPTemplates>("loadTemplateResult")
            if (result != null) {
                mPharmacyNoteET?.setText(result.service_comment.safeValue())
                serviceNoticeEt?.setText(result.comment.safeValue())
            }
        }
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        val pharmacyNote = (mPharmacyNoteET?.text?.toString()).safeValue()
        val serviceNote = (serviceNoticeEt?.text?.toString()).safeValue()
        val doctorNote = (doctorNoteEt?.text?.toString()).safeValue()

        // Each delegate counts only when it is set and not empty.
        val hasHerbs = herbsDelegate != null && !herbsDelegate!!.isEmpty()
        val hasMedicine = medicineDelegate != null && !medicineDelegate!!.isEmpty()
        val hasCpm = cpmDelegate != null && !cpmDelegate!!.isEmpty()
        val canReusePrescription = hasHerbs || hasMedicine || hasCpm

        form.service_comment = pharmacyNote//药房备注
        form.comment = serviceNote
        form.doctor_remark = doctorNote
        // Secrecy is sent as "Y" only under the same rule that makes the switch visible. For
        // example, with the switch on, only cpm items present and not resident, the result is "N".
        form.keep_secret = if ((secreteConfig?.isCheck ?: false) && (hasHerbs || isSecreteResident)) "Y" else "N"
        form.is_expedite = if (expediteSwitch?.isCheck ?: false) "Y" else "N"

        // With no drugs at all, the template fields are not written and the form keeps whatever it
        // already held.
        if (canReusePrescription) {
            form.is_save_tpl = if (saveTemplateSwitch?.isCheck ?: false) "Y" else "N"
            form.tpl_name = saveTemplateSwitch?.getInputContent().safeValue()
        }

        return super.saveData(form)
    }

    override fun update(data: PrescriptionBean?, extra: Any?) {
        // An extra that casts to true selects the options-JSON path. Anything else, including
        // null, uses the bean's fields.
        val isOptions: Boolean = extra.safeCast<Boolean>() ?: false
        if (isOptions) {
            fillFromOptions(data)
        } else {
            fillFromBean(data)
        }
    }


    private fun bindListeners() {
        // Tapping the control expands the collapsible area and hides the control itself. Nothing
        // here collapses the area again.
        openPackUp?.onClick {
            mPackUpControlArea?.gone()
            mPackUpArea?.setCollapse(false)
        }

        // Each drug delegate's refresh event, observed for the activity's lifecycle, recomputes
        // which switches are visible.
        herbsDelegate?.refreshEvenObs?.observe(decorator.activity, Observer {
            refreshVisibility()
        })

        medicineDelegate?.refreshEvenObs?.observe(decorator.activity, Observer {
            refreshVisibility()
        })

        cpmDelegate?.refreshEvenObs?.observe(decorator.activity, Observer {
            refreshVisibility()
        })

        // The herbs and picture-upload delegates share one pharmacy handler, so either one can
        // change the secrecy state.
        herbsDelegate?.onPharmacyChange = ::doOnPharmacyChange

        picUploadDelegate?.onPharmacyChange = ::doOnPharmacyChange
    }

    /**
     * A pharmacy without secrecy support saves the current value, forces the switch off, disables
     * it and shows a tip. For example, if the switch is on and a disallowed pharmacy is chosen,
     * true is saved and the switch turns off. When an allowing pharmacy follows, lastCanPresSecret
     * is false, so true is restored. Moving from one allowing pharmacy to another leaves the
     * switch untouched.
     */
    private fun doOnPharmacyChange(i: Int, bean: PharmacyBean) {
        //灰色显示保密或者使能保密，开关提示,保存对应的首次打开记录
        val canPresSecret = bean.is_can_pres_secret.isY()
        val warmTip = if (canPresSecret) null else "该药房不支持处方保密"
        if (!canPresSecret) {
            //保存当前开关值，todo 上次返回true 可优化，不重新赋值
            savedSecretCheck = if (i == -1 || i == bean.id) remotePresSecret.isY() else (secreteConfig?.isCheck ?: false)
            //强制更新为不保密
            secreteConfig?.isCheck = false
        } else {
            //恢复处方保密之前的值，todo 上次返回true 可优化，不重新赋值
            if (lastCanPresSecret != canPresSecret) {
                secreteConfig?.isCheck = savedSecretCheck
            }
        }

        lastCanPresSecret = canPresSecret
        secreteConfig?.updateWarmTip(warmTip)
        secreteConfig?.isEnable = canPresSecret
    }

    private fun refreshVisibility() {
        val hasHerbs = herbsDelegate != null && !herbsDelegate!!.isEmpty()
        val hasNormalMedicine = medicineDelegate != null && !medicineDelegate!!.isEmpty()
        val hasCpm = cpmDelegate != null && !cpmDelegate!!.isEmpty()
        val hasAnyDrugs = hasHerbs || hasNormalMedicine || hasCpm
        // This rule matches the one in saveData, so a hidden switch never sends "Y".
        secreteConfig?.visible = hasHerbs || isSecreteResident//含有药材才可保密


        //西药、中成药、中药任一存在时显示“是否保存为模板处方”
        saveTemplateSwitch?.visible = hasAnyDrugs

        // The whole switch area hides only when no switch is visible. The expedite switch's
        // visibility is never changed here.
        val visible = ((secreteConfig?.visible
                ?: false) || (expediteSwitch?.visible ?: false) || (saveTemplateSwitch?.visible ?: false))

        switchArea?.setVisible(visible)
    }

}
