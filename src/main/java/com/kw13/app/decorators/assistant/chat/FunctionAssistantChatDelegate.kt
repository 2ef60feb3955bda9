/*
 * Handles the chat screen's function actions: finishing a paid consultation, picking and uploading
 * images, and routing activity results. finishChat checks the patient data and asks for
 * confirmation before finishConsultRecent calls the server. startSelectImage opens a picker whose
 * result reaches onActivityResult, which hands the chosen Uris to the listener. sendImage uploads
 * a list of Uris and keeps the matching chat rows in step. Results are forwarded only when
 * resultListener implements the matching IFunctionResultListener sub-interface.
 */
package com.kw13.app.decorators.assistant.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.zenlenix.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.request.CompleteScheduleRecent
import com.kw13.app.model.response.GetPatientInfo
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.http.KwUploadUtils
import com.kw13.lib.model.MessageBean
import com.kw13.lib.utils.KwMultiImageSelector
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.view.adapter.ChatRecyclerAdapter
import com.kw13.lib.view.dialog.DialogFactory

/**
 * Holds the decorator, whose activity, loading indicator and network transformer most actions use,
 * and the listener that results are reported to.
 */
class FunctionAssistantChatDelegate(val decorator: BaseDecorator, val resultListener: IFunctionResultListener) : BaseAssistantChatDelegate() {
    /**
     * Sends a completion request for exactly one schedule, built from the bean's id (as a string)
     * and its type. Loading is shown on subscribe and hidden on either error or completion. On
     * success, a "consult_finish" event with an empty payload is posted on RxBus and a toast names
     * the consulting type.
     */
    private fun finishConsultRecent(patient_id: String, bean: GetPatientInfo.SchedulesBean, consultingType: String) {
        val recent = CompleteScheduleRecent()
        val schedule = GetPatientInfo.ProgressSchedule()
        schedule.id = bean.id.toString()
        schedule.type = bean.type
        recent.patient_id = patient_id
        recent.schedules = listOf(schedule)
        DoctorHttp.api()
                .completeScheduleRecent(recent)
                .compose(decorator.netTransformer())
                .doOnSubscribe {
                    decorator.showLoading()
                }
                .doOnError {
                    decorator.hideLoading()
                }
                .doOnCompleted {
                    decorator.hideLoading()
                }
                .subscribe(simpleNetAction {
                    onSuccess {
                        RxBus.get().post("consult_finish", "")
                        ToastUtils.show(String.format("%s已完成", consultingType))
                    }
                })
    }

    /**
     * Null data does nothing, and a free chat only shows an alert. If no schedule is waiting to be
     * done, a toast is shown. Otherwise a confirm dialog shows the type and the start and end
     * times, and the request is sent only when the user clicks it.
     */
    fun finishChat(data: GetPatientInfo?, patientId: String) {
        if (data == null) {
            return
        }
        if (data.isAllFreeChat() || data.isFreeChat()) {
            DialogFactory.alert(decorator.activity.supportFragmentManager, "正在进行免费咨询，请去患者资料或设置中关闭线上免费咨询按钮")
        } else {
            val bean = data.getScheduleToBeDone()
            if (bean == null) {
                ToastUtils.show("患者没有购买或咨询服务已结束")
                return
            }
            val consultingType = StringConverter.getConsultType(bean.type)
            DialogFactory.confirm(decorator.activity.supportFragmentManager, String.format("正在进行%s,服务时间 %s-%s,确认完成当前咨询？", consultingType, bean.start_time, bean.end_time), View.OnClickListener { finishConsultRecent(patientId, bean, consultingType) })
        }
    }

    /**
     * Dispatches on request code. Each branch needs RESULT_OK and a listener that implements the
     * matching sub-interface; otherwise the result is dropped, and any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            IFunctionResultListener.RequestCode.SEND_IMAGE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns the chosen Uris under the "select_result" extra.
                    val imagePathList = data.getParcelableArrayListExtra<Uri>("select_result")
                    if (resultListener is IFunctionResultListener.ISendImageListener) {
                        resultListener.onSelectImageSuccess(imagePathList!!)
                    }
                }
            }
            IFunctionResultListener.RequestCode.FOLLOW_UP -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (resultListener is IFunctionResultListener.ISendFollowUpListener) {
                        resultListener.onSendFollowUpSuccess()
                    }
                }
            }
            IFunctionResultListener.RequestCode.INQUIRY -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (resultListener is IFunctionResultListener.ISendInquiryListener) {
                        resultListener.onSendInquirySuccess()
                    }
                }
            }
        }
    }

    @SuppressLint("UseSparseArrays")
    fun sendImage(patientId: String, imagePathList: java.util.ArrayList<Uri>, messageAdapter: ChatRecyclerAdapter) {
        // Maps each upload's index in imagePathList to the adapter row added for it, so that the
        // later fail or success callback for that index updates the same row.
        val adapterPositionMap = HashMap<Int, Int>()
        KwUploadUtils.sendImagesToUser(patientId, imagePathList, null, decorator.netTransformer(), object : KwUploadUtils.OnSendImageListener {
            override fun onStart(position: Int, img: Uri) {
                // Upload callbacks can arrive after the screen is gone, so a missing or destroyed
                // activity skips all UI work.
                if (decorator.activity == null || decorator.activity.isDestroyed) return
                if (resultListener is IFunctionResultListener.ISendImageListener) {
                    val adapterPosition = messageAdapter.addImageToUser(img)
                    adapterPositionMap[position] = adapterPosition
                }
            }

            override fun onFail(position: Int) {
                if (decorator.activity == null || decorator.activity.isDestroyed) return
                if (resultListener is IFunctionResultListener.ISendImageListener) {
                    messageAdapter.changeMessageSendStatus(adapterPositionMap[position] ?: 0, false)
                }
            }

            override fun onSuccess(position: Int, messageBean: MessageBean) {
                if (decorator.activity == null || decorator.activity.isDestroyed) return
                // Set before the listener check, so every successful upload marks the activity
                // result as OK, whatever the listener type.
                decorator.activity.setResult(Activity.RESULT_OK)
                if (resultListener is IFunctionResultListener.ISendImageListener) {
                    val adapterPosition = adapterPositionMap[position] ?: 0
                    // The local row takes the id of the server's message and is then marked as
                    // sent.
                    messageAdapter.getMessage(adapterPosition).id = messageBean.id
                    messageAdapter.changeMessageSendStatus(adapterPosition, true)
                }
            }
        })
    }

    fun startSelectImage() {
        // Opens the multi-image picker with a limit of 9 and nothing preselected; the result comes
        // back through onActivityResult under SEND_IMAGE.
        KwMultiImageSelector.startMulti(decorator.activity, 9, ArrayList<Uri>(), IFunctionResultListener.RequestCode.SEND_IMAGE)
    }
}
