/*
 * Runs the usage-advice section of a prescription form. It has four clickable rows for decoction
 * method, medicine timing, taboos and other instructions. Each row opens a dialog, and the
 * dialog's choice is written into that row's TextView. Those TextViews hold the state that
 * saveData, check and isEmpty read. init must run first: it binds the views, attaches the
 * listeners and builds the dialogs once usage tags arrive. An optional HerbsDelegate sends events
 * through two LiveData streams, which toggle the method row and rewrite the self-supplied notes in
 * the other-instructions text.
 */
package com.kw13.app.decorators.prescription.special.other

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.enjoin.MedicineTabooDialog
import com.kw13.app.decorators.prescription.enjoin.MedicineTimeDialog
import com.kw13.app.decorators.prescription.enjoin.MedicineTimeInputDialog
import com.kw13.app.decorators.prescription.enjoin.OtherEnjoinDialog
import com.kw13.app.decorators.prescription.enjoin.UseMethodDialog
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.app.decorators.prescription.special.BaseOnlineDelegateTag
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.decorators.prescription.special.MarkRedUtils
import com.kw13.app.decorators.prescription.special.medicine.HerbsDelegate
import com.kw13.app.dialog.BottomItemDialog
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.CommentTag
import com.kw13.app.model.bean.DialogItem
import com.kw13.app.model.bean.GetUsageTag
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity

/**
 * isCheckNecessary seeds needCheck. When it is false, check returns true at once, and isEmpty
 * returns false because both emptiness helpers short-circuit to false.
 */
class AdviceDelegate(decorator: BaseDecorator, isCheckNecessary: Boolean = true) : BaseOnlineDelegateTag<PrescriptionBean>(decorator) {
    /**
     * Joins taboo names for display and splits them back in saveData, so a taboo name that
     * contains this character comes back as several entries.
     */
    private val separator: String = "，"
    //组合表单helper
    private var herbsDelegate: HerbsDelegate? = null
    //服用禁忌
    private var currentSelectedTabooList: List<CommentTag>? = null
    //自备
    private var selfSuppliedNames: List<String>? = null

    private var typeArea: View? = null
    private var timeArea: View? = null
    private var limitArea: View? = null
    private var otherArea: View? = null
    private var mMethodTV: TextView? = null
    private var mTimeTV: TextView? = null
    private var mLimitTV: TextView? = null
    private var mOtherTV: TextView? = null
    private var mMethodTitle: TextView? = null
    private var mMethodDivider: View? = null
    private var mTimeTitle: TextView? = null
    private var mTimeDivider: View? = null
    private var typeHintArea: View? = null
    private var typeHint: TextView? = null
    private var timeHintArea: View? = null
    private var limitHintArea: View? = null
    private var otherHintArea: View? = null
    private var medicineTimeDialog: Dialog? = null
    private var medicineTimeInputDialog: MedicineTimeInputDialog? = null
    private var tabooDialog: MedicineTabooDialog? = null
    private var otherEnjoinDialog: OtherEnjoinDialog? = null
    private var useMethodDialog: UseMethodDialog? = null

    /**
     * When true, the method row stays visible whatever the herbs are, and the method is never
     * required by isMethodEmpty or check.
     */
    private var ignoreHerbMethodCheck: Boolean = false
    //是否检查非必填项
    private var needCheck: Boolean = isCheckNecessary

