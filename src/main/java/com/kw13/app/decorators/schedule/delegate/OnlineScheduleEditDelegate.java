/*
 * Online schedule editor. It adds a total people count, a free-for-new-patients toggle and a
 * statement text, and its submitted fields depend on whether editType is 3. A second
 * bindInitDataToView overload takes a SingleScheduleBean. It writes fixed default times, fills the
 * fee from that bean and locks it, and sets the date range to start from today.
 */
package com.kw13.app.decorators.schedule.delegate;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.filter.StringInputFilter;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.DoctorApp;
import com.kw13.app.R;
import com.kw13.app.decorators.schedule.ScheduledEditDecorator;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.bean.SingleScheduleBean;
import com.kw13.app.model.body.ScheduleForm;
import com.kw13.app.model.response.GetEditScheduleInfo;
import com.kw13.app.view.dialog.TimeDialogStepF;
import com.kw13.lib.base.BusinessActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OnlineScheduleEditDelegate extends BaseScheduleEditDelegate {
    @BindView(R.id.people_layout)
    public View peopleLayout;
    @BindView(R.id.people_count_input)
    public TextView peopleCountInput;
    @BindView(R.id.toggle_free)
    public CheckBox cbFree;
    @BindView(R.id.free_for_new)
    public View free_for_new;
    @BindView(com.kw13.app.appmt.R.id.statement_show)
    public TextView statement_show;

    public OnlineScheduleEditDelegate(BusinessActivity activity) {
        super(activity);
        // Selects the Online branch in the base fee switch and the plain 5-minute offset in
        // updateTimeShow.
        scheduleType = "Online";
    }

    @Override
    public void bindInitDataToView(GetEditScheduleInfo data) {
        super.bindInitDataToView(data);
        GetEditScheduleInfo.Info info = data.info;
        if (info != null) {
            peopleCountInput.setText(String.valueOf(info.peopleCount));
            // The free toggle starts checked exactly when info.discountPrice is non-empty.
            cbFree.setChecked(CheckUtils.isAvailable(info.discountPrice));
        }
    }

    @Override
    public ScheduleForm getSubmitData() {
        ScheduleForm ret = super.getSubmitData();
        ret.price = SafeValueUtils.getString(consultCostInput);
        // With editType 3, notify_type is 0, the count is 1, the id comes from params, and
        // is_discount is left untouched. Otherwise is_discount follows the toggle and the count is
        // 1 in separate mode.
        if (mParams.editType == 3) {
            ret.notify_type = 0;
            ret.peopleCount = 1;
            ret.id = mParams.scheduleId;
        } else {
            ret.is_discount = cbFree.isChecked() ? 1 : 0;
            ret.peopleCount = separate ? 1 : SafeValueUtils.toInt(SafeValueUtils.getString(peopleCountInput));
        }
        return ret;
    }

    @Override
    public View initView(ViewGroup container) {
        View rootView = super.initView(container);
        consultCostInput.setFilters(new InputFilter[]{new StringInputFilter(Float.MAX_VALUE)});

        // Replaces the superclass time dialog with a step-based variant.
        timeDialog = new TimeDialogStepF();
        if (separate) {
            peopleLayout.setVisibility(View.GONE);
        }

        // The extra statement line about free first consultations is appended only when showFree
        // is set.
        if(!mParams.showFree){
            free_for_new.setVisibility(View.GONE);
        }else{
            statement_show.append("\n5、开启新患者第一次咨询免费，针对此次放号，则新患者第一次咨询您免费，本次咨询您无法获得积分");
        }

        boolean createFromApply = mParams.editType == 3;
        // editType 3 shows the alternate statement view and hides the normal one.
        ViewUtils.setVisible(rootView.findViewById(R.id.statement_show_patient_apply), createFromApply);
        ViewUtils.setVisible(rootView.findViewById(com.kw13.app.appmt.R.id.statement_show), !createFromApply);
        // Final visibility of free_for_new: shown only when editType is not 3, not separate, and
        // showFree is set. This overrides the earlier branch.
        ViewUtils.setVisible(free_for_new, !createFromApply && !separate && mParams.showFree);

        return rootView;
    }

    /**
     * Calls updateTimeShow and then overwrites both time labels directly with now plus 5 minutes
     * to now plus 35 minutes, without going through onTimeChange. At 14:58 the labels become 15:03
     * and 15:33.
     */
    public void bindInitDataToView(SingleScheduleBean data) {
        updateTimeShow();
        DoctorBean doctor = DoctorApp.getDoctor();
        //设置时间
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        instance.add(Calendar.MINUTE, 5);
        int startHour = instance.get(Calendar.HOUR_OF_DAY);
        int startMin = instance.get(Calendar.MINUTE);

        instance.add(Calendar.MINUTE, 30);
        int endHour = instance.get(Calendar.HOUR_OF_DAY);
        int endMin = instance.get(Calendar.MINUTE);

        String startTime = String.format(Locale.CHINA, "%02d:%02d", startHour, startMin);
        String endTime = String.format(Locale.CHINA, "%02d:%02d", endHour, endMin);

        this.startTime.setText(startTime);
        this.endTime.setText(endTime);
        // Uses the bean's price, falling back to the doctor's appointment price, and then disables
        // editing of the fee.
        consultCostInput.setText(SafeValueUtils.getString(data.apply_appointment.price, doctor.appointment_price));
        consultCostInput.setEnabled(false);

        // The date range is anchored on the current date, and today is preselected before the date
        // text is redrawn.
        updateCurrentDate(CalendarDay.from(new Date()), 14);
        selectDaysManager.setInitialDay(CalendarDay.today());
        updateDateShow();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_schedule_online_edit;
    }
}
