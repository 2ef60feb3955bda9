/*
 * Edits one free-clinic schedule entry: its date, start and end time, head count and an optional
 * timed repeat cycle, built on the date and time handling of AbstractViewEditDelegate. bindToView
 * fills the views from a FreeClinicResponse, and clean resets them to defaults. check validates
 * the entry, and getCommitData merges the inherited submit data with the local fields into a
 * FreeClinicCommitData. cycleType and cycleValue are state shared by bindToView, clean and the
 * cycle dialog listener, and getCommitData reads them. onAutoClick needs bindToView to have run
 * first, because autoTimeDialog is lateinit and only showCycleOptionDialog assigns it.
 */
package com.kw13.app.decorators.schedule.delegate

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.dialog.BottomItemDialog
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.DialogItem
import com.kw13.app.model.request.FreeClinicCommitData
import com.kw13.app.model.response.FreeClinicResponse
import com.kw13.app.view.dialog.TimeDialogStepF
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class FreeClinicScheduleEditDelegate(decorated: BusinessActivity)
    : AbstractViewEditDelegate(decorated, true) {

    @BindView(R.id.people_count_input)
    lateinit var peopleCountInput: EditText
    @BindView(R.id.toggle_auto)
    lateinit var cbAuto: CheckBox

    @BindView(R.id.rlyAutoTime)
    lateinit var rlyAutoTimeArea: RelativeLayout

    @BindView(R.id.tvAutoTime)
    lateinit var tvAutoTime: TextView

    private var cycleType: String? = null
    /**
     * A value of -1 means no cycle is chosen, and check rejects it while timing is on.
     */
    private var cycleValue: Int = -1

    @OnClick(R.id.tvAutoTime)
    fun onAutoClick(view: View) {
        autoTimeDialog.show()
    }

    lateinit var autoTimeDialog: Dialog

    private fun showCycleOptionDialog(list: List<FreeClinicResponse.CycleOption>?) {
        // The dialog is rebuilt on each bind, and a null option list gives an empty dialog. Any
        // picked item sets the label, but only a CycleOption also updates cycleType and
        // cycleValue.
        autoTimeDialog = BottomItemDialog(activity, "请选择周期", list.orEmpty(),
                object : BottomItemDialog.OnItemClickListener {
                    override fun onItemClick(item: DialogItem) {
                        tvAutoTime.text = item.itemName
                        if (item is FreeClinicResponse.CycleOption) {
                            cycleType = item.type
                            cycleValue = item.value
                        }
                    }
                })
    }

    fun bindToView(data: FreeClinicResponse) {
        // endDate is tomorrow's date, and firstDay is the stored start_date if present, otherwise
        // tomorrow.
        val calendar = GregorianCalendar()
        calendar.add(Calendar.DATE, 1)
        val endDate = DateUtils.getStringByFormat(calendar.time, DateUtils.dateFormatYMD)
        val firstDay = if (CheckUtils.isAvailable(data.start_date)) data.start_date else endDate
        val decorator = EndDaySelectionDecorator(firstDay,endDate)
        val calendarTemp = Calendar.getInstance()
        calendarTemp.time = DateUtils.getDateByFormat(firstDay, DateUtils.dateFormatYMD)
        // A stored start date before tomorrow goes to the three-argument updateCurrentDate. A
        // start date of tomorrow or later goes to the overload that also receives endDate.
        if (calendarTemp.time.before(DateUtils.getDateByFormat(endDate, DateUtils.dateFormatYMD))) {
            updateCurrentDate(firstDay, 119,decorator)
        } else {
            updateCurrentDate(firstDay, endDate, 119, decorator)
        }

        selectDaysManager.selectDate(firstDay)
        updateDateShow(true)

        // A missing start_time or end_time leaves that calendar at the current clock time.
        val startTimeCN = Calendar.getInstance(Locale.CHINA)
        val endTimeCN = Calendar.getInstance(Locale.CHINA)
        if (CheckUtils.isAvailable(data.start_time)) {
            startTimeCN.time = DateUtils.getDateByFormat(data.start_time, DateUtils.dateFormatHM)
        }
        if (CheckUtils.isAvailable(data.end_time)) {
            endTimeCN.time = DateUtils.getDateByFormat(data.end_time, DateUtils.dateFormatHM)
        }
        onTimeChange(startTimeCN.get(Calendar.HOUR_OF_DAY), startTimeCN.get(Calendar.MINUTE),
                endTimeCN.get(Calendar.HOUR_OF_DAY), endTimeCN.get(Calendar.MINUTE))

        var defaultCount = ""
        // A count of zero or less leaves the field empty, so check rejects the entry until a count
        // is typed.
        if (data.number > 0) {
            defaultCount = data.number.toString()
        }
        peopleCountInput.setText(defaultCount)

        // Setting isChecked fires the checkbox listener from initView only when the state changes,
        // so the cycle area is shown or hidden to match.
        cbAuto.isChecked = data.is_timing.isY()
        tvAutoTime.text = data.cycle_name.safeValue()
        cycleType = data.cycle_type
        cycleValue = data.cycle_value
        showCycleOptionDialog(data.cycle_options)
    }

    fun check(): Boolean {
        // Checks run in order: first the inherited date and time check, then the head count, then
        // the cycle. Each failure shows an alert and returns false.
        if (super.check(this.submitData)) {
            val commitData = getCommitData()
            return when {
                commitData.number.safeValue() <= 0 ->
                    DialogFactory.alert(activity.supportFragmentManager, "请输入义诊人数").run {
                        false
                    }
                // For example, is_timing "Y" with cycle_type set but cycle_value -1 is rejected
                // here.
                commitData.is_timing.isY() && (!CheckUtils.isAvailable(commitData.cycle_type) || commitData.cycle_value == -1) ->
                    DialogFactory.alert(activity.supportFragmentManager, "请选择定时周期").run {
                        false
                    }
                else -> {
                    true
                }

            }
        }

        return false
    }

    fun clean() {
        // Defaults mirror bindToView but always start from tomorrow, with no selection decorator.
        val calendar = GregorianCalendar()
        calendar.add(Calendar.DATE, 1)
        val firstDay = DateUtils.getStringByFormat(calendar.time, DateUtils.dateFormatYMD)
        updateCurrentDate(firstDay, 119)

        selectDaysManager.selectDate(firstDay)
        updateDateShow(true)

        val startTimeCN = Calendar.getInstance(Locale.CHINA)
        val endTimeCN = Calendar.getInstance(Locale.CHINA)
        onTimeChange(startTimeCN.get(Calendar.HOUR_OF_DAY), startTimeCN.get(Calendar.MINUTE),
                endTimeCN.get(Calendar.HOUR_OF_DAY), endTimeCN.get(Calendar.MINUTE))

        peopleCountInput.text.clear()

        cbAuto.isChecked = false
        tvAutoTime.text = ""
        // Clearing both cycle fields keeps a previous choice from leaking into the next
        // getCommitData.
        cycleValue = -1
        cycleType = null

    }

    override fun getLayoutRes(): Int = R.layout.layout_schedule_free_clinic_edit

    fun getCommitData(): FreeClinicCommitData {
        val submitData = getSubmitData()
        // The raw text goes through SafeValueUtils.toInt, and check then refuses any result of
        // zero or less.
        val number = SafeValueUtils.toInt(peopleCountInput.text.toString())
        return FreeClinicCommitData(submitData.date, submitData.start_time, submitData.end_time, number,
                if (cbAuto.isChecked) "Y" else "N", cycleType, cycleValue)
    }

    override fun initView(parent: ViewGroup?): View {
        val inflate = super.initView(parent)
        timeDialog = TimeDialogStepF(8, 23, false)
        // Besides toggling the cycle area, checking the box logs a tracking event. Programmatic
        // checks from bindToView log it too.
        cbAuto.setOnCheckedChangeListener { buttonView, isChecked ->
            setVisible(rlyAutoTimeArea, isChecked)
            if (isChecked) {
                BuriedManager.onClickEven("a2096")
            }
        }

        return inflate
    }
}
