/*
 * Shows one poster article in a WebView, with delete and edit actions and a share dialog for
 * WeChat friends, Moments, copying the link or text, and saving a page capture as an image.
 * onViewCreated reads the article id, title and summary from the bundle, builds the display, share
 * and capture URLs from h5BaseUrl, then loads the page and sets up the share dialog. The page
 * calls back through the @JavascriptInterface methods to open the share dialog, hide the loading
 * state, report errors or copy text. The captureReady flag, switched by the dialog's show,
 * web-load and capture callbacks, decides whether a save tap loads the capture page or takes the
 * capture. Each resume schedules a guide-task check that may show a reward popup.
 */
package com.kw13.app.decorators.web

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.doctor.ArticleShareDialog
import com.kw13.app.decorators.doctor.DoctorPosterArticleEditDecorator
import com.kw13.app.decorators.guide.GuideDialog
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.bean.Task
import com.kw13.app.model.response.ArticleShareDetail
import com.kw13.lib.KwLibConstants
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.wxapi.WxShareBean

/**
 * Extends SimpleWebViewDecorator and replaces its web clients, refresh and toolbar setup for the
 * article page.
 */
class ArticleShareDecorator : SimpleWebViewDecorator() {

    private var articleId = 0
    private var showArticleMenu = false
    private var guideDialog: GuideDialog? = null
    private lateinit var dialog: ArticleShareDialog
    private var wxShareUrl = "" // 微信分享H5地址
    private var captureUrl = "" // 保存网页拼接地址
    private var shareTitle = ""
    private var shareContent = ""
    /**
     * Shared prefix of the display, share and capture URLs, read once when the decorator is built.
     */
    private val h5BaseUrl = "${DoctorApp.getInstance().h5Domain}/doctor2/"
    private var captureReady = true // 为true时保存图片先加载截图页面
    /**
     * Runs the delayed guide-task fetch from onResume; onDestroy clears it so no fetch starts
     * after the screen is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Returning false keeps menu items sent by the page out of the toolbar.
     */
    override fun acceptMenuFromWeb(): Boolean {
        return false
    }

    /**
     * Sends the delete request and shows loading when it is subscribed. On success it sets result
     * 2000 and closes the screen; on error it only hides loading.
     */
    private fun deleteArticle(articleId: Int) {
        DoctorHttp.api().deletePosterArticle(articleId.toString())
            .compose(netTransformer())
            .doOnSubscribe { showLoading() }
            .subscribe(simpleNetAction<Any> {
                onSuccess {
                    hideLoading()
                    ToastUtils.show("删除成功")
                    setResult(2000)
                    decorated.finish()
                }
                onError {
                    hideLoading()
                }
            })
    }

    override fun initRefresh() {
        refreshLayout.isEnabled = false
    }

    override fun initToolBar(toolbar: Toolbar) {
        super.initToolBar(toolbar)
        progressBar.gone()
        (toolbar.findViewById<View>(R.id.iv_close) as ImageView).gone()
    }

    /**
     * Reads DoctorApp.getDoctor().id, so it is only called after the null check in onViewCreated.
     */
    private fun doctorQuery(): String {
        return "doctorId=${DoctorApp.getDoctor().id}&userType=Doctor"
    }

    override fun initWebViewClient() {
        webView.webViewClient = ArticleShareWebViewClient()
    }

