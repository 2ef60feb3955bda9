/*
 * Hosts an article page in a WebView and adds sharing to it. The title bar's share text, and three
 * methods the page can call from JavaScript, first ask the page for its share config through
 * shareConfig(). The returned JSON is parsed into a Headlines, a bottom-sheet ShareDialog is built
 * on the first success, and then the dialog is shown or a WeChat share is sent. Flags set before a
 * WeChat share are read back in onResume, which calls a success function in the page. On back, the
 * article id is returned to the caller as the activity result.
 */
package com.kw13.app.decorators.web

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.ToastUtils
import com.google.gson.reflect.TypeToken
import com.kw13.app.R
import com.kw13.app.event.HeadlinesEvent
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.model.response.Headlines
import com.kw13.app.util.AppUtils
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.wxapi.WXHelper
import com.kw13.lib.wxapi.WxShareBean

class HeadlinesWebDecorator : SimpleWebViewDecorator() {
    /**
     * Latest parsed share config, replaced on every successful fetch; null until one succeeds.
     */
    private var headlines: Headlines? = null
    /**
     * Id from the URL's id query parameter, or 0 if absent; onBack falls back to it while
     * headlines is null.
     */
    private var currentId = 0
    private var appIcon: Bitmap? = null
    private var shareDialog: ShareDialog? = null
    /**
     * For example, with a URL ending in ?id=42 and no config fetched yet, the result carries id
     * 42; once a config is parsed, its id wins.
     */
    override fun onBack(): Boolean {
        val intent = Intent()
        val s = headlines
        intent.putExtra("id", s?.id ?: currentId)
        activity.setResult(Activity.RESULT_OK, intent)
        return super.onBack()
    }

    /**
     * These flags are set only when WeChat is installed and a share bean exists, just before the
     * share request. They are cleared on the next resume, so the page hears success once per
     * share, whatever the user did in WeChat.
     */
    private var shareWechat = false
    private var shareMoment = false
    override fun onResume() {
        super.onResume()
        // Only one callback runs per resume: if both flags are set, the WeChat one is reported and
        // the moments flag waits for a later resume.
        if (shareWechat) {
            shareWechat = false
            webView.loadUrl("javascript:shareWechatSuccess()")
            Log.i(LOG_TAG, "javascript:shareWechatSuccess()")
        } else if (shareMoment) {
            shareMoment = false
            webView.loadUrl("javascript:shareWechatCircleSuccess()")
            Log.i(LOG_TAG, "javascript:shareWechatCircleSuccess()")
        }
    }

    override fun onDestroy() {
        shareDialog?.dismiss()
        super.onDestroy()
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        contentView.findViewById<TextView>(R.id.sub_title_tv).setTextColor(ContextCompat.getColor(activity, R.color.black_333))
        contentView.findViewById<TextView>(R.id.sub_title_tv).setText(R.string.share)
        contentView.findViewById<TextView>(R.id.sub_title_tv).visibility = View.VISIBLE
        contentView.findViewById<TextView>(R.id.sub_title_tv).onClick {
            // Every tap fetches the config again, so the dialog's limit tips match the page's
            // current state before it is shown.
            runAfterUserInfoUpdate {
                shareDialog?.show()
            }
        }
        val url = originUrl
        // A missing id parameter yields null here, which leaves currentId at 0.
        Uri.parse(url).getQueryParameter("id")?.let {
            currentId = it.toInt()
            Log.i(LOG_TAG, "id = $currentId")
        }
        // Loaded once and used as the thumbnail of the share bean built in applyShareConfig.
        appIcon = AppUtils.getAppIcon(activity)
    }

    private fun runAfterUserInfoUpdate(function: () -> Unit) {
        fetchShareConfig {
            function.invoke()
        }
    }

    // Asks the page for its share config and runs [b] once the share dialog is ready.
    private fun fetchShareConfig(b: () -> Unit) {
        Log.i(LOG_TAG, "javascript:shareConfig()")
        // The callback runs on the UI thread with the JSON-encoded result. If the page returns
        // nothing, the text is null, which passes this check; parsing then fails inside
        // applyShareConfig and [b] never runs.
        webView.evaluateJavascript("javascript:shareConfig()") {
            Log.i(LOG_TAG, "javascript:shareConfig() = $it")
            if (it.isNotNullOrEmpty()) {
                applyShareConfig(it, b)
            }
        }
    }

