package com.kw13.app.decorators.web

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.doctor.ArticleShareDialog
import com.kw13.app.decorators.guide.GuideDialog
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.bean.Task
import com.kw13.lib.wxapi.WxShareBean

class PosterWebViewDecorator : SimpleWebViewDecorator() {
    /**
     * Main-thread handler for the delayed guide fetch; onDestroy clears its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var guideDialog: GuideDialog? = null

    /**
     * Builds an image-type WeChat share payload from a snapshot of the page at its current scale.
     */
    private fun checkPatientCount(): WxShareBean {
        val bitmap = KwWebHelper.getWebViewBitmap(webView)
        return WxShareBean().apply {
            reqType = "image"
            this.bitmap = bitmap
        }

    }

    private fun fetchGuideTask() {
        DoctorHttp.api().getGuideTask("FirstForwardTeaching")
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<GuideTask>() {

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onSuccess(data: GuideTask) {
                        // Only the FirstForwardTeaching entry is used; when it is null, nothing is
                        // shown.
                        data.firstForwardTeaching?.apply {
                            getGuideTaskResult(this)
                        }
                    }
                })
    }


    private fun getGuideTaskResult(task: Task) {
        if (task.is_need_reward_popup) {
            // Stops a second popup from stacking on top when a resume fetch returns while one is
            // still open.
            if (guideDialog?.isShowing == true) return
            // The dialog's callback reports the reward popup as finished on the server.
            guideDialog = GuideDialog(activity, task) {
                markGuideTaskComplete()
            }
            guideDialog?.show()
        }
    }

    private fun markGuideTaskComplete() {
        DoctorHttp.api().markGuideTask("FirstForwardTeaching", "FinishedClickRewardPopups", null)
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<Any>() {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onSuccess(data: Any?) {
                    }
                })
    }

    override fun initRefresh() {
        // Pull-to-refresh stays disabled for posters.
        refreshLayout.isEnabled = false
    }

    override fun initToolBar(toolbar: Toolbar) {
        super.initToolBar(toolbar)
        progressBar.gone()

        toolbar.findViewById<ImageView>(R.id.iv_close).gone()
    }

    override fun initWebViewClient() {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgress()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideProgress()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                hideProgress()
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url?.toString()?.trim().safe()
                if (url.startsWith("kw://")) {
                    process(url)
                    return true
                }

                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    private fun process(url: String) {
        if (url == "kw://share") {
            webView.loadUrl("javascript:toggleH5Share(false)")
            dialog.setOnDismissListener {
                webView.loadUrl("javascript:toggleH5Share(true)")
            }
            dialog.show()
        }

        webView.postDelayed({ hideProgress() }, 200)
    }

    /**
     * Set in onViewCreated through initDialog; process depends on that, and onDestroy checks
     * isInitialized before touching it.
     */
    private lateinit var dialog: ArticleShareDialog
    private fun initDialog() {
        dialog = ArticleShareDialog.createForPoster(activity)
        // Save takes a snapshot and dismisses right away, without waiting for the save callback.
        dialog.onSaveClick = {
            val bitmap = KwWebHelper.getWebViewBitmap(webView)
            dialog.savePic(bitmap) { }

            dialog.dismiss()
        }
        dialog.onShareToFriend = {
            onShareFriend()
        }
        dialog.onShareToPyq = {
            onSharePyq()
        }
    }

    /**
     * Sends the share log without waiting for its result, then shares a fresh snapshot of the
     * page.
     */
    private fun onShareFriend() {
        DoctorHttp.api().posterShareLog("ShareWeChat", 0)
                .compose(netTransformer())
                .subscribe(simpleNetAction { })

        dialog.wxShare = checkPatientCount()
        dialog.shareToFriend()

        dialog.dismiss()
    }

    private fun onSharePyq() {
        DoctorHttp.api().posterShareLog("ShareMoments", 0)
                .compose(netTransformer())
                .subscribe(simpleNetAction { })

        dialog.wxShare = checkPatientCount()
        dialog.shareToPyq()

        dialog.dismiss()
    }

    /**
     * The 250 ms delayed fetch runs on every resume, so the guide task is requested again each
     * time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        handler.postDelayed({
            fetchGuideTask()
        }, 250)
    }

    override fun onDestroy() {
        // Removes a pending guide fetch so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null)

        guideDialog?.apply {
            if (isShowing) dismiss()
        }
        // The share dialog may not exist yet if the screen is destroyed before onViewCreated.
        if (::dialog.isInitialized) dialog.dismiss()
        super.onDestroy()
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Must run before any WebView is created, so that draw() renders the whole document rather
        // than only the visible part, which the snapshots need.
        WebView.enableSlowWholeDocumentDraw()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no URL argument, originUrl stays an empty string, and that empty string is what
        // gets loaded.
        originUrl = bundleArgs.getString("URL") ?: ""

        title = "详情"
        webView.loadUrl(originUrl)

        initDialog()
    }
}
