/*
 * Shares a prescription to a WeChat chat. share(pid) fetches the title, content and url from the
 * server behind a loading indicator. It then builds a page share request, stores its transaction
 * id and sends it through WXHelper. The outcome comes back as a local "SHARE_WX_COMPLETE"
 * broadcast, which the receiver matches against the stored transaction before calling
 * onShareSuccess or onShareFailed. The owner must call onDestroy to unregister the receiver.
 */
package com.kw13.app.decorators.prescription.online

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.model.response.PrescriptionWechatShareInfo
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.wxapi.WXHelper
import com.kw13.lib.wxapi.WxShareBean

class WechatSubmitHelper(val activity: BusinessActivity) {
    private var transaction: String? = null
    /**
     * Both callbacks default to no-ops; assign them before calling share to react to the outcome.
     */
    var onShareSuccess: () -> Unit = {
    }
    var onShareFailed: () -> Unit = {

    }
    // Only reacts to the share result of the request sent last
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast without the result extra counts as a failure. On success the receiver
            // unregisters itself; on failure it stays registered.
            if (intent != null && intent.getStringExtra("transaction") == transaction) {
                if (intent.getBooleanExtra("result", false)) {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(this)
                    onShareSuccess()
                } else {
                    onShareFailed()
                }
            }
        }
    }


    fun onDestroy() {
        // LocalBroadcastManager ignores a receiver that is not registered, so this works even if
        // share never ran.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
    }

    fun share(pid: Int) {
        requestShareInfo(pid) {
            sendShareRequest(it.title, it.content, it.url)
        }
    }

    private fun requestShareInfo(pid: Int, onResult: (PrescriptionWechatShareInfo) -> Unit) {
        // Both the error path and the success path hide this indicator again.
        activity.showLoading()
        DoctorHttp.api().getPrescriptionWechatShareInfo(pid).compose(activity.netTransformer())
                .subscribe(object : SimpleNetAction<PrescriptionWechatShareInfo>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        activity.hideLoading()
                        ToastUtils.show("获取分享信息失败")
                    }

                    override fun onSuccess(data: PrescriptionWechatShareInfo) {
                        activity.hideLoading()
                        // onResult runs only after the loading indicator is hidden.
                        onResult(data)
                    }
                })
    }

    private fun sendShareRequest(pageTitle: String, pageDescription: String, pageUrl: String) {
        // Unregistering first keeps repeated shares from registering the receiver twice, which
        // would deliver each broadcast twice.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
                IntentFilter("SHARE_WX_COMPLETE"))
        val wxBean = WxShareBean()
        wxBean.pageUrl = pageUrl
        wxBean.reqType = "page"
        wxBean.pageTitle = pageTitle
        wxBean.pageDescription = pageDescription
        val icon = ContextCompat.getDrawable(DoctorApp.getInstance(),
                R.mipmap.icon_logo)
        // Only a BitmapDrawable icon yields a thumbnail; any other drawable leaves the bitmap
        // unset.
        if (icon is BitmapDrawable) {
            wxBean.bitmap = icon.bitmap
        }
        val req = wxBean.toReq(WxShareBean.SCENE_SESSION)
        // The id is stored before sending, so a reply that arrives quickly still matches.
        transaction = req.transaction
        WXHelper.sendReq(req)
        // This event is posted as soon as the request is sent, whatever the share outcome turns
        // out to be.
        RxBus.get().post("share_take_prescription_to_wechat", "")
    }

}
