/*
 * Handles the choice made in the audio call selection dialog. The phone option logs an event and
 * asks the doctor helper to call the decorator's patient. The video option first requests camera
 * and microphone permissions and refuses if a consultation call is already running. Otherwise it
 * shows a tip dialog; confirming it checks that the patient is online, shows loading on subscribe,
 * and hands the result to the observer that starts the video call.
 */
package com.kw13.app.decorators.message;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zenlenix.utils.ToastUtils;
import com.kw13.app.DoctorApp;
import com.kw13.app.DoctorHelper;
import com.kw13.app.DoctorHttp;
import com.kw13.app.decorators.trtc.ConsultationTRTCCallHolder;
import com.kw13.app.decorators.trtc.VideoTipDialog;
import com.kw13.app.global.KwEvent;
import com.kw13.lib.base.BusinessActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

public class SingleChatWitchPatientDecorator$3$2 implements AudioCallSelectionDialog.OnAudioItemClick {
    public final SingleChatWitchPatientDecorator$3 itemClickListener;

    public SingleChatWitchPatientDecorator$3$2(SingleChatWitchPatientDecorator$3 singleChatWitchPatientDecorator$3) {
        this.itemClickListener = singleChatWitchPatientDecorator$3;
    }

    @Override
    public void onPhoneClick() {
        KwEvent.onEvent("message_phone_inquiry", null);
        // Uses the same call path as the direct call item in the function list, with the
        // decorator's network transformer.
        DoctorHelper.callToPatient((FragmentActivity) SingleChatWitchPatientDecorator.phoneCallActivityOf(this.itemClickListener.decorator), this.itemClickListener.decorator.netTransformer(), SingleChatWitchPatientDecorator.patientIdOf(this.itemClickListener.decorator));
    }

    @Override
    public void onVideoClick() {
        new RxPermissions((Activity) SingleChatWitchPatientDecorator.permissionActivityOf(this.itemClickListener.decorator)).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(requestSuccess -> {
            // When the permissions are not granted, nothing happens and no message is shown.
            if (requestSuccess) {
                // Only one consultation call may run at a time; a second attempt just shows a
                // toast and stops.
                if (ConsultationTRTCCallHolder.Companion.getInstance().isOnCalling()) {
                    ToastUtils.show("正在视频通话，请稍后再试");
                    return;
                }
                final VideoTipDialog tipDialog = new VideoTipDialog();
                tipDialog.setOnConfirm(() -> {
                    // Patient id and doctor id are both parsed as integers, so each must be a
                    // numeric string; loading is shown only once the request is subscribed.
                    DoctorHttp.jApi().checkPatientOnline(Integer.parseInt(SingleChatWitchPatientDecorator.patientIdOf(this.itemClickListener.decorator)), Integer.parseInt(DoctorApp.getDoctor().id), DoctorApp.getDoctor().name).compose(this.itemClickListener.decorator.getNetLifecycleObserver().normalTransformer()).doOnSubscribe(() -> this.itemClickListener.decorator.showLoading()).subscribe(new SingleChatWitchPatientDecorator$3$2$1(this));
                    return null;
                });
                tipDialog.show(((BusinessActivity) SingleChatWitchPatientDecorator.videoTipActivityOf(this.itemClickListener.decorator)).getSupportFragmentManager());
            }
        });
    }
}