    /**
     * The fields are assigned before initListener and updateMethodVisibility run, because both
     * read herbsDelegate and ignoreHerbMethodCheck.
     */
    fun init(view: View, herbsDelegate: HerbsDelegate? = null, ignoreHerbMethodCheck: Boolean = false) {
        super.init(view)
        this.herbsDelegate = herbsDelegate
        this.ignoreHerbMethodCheck = ignoreHerbMethodCheck

        typeArea = view.findViewById(com.kw13.app.appmt.R.id.typeArea)
        timeArea = view.findViewById(R.id.timeArea)
        limitArea = view.findViewById(com.kw13.app.appmt.R.id.limitArea)
        otherArea = view.findViewById(com.kw13.app.appmt.R.id.otherArea)
        mMethodTV = view.findViewById(com.kw13.app.appmt.R.id.tvAdviceType)
        mTimeTV = view.findViewById(com.kw13.app.appmt.R.id.tvAdviceTime)
        mLimitTV = view.findViewById(com.kw13.app.appmt.R.id.tvAdviceLimit)
        mOtherTV = view.findViewById(com.kw13.app.appmt.R.id.tvAdviceOther)
        mTimeTitle = view.findViewById(R.id.usedTimeTitle)
        mTimeDivider = view.findViewById(R.id.usedTimeDivider)
        mMethodTitle = view.findViewById(R.id.makeType)
        mMethodDivider = view.findViewById(R.id.methodDivider)
        typeHintArea = view.findViewById(R.id.typeHintArea)
        typeHint = view.findViewById(R.id.typeHint)
        timeHintArea = view.findViewById(R.id.timeHintArea)
        limitHintArea = view.findViewById(R.id.limitHintArea)
        otherHintArea = view.findViewById(R.id.otherHintArea)

        // Assigning flags replaces every paint flag with underline alone, so anti-aliasing is
        // switched back on right after.
        mMethodTV?.paint?.let {
            it.flags = Paint.UNDERLINE_TEXT_FLAG
            it.isAntiAlias = true
        }
        mTimeTV?.paint?.let {
            it.flags = Paint.UNDERLINE_TEXT_FLAG
            it.isAntiAlias = true
        }
        mLimitTV?.paint?.let {
            it.flags = Paint.UNDERLINE_TEXT_FLAG
            it.isAntiAlias = true
        }
        mOtherTV?.paint?.let {
            it.flags = Paint.UNDERLINE_TEXT_FLAG
            it.isAntiAlias = true
        }
        // Shows the required hint under the same condition that makes the method mandatory in
        // isMethodEmpty and check: the doctor's isNeedDB is true and the herb method check is not
        // ignored. Otherwise the optional hint is shown.
        typeHint?.hint = if (DoctorApp.getDoctor()?.isNeedDB == true && !ignoreHerbMethodCheck) {
            "(必填)"
        } else {
            "(选填)"
        }
        initListener()
        updateMethodVisibility()

        // All dialogs stay null until this callback runs, so taps made earlier do nothing because
        // of the safe calls in the show helpers.
        ConfigUtils.safeGetUsageTag(decorator.netLifecycleObserver) {
            applyUsageTag(ConfigUtils.usageTag)
        }
    }

    private fun initListener() {
        typeArea?.onClick { showUseMethodDialog() }
        timeArea?.onClick { showTimeDialog() }
        limitArea?.onClick { showTabooDialog() }
        otherArea?.onClick { showOtherEnjoinDialog() }

        // Both herb observers are bound to the activity lifecycle. A method change only toggles
        // the method row, while a refresh also rebuilds the self-supplied notes.
        this.herbsDelegate?.methodEvenObs?.observe(decorator.activity, androidx.lifecycle.Observer {
            updateMethodVisibility()
        })
        this.herbsDelegate?.refreshEvenObs?.observe(decorator.activity, androidx.lifecycle.Observer {
            updateMethodVisibility()
            appendSelfSuppliedNames()
        })
        // Each new usage tag rebuilds every dialog, and the earlier instances are dropped.
        ConfigUtils.userTagLiveData.observe(decorator.activity, Observer {
            applyUsageTag(it)
        })
    }

    private fun applyUsageTag(tag: GetUsageTag) {
        // The list is copied so that appending the extra entry below does not change the list held
        // in tag.usages.
        val medicineTime: MutableList<CommentTag> = if (tag.usages["UsingTime"] == null) {
            mutableListOf()
        } else {
            ArrayList(tag.usages["UsingTime"]!!)
        }
        // Int.MIN_VALUE marks the synthetic "other" entry. Picking it opens the free-text time
        // input instead of setting the timing text directly.
        medicineTime.add(CommentTag().apply {
            id = Int.MIN_VALUE
            name = decorator.activity.getString(R.string.other)
        })
        medicineTimeDialog = MedicineTimeDialog.create(decorator.activity, medicineTime, object : BottomItemDialog.OnItemClickListener {
            override fun onItemClick(item: DialogItem) {
                val commentTag = item as CommentTag
                if (commentTag.id == Int.MIN_VALUE) {
                    medicineTimeInputDialog?.show()
                } else {
                    mTimeTV?.text = commentTag.name
                    MarkRedUtils.resetNoWarn(commentTag.name, mTimeTitle, mTimeDivider)
                    updateHintVisibility()
                }
            }
        })
        tabooDialog = MedicineTabooDialog(decorator.activity, tag.usages["UsingRule"]).apply {
            listener = object : MedicineTabooDialog.OnSelectListener {
                override fun onSelect(list: List<CommentTag>?) {
                    // The selection is kept so that showTabooDialog can hand it back to the dialog
                    // when it reopens.
                    this@AdviceDelegate.currentSelectedTabooList = list
                    mLimitTV?.text = list?.map { it.name }?.joinToString(separator).safeValue()
                    updateHintVisibility()
                }
            }
        }
        otherEnjoinDialog = OtherEnjoinDialog(decorator.activity as BusinessActivity, CommentTag.toMessageTemplate(tag.usages["FrequentlyUsage"])).apply {
            listener = object : OtherEnjoinDialog.OnSelectListener {
                override fun onSelect(content: String?) {
                    mOtherTV?.text = content.safeValue()
                    updateHintVisibility()
                }
            }
        }
        useMethodDialog = UseMethodDialog(decorator, decorator.activity, CommentTag.toMessageTemplate(tag.usages["Decoction"])).apply {
            listener = object : UseMethodDialog.OnSelectListener {
                override fun onSelect(content: String?) {
                    mMethodTV?.text = content.safeValue()
                    MarkRedUtils.resetNoWarn(content.safeValue(), mMethodTitle, mMethodDivider)
                    updateHintVisibility()
                }
            }
        }
        medicineTimeInputDialog = MedicineTimeInputDialog(decorator.activity).apply {
            listener = object : MedicineTimeInputDialog.OnConfirmListener {
                override fun onConfirm(content: String) {
                    mTimeTV?.text = content.safeValue()
                    MarkRedUtils.resetNoWarn(content.safeValue(), mTimeTitle, mTimeDivider)
                    updateHintVisibility()
                }
            }
        }
    }

