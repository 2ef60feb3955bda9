/*
 * Hosts a WebView screen that other code opens by route through the companion's open functions.
 * Those functions pack the url, title and display flags into the bundle that onViewCreated reads.
 * onViewCreated finds the views, applies the flags, calls the overridable init hooks and registers
 * the script bridge, and only then loads the url, so the clients and the bridge are in place for
 * the first page. Page events drive the progress bar and the title. Bridge calls arrive off the
 * main thread and are posted to the WebView before they touch views.
 */
package com.kw13.app.decorators.web

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.model.bean.WebMenuItem
import com.kw13.app.model.response.GetLogisticsAndScore
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.zenlenix.utils.GsonUtils

/**
 * Shows a web page (bundle "URL") under a toolbar with its title. The page may put menu entries
 * into the toolbar (acceptMenuFromWeb) and may close the screen, agreeing (RESULT_OK) or not,
 * through the "kwApp" script interface. Subclasses change the toolbar, the refresh and the clients
 * through the init functions.
 */
open class SimpleWebViewDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator {

    lateinit var webView: WebView

    lateinit var refreshLayout: SwipeRefreshLayout

    lateinit var progressBar: ProgressBar

    /**
     * The page the screen opened with.
     */
    var originUrl: String = ""

    /**
     * Reads and writes the toolbar's text view. Before onViewCreated finds that view, the getter
     * gives null and the setter does nothing. A null title shows as empty text, so it reads back
     * as an empty string.
     */
    var title: String?
        get() = titleView?.text?.toString()
        set(value) {
            titleView?.text = value
        }

    private var titleView: TextView? = null

