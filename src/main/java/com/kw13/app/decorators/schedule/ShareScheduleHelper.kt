/*
 * Shares a set of schedule ids with chosen patients and groups, or as a WeChat page. The patient
 * path opens PatientSelectDecorator, and the owner must pass its onActivityResult here. That
 * result becomes a SendNoticeMessageRequest. The WeChat path fetches a share URL, sends a page
 * request and keeps its transaction. It then waits for a matching local broadcast. Both paths call
 * the overridable onShareSuccess and log events chosen by from and type. The caller must set ids
 * and type before sharing.
 */
package com.kw13.app.decorators.schedule

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenlenix.interfaces.Callback1
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.patient.PatientSelectDecorator
import com.kw13.app.extensions.noToastSimpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.request.SendNoticeMessageRequest
import com.kw13.app.model.response.ScheduleShareInfo
import com.kw13.app.view.dialog.BottomShareDialog
import com.kw13.app.view.dialog.ShareType
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.wxapi.WXHelper
import com.kw13.lib.wxapi.WxShareBean

open class ShareScheduleHelper (val activity: BusinessActivity){
    /**
     * This holds the transaction of the most recent WeChat request, which shareReceiver compares
     * against incoming broadcasts.
     */
    private var transaction: String? = null
    /**
     * A value of 0 selects the schedule-page event names, and any other value selects the
     * schedule-list names.
     */
    var from = 0
    private fun sendNoticeToStudio(pIds: List<Int>?, groupIds: List<Int>?) {
        checkedNull(pIds, groupIds)?.let {
            // checkedNull returns (patients, groups), so group ids and then patient ids follow the
            // schedule ids taken from the ids field.
            val request = SendNoticeMessageRequest("Schedule", ids ?: emptyList(), it.second, it.first)
            DoctorHttp.api()
                .sendNoticeMessage(request)
                .compose(activity.netTransformer())
                .doOnSubscribe { activity.showLoading() }
                .subscribe(noToastSimpleNetAction<Any> {
                    onError { activity.hideLoading() }
                    onSuccess {
                        activity.hideLoading()
                        ToastUtils.show("分享成功")
                        onShareSuccess()
                        // When from is 0, only "Online" and "Offline" log anything. In the other
                        // branch, every type other than "Online" counts as offline.
                        if (from == 0){
                            if(type == "Online") {
                                KwEvent.onEvent("schedule_online_schedule_share_to_studio",  null)
                            }else if(type == "Offline"){
                                KwEvent.onEvent("schedule_offline_schedule_share_to_studio",  null)
                            }
                        }else {
                            if(type == "Online") {
                                KwEvent.onEvent("schedule_list_online_share_to_studio",  null)
                                KwEvent.onEvent("schedule_list_online_share",  null)
                            }else {
                                KwEvent.onEvent("schedule_list_offline_share_to_studio",  null)
                                KwEvent.onEvent("schedule_list_offline_share",  null)
                            }
                        }
                    }

                })
        }
    }

    private fun checkedNull(pIds: List<Int>?, groupIds: List<Int>?): Pair<List<Int>, List<Int>> ? {
        // For example, (null, []) shows a toast and returns null, so no request is sent. ([3],
        // null) returns ([3], []).
        if(pIds.isNullOrEmpty() && groupIds.isNullOrEmpty()) {
            ToastUtils.show("数据异常")
            return null
        }
        return  Pair(pIds ?: ArrayList(), groupIds ?: ArrayList (0))
    }
    open fun onShareSuccess() {}

    /**
     * This overwrites ids with pids before the dialog opens. b is forwarded to shareToPatient, and
     * other share types do nothing.
     */
    fun showShareDialog(pids: List<Int>, b: Boolean = false){
        ids = pids
        val shareDialog = BottomShareDialog()
        shareDialog.buriedName =  "ShareDialog"
        shareDialog.show(activity.getSupportFragmentManager(), BottomShareDialog.Builder.defaultTwo, Callback1<ShareType> { shareType ->
            when(shareType){
                ShareType.sharePatient -> shareToPatient(b)

                ShareType.shareWechat -> shareToWecaht()
                else -> {}
            }
        })
    }

