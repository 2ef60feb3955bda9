/*
 * Process-wide holder for the consultation video call. It lazily creates a single instance,
 * supplies the shared KwInterrogationTRTCVideoCallImpl, and clears both its own state and
 * InterrogationDataUtil when the connection ends.
 */
package com.kw13.app.decorators.trtc

import android.annotation.SuppressLint
import android.content.Context
import com.kw13.app.decorators.trtc.base.IKWTRTCVideoCall
import com.kw13.app.decorators.trtc.base.KwInterrogationTRTCVideoCallImpl

class InterrogationTRTCCallHolder private constructor() : BaseTRTCCallHolder() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile private var sharedHolder: InterrogationTRTCCallHolder? = null

        val instance: InterrogationTRTCCallHolder
            get() {
                // Double-checked locking: the volatile field lets the unlocked check see a fully
                // built instance, and the second check inside the lock stops two threads from each
                // creating one.
                if (sharedHolder == null) {
                    synchronized(InterrogationTRTCCallHolder::class.java) {
                        if (sharedHolder == null) {
                            sharedHolder = InterrogationTRTCCallHolder()
                        }
                    }
                }
                return sharedHolder!!
            }
    }

    override fun initVideoCall(context: Context): IKWTRTCVideoCall? {
            // The data channel is initialised before the call object is returned.
            InterrogationDataUtil.instance.initChannel()
            return KwInterrogationTRTCVideoCallImpl.shareInstance(context)
    }

    override fun doOnConnectEnd() {
        destory()
        InterrogationDataUtil.instance.destory()
    }

}
