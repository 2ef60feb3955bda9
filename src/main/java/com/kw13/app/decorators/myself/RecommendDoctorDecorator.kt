/*
 * Drives a screen for inviting other doctors. When the view is created, it builds a WeChat share
 * dialog, fetches the doctor's share link, name and invite count, and fetches the
 * "FirstInvitationDoctor" guide task to show an inline tip. A successful share sets a flag that
 * the next resume consumes. That resume waits 250 ms, fetches the same guide task again and may
 * show a guide dialog, which also hides the tip and reports the task to the server. onDestroy
 * drops queued handler work and dismisses an open guide dialog.
 */
package com.kw13.app.decorators.myself

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnClick

import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.doctor.DoctorWxShareDialog
import com.kw13.app.decorators.guide.GuideDialog
import com.kw13.app.decorators.guide.GuideTipHelper
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.bean.Task
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.wxapi.WxShareBean

class RecommendDoctorDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    @BindView(R.id.task_tip_layout)
    lateinit var taskTip: View

    /**
     * Stays false through the first onResume, which follows creation. Only later resumes, such as
     * returning from WeChat after a share, can trigger the guide dialog.
     */
    private var hasResumed = false
    /**
     * Empty until loadRecommendInfo succeeds. A share started before then sends an empty page URL,
     * and the title has no name.
     */
    private var shareUrl: String = ""
    private var doctorName: String = ""
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in initShareDialog during onViewCreated. inviteDoctor reads it, so that assignment
     * must come first.
     */
    private lateinit var shareDialog: DoctorWxShareDialog
    private var guideDialog: GuideDialog? = null
    /**
     * Set to true by either share item's success callback and cleared by onResume.
     */
    private var shareSuccess: Boolean = false

    override fun onDestroy() {
        // Drops a queued loadGuideDialog, so it cannot start a request or open a dialog after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        guideDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // shareSuccess is cleared here, so only the first resume after a successful share schedules
        // a fetch.
        if (hasResumed) {
            if (shareSuccess) {
                shareSuccess = false
                // The guide request starts 250 ms after the resume, not immediately.
                handler.postDelayed({ loadGuideDialog() }, 250)
            }
        } else {
            hasResumed = true
        }
    }


    override fun getLayoutId() = R.layout.activity_recommend_doctor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val colorInt = ContextCompat.getColor(activity, R.color.bg_content)
        val windowCompat = com.zenlenix.window.UserWindowCompat(activity)
        windowCompat.statusBarTransparent()
        windowCompat.setLightStatusBars(false)
        windowCompat.setNavigationBarColor(colorInt)
    }

    @OnClick(R.id.toolbar_back)
    fun back() {
        activity.finish()
    }

    @OnClick(R.id.invite_doctor_list)
    fun inviteDoctorList() {
        IntentUtils.gotoActivity(activity, "invite/doctor/list")
    }

    @OnClick(R.id.invite_doctor)
    fun inviteDoctor() {
        var shareBean = WxShareBean()
        shareBean.pageUrl = shareUrl
        shareBean.reqType = "page"
        shareBean.pageTitle = "${doctorName}邀请你一起开通快问中医个人工作室"
        // Only a BitmapDrawable yields a thumbnail. For any other drawable type, shareBean.bitmap
        // is left unset.
        var drawable = ContextCompat.getDrawable(DoctorApp.getInstance(), R.mipmap.icon_logo)
        if (drawable is BitmapDrawable) {
            shareBean.bitmap = drawable.bitmap
        }
        shareBean.pageDescription = "我正在使用快问中医个人工作室，在这里可以方便地在线开方、管理新老患者、发送问诊单等，推荐你使用"
        shareDialog.wxShare = shareBean
        shareDialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initShareDialog()
        loadRecommendInfo()
        loadTaskTip()
    }

    private fun initShareDialog() {
        shareDialog = DoctorWxShareDialog(activity)
        // The lambda passed to shareToFriend runs on success. It closes the share dialog and flags
        // the share for the next onResume.
        shareDialog.addShareItem(DoctorWxShareDialog.ShareItem("微信好友", R.drawable.ic_share_wx_friend) {
            shareDialog.shareToFriend {
                shareDialog.dismiss()
                shareSuccess = true
            }
        })

        shareDialog.addShareItem(DoctorWxShareDialog.ShareItem("微信朋友圈", R.drawable.ic_share_wx_zone) {
            shareDialog.shareToPyq {
                shareDialog.dismiss()
                shareSuccess = true
            }
        })


    }

    private fun loadRecommendInfo() {
        showLoading()
        DoctorHttp.api().shareRecommend
                .compose(netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        // A missing doctor or field falls back to an empty string, and a missing
                        // count falls back to 0. For example, a null recommend_num shows
                        // "已邀请（认证成功）：0 人".
                        shareUrl = it?.doctor?.recommend_url ?: ""
                        doctorName = it?.doctor?.name ?: ""
                        activity.findViewById<TextView>(R.id.number_tv).text = "已邀请（认证成功）：${it?.doctor?.recommend_num
                            ?: 0} 人"
                        hideLoading()
                    }

                    onError {
                        // Any failure closes the screen instead of leaving it without a share URL.
                        activity.finish()
                        hideLoading()
                    }
                })
    }

    private fun loadTaskTip() {
        // Errors are only logged, so the tip keeps whatever visibility the layout gives it.
        DoctorHttp.api().getGuideTask("FirstInvitationDoctor")
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<GuideTask>() {
                    override fun onSuccess(guideTask: GuideTask) {
                        guideTask.firstInvitationDoctor?.let {
                            showTaskTip(it)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                })
    }

    private fun showTaskTip(task: Task) {
        // A locally stored flag, set when the user taps the tip's close button. Once it is set,
        // the tip stays hidden even if the server still reports is_need_popup as true.
        val guideTipClose = GuideTipHelper.getGuideTipClose(activity, "FirstInvitationDoctor")
        if (task.is_need_popup == true && !guideTipClose) {
            taskTip.visibility = View.VISIBLE
            taskTip.findViewById<TextView>(R.id.tip_content).text = task.desc
            taskTip.findViewById<ImageView>(R.id.tip_close).setOnClickListener {
                taskTip.visibility = View.GONE
                GuideTipHelper.setGuideTipClose(activity, "FirstInvitationDoctor", true)
            }
        } else {
            taskTip.visibility = View.GONE
        }
    }

    private fun loadGuideDialog() {
        // Same request as loadTaskTip, repeated after a share so the decision uses the task's
        // current is_need_popup.
        DoctorHttp.api().getGuideTask("FirstInvitationDoctor")
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<GuideTask>() {
                    override fun onSuccess(guideTask: GuideTask) {
                        guideTask.firstInvitationDoctor?.let {
                            showGuideDialog(it)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                })
    }

    private fun showGuideDialog(task: Task) {
        if (task.is_need_popup == true) {
            // Runs before the isShowing check, so a result arriving while a dialog is open still
            // hides the tip and reports the task.
            markGuideTaskComplete()
            guideDialog?.let {
                // 若引导弹窗正在显示，则不再弹出
                if (it.isShowing) {
                    return
                }
            }
            // The field is replaced with a new dialog. Only the latest instance is dismissed in
            // onDestroy.
            guideDialog = GuideDialog(activity, task)
            guideDialog?.show()
        } else {
            taskTip.visibility = View.GONE
        }
    }

    private fun markGuideTaskComplete() {
        taskTip.visibility = View.GONE
        // The response body is ignored and failures are only logged, so a failed report leaves the
        // screen unchanged.
        DoctorHttp.api().markGuideTask("FirstInvitationDoctor", "Unfinished", null)
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<Any>() {
                    override fun onSuccess(data: Any?) {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                })
    }
}
