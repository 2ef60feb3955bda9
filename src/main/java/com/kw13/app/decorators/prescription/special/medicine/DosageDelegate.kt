/*
 * Drives the dosage section of a prescription page by binding its views and passing each step
 * (init, check, update, save) to three dosage handlers, always in the same order. Usage data
 * arrives asynchronously in refreshDosageBase. That call checks the matching radio button,
 * relabels both buttons, writes the chosen usage into the page data shared with herbsDelegate, and
 * hands the matching default data to every handler. Package specifications are observed from the
 * pharmacy repo: each emission resets the weight bounds, drops a selection that is no longer
 * offered, and redraws. init must run first, because it binds the views and registers the
 * listeners.
 */
package com.kw13.app.decorators.prescription.special.medicine

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.appmt.R as MtR
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.HerbUsage
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.special.UsagesManager
import com.kw13.app.dialog.BottomItemDialog
import com.kw13.app.model.bean.DialogItem
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.Specifications
import com.kw13.app.model.response.UsagesInfo
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

class DosageDelegate(private val decorator: BaseDecorator, private val herbsDelegate: HerbsDelegate) {

    private var dosageArea: View? = null
    private var specificationsArea: View? = null
    private var specificationsText: TextView? = null
    private var dosageInfoText: TextView? = null
    private var usageTypeGroup: RadioGroup? = null
    private var usageInButton: RadioButton? = null
    private var usageOutButton: RadioButton? = null

    private var selectedUsage: UsagesInfo? = null
    /**
     * Set while refreshDosageBase checks a radio button in code. The listener then still updates
     * the usage but skips starting another refresh, which would otherwise loop.
     */
    private var ignoreRadioChange: Boolean = false
    var onDoseConfirm: (() -> Unit)? = null
    var onPackageRefresh: (() -> Unit)? = null

    private val defaultHandler = DosageDefaultHandler(herbsDelegate, decorator)
    private val reMakeHandler = DosageReMakeHandler(herbsDelegate, decorator)
    private val rePackageHandler = DosageRePackageHandler(herbsDelegate, decorator)

    private val pharmacyRepo = PharmacyRepo(decorator.netLifecycleObserver)

    /**
     * Both values are replaced in refreshDosageBase by server-supplied or locally derived names.
     * They serve as button labels and as the value written into pageData.usage.
     */
    private var internalUsage: String = "内服"
    private var externalUsage: String = "外用"

    /**
     * Read through herbsDelegate on every access, so both delegates always see the same page data.
     */
    private val pageData: HerbsPageData get() = herbsDelegate.pageData

