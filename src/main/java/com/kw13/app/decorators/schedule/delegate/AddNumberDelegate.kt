/*
 * Fills an appointment edit form and reads it back into a schedule form; it builds on
 * AbstractViewEditDelegate, which supplies the layout inflation, date picker state and base form.
 * bindDataToView pushes an AddScheduleBean into the bound views and into two ScheduleInputDelegate
 * helpers, one for the address and one for the comment. getSubmitData reads those same views and
 * helpers back out. Activity results are forwarded to both helpers so they can update their
 * content. initView must run before bindDataToView or getSubmitData, because it initialises the
 * helpers and touches the annotated views only after super.initView returns.
 */
package com.kw13.app.decorators.schedule.delegate

import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.ResourcesHelper
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.filter.StringInputFilter
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.appmt.R
import com.kw13.app.extensions.loadPatientImg
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.show
import com.kw13.app.model.bean.AddScheduleBean
import com.kw13.app.model.body.ScheduleForm
import com.kw13.app.view.dialog.TimeDialogStepF
import com.kw13.lib.base.BusinessActivity
import com.prolificinteractive.materialcalendarview.CalendarDay

class AddNumberDelegate(decorated: BusinessActivity) : AbstractViewEditDelegate(decorated) {
    @BindView(R.id.patient_avatar)
    lateinit var avatar: ImageView
    @BindView(com.kw13.proxylib.R.id.patient_name_show)
    lateinit var patientName: TextView
    @BindView(R.id.patient_age_sex_show)
    lateinit var patientAgeSex: TextView
    @BindView(R.id.state_show)
    lateinit var statShow: TextView
    @BindView(com.kw13.app.R.id.consult_cost_input)
    lateinit var consultCostInput: TextView
    @BindView(com.kw13.app.R.id.tv_paid)
    lateinit var tvPaid: TextView

    /**
     * Both input helpers are built with the same two numeric arguments and differ in layout id,
     * texts and the last string key; each is initialised in initView and fed results in
     * onActivityResult.
     */
    private val addressDelegate = ScheduleInputDelegate(
        R.id.address_layout,
        "问诊地址",
        "去填写",
        "地址越详细越便于查找，现在",
        0,
        250,
        "请填写问诊地址",
        "UpdateOfflineScheduleAddress"
    )

    private val commentDelegate = ScheduleInputDelegate(
        com.kw13.app.R.id.comment_layout,
        "备注",
        "选填信息",
        "备注为",
        0,
        250,
        "请填写问诊信息",
        "UpdateOfflineScheduleOther"
    )

    override fun initView(parent: ViewGroup): View {
        val view = super.initView(parent)
        consultCostInput.filters = arrayOf<InputFilter>(StringInputFilter(Float.MAX_VALUE))
        // The paid label is forced visible every time the view is created.
        tvPaid.show()
        addressDelegate.init(parent)
        commentDelegate.init(parent)
        return view
    }

    fun bindDataToView(bean: AddScheduleBean) {
        // A new TimeDialogStepF replaces any previous one on every bind, so dialog state does not
        // carry over between beans.
        timeDialog = TimeDialogStepF()
        avatar.loadPatientImg(bean.avatar)
        patientName.text = bean.name
        // Sex and age are joined with a single space, and the age is passed through safe with a
        // suffix.
        patientAgeSex.text = bean.sex.safe() + " " +
                safe(content = bean.age, postfix = "岁")
        statShow.text = bean.state_name
        // Only the exact states "Processing" and "Complete" get the theme colour; any other value,
        // including null, gets grey.
        if (bean.state == "Processing" || bean.state == "Complete") {
            statShow.setTextColor(ResourcesHelper.getColor(com.kw13.app.R.color.theme))
        } else {
            statShow.setTextColor(ResourcesHelper.getColor(com.kw13.app.R.color.gray_a6a6))
        }
        consultCostInput.text = bean.price

        addressDelegate.content = bean.address
        commentDelegate.content = bean.remark

        // The calendar's initial day is set from the parsed date before the availability check, so
        // it runs even when the label falls back to the placeholder text.
        val date = DateUtils.getDateByFormat(bean.appointment_time, DateUtils.dateFormatYMD)
        selectDaysManager.setInitialDay(CalendarDay.from(date))
        if (CheckUtils.isAvailable(bean.appointment_time)) {
            dateShow.text = bean.appointment_time
        } else {
            dateShow.text = "请选择日期"
        }
    }

    override fun getSubmitData(): ScheduleForm {
        // Starts from the base form and overwrites price, head count, address and comment; the
        // head count is always 1 here.
        val form = super.getSubmitData()
        form.price = SafeValueUtils.getString(consultCostInput)
        form.peopleCount = 1
        form.address = addressDelegate.result
        form.comment = commentDelegate.result
        return form
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both helpers receive every result regardless of requestCode, so each must ignore results
        // that are not its own.
        addressDelegate.onActivityResult(requestCode, resultCode, data)
        commentDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutRes(): Int = com.kw13.app.R.layout.layout_addnumber_edit

}