    /**
     * Prepends one note per medicine whose name contains the marker, after stripping out the notes
     * added last time. For example, medicines "A（自备）" twice give names ["A请自备!", "A请自备!"], which
     * are written once. Other text "A请自备!warm" first becomes "warm" and ends up as "A请自备!warm".
     */
    private fun appendSelfSuppliedNames() {
        herbsDelegate?.let {
            val names = it.pageData.medicines.filter { it.name.safeValue().contains("自备") }.map {
                // The name is cut at the parenthesized marker. A name that holds the marker
                // without the parentheses is kept whole before the suffix is added.
                it.name.safeValue().split("（自备）")[0] + "请自备!"
            }
            var others = mOtherTV?.text?.toString().safeValue()
            // replace removes every occurrence, so a note the user typed by hand with the same
            // wording is removed as well.
            selfSuppliedNames?.forEach { others = others.replace(it, "") }

            val sb = StringBuffer()
            names.forEach {
                if (!sb.contains(it)) {
                    sb.append(it)
                }
            }
            sb.append(others)

            mOtherTV?.text = sb.toString()
            selfSuppliedNames = names
            updateHintVisibility()
        }
    }

    /**
     * The method counts as empty only when its row is visible, the check is not ignored, the
     * doctor's isNeedDB is true and the text is empty.
     */
    private fun isMethodEmpty(): Boolean {
        if (!needCheck) return false

        if (typeArea?.visibility == View.VISIBLE
                && !ignoreHerbMethodCheck
                && DoctorApp.getDoctor()?.isNeedDB == true
                && mMethodTV?.text?.isEmpty() == true) {
            return true
        }
        return false
    }

    /**
     * Timing is required whenever checking is on, whether or not any row is visible.
     */
    private fun isTimeEmpty(): Boolean {
        return if (!needCheck) {
            false
        } else {
            mTimeTV?.text?.isEmpty() == true
        }
    }

    /**
     * Timing is validated first, and the method only if timing passed, so a single call shows at
     * most one alert and scrolls to that field.
     */
    override fun check(): Boolean {
        if (!needCheck) return true
        var result = ItemChecker(activity) { !isTimeEmpty() }.checkWithAlert(decorator.activity.getString(R.string.medicine_time_title)) {
            mTimeTV?.let { PrescribeHelper.notifyScrollTo(it) }
        }
        if (result
                && typeArea?.visibility == View.VISIBLE
                && !ignoreHerbMethodCheck
                && DoctorApp.getDoctor()?.isNeedDB == true) {
            result = ItemChecker(activity) { !isMethodEmpty() }.checkWithAlert("请选择煎煮方法") {
                mMethodTV?.let { PrescribeHelper.notifyScrollTo(it) }
            }
        }
        return result
    }

    /**
     * Unlike check, both missing fields are marked red in one pass.
     */
    fun checkForMarkRed() {
        if (isMethodEmpty()) {
            MarkRedUtils.markRed(mMethodTitle, mMethodDivider)
        }
        if (isTimeEmpty()) {
            MarkRedUtils.markRed(mTimeTitle, mTimeDivider)
        }
    }

    override fun isEmpty(): Boolean {
        return isMethodEmpty() || isTimeEmpty()
    }

    /**
     * updateMethodVisibility runs after the texts are cleared, so the method row may hide again
     * depending on the herbs' current state.
     */
    override fun clear() {
        super.clear()
        mMethodTV?.text = ""
        mTimeTV?.text = ""
        mOtherTV?.text = ""
        mLimitTV?.text = ""
        currentSelectedTabooList = null

        updateMethodVisibility()
        updateHintVisibility()
    }

