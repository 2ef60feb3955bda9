/*
 * Declares the request codes and intent key shared by the chat screen, plus callback interfaces
 * that a chat listener can opt into. Each sub-interface extends IFunctionResultListener, so a
 * single listener object is checked with is for each capability it implements.
 */
package com.kw13.app.decorators.assistant.chat

import android.net.Uri
import com.kw13.app.model.response.GetPatientChat
import com.kw13.app.model.response.GetPatientInfo

interface IFunctionResultListener {
    /**
     * Codes passed when starting a screen for a result and matched in onActivityResult. Of these,
     * the delegate above handles only SEND_IMAGE, FOLLOW_UP and INQUIRY.
     */
    class RequestCode {
        companion object {
            const val SEND_IMAGE = 1000
            const val FOLLOW_UP = 1001
            const val INQUIRY = 1002
            const val FINISH_CHAT = 1003
            const val NOTICE_PRESCRIBE = 1004
            const val ONLINE_PRESCRIBE = 1005
            const val TAKE_PRESCRIBE = 1006
            const val VOICE = 1007
            const val SINGLE_SCHEDULE = 1008
        }
    }
    class RequestKey {
        companion object {
            const val PATIENT_ID = "patient_id"
        }
    }
    interface ITemplateMessageInputListener : IFunctionResultListener {
        fun onTemplateItemClick(text: String)
    }

    interface IGetPatientInfoListener : IFunctionResultListener {
        fun onGetPatientId(patientId: String)
        fun onGetPatientInfoSuccess(patientInfo: GetPatientInfo)
        fun onGetPatientInfoFail()
    }

    interface IGetMessageListener : IFunctionResultListener {
        fun onGetMessageSuccess(first: Int, data: GetPatientChat)
        fun onGetMessageCompleted()
        fun onGetMessageFail()
    }

    interface ISendImageListener : IFunctionResultListener {
        /**
         * Receives the Uris from the picker's "select_result" extra, forwarded only on a RESULT_OK
         * SEND_IMAGE result that carries data.
         */
        fun onSelectImageSuccess(imagePathList: ArrayList<Uri>)
    }

    interface ISendFollowUpListener : IFunctionResultListener {
        fun onSendFollowUpSuccess()
    }

    interface ISendInquiryListener : IFunctionResultListener {
        fun onSendInquirySuccess()
    }

}
