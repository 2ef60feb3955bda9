/*
 * Shows a doctor's point balances and routes to the history, rules, stock and withdrawal pages.
 * initData fetches doctor info, copies four balance fields into the shared DoctorApp doctor object
 * and fills the text views from that object. It runs once when the view is created and again when
 * the withdrawal screen returns RESULT_OK with data. The withdrawal button chains gates: refresh
 * user info, pass DoctorCertUtil, pass the WeChat bind check, and only then ask the server whether
 * withdrawal is allowed. The instance is on RxBus from onPreCreate to onDestroy and receives
 * WeChat auth results, saving the open id with the token cached by initData.
 */
package com.kw13.app.decorators.myself

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import com.zenlenix.app.DLog
import com.zenlenix.network.JsonDataResponse
import com.zenlenix.network.NetFailureAction
import com.zenlenix.utils.MathUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.certificate.DoctorCertUtil
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.SaveOpenIdResult
import com.kw13.app.model.bean.WithdrawalCheckBean
import com.kw13.app.model.response.GetDoctorInfo
import com.kw13.lib.account.AccountManager
import com.kw13.lib.account.IAccountManager
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.wxapi.model.WeixinAuthResp

import rx.Observer
import rx.functions.Action0

/**
 * 我的积分界面逻辑
 */
class IntegralDetailDecorator : TitleDecorator() {
    /**
     * Set from the account info in initData; onWxAuthSuccess reads it, so initData must have run
     * before an auth event arrives.
     */
    lateinit var token: String

    @OnClick(R.id.history_tv)
    fun toIntegralHistory() {
        // Index 0 comes from the history view and 1 from the extract-history view;
        // IntegralHistoryDecorator decides what each index shows.
        IntegralHistoryDecorator.start(activity!!, 0)
    }

    @OnClick(R.id.extract_history_tv)
    fun toExtractHistory() {
        IntegralHistoryDecorator.start(activity!!, 1)
    }

    @OnClick(R.id.integral_rule_tv)
    fun toIntegralRule() {
        SimpleWebViewDecorator.openCreditsRules(activity)
    }

    @OnClick(R.id.extract_integral_btn)
    fun toExtract() {
        // The bind check runs only after updateUserInfoThen has refreshed the user info and passed
        // the block through runWithCertification.
        updateUserInfoThen {
            // 在此判断是否绑定了openId来决定以及判断是否能够进行提现
            CommonCheckHelper.checkWechatBindState(activity as BusinessActivity) {
                checkWithdrawal()
            }
        }
    }

    private fun checkWithdrawal() {
        showLoading()
        // Loading is hidden in both onCompleted and onError, so it clears whether the check
        // succeeds or fails.
        DoctorHttp.api().withdrawalCheck
            .compose(getNetLifecycleObserver().normalTransformer())
            .subscribe(object : Observer<JsonDataResponse<WithdrawalCheckBean>> {
                override fun onCompleted() {
                    hideLoading()
                }

                override fun onError(e: Throwable?) {
                    hideLoading()
                    NetFailureAction().call(e)
                }

                override fun onNext(longJsonDataResponse: JsonDataResponse<WithdrawalCheckBean>?) {
                    // A null response is ignored; onCompleted still hides the loading state.
                    if (longJsonDataResponse == null) return
                    if (longJsonDataResponse.isSuccess) {
                        ExtractIntegralDecorator.start(activity)
                    } else if (longJsonDataResponse.data!!.need_union_id == 1) {
                        val link = DoctorApp.getInstance().h5Domain + "/doctor2/guide"

                        SimpleWebViewDecorator.openWithdrawalGuide(activity, link)
                    } else if (longJsonDataResponse.data!!.need_opend_id == 1) {
                        val link = DoctorApp.getInstance().h5Domain + "/doctor2/guide?isBindUser=1"
                        SimpleWebViewDecorator.openWithdrawalGuide(activity, link)
                    }
                }


            })
    }

