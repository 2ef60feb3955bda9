/*
 * Drives the dosage section of a herb prescription for usage methods whose HerbUsage dosage equals
 * 1. It binds the dose, interval, daily-times, per-time usage and usable-days fields, and keeps
 * them in step with the HerbsPageData shared through herbsDelegate. Default values enter pageData
 * through update, go onto the views through updateView, come back from user edits through text
 * watchers, and leave in the submitted form through saveData. Until init binds the views, every
 * view access is a no-op through safe calls. check validates the fields before submission and, on
 * failure, scrolls to the section or reopens the dose dialog.
 */
package com.kw13.app.decorators.prescription.special.medicine

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SafeValueUtils.toInt
import com.zenlenix.utils.lang.CheckUtils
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
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * A DosageHandler variant that adds its behaviour on top of the base class's init, check, update,
 * updateView and saveData, calling super in each.
 */
class DosageReMakeHandler(private val herbsDelegate: HerbsDelegate, private val decorator: BaseDecorator) :
        DosageHandler() {

    private var dosageArea: View? = null
    private var doseView: TextView? = null
    private var intervalDayInput: EditText? = null
    private var dailyTimesInput: EditText? = null
    private var everyTimesUsageInput: EditText? = null
    private var usageUnitView: TextView? = null
    private var canUsedDayInput: EditText? = null
    private var usageTipView: View? = null
    private var tipSubscription: Subscription? = null
    /**
     * Set during updateView so the programmatic writes to the inputs do not fire the watchers,
     * which would copy partly refreshed fields back into pageData.
     */
    private var ignoreTextWatcher: Boolean = false

    /**
     * Read through the delegate on every access, so this handler always works on the same page
     * state as the delegate's other users.
     */
    private val pageData: HerbsPageData
        get() = herbsDelegate.pageData

    /**
     * The dose is changed only through this dialog. The confirmed value is parsed into pageData,
     * the views are refreshed (which also recalculates the days), and then onConfirm is notified.
     */
    private fun showDoseInput() {
        showDoseInputDialog(decorator.activity, doseView?.text?.toString().safeValue()) { `val` ->
            pageData.dose = toInt(`val`)
            updateView()
            onConfirm?.invoke()
        }
    }

    //计算可用天数
    fun calculateDay() {
        // With no medicines, both the usable-days field and estimate_day keep whatever they held
        // before.
        if (pageData.medicines.isNullOrEmpty()) return
        val herbUsage = HerbUsage.getHerbUsage(pageData.methodName)
        //没有分剂干脆直接返回
        if (1 == herbUsage.dosage) {
            // The order is dose, interval days, daily times, then per-time usage; check relies on
            // index 0 being the dose.
            val usage = intArrayOf(
                    toInt(doseView?.text),
                    toInt(intervalDayInput?.text),
                    toInt(dailyTimesInput?.text),
                    toInt(everyTimesUsageInput?.text))
            val day = herbUsage.estimateDay(pageData.singleDoseWeight,
                    usage, pageData.specificationsWeightMin, pageData.specificationsWeightMax)
            // An unavailable estimate is shown as "0", so the field never keeps a stale day count.
            if (CheckUtils.isAvailable(day))
                canUsedDayInput?.setText(day.toString())
            else canUsedDayInput?.setText("0")
            // estimate_day is read back from the field text, so pageData holds exactly what the
            // user sees.
            pageData.estimate_day = canUsedDayInput?.text?.toString().safeValue()
        }
    }

    /**
     * Returns true without any checks unless the current method uses dosage 1.
     */
    override fun check(): Boolean {
        if (1 == HerbUsage.getHerbUsage(pageData.methodName).dosage) {
            val usage = intArrayOf(
                    toInt(doseView?.text),
                    toInt(intervalDayInput?.text),
                    toInt(dailyTimesInput?.text),
                    toInt(everyTimesUsageInput?.text))
            var usageEmpty = false
            // Any field that parses to 0 counts as missing input.
            for (i in usage.indices) {
                if (usage[i] == 0) {
                    usageEmpty = true
                    break
                }
            }
            val canUsedDay = canUsedDayInput?.text?.toString()
            if (usageEmpty || !CheckUtils.isAvailable(canUsedDay.safeValue())) {
                DialogFactory.alert(decorator.activity.supportFragmentManager,
                        decorator.activity.getString(R.string.dialog_title),
                        decorator.activity.getString(R.string.empty_usage),
                        decorator.activity.getString(R.string.empty_confirm),
                        View.OnClickListener {
                            // Confirming the alert scrolls the page to the dosage section so the
                            // user can fill it in.
                            dosageArea?.let {
                                PrescribeHelper.notifyScrollTo(it)
                            }
                        })
                return false
            }
            // Runs only after the emptiness check has passed. For example, with min_dose "7" and a
            // dose of 5, the alert offers to reopen the dose dialog and check returns false.
            if (usage[0] < toInt(pageData.min_dose)) {
                DialogFactory.alert(decorator.activity.supportFragmentManager,
                        decorator.activity.getString(R.string.dialog_title),
                        pageData.methodName.safeValue()
                                + "剂数不能少于" + pageData.min_dose.safeValue()
                                + "剂",
                        "修改",
                        View.OnClickListener { doseView?.let { showDoseInput() } })
                return false
            }
        }
        return true
    }

    override fun init(view: View) {
        // View ids come from the appmt module's R, while strings and layouts elsewhere come from
        // com.kw13.app.R.
        dosageArea = view.findViewById(com.kw13.app.appmt.R.id.reMakeDosageArea)
        doseView = view.findViewById(com.kw13.app.appmt.R.id.usage_input_2_1)
        intervalDayInput = view.findViewById(com.kw13.app.appmt.R.id.usage_input_2_2)
        dailyTimesInput = view.findViewById(com.kw13.app.appmt.R.id.usage_input_2_3)
        everyTimesUsageInput = view.findViewById(com.kw13.app.appmt.R.id.usage_input_2_4)
        usageUnitView = view.findViewById(com.kw13.app.appmt.R.id.usage_unit)
        canUsedDayInput = view.findViewById(com.kw13.app.appmt.R.id.usage_input_2_5)
        usageTipView = view.findViewById(com.kw13.app.appmt.R.id.usage_tip)
        // The views are bound before super.init and updateView run, and the watchers are attached
        // only afterwards, so the first fill does not trigger them.
        super.init(view)
        updateView()
        intervalDayInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // All three watchers run the same body. Each copies every editable field, not just
                // the one that changed, and then recalculates the days.
                if (!ignoreTextWatcher) {
                    pageData.interval_day = toInt(intervalDayInput?.text)
                    pageData.daily_times = toInt(dailyTimesInput?.text)
                    pageData.everytimes_usage = toInt(everyTimesUsageInput?.text)
                    // This stores the value currently on screen; calculateDay then overwrites it
                    // unless it returns early for an empty medicine list.
                    pageData.estimate_day = canUsedDayInput?.text?.toString().safeValue()
                    calculateDay()
                }
            }
        })
        dailyTimesInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                if (!ignoreTextWatcher) {
                    pageData.interval_day = toInt(intervalDayInput?.text)
                    pageData.daily_times = toInt(dailyTimesInput?.text)
                    pageData.everytimes_usage = toInt(everyTimesUsageInput?.text)
                    pageData.estimate_day = canUsedDayInput?.text?.toString().safeValue()
                    calculateDay()
                }
            }
        })
        everyTimesUsageInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                if (!ignoreTextWatcher) {
                    pageData.interval_day = toInt(intervalDayInput?.text)
                    pageData.daily_times = toInt(dailyTimesInput?.text)
                    pageData.everytimes_usage = toInt(everyTimesUsageInput?.text)
                    pageData.estimate_day = canUsedDayInput?.text?.toString().safeValue()
                    calculateDay()
                }
            }
        })
        usageTipView?.onClick { v -> showCanUsedDayTip(v) }
        doseView?.onClick { showDoseInput() }
    }

    /**
     * For dosage-1 methods, daily_dose and dose_times are set to null explicitly, and the
     * remaining values are written from pageData rather than read from the views.
     */
    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        if (1 == HerbUsage.getHerbUsage(pageData.methodName).dosage) {
            form.dose = pageData.dose.toString()
            form.daily_dose = null
            form.dose_times = null
            form.daily_times = pageData.daily_times.toString()
            form.everytimes_usage = pageData.everytimes_usage.toString()
            form.estimate_day = pageData.estimate_day.toString()
            form.usage_unit = pageData.usage_unit
            form.interval_day = pageData.interval_day.toString()
        }
        return super.saveData(form)
    }

    /**
     * The base class updates first. Nothing here changes when data is null, and the view is not
     * refreshed in that case.
     */
    override fun update(data: UsagesInfo.DefaultData?, resetOnly: Boolean) {
        super.update(data, resetOnly)
        if (data != null) {
            if (1 == HerbUsage.getHerbUsage(pageData.methodName).dosage) {
                // The usage unit is always taken from the defaults, while the numeric fields are
                // filled only when they are still 0 or when resetOnly is set. For example, a dose
                // of 3 is kept against a default of 7 unless resetOnly is true.
                pageData.usage_unit = data.usage_unit
                if (pageData.dose == 0 || resetOnly)
                    pageData.dose = data.dose
                if (pageData.interval_day == 0 || resetOnly)
                    pageData.interval_day = data.interval_day
                if (pageData.daily_times == 0 || resetOnly)
                    pageData.daily_times = data.daily_times
                if (pageData.everytimes_usage == 0 || resetOnly)
                    pageData.everytimes_usage = data.everytimes_usage
            }
            updateView()
        }
    }

    override fun updateView() {
        super.updateView()
        val herbUsage = HerbUsage.getHerbUsage(pageData.methodName)
        // The whole section is hidden for methods whose dosage is not 1, but the fields below are
        // still written.
        dosageArea?.let { it.setVisible(1 == herbUsage.dosage) }
        // The flag stays set through calculateDay as well, and is cleared only after all
        // programmatic writes have finished.
        ignoreTextWatcher = true
        setNumberText(doseView, pageData.dose)
        setNumberText(intervalDayInput, pageData.interval_day)
        setNumberText(dailyTimesInput, pageData.daily_times)
        setNumberText(everyTimesUsageInput, pageData.everytimes_usage)
        // When the unit is unavailable, the label keeps its previous text.
        if (CheckUtils.isAvailable(pageData.usage_unit))
            usageUnitView?.text = pageData.usage_unit.safeValue()
        calculateDay()
        ignoreTextWatcher = false
    }

    @SuppressLint("InflateParams")
    private fun showCanUsedDayTip(view: View) {
        val context = view.context
        //设置contentView
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_herb_hint, null)
        contentView.findViewById<TextView>(R.id.tv_msg).text = context.getString(R.string.herb_tip)
        //获取显示到屏幕上的坐标
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Gravity END measures x from the right edge of the screen. For example, with a screen
        // width of 1080, a view left edge of 900 and a width of 60, x is 120, which right-aligns
        // the popup with the view.
        val x = DisplayUtils.getScreenWidth(context) - location[0] - view.width
        // Places the popup 46dp above the top of the view.
        val y = location[1] - DisplayUtils.dip2px(context, 46)
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Sets a background and allows outside touches, so a tap elsewhere can close this
        // focusable popup.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.showAtLocation(view, Gravity.TOP or Gravity.END, x, y)
        // Any earlier timer is cancelled, so only the newest popup has a pending auto-dismiss.
        // That dismiss fires after 3 seconds on the main thread, and only if the popup is still
        // showing.
        tipSubscription?.unsubscribe()
        tipSubscription = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { popupWindow.let { if (it.isShowing) it.dismiss() } }
    }

}