    /**
     * The request body takes the ids field. pids is only copied onto the returned
     * ScheduleShareInfo before the callback runs.
     */
    private fun fetchShareInfo(pids: List<Int>?, callback: ((ScheduleShareInfo) -> Unit)) {
        activity.showLoading()
        val params = mapOf("schedule_ids" to ids)
        DoctorHttp.api().getScheduleShareInfo(params)
            .compose(activity.netTransformer())
            .subscribe(object : SimpleNetAction<ScheduleShareInfo>(){
                // On failure the callback is never invoked, so no WeChat request is sent.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    activity.hideLoading()
                    ToastUtils.show("获取分享信息失败")
                }

                override fun onSuccess(data: ScheduleShareInfo) {
                    activity.hideLoading()
                    data.pids = pids
                    callback.invoke(data)
                }
            })
    }

    /**
     * The selection comes back through onActivityResult. The false branch starts the selector with
     * an empty preselected patient list.
     */
    fun shareToPatient( showGroup: Boolean = false) {
        if (showGroup){
            PatientSelectDecorator.multipleStart(activity, true)
        }else {
            PatientSelectDecorator.multipleStart(activity, ArrayList<PatientBean>(), false)
        }
    }

    /**
     * This must be non-null before shareToWecaht, which dereferences it with !!.
     */
    var ids: List<Int>? = null
    var type: String = "Offline"
    fun shareToWecaht() {
        // Without WeChat installed, the method shows a toast and returns before any network call.
        if (!WXHelper.isWXAppInstalled()){
            ToastUtils.show("请先安装微信应用！")
            return
        }
        // The events below fire once the share info arrives, not when WeChat reports success.
        fetchShareInfo(ids!!) {
            sendWxShare(it.url)
            if (from == 0){
                if(type == "Online") {
                    KwEvent.onEvent("schedule_online_schedule_share_to_wechat",  null)
                }else if(type == "Offline"){
                    KwEvent.onEvent("schedule_offline_schedule_share_to_wechate",  null)
                }
            }else {
                if(type == "Online") {
                    KwEvent.onEvent("schedule_list_online_share_to_wechate",  null)
                    KwEvent.onEvent("schedule_list_online_share",  null)
                }else if(type == "Offline"){
                    KwEvent.onEvent("schedule_list_offline_share_to_wechat",  null)
                    KwEvent.onEvent("schedule_list_offline_share",  null)
                }
            }
        }
    }

    private fun sendWxShare(pageUrl: String) {
        // The receiver is registered before the request is sent, so the result broadcast can be
        // received.
        LocalBroadcastManager.getInstance(activity).registerReceiver(shareReceiver, IntentFilter("SHARE_WX_COMPLETE"))
        val wxShareObj = WxShareBean()
        wxShareObj.pageUrl = pageUrl
        wxShareObj.reqType = "page"
        wxShareObj.pageTitle = DoctorApp.getDoctor().name + "医生的放号信息"
        wxShareObj.pageDescription = "这是我的放号信息，微信关注我的工作室，向我咨询"
        (ContextCompat.getDrawable(DoctorApp.getInstance(), R.mipmap.icon_logo) as? BitmapDrawable)?.bitmap?.let {
            wxShareObj.bitmap = it
        }
        val r = wxShareObj.toReq(WxShareBean.SCENE_SESSION)
        // The transaction is saved so the later broadcast can be tied to this exact request.
        transaction = r.transaction
        WXHelper.sendReq(r)
    }

    // Only reacts to the result of the share request this helper sent
    private val shareReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // The receiver unregisters itself on the first matching successful result, so
                // onShareSuccess runs once per request. Failed or unrelated broadcasts leave it
                // registered.
                if (it.getStringExtra("transaction") == transaction && it.getBooleanExtra("result", false)) {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(this)
                    onShareSuccess()
                }
            }
        }
    }
    /**
     * The owner calls this to drop the receiver when no matching success broadcast ever arrived.
     */
    fun onDestroy() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(shareReceiver)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled selections and other request codes are ignored. Patient ids are converted with
        // SafeValueUtils.toInt before sending.
        if (requestCode == DoctorConstants.RequestCode.SELECT_PATEINT && resultCode == Activity.RESULT_OK) {
            sendNoticeToStudio(data?.getParcelableArrayListExtra<PatientBean>("patients")?.map { SafeValueUtils.toInt(it.id) }, data?.getIntegerArrayListExtra("groups"))
            BuriedManager.onClickEven("a2011")
        }
    }
}
