package com.kw13.app.view.fragment.schedule;

import com.kw13.app.DoctorHttp;
import com.kw13.app.model.bean.ScheduleBean;
import com.kw13.app.model.request.CompleteScheduleRecent;
import com.kw13.app.model.response.GetPatientInfo;
import com.kw13.lib.view.dialog.OnOkCancelClick;

import java.util.ArrayList;

/**
 * Confirm handler for ending a patient's current schedule; cancel does nothing.
 */
public class ScheduleListFragment$2$2 implements OnOkCancelClick {
    public final ScheduleListFragment$2 listener;
    public final ScheduleBean.XPatientBean patientBean;
    public final ScheduleBean scheduleBean;

    public ScheduleListFragment$2$2(ScheduleListFragment$2 listener, ScheduleBean.XPatientBean patientBean, ScheduleBean scheduleBean) {
        this.listener = listener;
        this.patientBean = patientBean;
        this.scheduleBean = scheduleBean;
    }

    @Override
    public void onOk() {
        // Sends a single-entry list. The id and patient id are turned into strings from the
        // patient bean, and the type is copied from the schedule bean.
        CompleteScheduleRecent param = new CompleteScheduleRecent();
        ArrayList<GetPatientInfo.ProgressSchedule> schedules = new ArrayList<>();
        GetPatientInfo.ProgressSchedule schedule = new GetPatientInfo.ProgressSchedule();
        schedule.id = patientBean.schedule_id + "";
        schedule.type = this.scheduleBean.type;
        schedules.add(schedule);
        param.patient_id = patientBean.patient_id + "";
        param.schedules = schedules;
        DoctorHttp.api().completeScheduleRecent(param)
                .compose(ScheduleListFragment.getLifecycleObserver(listener.fragment).netTransformer())
                .doOnSubscribe(() -> listener.fragment.showLoading())
                .doOnCompleted(() -> listener.fragment.hideLoading())
                .doOnError(throwable -> listener.fragment.hideLoading())
                .subscribe(new ScheduleListFragment$2$2$1(this));
    }

    @Override
    public void onCancel() {

    }
}
