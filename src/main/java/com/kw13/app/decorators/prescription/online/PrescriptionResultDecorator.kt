/*
 * Shows the screen after a prescription is submitted: it sets up the buttons from the "from"
 * bundle argument and offers three payment routes. When the view opens, the arguments are read,
 * the QR dialog is built, and a result-tip request is sent; a guide-task request is sent too for
 * the online type. The WeChat share and scan routes both fetch share info through loadShareInfo,
 * which wraps the request in a loading indicator. The scan route caches the returned QR code so
 * later taps reuse it. The other-pay route checks the order state before opening a web payment
 * page.
 */
package com.kw13.app.decorators.prescription.online

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.OnClick

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.MainDecorator
import com.kw13.app.decorators.guide.GuideDialog
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.bean.Task
import com.kw13.app.model.response.PrescriptionResultTip
import com.kw13.app.model.response.PrescriptionShareInfo
import com.kw13.app.model.response.WatchPrescriptionDetail
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.wxapi.WXHelper
import com.kw13.lib.wxapi.WxShareBean

import java.text.SimpleDateFormat

class PrescriptionResultDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetStatusBarColor {
    override fun getLayoutId(): Int {
        return R.layout.activity_perscription_result
    }

    @OnClick(R.id.home_tv)
    fun home_tv() {
        MainDecorator.gotoHome()
        BuriedManager.onClickEven("a2038")
        // Only the WeChat online source logs this extra event when going home.
        if ("fromWechatOnlinePrescribe" == from) {
            KwEvent.onEvent("home_wechat_prescription_preview_submit_back", null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value read here drives both this button setup and again_tv; a missing key falls back
        // to an empty string, which lands in the final else branch.
        from = getBundleArgs().getString("from") ?: ""
        // Online and photo sources show both the again and home buttons; the message source and
        // every other source relabel finish and again with the same back text and show again.
        if ("fromOnlinePrescribe" == from || "fromTakePrescribe" == from) {
            (activity.findViewById(R.id.again_tv) as TextView).show()
            (activity.findViewById(R.id.home_tv) as TextView).show()
        } else if ("fromMessage" == from) {
            (activity.findViewById(R.id.finish_tv) as TextView).text = "返回"
            (activity.findViewById(R.id.again_tv) as TextView).text = "返回"
            (activity.findViewById(R.id.again_tv) as TextView).show()
        } else {
            (activity.findViewById(R.id.finish_tv) as TextView).text = "返回"
            (activity.findViewById(R.id.again_tv) as TextView).text = "返回"
            (activity.findViewById(R.id.again_tv) as TextView).show()
        }
        // Built here, before any click can arrive, because scan_pay uses this lateinit field
        // without checking it.
        qrcodeDialog = PrescribeQrcodeDialog(activity)
        // Defaults to 0 when the key is absent, and that id is then used by every request on this
        // screen.
        prescriptionId = getBundleArgs().getInt("prescription_id", 0)
        if (DoctorApp.getInstance().h5PayEnable) {
            (activity.findViewById(R.id.other_pay) as View).show()
        }
        // The guide-task request is sent only when the type argument is present and equals the
        // online type.
        if (bundleArgs.containsKey(TYPE)
                && TYPE_ONLINE == bundleArgs.getString(TYPE)
        ) {
            loadGuideTask()
        }
        loadResultTip()
    }

    @OnClick(R.id.again_tv)
    fun again_tv() {
        // For any other source this when does nothing, so the button only logs and finishes,
        // acting as a back button.
        when (from) {
            "fromOnlinePrescribe" -> PrescriptionOpenHelper.startDefaultPrescription(decorated as Activity)
            "fromTakePrescribe" -> {
                PrescriptionOpenHelper.startPicPrescription(decorated as Activity)
                KwEvent.onEvent("click_take_pic", null)
            }
        }
        BuriedManager.onClickEven("a2032")
        // Runs in every case, after the next prescription screen has been started.
        activity.finish()
    }

    @OnClick(R.id.finish_tv)
    fun finish_tv() {
        activity.finish()
    }

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.window_bg_theme)
    }

    private var from: String = ""

    private lateinit var qrcodeDialog: PrescribeQrcodeDialog

    private var prescriptionId: Int = 0

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    @OnClick(R.id.wx_pay)
    fun wx_pay() {
        // Returns before any network call when WeChat is not installed.
        if (!WXHelper.isWXAppInstalled()) {
            ToastUtils.show("请先安装微信应用！")
            return
        }
        // This block runs only on success; a failure is toasted inside loadShareInfo.
        loadShareInfo(prescriptionId) {
            shareToWechat(it.url, it.title, it.content)
            KwEvent.onEvent("home_wechat_prescription_preview_submit_send", null)
            BuriedManager.onClickEven("a2003")
        }
    }

    private var qrcode: String? = null