    private fun bindListeners() {
        usageTypeGroup?.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                MtR.id.rbTypeIn -> pageData.usage = internalUsage
                MtR.id.rbTypeOut -> pageData.usage = externalUsage
            }
            // A user tap re-runs the refresh with resetOnly = true. A programmatic check during a
            // refresh does not.
            if (!ignoreRadioChange) refreshDosageBase(true)
        }

        specificationsArea?.onClick {
            showSpecificationDialog()
        }

        pharmacyRepo.specialPackageInfo.observe(decorator.activity, object : Observer<Specifications?> {
            override fun onChanged(data: Specifications?) {
                // The bounds are cleared on every emission so values from an earlier method or
                // pharmacy don't linger. They are refilled below only when the new data has a
                // non-zero bound.
                pageData.specificationsWeightMin = 0
                pageData.specificationsWeightMax = 0

                if (data == null) pageData.specifications = null
                else {
                    if (data.packing_specification.isNotNullOrEmpty()) {
                        // The current selection is kept only when the newly offered specifications
                        // still contain it. Otherwise the user must pick again.
                        if (CheckUtils.isAvailable(pageData.specifications) && !data.packing_specification!!.contains(pageData.specifications.safeValue())) {
                            pageData.specifications = null
                        }
                    } else {
                        pageData.specifications = null
                    }
                    // Either bound being non-zero is enough to take both and have the remake
                    // handler recalculate its day count.
                    if (data.min_finished_weight != 0 || data.max_finished_weight != 0) {
                        pageData.specificationsWeightMin = data.min_finished_weight
                        pageData.specificationsWeightMax = data.max_finished_weight
                        reMakeHandler.calculateDay()
                    }
                }
                updateView()
                onPackageRefresh?.invoke()
            }
        })
    }

    private fun showSpecificationDialog() {
        // Before the repo has emitted anything, tapping the area does nothing.
        val data = pharmacyRepo.specialPackageInfo.value ?: return
        if (data.packing_specification.isNotNullOrEmpty()) {
            val datas = Specifications.toDialogItem(data.packing_specification)
            BottomItemDialog(decorator.activity, decorator.activity.getString(R.string.dialog_specifications_title), datas, object : BottomItemDialog.OnItemClickListener {
                override fun onItemClick(it: DialogItem) {
                pageData.specifications = it.itemName
                updateView()
            } }).show()
        }
    }

    private fun checkSpecialPackage(): Boolean {
        // This blocks submission only when the specification area is visible (the list is
        // non-empty) and nothing is selected. The alert's button scrolls to the area and reopens
        // the picker.
        if (specificationsArea != null && !CheckUtils.isAvailable(pageData.specifications) && specificationsArea?.visibility == View.VISIBLE) {
            val area = specificationsArea!!
            DialogFactory.alert(decorator.activity.supportFragmentManager,
                    decorator.activity.getString(R.string.dialog_title),
                    decorator.activity.getString(R.string.empty_package_info),
                    decorator.activity.getString(R.string.empty_select),
                    View.OnClickListener {
                        PrescribeHelper.notifyScrollTo(area)
                        showSpecificationDialog()
                    })
            return false
        }
        return true
    }

    fun check(): Boolean {
        // The && chain stops at the first failure, so later handlers are not checked and only one
        // prompt appears at a time.
        return defaultHandler.check() && reMakeHandler.check() && rePackageHandler.check() && checkSpecialPackage()
    }

    fun init(view: View) {
        dosageArea = view.findViewById(R.id.dosageArea)
        specificationsArea = view.findViewById(MtR.id.specificationsArea)
        dosageInfoText = view.findViewById(MtR.id.tvDosageInfo)
        usageTypeGroup = view.findViewById(MtR.id.rgTypeArea)
        specificationsText = view.findViewById(MtR.id.tvSpecifications)
        usageInButton = view.findViewById(MtR.id.rbTypeIn)
        usageOutButton = view.findViewById(MtR.id.rbTypeOut)
        defaultHandler.init(view)
        reMakeHandler.init(view)
        rePackageHandler.init(view)

        defaultHandler.onConfirm = {
            onDoseConfirm?.invoke()
        }
        reMakeHandler.onConfirm = {
            onDoseConfirm?.invoke()
        }
        rePackageHandler.onConfirm = {
            onDoseConfirm?.invoke()
        }

        bindListeners()
        updateView()

        // This is set after updateView, so the first render uses the initial labels.
        pageData.usage = internalUsage
    }


    fun refreshDosageBase(resetOnly: Boolean = false) {
        // 同步 Usage
        UsagesManager.safelyGetUsageInfo(decorator.netLifecycleObserver) { data: List<UsagesInfo> ->
            selectedUsage = data.firstOrNull { it.manufacture_id == pageData.methodId }
            // If no usage entry matches the method id, the refresh ends here and selectedUsage
            // stays null, which saveData then stores.
            val usageInfo = selectedUsage ?: return@safelyGetUsageInfo

            // 内服和外用
            val usage: UsagesInfo.DefaultData? = when (HerbUsage.Usage.getType(pageData.usage)) {
                0 -> {
                    ignoreRadioChange = true
                    usageTypeGroup?.check(MtR.id.rbTypeIn)
                    usageInfo.usageIn
                }
                1 -> {
                    ignoreRadioChange = true
                    usageTypeGroup?.check(MtR.id.rbTypeOut)
                    usageInfo.usageOut
                }
                else -> null
            }
            // RadioGroup.check calls the listener synchronously, so the flag can be cleared right
            // afterwards.
            ignoreRadioChange = false

            val localUsage = HerbUsage.getHerbUsage(pageData.methodName)
            // The server's usage name wins when available. Otherwise the name comes from the local
            // usage table looked up by method name.
            internalUsage = if (CheckUtils.isAvailable(usageInfo.usageIn?.usages.safeValue())) usageInfo.usageIn?.usages.safeValue() else localUsage.usageIn.name
            externalUsage = if (CheckUtils.isAvailable(usageInfo.usageOut?.usages?.safeValue())) usageInfo.usageOut?.usages.safeValue() else localUsage.usageOut.name

            // The listener wrote the old label when the button was checked, so the usage is
            // rewritten here with the label that may have just changed.
            if (usageTypeGroup?.checkedRadioButtonId == MtR.id.rbTypeIn) {
                pageData.usage = internalUsage
            } else {
                pageData.usage = externalUsage
            }

            // Every handler receives the same default data and resetOnly flag, in the same order
            // as check and saveData.
            defaultHandler.update(usage, resetOnly)
            reMakeHandler.update(usage, resetOnly)
            rePackageHandler.update(usage, resetOnly)
        }
    }

    fun refreshSpecialPackageInfo() {
        pharmacyRepo.getPackageInfo(pageData.methodId, pageData.pharmacyId)
    }

    fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        defaultHandler.saveData(form)
        reMakeHandler.saveData(form)
        rePackageHandler.saveData(form)
        // This is the entry matched in the last refreshDosageBase. It is null if none matched or
        // no refresh has completed.
        form.usagesInfo = selectedUsage
        return form
    }

    fun updateView() {
        dosageArea?.apply {
            setVisible(!herbsDelegate.isEmpty())
        }
        specificationsArea?.apply {
            val data = pharmacyRepo.specialPackageInfo.value
            // checkSpecialPackage relies on this visibility to decide whether a specification is
            // required.
            setVisible(data?.packing_specification.isNotNullOrEmpty())
        }
        specificationsText?.text = pageData.specifications.safeValue("请选择")

        usageInButton?.text = internalUsage
        usageOutButton?.text = externalUsage

        val info = StringBuilder()
        // The minimum weight is multiplied by 1000 so it prints in 克 like the other weights.
        info.append("起做量 ${pageData.pharmacyMinWeight * 1000} 克").append("，")
        info.append("单剂 ${pageData.singleDoseWeight} 克(${HerbUsage.getSpecificationTextHtml(pageData)})")
        info.append("总计 ${pageData.sumWeight.formatRoundHalfUp(1)} 克").append("<br />")
        info.append("单剂价格 ¥${pageData.singleDosePrice.formatRoundHalfUp()}").append("，")
        info.append("制作费 ¥${pageData.manufacturePrice.formatRoundHalfUp()}").append("，")
        info.append("总计 ¥${pageData.sumPrice.formatRoundHalfUp()}")
        // The text contains <br />, so it is set as HTML rather than plain text.
        ViewUtils.setHtmlText(dosageInfoText, info.toString())
    }
}
