/*
 * Observes the patient-online check for a video consultation. When the check emits, the call
 * holder is set up for the signed-in doctor and the video screen opens for the decorator's
 * patient. Loading is hidden on completion or on error, so it is cleared whether or not the check
 * succeeds.
 */
package com.kw13.app.decorators.message;

import com.zenlenix.utils.ToastUtils;
import com.kw13.app.DoctorApp;
import com.kw13.app.decorators.trtc.ConsultationTRTCCallHolder;
import com.kw13.app.decorators.trtc.VideoDecorator;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.response.CheckResponse;
import com.kw13.lib.utils.buried.BuriedManager;

import rx.Observer;

public class SingleChatWitchPatientDecorator$3$2$1 implements Observer<CheckResponse> {
    public final SingleChatWitchPatientDecorator$3$2 audioItemClick;

    public SingleChatWitchPatientDecorator$3$2$1(SingleChatWitchPatientDecorator$3$2 singleChatWitchPatientDecorator$3$2) {
        this.audioItemClick = singleChatWitchPatientDecorator$3$2;
    }

    @Override
    public void onNext(CheckResponse checkResponse) {
        // The doctor id must be a decimal integer string, or parseInt throws; the same number
        // feeds both the call holder and the video screen.
        int parseInt = Integer.parseInt(DoctorApp.getDoctor().id);
        // The holder is initialised before the video screen starts, so the call state is set up
        // for this doctor first.
        ConsultationTRTCCallHolder.Companion.getInstance().init(DoctorApp.getInstance(), parseInt);
        VideoDecorator.Companion.start(SingleChatWitchPatientDecorator.patientOf(this.audioItemClick.itemClickListener.decorator), "consultation", parseInt);
        KwEvent.onEvent("home_chat_video_inquiry", null);
        BuriedManager.onClickEven("a2077");
    }

    @Override
    public void onCompleted() {
        this.audioItemClick.itemClickListener.decorator.hideLoading();
    }

    @Override
    public void onError(Throwable th) {
        this.audioItemClick.itemClickListener.decorator.hideLoading();
        // The throwable's own text is what the user sees in the toast.
        ToastUtils.show(th.toString());
    }
}
