/*
 * Shows the result screen after a WeChat prescription is submitted, driven by the decorator
 * lifecycle. onPreCreate reads the prescription id from the bundle arguments and binds a
 * WechatSubmitHelper to the host activity. onViewCreated wires the again, home and share buttons
 * and requests a server tip that is shown as a long toast. Sharing is handed to the helper, and
 * onDestroy releases the helper's broadcast receiver. The companion launch opens this screen by
 * route, putting the id under the same key that onPreCreate reads.
 */
package com.kw13.app.decorators.prescription.online

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf

import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.global.KwEvent
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager

class WechatOnlineResultDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetStatusBarColor {
    /**
     * -1 means the id is unknown; shareWechatResult refuses to share while it holds this value.
     */
    private var prescriptionId = -1
    /**
     * Set in onPreCreate; onDestroy reads it and assumes onPreCreate ran first.
     */
    lateinit var wechatSubmitHelper: WechatSubmitHelper

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.window_bg_theme)
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // There are two fallbacks to -1: the getInt default covers a missing key, and the elvis
        // covers null bundleArgs.
        prescriptionId = bundleArgs?.getInt(PARAMS_PRESCRIPTION_ID, -1) ?: -1
        // The cast requires the decorated host to be a BusinessActivity, because the helper uses
        // its loading dialog and net transformer.
        wechatSubmitHelper = WechatSubmitHelper(decorated as BusinessActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This screen finishes first, the clicks are logged, and then a fresh WeChat prescription
        // flow is started from decorated.
        activity.findViewById<TextView>(R.id.again_tv).setOnClickListener {
            activity.finish()
            KwEvent.onEvent("home_wechat_prescription_preview_submit_again", null)
            BuriedManager.onClickEven("a2036")
            PrescriptionOpenHelper.startWechatPrescription(decorated)
        }
        activity.findViewById<TextView>(R.id.home_tv).setOnClickListener {
            KwEvent.onEvent("home_wechat_prescription_preview_submit_back", null)
            BuriedManager.onClickEven("a2008")
            activity.finish()
        }
        activity.findViewById<TextView>(R.id.tv_share).setOnClickListener {
            KwEvent.onEvent("home_wechat_prescription_preview_submit_send", null)
            BuriedManager.onClickEven("a2006")
            shareWechatResult()
        }
        // The tip is requested once each time the view is created.
        loadResultTip()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper's local broadcast receiver so it does not outlive this screen.
        wechatSubmitHelper.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wechat_prescription_result
    }

    private fun loadResultTip() {
        // The id is sent as it stands, even when it is still -1.
        DoctorHttp.api().getPrescriptionResultTip("PrNum", prescriptionId)
                .compose(netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        // Only a non-empty tips value produces a toast.
                        if (it.tips.isNotNullOrEmpty()) {
                            toast(it.tips!!, Toast.LENGTH_LONG)
                        }
                    }
                })
    }

    private fun shareWechatResult() {
        // Covers launches without PARAMS_PRESCRIPTION_ID, or with the value -1.
        if (prescriptionId == -1) {
            ToastUtils.show("未知订单id,请重试")
            return
        }
        wechatSubmitHelper.share(prescriptionId)
    }


    companion object {
        const val PARAMS_PRESCRIPTION_ID = "prescription_id"

        /**
         * Routes by path string; the bundle key must match the one read in onPreCreate.
         */
        fun launch(context: Context, prescriptionId: Int) {
            IntentUtils.gotoActivity(context, "prescribe/wechat/result",
                    bundleOf(WechatOnlineResultDecorator.PARAMS_PRESCRIPTION_ID to prescriptionId))
        }
    }
}