    @OnClick(R.id.scan_pay)
    fun scan_pay() {
        // The first tap fetches the share info and loads the code into the dialog; later taps
        // reuse the cached code and the already-loaded dialog.
        if (qrcode == null) {
            loadShareInfo(prescriptionId) {
                qrcode = it.qrcode
                qrcodeDialog.loadQrCode(qrcode!!)
                qrcodeDialog.show()
            }
        } else {
            qrcodeDialog.show()
        }
    }

    @OnClick(R.id.other_pay)
    fun other_pay() {
        showLoading()
        DoctorHttp.api().watchPrescriptionOrderDetail(prescriptionId).compose(netTransformer()).subscribe(simpleNetAction<WatchPrescriptionDetail> {
            onSuccess { data ->
                if (data.prescription == null) {
                    toast("获取订单详情失败")
                } else {
                    // "New" and "Canceled" stop with a toast; any other state falls through to the
                    // web payment page.
                    when (data.prescription.state) {
                        "New" -> {
                            toast("订单审核中")
                            // Each early return hides the loading indicator itself because it
                            // skips the hideLoading after the when.
                            hideLoading()
                            return@onSuccess
                        }
                        "Canceled" -> {
                            toast("订单已被取消")
                            hideLoading()
                            return@onSuccess
                        }
                    }
                    SimpleWebViewDecorator.openOrderPay(activity, prescriptionId)
                }
                hideLoading()
            }

            // A failed request only hides the loading indicator and shows no message here.
            onError { hideLoading() }
        })
    }

    /**
     * Shows loading, hides it on both outcomes, and hands the data to callback only on success.
     */
    private fun loadShareInfo(id: Int, callback: ((PrescriptionShareInfo) -> Unit)) {
        showLoading()
        DoctorHttp.api().getPrescriptionQrCod(id).compose(netTransformer()).subscribe(object : SimpleNetAction<PrescriptionShareInfo>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
                ToastUtils.show("获取分享信息失败")
            }

            override fun onSuccess(data: PrescriptionShareInfo) {
                hideLoading()
                callback(data)
            }
        })
    }

    /**
     * Builds a page-type share request for the WeChat chat scene, passing the title and
     * description through safeValue.
     */
    private fun shareToWechat(pageUrl: String, title: String, description: String) {
        val wxBean = WxShareBean()
        wxBean.pageUrl = pageUrl
        wxBean.reqType = "page"
        wxBean.pageTitle = title.safeValue()
        wxBean.pageDescription = description.safeValue()
        val drawable =
            ContextCompat.getDrawable(DoctorApp.getInstance(), R.mipmap.icon_logo)
        // The thumbnail is set only when the logo resolves to a BitmapDrawable; otherwise the
        // share goes out without a bitmap.
        if (drawable is BitmapDrawable) {
            wxBean.bitmap = drawable.bitmap
        }
        WXHelper.sendReq(wxBean.toReq(WxShareBean.SCENE_SESSION))
        // Posted right after the request is sent, whether or not the user completes the share in
        // WeChat.
        RxBus.get().post("share_take_prescription_to_wechat", "")
    }

    /**
     * 加载引导任务
     */
    private fun loadGuideTask() {
        // Failures are only printed, so the screen shows nothing when this request fails.
        DoctorHttp.api().getGuideTask("FirstCompletePrescription").compose(netTransformer())
            .subscribe(object : SimpleNetAction<GuideTask>() {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onSuccess(data: GuideTask) {
                    // The dialog path is reached only when the response carries the task.
                    if (data.firstCompletePrescription != null) {
                        showGuideDialog(data.firstCompletePrescription!!)
                    }
                }
            })
    }

    /**
     * 当作首次开具处方任务
     */
    private fun markGuideTaskComplete() {
        // Sends the given task name and status string, and the response is ignored.
        DoctorHttp.api().markGuideTask("FirstCompletePrescription", "Unfinished", null)
            .compose(netTransformer()).subscribe(object : SimpleNetAction<Any>() {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onSuccess(data: Any?) {
                }
            })
    }

    private fun showGuideDialog(task: Task) {
        // The mark request is fired without being awaited, and the dialog is then shown at once;
        // nothing happens when the server says no popup is needed.
        if (task.is_need_popup) {
            markGuideTaskComplete()
            GuideDialog(activity, task).show()
        }
    }

    private fun loadResultTip() {
        // Uses prescriptionId, so it must run after the id is read in onViewCreated; errors get no
        // handling here.
        DoctorHttp.api().getPrescriptionResultTip("PrNum", prescriptionId).compose(netTransformer())
            .subscribe(simpleNetAction<PrescriptionResultTip> {
                onSuccess {
                    if (it.tips.isNotNullOrEmpty()) {
                        // The tip is shown only when the text is neither null nor empty.
                        toast(it.tips!!, 1)
                    }
                }
            })
    }


    companion object {
        /**
         * Bundle key and value checked in onViewCreated to decide whether to load the guide task.
         */
        const val TYPE = "type"
        const val TYPE_ONLINE = "onlinePrescribe"
        const val TO_HOME = "toHome"
    }
}
