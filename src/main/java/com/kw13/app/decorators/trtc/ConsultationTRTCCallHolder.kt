/*
 * Gives consultation calls a single process-wide holder whose video-call component is the shared
 * consultation implementation.
 */
package com.kw13.app.decorators.trtc

import android.annotation.SuppressLint
import android.content.Context
import com.kw13.app.decorators.trtc.base.IKWTRTCVideoCall
import com.kw13.app.decorators.trtc.base.KwConsultationTRTCVideoCallImpl

class ConsultationTRTCCallHolder private constructor() : BaseTRTCCallHolder() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile private var instance: ConsultationTRTCCallHolder ?= null
        fun getInstance() : ConsultationTRTCCallHolder{
            if (instance == null) {
                synchronized(ConsultationTRTCCallHolder::class.java) {
                    if (instance == null) {
                        instance = ConsultationTRTCCallHolder()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Returns the implementation's shared instance for the given context.
     */
    override fun initVideoCall(context: Context): IKWTRTCVideoCall? = KwConsultationTRTCVideoCallImpl.shareInstance(context)

}
