package com.kw13.app.view.fragment.schedule;

import android.view.View;

import com.kw13.app.DoctorHttp;
import com.kw13.app.decorators.message.SingleChatWitchPatientDecorator;
import com.kw13.app.decorators.schedule.adapter.SchedulesRVAdapter;
import com.kw13.app.model.bean.ScheduleBean;
import com.kw13.lib.view.dialog.DialogFactory;

import java.util.Collections;

/**
 * Row action handler for the list; every action works on the fragment given to the constructor.
 */
public class ScheduleListFragment$2 implements SchedulesRVAdapter.ScheduleControlListener {
    public final ScheduleListFragment fragment;

    public ScheduleListFragment$2(ScheduleListFragment scheduleListFragment) {
        this.fragment = scheduleListFragment;
    }

    public void onClose(ScheduleBean bean) {
        // The close request is sent only from the confirm click, never directly.
        DialogFactory.confirm(this.fragment.getChildFragmentManager(), "关闭后患者将不能再购买，\n确认关闭吗？", (View.OnClickListener) (v) -> DoctorHttp.api().closeOtherSchedule(bean.id)
                .compose(ScheduleListFragment.getLifecycleObserverForClose(fragment).netTransformer())
                .doOnSubscribe(() -> fragment.showLoading())
                .doOnCompleted(() -> fragment.hideLoading())
                .doOnError(throwable -> fragment.hideLoading())
                .subscribe(new ScheduleListFragment$2$1(this, bean)));
    }

    public void onFinish(ScheduleBean bean, ScheduleBean.XPatientBean patientBean) {
        String title;
        // Any type other than "Gratuitous" or "Online", null included, gets the offline title.
        if ("Gratuitous".equals(bean.type)) {
            title = "图文义诊";
        } else if ("Online".equals(bean.type)) {
            title = "图文问诊";
        } else {
            title = "线下问诊";
        }

        DialogFactory.confirm(
                this.fragment.getChildFragmentManager(),
                "是否结束当前患者" + title,
                "取消",
                "结束",
                new ScheduleListFragment$2$2(this, patientBean, bean)
        );
    }

    public void onSend(ScheduleBean bean) {
        ScheduleListFragment.getShareHelper(this.fragment).setType(bean.type);
        // The helper's type is set from the bean before a share of exactly one schedule id.
        ScheduleListFragment.getShareHelper(this.fragment).showShareDialog(Collections.singletonList(bean.id), true);
    }

    public void onPatientClick(ScheduleBean.XPatientBean xPatientBean) {
        // A deregistered patient gets an alert and no chat is opened.
        if (xPatientBean.is_logout) {
            DialogFactory.alert(this.fragment.requireActivity().getSupportFragmentManager(), "当前患者已注销");
            return;
        }

        // patientId wins unless it is 0. Example: patientId 0 and patient_id 42 open the chat for
        // "42".
        int userId = xPatientBean.patientId != 0 ? xPatientBean.patientId : xPatientBean.patient_id;
        SingleChatWitchPatientDecorator.start(this.fragment.requireActivity(), userId + "");
    }
    }
