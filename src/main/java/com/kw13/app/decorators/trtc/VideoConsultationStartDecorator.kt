package com.kw13.app.decorators.trtc

import android.Manifest
import android.os.Bundle
import android.view.View

import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.response.CheckResponse
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.utils.buried.BuriedManager
import com.tbruyelle.rxpermissions.RxPermissions

import rx.Observer

/**
 * voip/main: starts a video consultation with the patient it is opened with (the chat's
 * PatientBean). Camera and microphone must be granted and no other call may be going on; after
 * the tip is confirmed the patient-online check runs, then the call holder is set up for this
 * doctor and the video screen opens. The screen shows nothing itself and closes once the start is
 * done or given up.
 */
class VideoConsultationStartDecorator : BaseDecorator() {

    private var confirmed = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val patient = objArgs as? PatientBean
        if (patient == null) {
            ToastUtils.show("目标用户不能为空")
            activity.finish()
            return
        }
        RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe { granted ->
            if (!granted) {
                activity.finish()
            } else if (ConsultationTRTCCallHolder.getInstance().isOnCalling()) {
                // Only one call at a time.
                ToastUtils.show("正在视频通话，请稍后再试")
                activity.finish()
            } else {
                val tipDialog = VideoTipDialog()
                tipDialog.setOnConfirm {
                    confirmed = true
                    checkOnlineAndStart(patient)
                }
                // Closing the tip without confirming gives the start up.
                tipDialog.setOnDismissListener { if (!confirmed) activity.finish() }
                tipDialog.show(activity.supportFragmentManager)
            }
        }
    }

    /** parseInt throws if either id is not numeric. */
    private fun checkOnlineAndStart(patient: PatientBean) {
        val doctorId = Integer.parseInt(DoctorApp.getDoctor().id)
        DoctorHttp.jApi().checkPatientOnline(Integer.parseInt(patient.id), doctorId, DoctorApp.getDoctor().name)
                .compose(netLifecycleObserver.normalTransformer<CheckResponse<Any>>())
                .doOnSubscribe { showLoading() }
                .subscribe(object : Observer<CheckResponse<Any>> {
                    override fun onNext(checkResponse: CheckResponse<Any>) {
                        ConsultationTRTCCallHolder.getInstance().init(DoctorApp.getInstance(), doctorId)
                        VideoDecorator.start(patient, "consultation", doctorId)
                        KwEvent.onEvent("home_chat_video_inquiry", null)
                        BuriedManager.onClickEven("a2077")
                    }

                    override fun onCompleted() {
                        hideLoading()
                        activity.finish()
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        ToastUtils.show(e.toString())
                        activity.finish()
                    }
                })
    }
}