    override fun getLayoutId(): Int = R.layout.activity_simple_webview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.web_view)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        progressBar = view.findViewById(R.id.progress_bar)
        titleView = view.findViewById(R.id.toolbar_title)
        val args = bundleArgs
        // A missing title leaves the view empty, which lets onReceivedTitle fill it later with the
        // page's own title.
        title = args?.getString("title")
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar is shown unless showTitle was put as false, so a missing bundle or key keeps
        // it visible; openTaskHome(context, false) hides it.
        toolbar.visibility = if (args?.getBoolean("showTitle", true) != false) View.VISIBLE else View.GONE
        // The close button appears only when showClose was put as true, as openYs can do.
        toolbar.findViewById<ImageView>(R.id.iv_close).visibility =
            if (args?.getBoolean("showClose", false) == true) View.VISIBLE else View.GONE
        // The init hooks run after the views are bound because they use webView, refreshLayout and
        // progressBar.
        initToolBar(toolbar)
        initRefresh()
        KwWebHelper.setupCommonWebSetting(webView.settings)
        // Registered before the first loadUrl so the page can reach kwApp from its first load.
        webView.addJavascriptInterface(WebInterface(), "kwApp")
        initWebViewClient()
        initWebChromeClient()
        // With no URL in the bundle nothing is loaded and the page stays blank.
        originUrl = args?.getString("URL") ?: ""
        if (originUrl.isNotEmpty()) {
            // Headers come from KwWebHelper.kwHeaderByUrl for this url; menu entries load their
            // urls the same way.
            webView.loadUrl(originUrl, KwWebHelper.kwHeaderByUrl(originUrl))
        }
    }

    open fun initToolBar(toolbar: Toolbar) {
        toolbar.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Back walks the page history first and finishes the screen only when no history is
            // left.
            if (!onBack()) decorated.finish()
        }
        // Close finishes at once and ignores the page history.
        toolbar.findViewById<ImageView>(R.id.iv_close).setOnClickListener { decorated.finish() }
    }

    /**
     * Pulling down reloads the page.
     */
    open fun initRefresh() {
        refreshLayout.setOnRefreshListener {
            webView.reload()
            // The swipe spinner stops right away, and the progress bar that onPageStarted shows
            // tracks the reload instead.
            refreshLayout.isRefreshing = false
        }
    }

    open fun initWebViewClient() {
        webView.webViewClient = object : WebViewClient() {
            // The progress bar appears when any page starts loading and is hidden when it
            // finishes. This covers the first load, refreshes, history steps and menu links.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgress()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideProgress()
            }
        }
    }

    /**
     * The progress bar follows the page's loading; an empty toolbar title takes the page's.
     */
    open fun initWebChromeClient() {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The WebView reports progress from 0 to 100.
                progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The outer title is reached through this@ because the callback's parameter is
                // also named title; a title from the bundle keeps priority over the page's.
                if (this@SimpleWebViewDecorator.title.isNullOrEmpty()) {
                    this@SimpleWebViewDecorator.title = title
                }
            }
        }
    }

    /**
     * The url a page of this screen is loaded with.
     */
    fun buildUrl(url: String): String = url

    /**
     * Shows the page's title unless the screen was opened with its own title.
     */
    fun onReceivedSafeTitle(title: String?) {
        if (this.title.isNullOrEmpty()) {
            this.title = title
        }
    }

    /**
     * Whether the page may set the toolbar's menu entries.
     */
    open fun acceptMenuFromWeb(): Boolean = true

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    /**
     * Back goes back in the page's history first.
     */
    override fun onBack(): Boolean {
        // Returning true tells the caller the back press was used up; false lets the caller close
        // the screen, as the iv_back listener does.
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base teardown, so nothing may use it afterward.
        webView.destroy()
        super.onDestroy()
    }

    /**
     * Each entry becomes a text in the toolbar that opens its url in this page.
     */
    private fun showWebMenu(items: List<WebMenuItem>) {
        // sub_title_layout is looked up among the host's views on each call.
        val layout = decorated.findViewById<LinearLayout>(R.id.sub_title_layout)
        // Clearing first makes each setMenu call replace the menu rather than add to it, so an
        // empty list removes every entry.
        layout.removeAllViews()
        for (item in items) {
            val textView = TextView(decorated)
            textView.text = item.name
            // The padding is 12 pixels on each side.
            textView.setPadding(12, 0, 12, 0)
            // A click loads that entry's url in this same WebView with its own headers, so the
            // screen stays open.
            textView.setOnClickListener { webView.loadUrl(item.url, KwWebHelper.kwHeaderByUrl(item.url)) }
            layout.addView(textView)
        }
    }

    /**
     * WebView calls these methods on its script thread, not the main thread, so each method posts
     * its view work to the WebView.
     */
    private inner class WebInterface {

        @JavascriptInterface
        fun setMenu(json: String?) {
            // Nothing happens when a subclass refuses web menus or when the page sends null or
            // empty text.
            if (!acceptMenuFromWeb() || json.isNullOrEmpty()) return
            // The JSON is parsed on the script thread into a list of WebMenuItem, using the type
            // from WebMenuListToken.
            val items: List<WebMenuItem> = GsonUtils.getGson().fromJson(json, WebMenuListToken().type)
            webView.post { showWebMenu(items) }
        }

        /**
         * The doctor agreed to what the page shows: the screen closes with RESULT_OK.
         */
        @JavascriptInterface
        fun agree() {
            webView.post {
                // The result is set before finish, so the opener receives RESULT_OK.
                decorated.setResult(Activity.RESULT_OK)
                decorated.finish()
            }
        }

        @JavascriptInterface
        fun close() {
            // No result is set here, so the screen closes with whatever result it already had.
            webView.post { decorated.finish() }
        }
    }

    companion object {
        /**
         * The route name that IntentUtils opens; every open function below passes it, either
         * directly or through openWeb.
         */
        const val ROUTE = "webShow"

        /**
         * Builds a page url on the app's h5 domain. For example, h5("task") gives h5Domain
         * followed by /doctor2/task, and any query is written into path.
         */
        private fun h5(path: String) = "${DoctorApp.getInstance().h5Domain}/doctor2/$path"

        /**
         * Puts URL and title. A null title is stored as null, so the screen falls back to the
         * page's title.
         */
        private fun args(url: String, title: String? = null) = Bundle().apply {
            putString("URL", url)
            putString("title", title)
        }

        fun openWeb(context: Context, url: String, title: String? = null) {
            IntentUtils.gotoActivity(context, ROUTE, args(url, title))
        }

        private fun openForResult(context: Context, url: String, requestCode: Int) {
            // Only a positive requestCode opens the screen for a result. A requestCode of 0 opens
            // a plain page that returns nothing to the caller.
            if (requestCode > 0) {
                IntentUtils.gotoActivityForResult(context, ROUTE, requestCode, args(url))
            } else {
                openWeb(context, url)
            }
        }

        fun openTaskHome(context: Context, showTitle: Boolean = true) {
            // Adds showTitle to the usual bundle; false hides the whole toolbar.
            IntentUtils.gotoActivity(context, ROUTE, args(h5("task")).apply { putBoolean("showTitle", showTitle) })
        }

        fun openMarket(context: Context) = openWeb(context, h5("market"))

        fun openServiceAgreement(context: Context) = openWeb(context, h5("agreement/service"))

        fun openSoftwareAgreement(context: Context) = openWeb(context, h5("agreement/software"))

        /**
         * The privacy policy (隐私政策); showClose adds the toolbar's close button.
         */
        fun openYs(context: Context, showClose: Boolean = false) {
            IntentUtils.gotoActivity(context, ROUTE, args(h5("agreement/privacy")).apply { putBoolean("showClose", showClose) })
        }

        fun openInsurance(context: Context) = openWeb(context, h5("insurance"))

        fun openAdministrativeMeasures(context: Context) = openWeb(context, h5("regulations/administrative-measures"))

        /**
         * readOnly shows the prescription regulations; otherwise the doctor is asked to agree, and
         * the screen answers requestCode with RESULT_OK when they do.
         */
        fun openRegulations(context: Context, readOnly: Boolean, requestCode: Int = 0) =
            openForResult(context, h5("regulations/prescription?readOnly=${if (readOnly) 1 else 0}"), requestCode)

        /**
         * The doctor's certificate page; isVerify when the certificate has passed.
         */
        fun openCert(context: Context, isVerify: Boolean, requestCode: Int = 0) =
            openForResult(context, h5("cert?isVerify=${if (isVerify) 1 else 0}"), requestCode)

        fun openPatientEvaluateList(context: Context) = openWeb(context, h5("evaluate/list"))

        fun openOrderPay(context: Context, prescriptionId: Int) = openWeb(context, h5("order/pay?prescriptionId=$prescriptionId"))

        fun openLogistics(context: Context, url: String?) {
            // A null or empty url opens nothing.
            if (!url.isNullOrEmpty()) openWeb(context, url)
        }

        /**
         * Opens the bean's delivery_url, so a bean without one opens nothing.
         */
        fun openLogistics(context: Context, bean: GetLogisticsAndScore.PharListBean) = openLogistics(context, bean.delivery_url)

        fun openScoreDetail(context: Context, bean: GetLogisticsAndScore.PharListBean) =
            openWeb(context, h5("integration/detail?pharmacyId=${bean.id}"))

        fun openPartnerIncomeDetail(context: Context, type: Int, id: Int) = openWeb(context, h5("partner/income-detail?type=$type&id=$id"))

        fun openSilverBeanDetail(context: Context, id: Int) = openWeb(context, h5("silver-bean/detail?id=$id"))

        fun openIntegrationDetail(context: Context, messageId: Int, type: String?, score: String?) =
            openWeb(context, h5("integration/detail?messageId=$messageId&type=${Uri.encode(type.orEmpty())}&score=${Uri.encode(score.orEmpty())}"))

        fun openCreditsRules(context: Context) = openWeb(context, h5("integration/rules"))

        /**
         * The doctor's level page.
         */
        fun openLevel(context: Context) = openWeb(context, h5("level"))

        /**
         * link is opened as given and does not pass through h5.
         */
        fun openWithdrawalGuide(context: Context, link: String) = openWeb(context, link)

        fun openAwardDesc(context: Context) = openWeb(context, h5("stock/award-desc"))

        /**
         * Drops what web pages have cached and stored.
         */
        fun clearWebViewCache(context: Context) {
            // clearCache acts on the app-wide WebView cache, so a throwaway WebView is enough; the
            // true argument also deletes the cached disk files.
            WebView(context).clearCache(true)
            // Deletes web storage for every origin.
            WebStorage.getInstance().deleteAllData()
        }
    }
}
