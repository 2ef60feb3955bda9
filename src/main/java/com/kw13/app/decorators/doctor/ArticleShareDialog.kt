package com.kw13.app.decorators.doctor

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.get

import com.zenlenix.utils.BitmapHandle
import com.zenlenix.utils.BitmapUtils
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.app.decorators.web.KwWebHelper
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.lib.wxapi.WXHelper
import com.kw13.lib.wxapi.WxShareBean
import com.tbruyelle.rxpermissions.RxPermissions

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Bottom-anchored share sheet that pairs a row of share items with a hidden-or-shown WebView,
 * whose rendered page can be captured as a bitmap and saved to the gallery. The factory methods
 * decide which items appear, and callers supply the behavior through the lambda properties.
 */
class ArticleShareDialog(context: Context) : BuriedDialog(context, R.style.ActionSheetDialogStyle) {
    /**
     * 判断是否已经加载完成
     */
    var webLoadFinish = false
    /**
     * Assigned in init before configureWebView runs, because configureWebView reads its settings
     * and scale.
     */
    private val webView: WebView
    /**
     * Filled by addShareItem in the factory methods' apply blocks, which run only after init has
     * looked this layout up.
     */
    private val shareItemLayout: LinearLayout
    /**
     * Must be set before shareToFriend or shareToPyq, otherwise those methods just dismiss the
     * dialog.
     */
    var wxShare: WxShareBean? = null
    /**
     * Scale passed to KwWebHelper.getWebViewBitmap. It starts as the WebView's scale when
     * configured and then follows onScaleChanged.
     */
    private var webViewScale = 1.0f
    var onShowListener: () -> Unit = {}
    var onSaveClick: () -> Unit = {}
    var onCopyClick: () -> Unit = {}
    var onCopyLinkClick: () -> Unit = {}
    var onDismissListener: () -> Unit = {}
    var onWebLoadFinish: () -> Unit = {}
    var onShareToFriend: () -> Unit = {}
    var onShareToPyq: () -> Unit = {}
    /**
     * Items appear in call order, and updateShareItem addresses them by that index. In the
     * inflated item, child 0 is the icon, which gone hides; widthDp of -1 leaves the icon's layout
     * width untouched, and any other value is written to layoutParams.width as given.
     */
    private fun addShareItem(item: DoctorWxShareDialog.ShareItem, gone: Boolean = false, widthDp: Int = -1) {
        val view = context.inflate(R.layout.item_share)
        view.findViewById<ImageView>(R.id.icon_iv).setImageResource(item.resId)
        view.findViewById<TextView>(R.id.title_tv).text = item.title
        view.onClick { item.action() }
        shareItemLayout.addView(view)
        if (gone) {
            (view as ViewGroup)[0].gone()
        }
        if (widthDp != -1) {
            val icon = (view as ViewGroup)[0]
            val layoutParams = icon.layoutParams
            layoutParams.width = widthDp
            icon.layoutParams = layoutParams
        }
    }

    /**
     * Returns false and shows a toast when WeChat is missing, so callers can bail out before
     * building a request.
     */
    private fun checkWxInstalled(): Boolean {
        val installed = WXHelper.isWXAppInstalled()
        if (!installed) {
            ToastUtils.show("请安装微信")
        }
        return installed
    }

    /**
     * Caching is turned off, so every loadUrl fetches the page fresh.
     */
    private fun configureWebView() {
        webView.settings.run {
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
        }
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = false
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webViewScale = webView.scale
    }

    /**
     * The bitmap is taken from the WebView at webViewScale. The caller's action and the dismiss
     * run only after the save succeeds.
     */
    private fun saveImage(action: () -> Unit) {
        savePic(KwWebHelper.getWebViewBitmap(webView, webViewScale)) {
            action()
            dismiss()
        }
    }

    /**
     * Quietly ignores positions past the current child count, so titles only change for items that
     * were added.
     */
    private fun updateShareItem(position: Int, title: String, iconRes: Int) {
        if (shareItemLayout.childCount < position) {
            return
        }
        val view = shareItemLayout[position]
        view.findViewById<TextView>(R.id.title_tv).text = title
        view.findViewById<ImageView>(R.id.icon_iv).setImageResource(iconRes)
    }

    fun hideImage() {
        webView.hide()
    }

    /**
     * Clears webLoadFinish so callers can tell the new page from the old one until onPageFinished
     * sets it again.
     */
    fun loadUrl(url: String) {
        webLoadFinish = false
        webView.loadUrl(url)
    }

