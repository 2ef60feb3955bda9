/*
 * Shows a bottom sheet for sending an inquiry form, with a cancel option, a studio-patient option
 * that runs a caller-supplied callback, and a WeChat option. For WeChat it fetches a share link
 * for the inquiry, builds a page share message and sends it to a WeChat chat, marking the
 * decorator's result as OK. inquiry must be set before the WeChat option or toPatientList is used,
 * since both dereference it with !!.
 */
package com.kw13.app.decorators.inquiry

import android.app.Activity
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.DoctorApp
import com.kw13.app.decorators.patient.PatientSendInquiryDecorator
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.util.AppUtils
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.model.inquiry.InquiryListBean
import com.kw13.lib.wxapi.WXHelper
import com.kw13.lib.wxapi.WxShareBean

class SendInquiryDialog(val decorator: BaseDecorator) : BuriedDialog(decorator.activity, R.style.ActionSheetDialogStyle) {

    var inquiry:InquiryListBean.Inquiry? = null
    /**
     * Defaults to a no-op, so until a caller assigns it the studio option only dismisses the
     * dialog.
     */
    var onStudioClick:(()->Unit) = {}

    init {
        val contentView = inflate(context, R.layout.dialog_send_inquiry)
        //cancel_tv
        contentView.findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        //studio_patient_ll
        contentView.findViewById<LinearLayout>(R.id.studio_patient_ll).setOnClickListener {
            onStudioClick.invoke()
            dismiss()
        }
        //wechat_ll
        contentView.findViewById<LinearLayout>(R.id.wechat_ll).setOnClickListener {
            // The dialog closes before the install check, so without WeChat installed the tap just
            // closes it.
            dismiss()
            if (!WXHelper.isWXAppInstalled())
                return@setOnClickListener
            sendToWechat()
        }

        setContentView(contentView)
        val dialogWindow = window!!
        val lp = dialogWindow.attributes
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, which with the bottom gravity gives a
        // full-width sheet as tall as its content.
        lp.width = -1
        lp.height = -2
        //设置窗口高度为包裹内容
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
        buriedName = "ShareDialog"
    }

    private fun sendToWechat() {
        decorator.showLoading()
        // A null inquiry id is sent as "-1".
        DoctorHttp.api().getInquiryShare(inquiry!!.id?:"-1")
                .compose(decorator.netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        val bean = WxShareBean().apply {
                            reqType = "page"
                            pageUrl = it.url
                            // A mark_type of "FollowUp" picks the follow-up form label and
                            // anything else picks the inquiry form label; the label is appended to
                            // the doctor's name to form the title.
                            val s = if("FollowUp" == safeValue(inquiry?.mark_type))
                                "随访复诊单"
                            else
                                "问诊单"
                            pageTitle = "${DoctorApp.getDoctor().name}医生的$s"
                            pageDescription = "您好，为了更准确为您诊断，我需要了解以下问题，请如实回答。"
                            bitmap = AppUtils.getAppIcon(decorator.activity)
                        }
                        val req = bean.toReq(WxShareBean.SCENE_SESSION)
                        setResult(decorator, Activity.RESULT_OK)
                        WXHelper.sendReq(req)
                        KwEvent.onEvent("inquiry_share_to_wechat", null)
                    }
                    // Hides the loading indicator that was shown when the request started.
                    onFinish {
                        decorator.hideLoading()
                    }
                })
    }

    fun toPatientList() {
        PatientSendInquiryDecorator.actionStart(decorator.activity, inquiry!!)
    }
}