    override fun initWebChromeClient() {
        webView.webChromeClient = ArticleShareWebChromeClient()
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Must run before any WebView is created so that capturing the page draws the whole
        // document, not just the visible part.
        WebView.enableSlowWholeDocumentDraw()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing title or content becomes an empty string and a missing id becomes 0, so a bare
        // intent still builds URLs with articleId=0.
        shareTitle = bundleArgs.getString("title") ?: ""
        shareContent = bundleArgs.getString("content") ?: ""
        articleId = bundleArgs.getInt("id", 0)
        showArticleMenu = bundleArgs.getBoolean("show_article_menu", false)
        title = "文章详情"
        view.findViewById<LinearLayout>(R.id.sub_title_layout)
            .also { layout ->
                val menuView = LayoutInflater.from(decorated).inflate(
                    R.layout.layout_article_sub_title,
                    layout,
                    true
                )
                menuView.findViewById<LinearLayout>(R.id.lly_delete).onClick {
                    DialogFactory.confirm(decorated.supportFragmentManager,
                        "提示",
                        "是否删除当前文章", "删除", View.OnClickListener {
                        deleteArticle(articleId)
                    })
                }

                menuView.findViewById<LinearLayout>(R.id.lly_edit).onClick {
                    DoctorPosterArticleEditDecorator.start(decorated, articleId.toString())
                }
                // The delete and edit row is inflated every time but only shown when the caller
                // passed show_article_menu as true.
                layout.setVisible(showArticleMenu)

                // With no doctor, the screen closes before the URLs are built and before dialog is
                // set, which is why onDestroy checks whether dialog is initialized.
                if (DoctorApp.getDoctor() == null) {
                    ToastUtils.show("获取医生信息失败，请稍后再试")
                    decorated.finish()
                } else {
                    // 显示H5网页
                    originUrl =
                        buildUrl("${h5BaseUrl}patient/display?articleId=$articleId&${doctorQuery()}")
                    // Loading is hidden again by onPageFinished or by the page calling
                    // resolvePage.
                    showLoading()
                    webView.loadUrl(originUrl)

                    // 分享H5地址
                    wxShareUrl = "$h5BaseUrl" +
                            "wechat/display?articleId=$articleId&${doctorQuery()}"
                    // 长按截屏地址
                    captureUrl = "$wxShareUrl&isCapture=true"

                    // 初始化分享
                    initShareDialog()
                }
            }
    }


    /**
     * Fills the dialog with a default share bean that points at wxShareUrl, then wires each dialog
     * action to the matching method in this class.
     */
    private fun initShareDialog() {
        dialog = ArticleShareDialog.createDialogForArticle(activity)
        val wxShareBean = WxShareBean().also { wxBean ->
            wxBean.reqType = "page"
            wxBean.pageUrl = wxShareUrl
            wxBean.pageTitle = shareTitle
            wxBean.pageDescription = shareContent
            // The logo is attached as the share thumbnail only when it loads as a BitmapDrawable;
            // otherwise the bean has no bitmap.
            ContextCompat.getDrawable(DoctorApp.getInstance(), R.mipmap.icon_logo).let {
                if (it is BitmapDrawable) {
                    wxBean.bitmap = it.bitmap
                }
            }
        }
        dialog.wxShare = wxShareBean
        dialog.onCopyLinkClick = {
            // 复制链接
            copyToClipboard(wxShareUrl)
            BuriedManager.onClickEven("a2072")
            dialog.dismiss()
        }
        // Saving takes two taps. When captureReady is true, the tap loads captureUrl into the
        // dialog's image area and returns. Once that page finishes, onWebLoadFinish sets
        // captureReady to false, so the next tap captures the WebView and logs the save.
        dialog.onSaveClick = setOnSaveClick@{
            if (captureReady) {
                dialog.loadUrl(captureUrl)
                dialog.setImageTitle(
                    "保存图片",
                    R.drawable.ic_doctor_poster_save_pic
                )
                dialog.showImage()
                return@setOnSaveClick
            }

            // 防止未加载完成就长按截屏情况
            if (!dialog.webLoadFinish) {
                // Shown when the capture page is still loading, so a half-drawn page is never
                // captured.
                toast("图片加载中...")
                return@setOnSaveClick
            }

            showLoading()

            // WebView截屏
            dialog.saveWebViewCapture {
                // Resetting the flag means the next save tap loads the capture page again instead
                // of reusing the old one.
                captureReady = true
                savePic()
            }
        }
        // Runs script in the main page that reads the article-content element's innerText and
        // passes it back to copyContent through window.webViewObj.
        dialog.onCopyClick = {
            webView.loadUrl("javascript:window.webViewObj.copyContent(document.getElementById('article-content').innerText);")

            BuriedManager.onClickEven("a2071")
            dialog.dismiss()
        }
        // Each time the dialog opens, the first save tap loads the capture page again.
        dialog.setOnShowListener {
            captureReady = true
        }
        dialog.setOnDismissListener {
            dialog.hideImage()
        }
        // Signals that the capture page is ready, so the next save tap takes the capture.
        dialog.onWebLoadFinish = {
            captureReady = false
        }
        dialog.onShareToFriend = {
            shareToFriend()
        }
        dialog.onShareToPyq = {
            sharePyq()
        }
    }

