/*
 * Singleton that remembers which patient, type and doctor id the video screen last showed and,
 * when asked, reopens that screen if a call is still running. checkAndRestart waits 1.7 seconds
 * and restarts only if no floating video window is shown, limit is off and either call holder
 * reports an active call. clear drops all stored state and any pending check.
 */
package com.kw13.app.decorators.trtc

import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.PatientBean
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 * 通话中重新打开视频界面的处理类
 */
class TRTCRestartVideoUtil {
	var mPreTargetInfo: PatientBean? = null
	var mPreType: String? = null
	var mPreDoctorId: Int = -1
	var checkSubscription: Subscription? = null
	var limit = false

	companion object {
		val CHECK_TIME_DELAY = 1700L
		val instance: TRTCRestartVideoUtil
			get() = sMInstance
		var sMInstance: TRTCRestartVideoUtil = TRTCRestartVideoUtil()
	}

	fun updateLimit(limit: Boolean) {
		this.limit = limit
	}

	fun updateTarget(targetInfo: PatientBean, type: String, doctorId: Int) {
		mPreTargetInfo = targetInfo
		mPreType = type
		mPreDoctorId = doctorId
	}

	fun checkAndRestart() {
		// Cancels any pending check first, so only the latest request can fire.
		stopCheck()
		checkSubscription = Observable.timer(CHECK_TIME_DELAY, TimeUnit.MILLISECONDS).filter {
			return@filter !VideoAlertWindowService.hasShowWindow && !limit && (ConsultationTRTCCallHolder.getInstance().isOnCalling() || InterrogationTRTCCallHolder.instance.isOnCalling())
		}.subscribe {
			//启动Video
			val tempPatientInfo = mPreTargetInfo
			// The target is read when the timer fires, not when the check was scheduled. With no
			// target stored, nothing is started.
			if (tempPatientInfo != null) {
				VideoDecorator.start(tempPatientInfo, mPreType.safeValue(), mPreDoctorId)
			}
		}
	}

	fun clear() {
		stopCheck()
		mPreTargetInfo = null
		mPreType = null
		mPreDoctorId = -1
		limit = false
	}


	fun stopCheck() {
		if (checkSubscription != null) {
			checkSubscription?.unsubscribe()
			checkSubscription = null
		}
	}


}
