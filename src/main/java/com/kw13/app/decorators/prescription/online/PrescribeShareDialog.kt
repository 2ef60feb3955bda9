/*
 * Shows a bottom action sheet with three ways to pass a prescription on: a WeChat page share, a QR
 * code dialog, and an in-app web pay page. The caller sets prescribeId before showing the dialog.
 * The WeChat and QR buttons both go through fetchShareInfo, which loads share info with the
 * activity's loading indicator and network transformer and then hands the result to a callback.
 * The web pay button instead loads order detail and opens the pay page only when the order state
 * allows it.
 */
package com.kw13.app.decorators.prescription.online

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.PrescriptionShareInfo
import com.kw13.app.model.response.WatchPrescriptionDetail
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.wxapi.WXHelper
import com.kw13.lib.wxapi.WxShareBean

/**
 * 在线开方--分享对话框
 */
class PrescribeShareDialog(private val decorator: BusinessActivity) : Dialog(decorator.activity, R.style.ActionSheetDialogStyle) {

    /**
     * Created once with this dialog and reused on every scan tap; the !! means construction throws
     * if the decorator has no activity.
     */
    private val qrcodeDialog = PrescribeQrcodeDialog(decorator.activity!!)

    /**
     * -1 marks "not set"; the WeChat and QR buttons return without doing anything while it holds.
     */
    var prescribeId: Int = -1

    init {
        val view = inflate(context, R.layout.dialog_prescribe_share)
        view.findViewById<TextView>(R.id.btn_cancel).onClick {
            dismiss()
        }
        view.findViewById<LinearLayout>(R.id.wx_pay).onClick {
            // The sheet closes before any check, toast or request, so it never stays open over the
            // result.
            dismiss()
            if (prescribeId == -1) return@onClick
            // Checked before fetching, so no request is made when WeChat is absent.
            if (!WXHelper.isWXAppInstalled()) {
                ToastUtils.show("请先安装微信应用！")
                return@onClick
            }
            // The callback runs only on success; failures are reported inside fetchShareInfo.
            fetchShareInfo(prescribeId) {
                shareToWechat(it.url, it.title, it.content)
            }
        }
        view.findViewById<LinearLayout>(R.id.scan_pay).onClick {
            dismiss()
            if (prescribeId == -1) return@onClick
            fetchShareInfo(prescribeId) {
                // The QR image is reloaded from fresh share info on each tap, not cached from an
                // earlier one.
                qrcodeDialog.loadQrCode(it.qrcode)
                qrcodeDialog.show()
            }
        }

        view.findViewById<LinearLayout>(R.id.other_pay).onClick {
            dismiss()
            decorator.showLoading()
            DoctorHttp.api()
                    .watchPrescriptionOrderDetail(prescribeId)
                    .compose(decorator.netTransformer())
                    .subscribe(simpleNetAction<WatchPrescriptionDetail> {
                        onSuccess {
                            // A null prescription shows a toast and then falls through to
                            // hideLoading at the end of onSuccess.
                            if (it.prescription == null) {
                                ToastUtils.show("获取订单详情失败")
                            } else {
                                // The states "Canceled", "Closed" and "New" each stop with their
                                // own toast. Because return@onSuccess skips the final hideLoading,
                                // each branch hides loading itself. Any other state string reaches
                                // the pay page.
                                when (it.prescription.state) {
                                    "Canceled" -> {
                                        ToastUtils.show("订单已取消")
                                        decorator.hideLoading()
                                        return@onSuccess
                                    }
                                    "Closed" -> {
                                        ToastUtils.show("订单已关闭")
                                        decorator.hideLoading()
                                        return@onSuccess
                                    }
                                    "New" -> {
                                        ToastUtils.show("订单审核中")
                                        decorator.hideLoading()
                                        return@onSuccess
                                    }
                                }
                                SimpleWebViewDecorator.openOrderPay(decorator.activity, prescribeId)

                            }
                            decorator.hideLoading()
                        }
                        // On failure the loading indicator is hidden and no toast is shown here.
                        onError {
                            decorator.hideLoading()
                        }
                    })
        }
        view.findViewById<TextView>(R.id.btn_cancel).onClick {
            dismiss()
        }

        setContentView(view)
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // screen's lower edge.
        val dialogWindow = window!!
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window!!.attributes = lp

        // The web pay entry is shown only when this app-wide flag is set.
        if (DoctorApp.getInstance().h5PayEnable) {
            view.findViewById<LinearLayout>(R.id.other_pay).show()
        }
    }

    /**
     * Loads share info for one prescription. Loading is hidden on both outcomes before the
     * callback or the error toast runs.
     */
    private fun fetchShareInfo(prescribeId: Int, callback: (PrescriptionShareInfo) -> Unit) {
        decorator.showLoading()
        DoctorHttp.api()
                .getPrescriptionQrCod(prescribeId)
                .compose(decorator.netTransformer())
                .subscribe(object : SimpleNetAction<PrescriptionShareInfo>() {
                    override fun onSuccess(data: PrescriptionShareInfo) {
                        decorator.hideLoading()
                        callback.invoke(data)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        decorator.hideLoading()
                        ToastUtils.show("获取分享信息失败")
                    }
                })

    }

    /**
     * Builds a page-type WeChat request and sends it to the chat-session scene. Null-safe title
     * and description values go through safeValue.
     */
    private fun shareToWechat(pageUrl: String, title: String, description: String) {
        val bean = WxShareBean()
        bean.pageUrl = pageUrl
        bean.reqType = "page"
        bean.pageTitle = title.safeValue()
        bean.pageDescription = description.safeValue()
        // The app logo becomes the share thumbnail only if it loads as a BitmapDrawable; otherwise
        // no bitmap is attached.
        val drawable = ContextCompat.getDrawable(DoctorApp.getInstance(), R.mipmap.icon_logo)
        if (drawable is BitmapDrawable) {
            bean.bitmap = drawable.bitmap
        }
        WXHelper.sendReq(bean.toReq(WxShareBean.SCENE_SESSION))
        // This event is posted right after the request is sent, not after WeChat confirms that the
        // share finished.
        RxBus.get().post("share_take_prescription_to_wechat", "")
    }
}
