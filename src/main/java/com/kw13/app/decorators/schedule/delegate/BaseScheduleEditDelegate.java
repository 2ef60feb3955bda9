/*
 * Base for the schedule edit screens. It fills the consultation fee and date range from server
 * data, checks the people count and fee before submit, and adds the fee and patient id to the
 * submit form. setParams must run before initView, check or getSubmitData, because each of those
 * reads mParams. updateTimeShow picks a default 30-minute slot near the current time and passes it
 * to onTimeChange, which subclasses override to recompute fields that depend on the time range.
 */
package com.kw13.app.decorators.schedule.delegate;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.filter.StringInputFilter;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.DoctorApp;
import com.kw13.app.R;
import com.kw13.app.decorators.schedule.ScheduledEditDecorator;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.body.ScheduleForm;
import com.kw13.app.model.response.GetEditScheduleInfo;
import com.kw13.lib.base.BusinessActivity;
import com.kw13.lib.view.dialog.DialogFactory;

import java.util.Calendar;
import java.util.Locale;

public abstract class BaseScheduleEditDelegate extends AbstractViewEditDelegate {

    @BindView(R.id.consult_cost_input)
    public TextView consultCostInput;

    @BindView(R.id.single_inquiry_cost)
    public TextView singleCost;

    /**
     * Set only by setParams and null until then. initView, check and getSubmitData dereference it
     * without a null check.
     */
    public ScheduledEditDecorator.Params mParams;
    /**
     * True only when params.separateType equals "separate". Subclasses use it to hide their
     * people-count inputs and force counts to 1, and initView relabels the fee.
     */
    public boolean separate = false;

    public BaseScheduleEditDelegate(BusinessActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The time labels are refreshed even when info is null. The fee, date range and initial day
     * are bound only when info is present.
     */
    public void bindInitDataToView(GetEditScheduleInfo data) {
        updateTimeShow();
        GetEditScheduleInfo.Info info = data.info;
        DoctorBean doctor = DoctorApp.getDoctor();
        if (info != null) {

            // The fee comes from the logged-in doctor's profile for the three known types. Only an
            // unknown scheduleType falls back to the price sent in info.
            switch (scheduleType) {
                case "Offline":
                    consultCostInput.setText(doctor.outline_price);
                    break;
                case "Online":
                    consultCostInput.setText(doctor.online_price);
                    break;
                case "separate":
                    consultCostInput.setText(doctor.appointment_price);
                    break;
                default:
                    consultCostInput.setText(info.price);
                    break;
            }


            updateCurrentDate(info.currentDate, 119);
            selectDaysManager.setInitialDay(info.date);
            updateDateShow();
        }
    }

    @Override
    public boolean check(ScheduleForm data) {
        if (!super.check(data)) {
            return false;
        }

        FragmentManager fm = activity.getSupportFragmentManager();

        // A people count below 1 is rejected only when no patient id is set. A form tied to a
        // patient passes with any count.
        if(data.peopleCount < 1 && data.patient_id == null){
            DialogFactory.alert(fm, "人数最少为1");
            return false;
        }

        float price = SafeValueUtils.toFloat(data.price);
        // The fee rule is skipped when editType is 3. Otherwise the price must be non-empty and
        // either 0 or at least 1. For example, "0.5" fails, while "0" and "1.2" pass.
        if (mParams.editType != 3 && (!CheckUtils.isAvailable(data.price) || (price > 0f && price < 1f))) {
            DialogFactory.alert(fm, "问诊费用可为0或不小于1元");
            return false;
        }
        return true;
    }

    @Override
    public ScheduleForm getSubmitData() {
        ScheduleForm ret = super.getSubmitData();
        ret.price = SafeValueUtils.getString(consultCostInput);
        // patient_id is overwritten only when the params carry one. Otherwise whatever
        // super.getSubmitData put there is kept.
        if(mParams.patientId!=null){
            ret.patient_id = mParams.patientId;
        }
        return ret;
    }

    @Override
    public View initView(ViewGroup container) {
        View rootView = super.initView(container);

        consultCostInput.setFilters(new InputFilter[]{new StringInputFilter(Float.MAX_VALUE)});
        // editType 3 switches the day selection mode, and check uses the same editType to skip the
        // fee rule.
        setDaySelectMode(mParams.editType == 3);

        if (separate) {
            singleCost.setText("问诊费用");
        }

        return rootView;
    }

    public void setParams(ScheduledEditDecorator.Params params) {
        this.mParams = params;
        separate = "separate".equals(params.separateType);
    }

    @Override
    public void updateTimeShow(){
        // Offline rounds up to the next half-hour boundary, and other types start 5 minutes from
        // now. At 10:07, Offline gets 10:30–11:00 and Online gets 10:12–10:42. At exactly 10:30,
        // Offline adds 30 minutes and starts at 11:00. Calendar.add rolls over the hour and the
        // day, so 23:50 Offline gives 00:00–00:30.
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        if("Offline".equals(scheduleType)){
            instance.add(Calendar.MINUTE, 30 - (instance.get(Calendar.MINUTE) % 30));
        } else {
            instance.add(Calendar.MINUTE, 5);
        }
        int startHour = instance.get(Calendar.HOUR_OF_DAY);
        int startMin = instance.get(Calendar.MINUTE);

        instance.add(Calendar.MINUTE, 30);
        int endHour = instance.get(Calendar.HOUR_OF_DAY);
        int endMin = instance.get(Calendar.MINUTE);
        onTimeChange(startHour,startMin,endHour,endMin);
    }
}