    override fun onBack(): Boolean {
        BuriedManager.onClickEven("a2067")
        return super.onBack()
    }

    /**
     * Reports the reward popup for the FirstForwardTeaching task as done. Errors are only printed
     * and success is ignored.
     */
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

    /**
     * Logs a save event for this article and doctor. Loading is hidden in onFinish whether the
     * call succeeds or fails.
     */
    private fun savePic() {
        BuriedManager.onClickEven("a2073")
        showLoading()
        DoctorHttp.api()
            .setArticleShareLog("save", articleId, DoctorApp.getDoctor().id)
            .compose(netTransformer())
            .subscribe(simpleNetAction<Any> {
                onFinish {
                    hideLoading()
                }
            })
    }

    /**
     * Asks the server for the share URL, title and description, replaces the default bean from
     * initShareDialog with them, shares to a friend and logs the forward. On failure nothing is
     * shared and only loading is hidden.
     */
    private fun shareToFriend() {
        showLoading()
        DoctorHttp.api()
            .getArticleShareWechatUrl(articleId, DoctorApp.getDoctor().id)
            .compose(netTransformer())
            .subscribe(simpleNetAction<ArticleShareDetail> {
                onSuccess { articleShare ->
                    BuriedManager.onClickEven("a2069")
                    val wxShareBean = WxShareBean().also { wxBean ->
                        wxBean.reqType = "page"
                        wxBean.pageUrl = articleShare.share_url
                        wxBean.pageTitle = articleShare.title
                        wxBean.pageDescription = articleShare.desc
                        ContextCompat.getDrawable(
                            DoctorApp.getInstance(),
                            R.mipmap.icon_logo
                        ).let {
                            if (it is BitmapDrawable) wxBean.bitmap = it.bitmap
                        }
                    }
                    dialog.wxShare = wxShareBean
                    dialog.shareToFriend()
                    dialog.dismiss()
                    setWxShareLog()
                }

                onFinish {
                    hideLoading()
                }
            })

    }

    /**
     * Same flow as shareToFriend, with its own event code, but it posts to Moments through
     * shareToPyq.
     */
    private fun sharePyq() {
        showLoading()
        DoctorHttp.api()
            .getArticleShareWechatUrl(articleId, DoctorApp.getDoctor().id)
            .compose(netTransformer())
            .subscribe(simpleNetAction<ArticleShareDetail> {
                onSuccess { articleShare ->
                    BuriedManager.onClickEven("a2070")
                    val wxShareBean = WxShareBean().also { wxBean ->
                        wxBean.reqType = "page"
                        wxBean.pageUrl = articleShare.share_url
                        wxBean.pageTitle = articleShare.title
                        wxBean.pageDescription = articleShare.desc
                        ContextCompat.getDrawable(
                            DoctorApp.getInstance(),
                            R.mipmap.icon_logo
                        ).let {
                            if (it is BitmapDrawable) wxBean.bitmap = it.bitmap
                        }
                    }
                    dialog.wxShare = wxShareBean
                    dialog.shareToPyq()
                    dialog.dismiss()

                    setWxShareLog()
                }

                onFinish {
                    hideLoading()
                }
            })
    }