    @JavascriptInterface
    fun shareArticle(any: String?) {
        // The page calls this off the UI thread, so the WebView and dialog work is posted to the
        // UI thread.
        Log.i(LOG_TAG, "shareArticle")
        activity.runOnUiThread {
            runAfterUserInfoUpdate {
                shareDialog?.show()
            }
        }
    }

    @JavascriptInterface
    fun shareByWechat(any: String?) {
        Log.i(LOG_TAG, "shareByWechat")
        activity.runOnUiThread {
            // Set once the config has arrived and the share can be sent, so the later resume
            // reports back to the page.
            runAfterUserInfoUpdate {
                if (WXHelper.isWXAppInstalled() && shareDialog?.wxShare != null) shareWechat = true
                shareDialog?.shareToFriend()
            }
        }
    }

    @JavascriptInterface
    fun shareByWechatCircle(any: String?) {
        Log.i(LOG_TAG, "shareByWechatCircle")
        activity.runOnUiThread {
            runAfterUserInfoUpdate {
                if (WXHelper.isWXAppInstalled() && shareDialog?.wxShare != null) shareMoment = true
                shareDialog?.shareToPyq()
            }
        }
    }

    /**
     * Any failure, such as bad JSON or a missing id or limit, is logged and swallowed, and
     * function is not invoked. The dialog and its share bean are built only once, so title, URL
     * and description come from the first successful config; later fetches refresh headlines and
     * the limit tips only.
     */
    private fun applyShareConfig(json: String?, function: () -> Unit) {
        try {
            headlines = parseHeadlines(json)
            if (shareDialog == null) {
                val wxShare = WxShareBean()
                wxShare.reqType = "page"
                wxShare.pageUrl = headlines!!.share_url
                wxShare.pageTitle = headlines!!.title
                wxShare.pageDescription = headlines!!.share_desc
                wxShare.bitmap = appIcon
                shareDialog = ShareDialog.createForHeadlines(activity, object : ShareDialog.OnShareListener {
                    override fun onShare(type: Int) {
                        when (type) {
                            // Copies the URL stored in the share bean, which is the one from the
                            // first config.
                            ShareDialog.TYPE_COPY -> shareDialog!!.copy(activity, shareDialog!!.wxShare!!.pageUrl)
                            ShareDialog.TYPE_WECHAT_MOMENT -> {
                                if (WXHelper.isWXAppInstalled() && shareDialog!!.wxShare != null) shareMoment = true
                                shareDialog!!.shareToPyq()
                                // The click event is logged even when shareToPyq bailed out
                                // because WeChat is missing.
                                HeadlinesEvent.onEvent("McnArticleDetailShareClick", headlines!!.id)
                            }
                            ShareDialog.TYPE_WECHAT -> {
                                if (WXHelper.isWXAppInstalled() && shareDialog!!.wxShare != null) shareWechat = true
                                shareDialog!!.shareToFriend()
                                HeadlinesEvent.onEvent("McnArticleDetailShareClick", headlines!!.id)
                            }
                        }
                    }
                })
                // Assigned after construction; the listener reads shareDialog and its bean only
                // when a tap arrives, so both exist by then.
                shareDialog!!.wxShare = wxShare
            }
            // Runs on every successful fetch, so the tips follow the latest value.
            shareDialog!!.setLimit(headlines!!.shareLimit)
            function.invoke()
        } catch (e: Exception) {
            Log.e(LOG_TAG, e.message, e)
        }
    }

    /**
     * Expects a flat JSON object of string values. For example,
     * {"id":"7","is_over_reward_limit":"1","title":"T"} gives id 7, shareLimit 1 and null url and
     * desc. A missing id or limit throws, and null or JSON null input fails on the non-null
     * assertion.
     */
    private fun parseHeadlines(json: String?): Headlines {
        val map = (if (json == null) null else GsonUtils.getGson().fromJson<Map<String, String>>(json, object : TypeToken<Map<String, String>>() {}.type))!!
        return Headlines().apply {
            title = map["title"]
            share_url = map["url"]
            share_desc = map["desc"]
            id = map["id"]?.toInt() ?: throw IllegalStateException("0")
            shareLimit = map["is_over_reward_limit"]?.toInt(10) ?: throw IllegalStateException("0")
        }
    }

