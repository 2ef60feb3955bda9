/*
 * Runs the settings screen, wiring each row to an action: password change, logout, cache clearing,
 * update check, regulation, insurance and privacy pages, account cancellation and WeChat binding.
 * onViewCreated reads the account from AccountManager and fills in the version text and row
 * visibility. For doctors it also requests the binding status, whose answer sets wechatBound. That
 * flag decides whether tapping the binding row opens the change dialog or starts WXHelper.auth.
 * The auth outcome returns through tagged RxBus events, so the decorator is registered with RxBus
 * from onPreCreate until onDestroy.
 */
package com.kw13.app.decorators.myself

import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import butterknife.OnClick

import com.zenlenix.app.DLog
import com.zenlenix.utils.FileUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.StringUtils
import com.zenlenix.widget.textview.LinkMovementMethod
import com.zenlenix.window.UserWindowCompat
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.decorators.message.PatientLocalCacheManager
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.noToastSimpleNetAction
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.model.bean.SaveOpenIdResult
import com.kw13.app.model.bean.WechatBindResult
import com.kw13.lib.account.AccountManager
import com.kw13.lib.http.update.CurrentVersionInfo
import com.kw13.lib.model.AppInfo
import com.kw13.lib.utils.download.AutoUpdateUtils
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.wxapi.WXHelper
import com.kw13.lib.wxapi.model.WeixinAuthResp

import java.io.File

import kotlinx.android.synthetic.main.activity_set.*

import rx.functions.Action0

class SetDecorator : TitleDecorator() {
    /**
     * Bearer token read from AccountManager in onViewCreated and sent with saveOpenId; it is set
     * before any binding tap can start authorization.
     */
    lateinit var token: String
    /**
     * Assigned only when the account holds a non-null user, so code reading it first checks
     * this::user.isInitialized.
     */
    lateinit var user: DoctorBean

    override fun getLayoutId(): Int {
        return R.layout.activity_set
    }

    override fun getTitle(): String {
        return "系统设置"
    }

    @OnClick(R.id.tv_modify_pwd)
    fun findPwd() {
        gotoActivity("find_pwd")
    }