    /**
     * Logs the forward with an empty callback, so the result of the call is not handled.
     */
    private fun setWxShareLog() {
        DoctorHttp.api()
                .setArticleShareLog("forwarding", articleId, DoctorApp.getDoctor().id)
                .compose(netTransformer())
                .subscribe(simpleNetAction<Any> { })
    }

    /**
     * js调取客户端拷贝
     */
    @JavascriptInterface
    fun copyContent(content: String?) {
        // Called from the script run by onCopyClick with the article's text.
        copyToClipboard(content!!)
    }

    @JavascriptInterface
    fun errorOccur(tip: String) {
        // Lets the page show a message and close the host activity.
        toast(tip)
        activity.finish()
    }

    /**
     * The page calls this when its content is ready, and it clears the loading started in
     * onViewCreated.
     */
    @JavascriptInterface
    fun resolvePage(ignore: String?) {
        hideLoading()
    }

    @JavascriptInterface
    fun sharePage(ignore: String?) {
        // JavaScript bridge methods run on a background thread, so the dialog is shown on the UI
        // thread.
        activity.runOnUiThread {
            BuriedManager.onClickEven("a2068")
            dialog.show()
        }
    }

    private fun copyToClipboard(content: String) {
        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is used as both the clip label and its content.
        cm.setPrimaryClip(ClipData.newPlainText(content, content))
        toast("已复制到粘贴板")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the edit screen reloads the page and sets result 3000;
        // other results pass through unchanged.
        if (Activity.RESULT_OK == resultCode && KwLibConstants.RequestCode.REQUEST_ARTICLE_UPDATE == requestCode) {
            ToastUtils.show("保存成功")
            webView.reload()
            setResult(3000)
        }
    }

    private inner class ArticleShareWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideLoading()
        }

        /**
         * Every link is loaded inside this same WebView instead of being handed to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            webView.loadUrl(url)
            return true
        }
    }

    private inner class ArticleShareWebChromeClient : WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Hides loading only when a pull-to-refresh is running and the title contains that
            // text; the title is passed on either way.
            if (title?.contains("h5.example") == true && refreshLayout.isRefreshing) hideLoading()
            onReceivedSafeTitle(title)
        }
    }

    /**
     * Only the firstForwardTeaching task is handled; a null task or an error shows nothing.
     */
    private fun fetchGuideTask() {
        DoctorHttp.api().getGuideTask("FirstForwardTeaching")
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<GuideTask>() {
                    override fun onSuccess(data: GuideTask) {
                        data.firstForwardTeaching?.let { handleGuideTask(it) }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }

    /**
     * Skips when the server says no reward popup is needed or one is already showing, so repeated
     * resumes do not stack dialogs.
     */
    private fun handleGuideTask(task: Task) {
        if (!task.is_need_reward_popup) return
        if (guideDialog?.isShowing == true) return
        guideDialog = GuideDialog(activity, task) { markGuideTaskComplete() }
        guideDialog?.show()
    }

    override fun onDestroy() {
        // Drops any guide fetch still pending before the dialogs are dismissed.
        mainHandler.removeCallbacksAndMessages(null)
        guideDialog?.run {
            if (isShowing) dismiss()
        }
        if (::dialog.isInitialized) dialog.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the edit screen, with a 250 ms delay.
        mainHandler.postDelayed({ fetchGuideTask() }, 250L)
    }

    companion object {

        /**
         * Opens the "myself/articleShare" route for a result with REQUEST_ARTICLE_DETAIL; the
         * bundle keys must match the ones read in onViewCreated.
         */
        fun start(context: Context, title: String, content: String, id: Int, showArticleMenu: Boolean = false) {
            IntentUtils.gotoActivityForResult(
                context,
                "myself/articleShare",
                KwLibConstants.RequestCode.REQUEST_ARTICLE_DETAIL,
                bundleOf("title" to title, "id" to id, "content" to content, "show_article_menu" to showArticleMenu)
            )
        }
    }
}