    fun savePic(bitmap: Bitmap, successAction: () -> Unit) {
        // The gallery write runs on the IO scheduler, and the results come back on the main
        // thread, where views and toasts may be touched. The file name is the current time in
        // milliseconds.
        Observable.unsafeCreate<Uri> {
            try {
                val uri = BitmapUtils.saveToGallery(context, bitmap, System.currentTimeMillis().toString(), BitmapHandle.Optimization.CURRENT)
                it?.onNext(uri)
            } catch (exception: Exception) {
                it?.onError(exception)
            }
            it?.onCompleted()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.show("图片已保存至相册")
                    // Reloads the current page after a successful save; nothing is reloaded if the
                    // WebView has no URL.
                    webView.url?.let { it1 -> webView.loadUrl(it1) }
                    // Sets the image item back to its default label and icon, the same reset the
                    // dismiss listener performs.
                    setImageTitle("生成图片", R.drawable.ic_doctor_save_poster)
                    successAction()
                }, { e ->
                    e.printStackTrace()
                    ToastUtils.show("图片保存失败")
                })
    }

    fun saveWebViewCapture(action: () -> Unit) {
        // From Android Q onward, saving to the gallery goes ahead without asking for
        // WRITE_EXTERNAL_STORAGE; older versions request it first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImage(action)
        } else {
            // RxPermissions needs an Activity. The context is used directly or unwrapped one
            // ContextThemeWrapper level; when neither is an Activity, the method returns and
            // nothing is saved.
            val activity = when {
                context is Activity -> context as Activity
                context is ContextThemeWrapper && (context as ContextThemeWrapper).baseContext is Activity -> (context as ContextThemeWrapper).baseContext as Activity
                else -> null
            }
            if (activity == null) {
                return
            }
            val rxPermissions = RxPermissions(activity)
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe {
                        // A denied permission is dropped without feedback, and the action never
                        // runs.
                        if (it) {
                            saveImage(action)
                        }
                    }
        }
    }

    // The fifth share item (index 4) is the image item
    fun setImageTitle(text: String, resId: Int) {
        updateShareItem(4, text, resId)
    }

    fun shareToFriend() {
        // The dialog dismisses itself only on these early exits; after a request is sent it stays
        // open.
        if (!checkWxInstalled()) {
            dismiss()
            return
        }
        if (wxShare == null) {
            dismiss()
            return
        }
        WXHelper.sendReq(wxShare!!.toReq(WxShareBean.SCENE_SESSION))
    }

    fun shareToPyq() {
        if (!checkWxInstalled()) {
            dismiss()
            return
        }
        if (wxShare == null) {
            dismiss()
            return
        }
        // Identical to shareToFriend except for the timeline scene.
        WXHelper.sendReq(wxShare!!.toReq(WxShareBean.SCENE_TIMELINE))
    }

    override fun show() {
        super.show()
        // Calls super first so the listener sees a dialog that is already showing.
        onShowListener()
    }

    fun showImage() {
        webView.show()
    }

    companion object {
        /**
         * 文章分享
         */
        fun createDialogForArticle(context: Context): ArticleShareDialog = ArticleShareDialog(context).apply {
            // Five items in total. The fifth, "生成图片", sits at index 4, where setImageTitle and the
            // dismiss reset expect the image item.
            addShareItem(DoctorWxShareDialog.ShareItem("微信好友", R.drawable.ic_share_wx_friend) { onShareToFriend() })
            addShareItem(DoctorWxShareDialog.ShareItem("微信朋友圈", R.drawable.ic_share_wx_zone) { onShareToPyq() })
            addShareItem(DoctorWxShareDialog.ShareItem("复制全文", R.drawable.ic_copy) { onCopyClick() })
            val widthDp = DisplayUtils.dip2px(context, 13)
            addShareItem(DoctorWxShareDialog.ShareItem("复制链接", R.drawable.ic_copy_link) { onCopyLinkClick() }, widthDp = widthDp)
            addShareItem(DoctorWxShareDialog.ShareItem("生成图片", R.drawable.ic_doctor_save_poster) { onSaveClick() }, widthDp = widthDp)
        }

        /**
         * 海报分享
         */
        fun createForPoster(context: Context): ArticleShareDialog = ArticleShareDialog(context).apply {
            // Only three items here, so index 4 is absent and updateShareItem is the step that
            // decides whether anything changes.
            addShareItem(DoctorWxShareDialog.ShareItem("微信好友", R.drawable.ic_share_wx_friend) { onShareToFriend() })
            addShareItem(DoctorWxShareDialog.ShareItem("微信朋友圈", R.drawable.ic_share_wx_zone) { onShareToPyq() })
            val widthDp = DisplayUtils.dip2px(context, 13)
            addShareItem(DoctorWxShareDialog.ShareItem("保存图片", R.drawable.ic_doctor_save_poster) { onSaveClick() }, widthDp = widthDp)
        }

        /**
         * 活动分享
         */
        fun createForActivity(context: Context): ArticleShareDialog = ArticleShareDialog(context).apply {
            // Only the two WeChat items; no save or copy actions are offered.
            addShareItem(DoctorWxShareDialog.ShareItem("微信好友", R.drawable.ic_share_wx_friend) { onShareToFriend() })
            addShareItem(DoctorWxShareDialog.ShareItem("微信朋友圈", R.drawable.ic_share_wx_zone) { onShareToPyq() })
        }
    }

    init {
        val dialogView = context.inflate(R.layout.dialog_article_share)
        webView = dialogView.findViewById(R.id.pic_wv)
        configureWebView()
        // A WebChromeClient is attached so the page gets JavaScript dialogs and window handling
        // instead of the WebView's defaults without one.
        webView.webChromeClient = object : WebChromeClient() {}
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Set before calling onWebLoadFinish, so the callback can already rely on
                // webLoadFinish being true.
                webLoadFinish = true
                onWebLoadFinish()
            }

            override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
                super.onScaleChanged(view, oldScale, newScale)
                // Keeps the capture scale in step with zooming, so the saved bitmap matches what
                // is rendered.
                webViewScale = newScale
            }
        }
        shareItemLayout = dialogView.findViewById(R.id.share_item_ll)
        setContentView(dialogView)
        dialogView.findViewById<TextView>(R.id.cancel_tv).onClick { dismiss() }
        // The window fills the screen in both directions, and the content is anchored to the
        // bottom.
        val layoutParams = window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
        window!!.setGravity(Gravity.BOTTOM)
        setOnDismissListener {
            // Whatever label a save left on the image item goes back to "生成图片" before the caller's
            // dismiss listener runs.
            setImageTitle("生成图片", R.drawable.ic_doctor_save_poster)
            onDismissListener()
        }
        buriedName = "ShareDialog"
    }
}
