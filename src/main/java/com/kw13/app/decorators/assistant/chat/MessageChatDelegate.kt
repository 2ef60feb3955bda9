/*
 * Loads a patient's chat messages in pages, or by polling from the newest known message, and
 * merges them into a ChatRecyclerAdapter. It also handles an appointment request attached to a
 * chat response. Paged results from loadMore go to the listener with a status code.
 * getMessageSuccess takes that status, fills the adapter's patient header, merges the messages and
 * shows the accept dialog when the response carries an appointment. The dialogs are built in
 * onViewCreated, so getMessageSuccess and the dialog callbacks depend on it having run. Accepting
 * opens the schedule edit screen, and cancelling goes through a second dialog that sends a
 * refusal.
 */
package com.kw13.app.decorators.assistant.chat

import android.os.Bundle
import android.view.View
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.decorators.message.CancelScheduleDialog
import com.kw13.app.decorators.message.ReceivePatientSchedulesDialog
import com.kw13.app.decorators.schedule.ScheduledEditDecorator
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.response.GetPatientChat
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.model.MessageBean
import com.kw13.lib.model.Patient
import com.kw13.lib.view.adapter.ChatRecyclerAdapter

class MessageChatDelegate(val decorator: BaseDecorator, val resultListener: IFunctionResultListener.IGetMessageListener) : BaseAssistantChatDelegate() {
    /**
     * Set by the owner; loadRecentMessages does nothing without it and its id, and the accept
     * callback needs it to build the schedule edit parameters.
     */
    var patientBean: PatientBean? = null
    /*预约相关*/
    private var applyAppointment: GetPatientChat.ApplyAppointment? = null
    /**
     * Both dialogs are created in onViewCreated; reading either lateinit field before that throws.
     */
    private lateinit var receiveDialog: ReceivePatientSchedulesDialog
    private lateinit var cancelScheduleDialog: CancelScheduleDialog

    /**
     * Status codes read by updateMessageList: 1 appends with the flag false, 3 appends with it
     * true, and 2 replaces the whole list.
     */
    companion object {
        const val REQUEST_STATUS_PUSH = 1
        const val REQUEST_STATUS_REFRESH = 2
        const val REQUEST_STATUS_MORE = 3
    }

    /**
     * A null list, or any status other than 1, 2 or 3, leaves the adapter untouched.
     */
    private fun updateMessageList(requestStatus: Int, messages: List<MessageBean>?, messageAdapter: ChatRecyclerAdapter) {
        if (messages == null) return
        val messageList = messages as ArrayList<MessageBean>
        when (requestStatus) {
            3 -> messageAdapter.addMessageList(messageList, true)
            1 -> messageAdapter.addMessageList(messageList, false)
            2 -> messageAdapter.setMessageList(messageList)
        }
    }

    /**
     * first is one of the status codes. A sex other than "Y", including null, is shown as 女, and a
     * missing age is shown as "0".
     */
    fun getMessageSuccess(first: Int,
                          data: GetPatientChat,
                          messageAdapter: ChatRecyclerAdapter) {
        /*设置患者相应信息*/
        val messagePatient = Patient()
        messagePatient.name = data.patient.name
        if ("Y" == data.patient.sex) {
            messagePatient.sex = "男"
        } else {
            messagePatient.sex = "女"
        }
        if (data.patient.age == null) {
            messagePatient.age = "0"
        } else {
            messagePatient.age = data.patient.age
        }
        messageAdapter.patient = messagePatient

        /*设置消息*/
        updateMessageList(first, data.messages, messageAdapter)

        /*处理预约*/
        val applyAppointment = data.apply_appointment
        // The stored appointment is only replaced and never cleared, so a later response without
        // one leaves the previous id in place for the dialog callbacks.
        if (applyAppointment != null) {
            this.applyAppointment = applyAppointment
            receiveDialog.show()
        }
    }