    /**
     * Only a successful template load that carries the updateUsage flag is applied. It goes
     * through toPrescriptionBean and then the normal update path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            DoctorConstants.RequestCode.LOAD_TEMPLATE -> {
                if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra("updateUsage", false) == true) {
                    val loadResult = data?.getParcelableExtra<LoadPTemplates>("loadTemplateResult")
                    update(loadResult.toPrescriptionBean())
                }
            }
        }
    }

    /**
     * An empty taboo text splits into a one-element list holding an empty string. update filters
     * such entries out when it rebuilds the selection.
     */
    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        form.usage_medicine_timing = mTimeTV?.text?.toString().safeValue()
        form.usage_taboo = mLimitTV?.text?.toString().safeValue().split(separator)
        form.usage_others = mOtherTV?.text?.toString().safeValue()
        form.usage_decoction = mMethodTV?.text?.toString().safeValue()

        return super.saveData(form)
    }

    /**
     * With null data, only super.update runs and the rows are left untouched.
     */
    override fun update(data: PrescriptionBean?, extra: Any?) {
        data?.let {
            mMethodTV?.text = it.usage_decoction.safeValue()
            mTimeTV?.text = it.usage_medicine_timing.safeValue()
            mLimitTV?.text = it.usage_taboo?.joinToString(separator).safeValue()
            // The restored taboos carry only a name, with no id, for preselection in the taboo
            // dialog.
            currentSelectedTabooList = it.usage_taboo?.filter { n -> n.isNotEmpty() }?.map { n -> CommentTag().apply { name = n } }
            mOtherTV?.text = it.usage_others.safeValue()
            // The timing warning is reset only when restored timing text is available, so an empty
            // timing keeps any red marking.
            if (CheckUtils.isAvailable(it.usage_medicine_timing.safeValue())) {
                MarkRedUtils.resetNoWarn(it.usage_medicine_timing.safeValue(), mTimeTitle, mTimeDivider)
            }

            updateMethodVisibility()
            updateHintVisibility()
        }
        super.update(data, extra)
    }

    /**
     * isBF is true only when the herbs' method name equals the literal and the herb list is not
     * empty.
     */
    private fun updateMethodVisibility() {
        //有组合药材，需要显示标题
        val isBF = "自煎" == herbsDelegate?.pageData?.methodName.safeValue() && herbsDelegate?.isEmpty() == false

        typeArea?.setVisible(isBF || ignoreHerbMethodCheck)
        // The method text is cleared whenever isBF is false, even if ignoreHerbMethodCheck keeps
        // the row visible.
        if (!isBF) {
            mMethodTV?.text = ""
        }
    }

    /**
     * Each row shows either its hint area or its value TextView, never both, depending on whether
     * the text is empty.
     */
    private fun updateHintVisibility() {
        val methodAvailable = mMethodTV?.text?.isNotEmpty() == true
        val timeAvailable = mTimeTV?.text?.isNotEmpty() == true
        val changeAvailable = mLimitTV?.text?.isNotEmpty() == true
        val othersAvailable = mOtherTV?.text?.isNotEmpty() == true

        typeHintArea?.setVisible(!methodAvailable)
        mMethodTV?.setVisible(methodAvailable)
        timeHintArea?.setVisible(!timeAvailable)
        mTimeTV?.setVisible(timeAvailable)
        limitHintArea?.setVisible(!changeAvailable)
        mLimitTV?.setVisible(changeAvailable)
        otherHintArea?.setVisible(!othersAvailable)
        mOtherTV?.setVisible(othersAvailable)
    }

    private fun showUseMethodDialog() {
        // The current text is passed in so the dialog can start from the existing value.
        useMethodDialog?.show(mMethodTV?.text?.toString())
    }

    private fun showTimeDialog() {
        medicineTimeDialog?.show()
    }

    private fun showTabooDialog() {
        tabooDialog?.show(currentSelectedTabooList)
    }

    private fun showOtherEnjoinDialog() {
        otherEnjoinDialog?.show(mOtherTV?.text?.toString())
    }

    /**
     * The bean keeps the current method text. A null template leaves the copied fields empty, so
     * update then clears them.
     */
    private fun LoadPTemplates?.toPrescriptionBean(): PrescriptionBean {
        val b = PrescriptionBean()
        // Copying the on-screen method means update writes the same text back, so loading a
        // template leaves the decoction method as it was.
        b.usage_decoction = mMethodTV?.text?.toString().safeValue()
        if (this != null) {
            b.usage_medicine_timing = this.usage_medicine_timing.safeValue()
            b.usage_taboo = this.usage_taboo
            b.usage_others = this.usage_others.safeValue()
        }
        return b
    }
}