    private fun runWithCertification(function: () -> Unit) {
        // Passes the block and the activity to DoctorCertUtil.toDestPage.
        DoctorCertUtil.toDestPage(activity!!, function)
    }

    private fun initData() {
        val instance: IAccountManager = AccountManager.getInstance()
        val accountInfo = instance.accountInfo

        // The !! throws if the account has no token.
        token = accountInfo.token!!

        showLoading()
        DoctorHttp.api()
            .doctorInfo
            .compose(netTransformer())
            .subscribe(simpleNetAction<GetDoctorInfo> {
                onSuccess { info ->
                    DoctorApp.getDoctor().run {
                        deposit_count = info.doctor.deposit_count //提现中
                        credit = info.doctor.credit //当前积分
                        total_deposit = info.doctor.total_deposit //已提现
                        stock = info.doctor.stock //库存
                    }

                    activity.run {
                        val doctor = DoctorApp.getDoctor()
                        // 当前积分
                        findViewById<TextView>(R.id.current_integral_tv).text = doctor.credit
                        // 总积分
                        val credit = SafeValueUtils.getString(doctor.credit, "0")!!.toFloat()
                        val depositCount = SafeValueUtils.getString(doctor.deposit_count, "0")!!.toFloat()
                        val totalDeposit = SafeValueUtils.getString(doctor.total_deposit, "0")!!.toFloat()
                        val sum = MathUtils.round(credit + depositCount + totalDeposit, 2)
                        findViewById<TextView>(R.id.total_integral_tv).text = sum.toString()
                        // 提现中
                        findViewById<TextView>(R.id.extracting_integral_tv).text =
                            doctor.deposit_count
                        // 已提现
                        findViewById<TextView>(R.id.extract_integral_tv).text =
                            SafeValueUtils.getString(doctor.total_deposit)
                        // 我的库存
                        findViewById<TextView>(R.id.get_integral_tv).text =
                            "共奖励" + doctor.stock + "单位"
                    }
                }
                onFinish{hideLoading()}
            })
    }

    @OnClick(R.id.get_integral_tv)
    fun toGetIntegral() {
        gotoActivity(activity, "myself/myStock")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Balances are refetched only when the extraction screen reports RESULT_OK and returns a
        // non-null Intent.
        if (requestCode == ExtractIntegralDecorator.REQUEST_EXTRACT_INTEGRAL && resultCode == Activity.RESULT_OK && data != null) {
            initData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_integral_detail
    }

    override fun getTitle(): String {
        return "我的积分"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Registering before creation and unregistering in onDestroy bounds the period in which
        // the two Subscribe methods receive events.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    @Subscribe(tags = [Tag("wx_auth_success")])
    fun onWxAuthSuccess(weixinAuthResp: WeixinAuthResp) {
        DLog.e("dev", "微信授权成功，返回结果为：$weixinAuthResp")
        showLoading()
        // Sends the cached token as a Bearer value with the auth code; the success callback leaves
        // the result unused.
        DoctorHttp.api().saveOpenId("Bearer $token", weixinAuthResp.code)
            .compose(netTransformer())
            .subscribe(simpleNetAction<SaveOpenIdResult> {
                onSuccess { }
                onFinish { hideLoading() }
            })
    }

    @Subscribe(tags = [Tag("wx_auth_fail")])
    fun onWxAuthFail(msg: String) {
        DLog.e("dev", "微信授权失败： $msg")
        // The failure message from the bus is shown to the user as is.
        ToastUtils.show(msg)
    }

    private fun updateUserInfoThen(b: () -> Unit) {
        showLoading()
        val instance = DoctorApp.getInstance()
        // The callback hides loading before starting certification; the third argument is passed
        // as null.
        instance.updateUserInfo(netLifecycleObserver, Action0 {
            hideLoading()
            runWithCertification(b)
        }, null)
    }

    companion object {
        fun start(activity: Activity) {
            // Opens the screen by its route string rather than by class.
            gotoActivity(activity, "myself/integral_detail")
        }
    }


}