    /**
     * 请求患者聊天消息
     */
    fun loadMore(patientId: String?, page: Int) {
        if (patientId.isNullOrEmpty()) return
        // Page 1 replaces the adapter's list; every later page uses the "more" status, which
        // appends with the flag set.
        val status = if (page == 1) {
            REQUEST_STATUS_REFRESH
        } else {
            REQUEST_STATUS_MORE
        }

        DoctorHttp.api().getMessages(patientId, page)
                .compose(decorator.netTransformer())
                .subscribe(object : SimpleNetAction<GetPatientChat>() {
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        resultListener.onGetMessageFail()
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        resultListener.onGetMessageCompleted()
                    }

                    override fun onSuccess(data: GetPatientChat) {
                        // The status travels with the data, so the listener can pass it back to
                        // getMessageSuccess as its first argument.
                        resultListener.onGetMessageSuccess(status, data)
                    }
                })
    }

    /**
     * 加载最近的消息
     */
    fun loadRecentMessages(messageAdapter: ChatRecyclerAdapter) {
        // Without a patient id there is nothing to poll.
        if (patientBean == null || patientBean!!.id == null) return
        var lastMessageId: Int
        val lastMessage = messageAdapter.lastMessage
        //根据消息ID请求数据
        if (lastMessage != null) {
            lastMessageId = lastMessage.id
            //ID为-2时，循环向上查找
            var i = 0
            // An id of -2 marks an entry to skip. The loop walks the items from the end toward the
            // start until it finds another id or runs out. For items with ids 10, -2, -2 it reads
            // index 2, then 1, then 0, and settles on 10.
            while (lastMessageId == -2 && i < messageAdapter.itemCount) {
                val message = messageAdapter.getMessage(messageAdapter.itemCount - 1 - i)
                lastMessageId = message.id
                i++
            }
        } else {
            lastMessageId = -3
        }
        // An id of -1 stops the request. An id of -3, set when the adapter has no last message, is
        // sent as an empty key rather than as the number.
        if (lastMessageId == -1) return
        var keyString = lastMessageId.toString()
        if (lastMessageId == -3) keyString = ""
        DoctorHttp.api().getMessagesForTimer(patientBean?.id
                ?: "", keyString).compose(decorator.netTransformer()).subscribe(object : SimpleNetAction<GetPatientChat>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                decorator.hideLoading()
            }

            override fun onSuccess(data: GetPatientChat) {
                val messageList = data.messages
                val indexList = ArrayList<Int>()
                // messageList is the same list object as data.messages, so the insertions below
                // change what is pushed to the adapter.
                for (i in messageList.indices) {
                    val messageBean = messageList[i]
                    if ("FollowUp" == messageBean.type) indexList.add(i)
                }
                var j = 0
                for (anIndexList in indexList) {
                    var item = anIndexList
                    val messageBean = MessageBean()
                    messageBean.type = "Text"
                    messageBean.from = "received"
                    messageBean.content = ""
                    messageBean.isHide = true
                    // Each earlier insertion shifts later items down by one, so j is added to the
                    // original index. With FollowUp items at 1 and 3, the first filler goes to 2
                    // and the second to 3+1+1 = 5, right after the shifted FollowUp at 4.
                    item = anIndexList + j + 1
                    messageList.add(item, messageBean)

                    j++
                }
                // Polled messages are always appended with the push status.
                updateMessageList(REQUEST_STATUS_PUSH, data.messages, messageAdapter)
                decorator.hideLoading()
            }
        })
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = decorator.activity
        receiveDialog=ReceivePatientSchedulesDialog(activity)
        /*初始化接受患者预约单*/
        receiveDialog.onCancel = {
            if (this@MessageChatDelegate.applyAppointment != null) {
                // cancelScheduleDialog is assigned further down in this method; the lambda reads
                // it only when invoked, after that assignment.
                cancelScheduleDialog.show()
            }
        }
        receiveDialog.onCommit = {
            if (this@MessageChatDelegate.applyAppointment != null) {
                val patient = this@MessageChatDelegate.patientBean
                if (patient != null) {
                    val params = ScheduledEditDecorator.Params()
                    params.patientId = patient.id
                    params.patientName = patient.name
                    params.separateType = "separate"
                    params.editType = 3
                    params.scheduleType = ("Online")
                    params.scheduleId = this@MessageChatDelegate.applyAppointment!!.id
                    params.showFree = false
                    // Opens the schedule edit screen for a result under SCHEDULE_EDIT. It passes
                    // the pending appointment's id as scheduleId, with online, separate and
                    // no-free settings.
                    IntentUtils.gotoActivityForResult(this@MessageChatDelegate.decorator.activity, "schedule/edit", DoctorConstants.RequestCode.SCHEDULE_EDIT, params)
                }
            }
        }
        /*cancel*/
        cancelScheduleDialog= CancelScheduleDialog(decorator.activity)
        // On confirm, closes the accept dialog and sends a refusal for the pending appointment,
        // along with the value the dialog passes to this listener. The response is ignored.
        cancelScheduleDialog.onCommitListener = {
            receiveDialog.dismiss()
            val api = DoctorHttp.api()
            api.refusedAppointment(applyAppointment!!.id,it).compose(decorator.netTransformer()).subscribe(object :SimpleNetAction<Any>(){
                override fun onSuccess(data: Any) {

                }
            })
        }
    }

}
