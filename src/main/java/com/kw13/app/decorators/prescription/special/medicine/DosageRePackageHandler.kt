/*
 * Drives the re-package dosage section of an online herb prescription, whose fields matter only
 * when the herb usage for the current method name has dosage 2. init binds four number views and
 * adds one text watcher that copies typed values into the shared HerbsPageData; the dose is edited
 * only through a dialog. update fills page data from defaults, updateView writes page data back
 * into the views, check validates before submit, and saveData copies the values into the request
 * form. HerbsPageData, reached through herbsDelegate, is the state that all these steps read and
 * write.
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

class DosageRePackageHandler(private val herbsDelegate: HerbsDelegate, private val decorator: BaseDecorator) : DosageHandler() {
    private var area: View? = null
    private var doseText: TextView? = null
    private var intervalDayInput: EditText? = null
    private var dailyTimesInput: EditText? = null
    private var everyTimesUsageInput: EditText? = null
    /**
     * True only while updateView writes page data into the views, so the watcher does not copy
     * half-updated text back into page data, for example an old interval_day after only dose was
     * written.
     */
    private var ignoreTextWatcher = false

    /**
     * Read from herbsDelegate on each access, not cached, so every method sees the object the
     * delegate holds at that moment.
     */
    private val pageData: HerbsPageData //协助数据
        get() = herbsDelegate.pageData

    override fun check(): Boolean {
        // Only the re-package usage is validated; any other usage falls through to true.
        if (2 == HerbUsage.getHerbUsage(pageData.methodName).dosage) {// line_3 剂数
            val values = intArrayOf(SafeValueUtils.toInt(doseText?.text), SafeValueUtils.toInt(intervalDayInput?.text), SafeValueUtils.toInt(dailyTimesInput?.text), SafeValueUtils.toInt(everyTimesUsageInput?.text))
            // A 0 in any of the four values fails here, before the minimum-dose check, and the
            // alert button scrolls back to this section.
            if (values.any { it == 0 }) {//all 数据都不为空
                DialogFactory.alert(decorator.activity.supportFragmentManager,
                        decorator.activity.getString(R.string.dialog_title),
                        decorator.activity.getString(R.string.empty_usage),
                        decorator.activity.getString(R.string.empty_confirm),
                        View.OnClickListener {
                            if (area != null) PrescribeHelper.notifyScrollTo(area!!)
                        })
                return false
            } else if (values[0] < SafeValueUtils.toInt(pageData.min_dose)) { // 剂数不能低于最小剂数
                DialogFactory.alert(decorator.activity.supportFragmentManager,
                        decorator.activity.getString(R.string.dialog_title),
                        "${pageData.methodName.safeValue()}剂数不能少于${pageData.min_dose.safeValue()}剂",
                        "修改",
                        View.OnClickListener {
                            if (doseText != null) openDoseDialog()
                        })
                return false
            }
        }
        return true
    }

    override fun init(view: View) {
        area = view.findViewById(com.kw13.app.appmt.R.id.rePackageArea)
        doseText = view.findViewById<TextView>(com.kw13.app.appmt.R.id.usage_input_3_1)
        intervalDayInput = view.findViewById<EditText>(com.kw13.app.appmt.R.id.usage_input_3_2)
        dailyTimesInput = view.findViewById<EditText>(com.kw13.app.appmt.R.id.usage_input_3_3)
        everyTimesUsageInput = view.findViewById<EditText>(com.kw13.app.appmt.R.id.usage_input_3_4)

        // The views are found before super.init and updateView run, and the watcher is added after
        // updateView, so the first fill cannot reach the watcher.
        super.init(view)
        updateView()
        val listener = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // One watcher serves all three inputs, so any edit rewrites all three page-data
                // values from the current text; dose is left out because it only changes through
                // the dialog.
                if (!ignoreTextWatcher) {
                    pageData.interval_day = SafeValueUtils.toInt(intervalDayInput?.text)
                    pageData.daily_times = SafeValueUtils.toInt(dailyTimesInput?.text)
                    pageData.everytimes_usage = SafeValueUtils.toInt(everyTimesUsageInput?.text)
                }
            }
        }
        intervalDayInput?.addTextChangedListener(listener)
        dailyTimesInput?.addTextChangedListener(listener)
        everyTimesUsageInput?.addTextChangedListener(listener)
        doseText?.onClick { openDoseDialog() }
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        // daily_dose, dose_times and estimate_day are set to null so the form carries none of them
        // for this usage; other usages pass the form to super untouched here.
        if (2 == HerbUsage.getHerbUsage(pageData.methodName).dosage) {// line_3 剂数
            form.dose = pageData.dose.toString()
            form.daily_dose = null
            form.dose_times = null
            form.daily_times = pageData.daily_times.toString()
            form.everytimes_usage = pageData.everytimes_usage.toString()
            form.estimate_day = null
            form.usage_unit = pageData.usage_unit
            form.interval_day = pageData.interval_day.toString()
        }
        return super.saveData(form)
    }

    override fun update(data: UsagesInfo.DefaultData?, resetOnly: Boolean) {
        super.update(data, resetOnly)
        if (data != null) {
            if (2 == HerbUsage.getHerbUsage(pageData.methodName).dosage) {// line_3 剂数
                pageData.usage_unit = data.usage_unit
                // A non-zero value is kept unless resetOnly: a dose of 10 against a default of 7
                // stays 10, but with resetOnly it becomes 7. usage_unit is always replaced.
                if (pageData.dose == 0 || resetOnly) {
                    pageData.dose = data.dose
                }
                if (pageData.everytimes_usage == 0 || resetOnly) {
                    pageData.everytimes_usage = data.everytimes_usage
                }
                if (pageData.daily_times == 0 || resetOnly) {
                    pageData.daily_times = data.daily_times
                }
                if (pageData.interval_day == 0 || resetOnly) {
                    pageData.interval_day = data.interval_day
                }
            }
            // Runs for any non-null data, whatever the usage, so the section's visibility is
            // refreshed as well.
            updateView()
        }
    }

    private fun openDoseDialog() {
        // The dialog opens with the current dose text; on confirm it stores the parsed dose,
        // refreshes the views and calls onConfirm if one is set.
        showDoseInputDialog(decorator.activity, doseText?.text?.toString().safeValue(), object : Function1<String, Unit> {
            override fun invoke(value: String): Unit {
                pageData.dose = SafeValueUtils.toInt(value)
                updateView()
                onConfirm?.invoke()
            }
        })
    }

    override fun updateView() {
        super.updateView()
        val herbUsage = HerbUsage.getHerbUsage(pageData.methodName)
        area?.setVisible(2 == herbUsage.dosage)
        // The flag wraps all four writes so none of the resulting text changes reach page data.
        ignoreTextWatcher = true
        setNumberText(doseText, pageData.dose)
        setNumberText(intervalDayInput, pageData.interval_day)
        setNumberText(dailyTimesInput, pageData.daily_times)
        setNumberText(everyTimesUsageInput, pageData.everytimes_usage)
        ignoreTextWatcher = false
    }
}
