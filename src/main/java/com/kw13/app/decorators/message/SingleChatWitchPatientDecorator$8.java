/*
 * Handles the reply to an operation over a list of progress schedules. Errors hide the loading
 * indicator after the base handling. Success shows a toast, reloads the patient info, and ends the
 * consultation timer only if one of the given schedules matches the current consultation.
 */
package com.kw13.app.decorators.message;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.model.response.GetPatientInfo;

import java.util.List;

public class SingleChatWitchPatientDecorator$8 extends SimpleNetAction<Object> {
    public final SingleChatWitchPatientDecorator decorator;
    /**
     * Schedules captured when the request was made, compared against the consultation id once the
     * reply arrives.
     */
    public final List<GetPatientInfo.ProgressSchedule> scheduleList;

    public SingleChatWitchPatientDecorator$8(SingleChatWitchPatientDecorator singleChatWitchPatientDecorator, List<GetPatientInfo.ProgressSchedule> list) {
        super();
        this.decorator = singleChatWitchPatientDecorator;
        this.scheduleList = list;
    }

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        this.decorator.hideLoading();
    }

    @Override
    public void onSuccess(Object obj) {
        ToastUtils.show("操作成功");
        SingleChatWitchPatientDecorator.refreshPatientInfoFor(this.decorator, false);
        // Needs both loaded consultation info and an available consult id; without either, the
        // timer keeps running.
        if (SingleChatWitchPatientDecorator.consultationInfoOf(this.decorator) != null && CheckUtils.isAvailable(SingleChatWitchPatientDecorator.consultIdOf(this.decorator))) {
            // Only the schedule belonging to the current consultation triggers the end handling
            for (GetPatientInfo.ProgressSchedule progressSchedule : this.scheduleList) {
                // For example, with schedule ids "a" and "b" and consult id "b", the loop checks
                // "a", matches "b", ends the timer once and returns; an empty list never ends it.
                if (progressSchedule.id.equals(SingleChatWitchPatientDecorator.consultationInfoOf(this.decorator).getConsult_id())) {
                    SingleChatWitchPatientDecorator.endConsultTimerFor(this.decorator);
                    return;
                }
            }
        }
    }
}