    @OnClick(R.id.exit_login_rl)
    fun logout() {
        // The request runs only after the user confirms. Whatever the server answers, both
        // branches hide the loader and clear local login data, so a failed network call still logs
        // the user out on the device.
        DialogFactory.confirm(activity!!.supportFragmentManager, "确定退出登录吗?") {
            DoctorHttp.api().logout()
                .compose(netTransformer())
                .doOnSubscribe(Action0 {
                    showLoading()
                })
                .subscribe(noToastSimpleNetAction<Any> {
                    onSuccess {
                        hideLoading()
                        clearLoginData()
                    }
                    onError {
                        hideLoading()
                        Log.i("LogoutError", it?.message.safeValue())
                        clearLoginData()
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colors the navigation bar with the content background color so it matches the page.
        UserWindowCompat(activity)
                .setNavigationBarColor(ContextCompat.getColor(activity!!, R.color.bg_content))
    }

    override fun onDestroy() {
        // Pairs with the registration in onPreCreate, so the wx_auth handlers stop receiving
        // events once the screen is destroyed.
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Registered before the view is built, so WeChat auth results posted while the screen is
        // alive reach onWxAuthFail and onWxAuthSuccess.
        RxBus.get().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes the same preference keys as clearLoginData. It also clears the patient cache,
        // the image adapter cache, the poster and image folders under external cache, the pictures
        // folder under external files and the web view cache. The success toast shows only after
        // every step has run without throwing.
        activity!!.clear_cache_rl.onClick {
            DialogFactory.confirm(activity!!.supportFragmentManager, "确定清除缓存？") {
                PatientLocalCacheManager.clearAll(activity)
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("ONLINE_CHOOSE_MEDICINE_DEFAULT_SP_V2")
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("ONLINE_CHOOSE_MEDICINE_INTERROGATION_SP_V2")
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("WECHAT_ONLINE_SP_V2")
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("SECRETE_SP_V2")
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("TEMPLATE_EDIT_SP")
                // removeIfKeyMatch drops every key containing the substring, so per-patient
                // entries with any suffix are removed too.
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeIfKeyMatch { it.contains("ONLINE_CHOOSE_MEDICINE_COME_FROM_PATIENT_CONSULT_SP_") }
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeIfKeyMatch { it.contains("consult_sp_tag") }
                PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeIfKeyMatch { it.contains("CacheSp") }
                ImageViewAttrAdapter.clearCache(activity!!)
                FileUtils.deleteDirectory(File(activity!!.externalCacheDir, "poster"))
                FileUtils.deleteDirectory(File(activity!!.externalCacheDir, "image"))
                FileUtils.deleteDirectory(activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                SimpleWebViewDecorator.clearWebViewCache(activity!!)
                ToastUtils.show("缓存清除成功！")
            }
        }
        activity!!.version_tv.text = AppInfo.get().update(decorated).versionName
        val doctor = DoctorApp.getDoctor()
        // The regulation row shows only for a logged-in doctor who has agreed to the prescription
        // protocol; with no stored doctor it is hidden.
        activity!!.rlyRegulation.setVisible(doctor != null && doctor.is_pres_protocol_agree)
        refreshVersionTip()
        activity!!.about_us_rl.onClick {
            gotoActivity("myself/about_us")
        }

        activity!!.rly_check_version.onClick {
            checkUpdate()
        }

        token = AccountManager.getInstance().accountInfo.token
        // The cast is nullable, so an account without a user yields null here instead of throwing.
        val accountUser = AccountManager.getInstance().accountInfo.user as DoctorBean?
        if (accountUser != null) {
            user = accountUser
        }
        // Skipped when no user was assigned above, which leaves the binding row in its layout
        // state and sends no status request.
        if (this::user.isInitialized) {
            if (user.isDoctor) {
                activity!!.bind_wx_rl.visibility = View.VISIBLE
                activity!!.bind_wx_rl.onClick {
                    // wechatBound starts false, so until loadWechatBindStatus answers, a tap
                    // starts WeChat authorization rather than the change dialog.
                    if (wechatBound) {
                        showChangeBindDialog(18, 30)
                    } else {
                        WXHelper.auth()
                    }
                }
                loadWechatBindStatus()
            }
        }
        accountUser?.let { doctor ->
            if (doctor.isDoctor) {
                // The insurance row keeps its layout visibility until this callback delivers the
                // fetched setting.
                ConfigUtils.refreshSetting(decorated.kwLifecycleObserver) {
                    activity!!.rlyInsurance.setVisible(it.isHaveMediLiabInsu)
                }
            }
        }
    }

    // 是否已绑定微信
    private var wechatBound = false
    /**
     * Receives RxBus events tagged wx_auth_fail; the message is logged and shown to the user as a
     * toast.
     */
    @Subscribe(tags = [Tag("wx_auth_fail")])
    fun onWxAuthFail(msg: String) {
        DLog.e("devlog", "微信授权失败： $msg")
        ToastUtils.show(msg)
    }

    /**
     * Receives RxBus events tagged wx_auth_success and sends the returned code with the token to
     * saveOpenId. On is_success the flag flips, the hint reads bound and the success page opens;
     * otherwise the server's msg is shown. A null result changes nothing, and the loader still
     * hides in onFinish.
     */
    @Subscribe(tags = [Tag("wx_auth_success")])
    fun onWxAuthSuccess(weixinAuthResp: WeixinAuthResp) {
        DLog.e("devlog", "微信授权成功，返回结果为：$weixinAuthResp")
        showLoading()
        DoctorHttp.api().saveOpenId("Bearer $token", weixinAuthResp.code).compose(netTransformer())
                .subscribe(simpleNetAction<SaveOpenIdResult> {
                    onSuccess {
                        if (it != null) {
                            if (it.is_success) {
                                wechatBound = true
                                activity!!.bind_hint_tv.text = "已绑定"
                                gotoActivity("myself/bind_wechat_success")
                            } else {
                                ToastUtils.show(it.msg)
                            }
                        }
                    }
                    onFinish {
                        hideLoading()
                    }
                })
    }

    @OnClick(R.id.rlyRegulation)
    fun toRegulation() {
        SimpleWebViewDecorator.openRegulations(activity!!, true)
    }

    @OnClick(R.id.rlyInsurance)
    fun toInsurance() {
        SimpleWebViewDecorator.openInsurance(activity!!)
    }

    @OnClick(R.id.rlyPrivacy)
    fun toPrivacy() {
        PrivacySetDecorator.launch(decorated)
    }

    @OnClick(R.id.logoff_account_rl)
    fun unsubscribeAccount() {
        MyselfDetailDialog(decorated).show("注销账号")
    }

    private fun checkUpdate() {
        val info = CurrentVersionInfo()
        // The installed version code, widened to Long for the request body.
        info.version = AutoUpdateUtils.getVersionCode(DoctorApp.getInstance()).toLong()
        DLog.e("VersionCode =", "" + info.version)
        // Capitalizes only the first letter of the user type, so a value like "abc" becomes "Abc".
        info.client = StringUtils.capitalizeFirstLetter(DoctorApp.getInstance().userType())
        info.system = "Android"
        // The lambda runs when no newer version is found; it shows a toast and recomputes the tip
        // dot from the stored remote version.
        AutoUpdateUtils.checkUpdate(activity!!.supportFragmentManager, DoctorHttp.api().checkApkUpdateInfo(info), true, {
            ToastUtils.show("当前已经是最新版本")
            refreshVersionTip()
        })
    }

    /**
     * Built on the first tap of the span in the change-bind dialog, then reused for later taps.
     */
    private val callDialog by lazy { CallDialog(activity!!, decorated.kwLifecycleObserver) }

    private fun loadWechatBindStatus() {
        showLoading()
        DoctorHttp.api().isBindWechat().compose(netTransformer())
                .subscribe(simpleNetAction<WechatBindResult> {
                    onSuccess {
                        // If the activity is gone when the reply arrives, the UI is left alone and
                        // wechatBound keeps its previous value.
                        if (activity != null) {
                            if (it.is_bind) {
                                wechatBound = true
                                activity!!.bind_hint_tv.text = "已绑定"
                            } else {
                                wechatBound = false
                                activity!!.bind_hint_tv.text = "未绑定"
                            }
                        }
                    }
                    onFinish {
                        hideLoading()
                    }
                })
    }

    /**
     * Waits for the config so the customer service number can be appended to the message. b is the
     * inclusive start and c the exclusive end of the clickable span, so the call from
     * onViewCreated marks characters 18 through 29.
     */
    private fun showChangeBindDialog(b: Int, c: Int) {
        ConfigUtils.safeGetConfig(decorated.kwLifecycleObserver) {
            val dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_change_bind, null, false)
            val contentView = dialogView.findViewById<TextView>(com.kw13.proxylib.R.id.content_show)
            val okButton = dialogView.findViewById<Button>(com.kw13.proxylib.R.id.ok_btn)
            val mContintDialog = AlertDialog.Builder(activity!!, R.style.ActionSheetDialogStyle3)
                    .setView(dialogView).create()
            // If setSpan rejects the range, for example when c exceeds the text length, the
            // exception is printed and the dialog still opens. It then shows the layout's default
            // text, because the text is assigned only after setSpan succeeds.
            try {
                val spanTex = SpannableString("您已绑定微信，如需变更请点击联系客服" + it.kefu_telephone)
                val span = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Dismisses the change dialog first so the call dialog is not stacked on
                        // top of it.
                        mContintDialog.dismiss()
                        callDialog.show()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Keeps the link color but removes the underline that ClickableSpan draws
                        // by default.
                        ds.color = ds.linkColor
                        ds.isUnderlineText = false
                    }
                }
                spanTex.setSpan(span, b, c, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                contentView.text = spanTex
                // Without a link movement method, taps on the span would not reach onClick.
                contentView.movementMethod = LinkMovementMethod.getInstance()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The OK button only dismisses the dialog; the binding stays unchanged.
            okButton.setOnClickListener { mContintDialog.dismiss() }
            mContintDialog.show()
        }
    }

    private fun refreshVersionTip() {
        // remote_version defaults to 0 when missing. Example: stored 120 and installed 118 shows
        // the dot; equal or missing values hide it.
        val remote = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getLong("remote_version", 0)
        activity!!.iv_version_check_tip.setVisible(remote > AutoUpdateUtils.getVersionCode(DoctorApp.getInstance()))
    }

    private fun clearLoginData() {
        // The same keys are removed here as in the cache-clear handler in onViewCreated, so
        // changing one list without the other leaves data behind.
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("ONLINE_CHOOSE_MEDICINE_DEFAULT_SP_V2")
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("ONLINE_CHOOSE_MEDICINE_INTERROGATION_SP_V2")
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("WECHAT_ONLINE_SP_V2")
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("SECRETE_SP_V2")
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("TEMPLATE_EDIT_SP")
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeIfKeyMatch { it.contains("ONLINE_CHOOSE_MEDICINE_COME_FROM_PATIENT_CONSULT_SP_") }
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeIfKeyMatch { it.contains("consult_sp_tag") }
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeIfKeyMatch { it.contains("CacheSp") }
        // The logout event is sent only when the stored user is a doctor, and before
        // DoctorApp.logout runs.
        val doctor = DoctorApp.getDoctor()
        if (doctor != null && doctor.isDoctor) {
            KwEvent.onEventLogout()
        }

        DoctorApp.getInstance().logout()
    }
}