    /**
     * A bottom sheet with cancel and three share options. Each option dismisses the sheet and then
     * passes its type constant to the listener, which does the actual sharing.
     */
    class ShareDialog(context: Context, private val listener: OnShareListener) : BuriedDialog(context, R.style.Theme_Design_BottomSheetDialog) {
        private val contentView: View
        var wxShare: WxShareBean? = null


        init {
            contentView = context.inflate(R.layout.dialog_headlines_share)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setContentView(contentView)
            contentView.findViewById<TextView>(R.id.cancel_tv).onClick {
                dismiss()
            }
            contentView.findViewById<LinearLayout>(R.id.share_wechat).onClick {
                dismiss()
                listener.onShare(TYPE_WECHAT)
            }
            contentView.findViewById<LinearLayout>(R.id.share_moment).onClick {
                dismiss()
                listener.onShare(TYPE_WECHAT_MOMENT)
            }
            contentView.findViewById<LinearLayout>(R.id.share_copy).onClick {
                dismiss()
                listener.onShare(TYPE_COPY)
            }
            // Full width and bottom gravity make the sheet span the screen's bottom edge.
            window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window!!.attributes.gravity = Gravity.BOTTOM
            setBuriedName("ShareDialog")
        }

        /**
         * Reading this shows a toast each time WeChat is not installed, so every failed share
         * attempt informs the user.
         */
        private val isWechatInstalled: Boolean
            get() {
                val installed = WXHelper.isWXAppInstalled()
                if (!installed) {
                    ToastUtils.show(R.string.install_wechat)
                }
                return installed
            }

        fun copy(context: Context, text: String) {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The copied text is also used as the clip's label.
            val clipData = ClipData.newPlainText(text, text)
            clipboardManager.setPrimaryClip(clipData)
            ToastUtils.show(R.string.copy_success)
        }

        /**
         * A limit of 1 hides both reward tips; every other value, including 0, shows them.
         */
        fun setLimit(shareLimit: Int) {
            if (shareLimit == 1) {
                contentView.findViewById<TextView>(R.id.wechat_tip).visibility = View.GONE
                contentView.findViewById<TextView>(R.id.wechat_moment_tip).visibility = View.GONE
            } else {
                contentView.findViewById<TextView>(R.id.wechat_tip).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.wechat_moment_tip).visibility = View.VISIBLE
            }
        }

        fun shareToFriend() {
            // Closes the sheet and sends nothing when WeChat is missing or no bean has been set
            // yet.
            if (!isWechatInstalled || wxShare == null) {
                dismiss()
                return
            }
            // shareToFriend and shareToPyq differ only in the scene passed to toReq: the chat
            // session here, the timeline in shareToPyq.
            WXHelper.sendReq(wxShare!!.toReq(WxShareBean.SCENE_SESSION))
        }

        fun shareToPyq() {
            if (!isWechatInstalled || wxShare == null) {
                dismiss()
                return
            }
            WXHelper.sendReq(wxShare!!.toReq(WxShareBean.SCENE_TIMELINE))
        }

        interface OnShareListener {
            fun onShare(type: Int)
        }

        companion object {
            /**
             * Type codes passed to OnShareListener.onShare, one per share option in the sheet.
             */
            const val TYPE_WECHAT = 0
            const val TYPE_WECHAT_MOMENT = 1
            const val TYPE_COPY = 2

            fun createForHeadlines(context: Context, listener: OnShareListener): ShareDialog {
                return ShareDialog(context, listener)
            }
        }
    }


    companion object {
        private const val LOG_TAG = "HeadlinesWeb"
        private const val ROUTE = "headlines/webShow"
        /**
         * Starts the routed page for a result, so the caller's onActivityResult receives the
         * article id that onBack puts under "id".
         */
        fun open(fragment: Fragment, url: String, requestCode: Int) {
            val extras = Bundle()
            extras.putString("URL", url)
            extras.putBoolean("showTitle", true)
            extras.putBoolean("showClose", false)
            extras.putString("title", fragment.getString(R.string.headlines_web_title))
            fragment.startActivityForResult(IntentUtils.getIntent(fragment.activity, ROUTE, extras), requestCode)
        }
    }
}
