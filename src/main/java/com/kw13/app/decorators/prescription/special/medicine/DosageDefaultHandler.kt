/*
 * Manages the default dosage block of a herb prescription page: a dose count and three numeric
 * inputs (interval days, daily dose, times per dose), all backed by the shared HerbsPageData from
 * the delegate. init binds the views, runs super.init and updateView, then attaches a watcher that
 * copies the three inputs back into page data. The dose count is edited only through a dialog.
 * update seeds page data from defaults, updateView pushes page data into the views, check
 * validates before submission and saveData writes the values into the form; the seeding, checking
 * and saving steps act only when the current method's HerbUsage has dosage 0.
 */
package com.kw13.app.decorators.prescription.special.medicine

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.HerbUsage
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.UsagesInfo
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

//基础剂量模式
class DosageDefaultHandler(private val herbsDelegate: HerbsDelegate, private val decorator: BaseDecorator) : DosageHandler() {
    /**
     * Reads pageData from the delegate on every call, so a replaced page data object is picked up
     * without rebinding.
     */
    private fun getPageData(): HerbsPageData {
        return herbsDelegate.pageData
    }

    private var dosageArea: View? = null
    private var doseText: TextView? = null
    private var intervalDayInput: EditText? = null
    private var dailyDoseInput: EditText? = null
    private var doseTimesInput: EditText? = null
    private var usageText: TextView? = null
    /**
     * Set by updateView while it writes numbers into the inputs, so the watcher does not copy
     * those values straight back into page data.
     */
    private var ignoreTextWatcher = false
    private fun showDoseDialog() {
        // The dialog is prefilled with the shown dose. On confirm it stores the parsed number,
        // refreshes every field and then notifies onConfirm if one is set.
        showDoseInputDialog(decorator.activity, doseText?.text?.toString().safeValue()) {
            getPageData().dose = SafeValueUtils.toInt(it)
            updateView()
            onConfirm?.invoke()
        }
    }

    override fun check(): Boolean {
        // Other dosage modes skip validation and pass.
        if (HerbUsage.getHerbUsage(getPageData().methodName).dosage == 0) {
            // Order matters: index 0 is the dose, which the minimum-dose rule below reads.
            val intArray = intArrayOf(SafeValueUtils.toInt(doseText?.text), SafeValueUtils.toInt(intervalDayInput?.text), SafeValueUtils.toInt(dailyDoseInput?.text), SafeValueUtils.toInt(doseTimesInput?.text))
            var containEmpty = false
            for (i in intArray) {
                if (i == 0) {
                    containEmpty = true
                }
            }
            // Any of the four values being 0 counts as missing; confirming the alert scrolls the
            // page to the dosage area.
            if (containEmpty) {
                DialogFactory.alert(decorator.activity.getSupportFragmentManager(), decorator.activity.getString(R.string.dialog_title), decorator.activity.getString(R.string.empty_usage), decorator.activity.getString(R.string.empty_confirm), View.OnClickListener {
                    dosageArea?.let { area -> PrescribeHelper.notifyScrollTo(area) }
                })
                return false
            }
            // For example, with min_dose "3" and a dose of 2, the alert names the method and the
            // minimum, and its button reopens the dose dialog.
            if (intArray[0] < SafeValueUtils.toInt(getPageData().min_dose)) {
                DialogFactory.alert(decorator.activity.getSupportFragmentManager(), decorator.activity.getString(R.string.dialog_title), getPageData().methodName.safeValue() + "剂数不能少于" + getPageData().min_dose.safeValue() + "剂", "修改", View.OnClickListener { v: View? ->
                    if (doseText != null) {
                        showDoseDialog()
                    }
                })
                return false
            }
        }
        return true
    }

    override fun init(view: View) {
        dosageArea = view.findViewById(com.kw13.app.appmt.R.id.defaultDosageArea)
        doseText = view.findViewById(com.kw13.app.appmt.R.id.usage_input_1_1)
        intervalDayInput = view.findViewById(com.kw13.app.appmt.R.id.usage_input_1_2)
        dailyDoseInput = view.findViewById(com.kw13.app.appmt.R.id.usage_input_1_3)
        doseTimesInput = view.findViewById(com.kw13.app.appmt.R.id.usage_input_1_4)
        usageText = view.findViewById(com.kw13.app.appmt.R.id.usage_text)
        // Runs after the views are bound and before updateView, so both can use them.
        super.init(view)
        updateView()
        // One watcher serves all three inputs, and any edit rereads all three, so page data always
        // matches the visible inputs.
        val textWatcher = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!ignoreTextWatcher) {
                    getPageData().interval_day = SafeValueUtils.toInt(intervalDayInput?.text)
                    getPageData().daily_dose = SafeValueUtils.toInt(dailyDoseInput?.text)
                    getPageData().dose_times = SafeValueUtils.toInt(doseTimesInput?.text)
                }
            }
        }
        intervalDayInput?.addTextChangedListener(textWatcher)
        dailyDoseInput?.addTextChangedListener(textWatcher)
        doseTimesInput?.addTextChangedListener(textWatcher)
        // The dose view has no watcher; it changes only through the dialog.
        doseText?.onClick { showDoseDialog() }
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        super.saveData(form)
        // In default mode the dose fields are written as strings and the fields of the other
        // dosage modes are cleared.
        if (HerbUsage.getHerbUsage(getPageData().methodName).dosage == 0) {
            form.dose = getPageData().dose.toString()
            form.daily_dose = getPageData().daily_dose.toString()
            form.dose_times = getPageData().dose_times.toString()
            form.daily_times = null
            form.everytimes_usage = null
            form.estimate_day = null
            form.interval_day = getPageData().interval_day.toString()
            form.usage_unit = null
        }
        return super.saveData(form)
    }

    override fun update(data: UsagesInfo.DefaultData?, resetOnly: Boolean) {
        super.update(data, resetOnly)
        if (data != null) {
            if (HerbUsage.getHerbUsage(getPageData().methodName).dosage == 0) {
                getPageData().usage_unit = null
                // Each field takes the default only if it is still 0 or resetOnly is set; for
                // example, a dose of 5 stays 5 unless resetOnly is true, and then it becomes
                // data.dose.
                if (getPageData().dose == 0 || resetOnly) getPageData().dose = data.dose
                if (getPageData().interval_day == 0 || resetOnly) getPageData().interval_day = data.interval_day
                if (getPageData().daily_dose == 0 || resetOnly) getPageData().daily_dose = data.daily_dose
                if (getPageData().dose_times == 0 || resetOnly) getPageData().dose_times = data.dose_times
            }
            // Views are refreshed whenever data is present, even when the mode is not the default
            // one.
            updateView()
        }
    }

    override fun updateView() {
        super.updateView()
        val herbUsage = HerbUsage.getHerbUsage(getPageData().methodName)
        val usageType = HerbUsage.Usage.getType(getPageData().usage)
        // The dosage area is visible only in default mode, but its inputs are still filled below.
        dosageArea?.setVisible(herbUsage.dosage == 0)
        ignoreTextWatcher = true
        setNumberText(doseText, getPageData().dose)
        setNumberText(intervalDayInput, getPageData().interval_day)
        setNumberText(dailyDoseInput, getPageData().daily_dose)
        setNumberText(doseTimesInput, getPageData().dose_times)
        ignoreTextWatcher = false
        // The usage description depends on both the herb method and the selected usage type.
        usageText?.text = herbUsage.getUsageText(usageType)
    }
}
