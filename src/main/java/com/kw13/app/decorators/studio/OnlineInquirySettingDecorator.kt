/*
 * Drives the online-inquiry settings screen, which has two modes: a free auto number and an online
 * schedule. On view creation it binds both helper objects to the layout and loads the price
 * config, finishing the activity if none arrives. It stores the loaded config and passes it to the
 * helpers. The submit methods each send one request, show loading on subscribe, and on success
 * write the new value back into the shared config. After a change to either mode, the code checks
 * whether both are off and, if so, switches the other one on.
 */
package com.kw13.app.decorators.studio

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.zenlenix.utils.ToastUtils
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.safeToDouble
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.model.response.StudioConfig
import com.kw13.app.util.PriceConfigUtil

/**
 * 线上问诊设置
 */
class OnlineInquirySettingDecorator : TitleDecorator() {

    override fun getLayoutId(): Int = R.layout.activity_online_inquiry_price

    override fun getTitle(): String = "设置线上问诊"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserWindowCompat(activity).navigationBarColor =
            ContextCompat.getColor(activity, R.color.activity_rank_bg)
    }

    /**
     * Holds the root view from onViewCreated, so it must not be read before that call.
     */
    lateinit var view: View
    private var doctor: DoctorBean? = null
    /**
     * Set only in apply, so any method reading it before the config load succeeds throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var config: StudioConfig
    private var autoNumberDel = AutoNumberDel(this)
    private var manualNumberDel = ManualNumberDel(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view = view
        doctor = DoctorApp.getDoctor()
        // Helpers bind their views before the load starts, so update() in apply finds them ready.
        autoNumberDel.initView(this.view)
        manualNumberDel.initView(this.view)

        showLoading()
        PriceConfigUtil.getPriceConfig(decorated, true) {
            hideLoading()
            // A null config means nothing can be shown, so the screen is closed instead of left
            // empty.
            if (it == null) {
                activity.finish()
            } else {
                apply(it)
            }
        }
    }

    /**
     * The auto helper receives the whole config; the manual helper receives only its
     * appointmentCfg part.
     */
    private fun apply(it: StudioConfig) {
        config = it
        autoNumberDel.update(it)
        manualNumberDel.update(it.appointmentCfg)
    }

    /**
     * Runs after the free-number request succeeds. If both flags are now off, onAutoChange(false,
     * true) sends is_online_schedule = "Y", so turning off the free number while the schedule is
     * "N" turns the schedule on.
     */
    private fun resetAutoSettings(it: StudioConfig) {
        apply(it)
        if (!isY(it.appointmentCfg.isAutoNumber) && !isY(it.appointmentCfg.isOnlineSchedule)) {
            onAutoChange(false, true)
        }
    }

    /**
     * Runs after the online-schedule request succeeds. If both flags are off, it calls
     * onAutoChange(true, true) to reopen the free number.
     */
    private fun enableAutoSettings(it: StudioConfig) {
        apply(it)
        if (!isY(it.appointmentCfg.isAutoNumber) && !isY(it.appointmentCfg.isOnlineSchedule)) {
            onAutoChange(true, true)
        }
    }

    /**
     * Opening the free number with no autoPrice goes to autoNumberDel.setAutoPriceAndSubmit(true)
     * to get a price first. Every other case submits with the stored auto or online price.
     */
    internal fun onAutoChange(isSetAuto: Boolean, open: Boolean) {
        if (isSetAuto) {
            if (open && config.appointmentCfg.autoPrice == null) {
                autoNumberDel.setAutoPriceAndSubmit(true)
            } else
                submitAuto(isSetAuto, open, config.appointmentCfg.autoPrice)
        } else
            submitAuto(isSetAuto, open, config.appointmentCfg.onlinePrice)
    }

    internal fun showPriceInputDialog(priceResult: (String) -> Unit) {
        NumberKeyBoardDialog(
            R.layout.layout_input_title_price,
            2,
            null
        ).apply {
            isCancelable = true
            // Values below 1 only show a toast and keep the dialog open. Accepted values are
            // rounded half-up before reaching priceResult.
            confirmCallback = {
                if (it.safeToDouble() < 1) ToastUtils.show("问诊费用不能小于1元")
                else {
                    priceResult(formatRoundHalfUp(it.safeToDouble()))
                    this.dismiss()
                }
            }
        }.show(activity.supportFragmentManager)
    }


    internal fun submitAuto(isSetAuto: Boolean, open: Boolean, autoPrice: String? = null) {
        // The server takes "Y"/"N" strings rather than booleans.
        val openStr = if (open) "Y" else "N"
        if (isSetAuto) {// 免费号
            // Falls back to the stored autoPrice when the caller passes null.
            val price = autoPrice ?: config.appointmentCfg.autoPrice
            DoctorHttp.api().setFreeNumber(openStr, price)
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .subscribe(hideLoadingNetAction {
                    config.appointmentCfg.isAutoNumber = openStr
                    config.appointmentCfg.autoPrice = price
                    resetAutoSettings(config)
                })
        } else {
            DoctorHttp.api().setSetButton("is_online_schedule", openStr)
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .subscribe(hideLoadingNetAction {
                    config.appointmentCfg.isOnlineSchedule = openStr
                    enableAutoSettings(config)
                    // After the online schedule is switched on, the user is led straight into
                    // adding a schedule.
                    if (!isSetAuto && isY(config.appointmentCfg.isOnlineSchedule)) {//预约号
                        manualNumberDel.showAddScheduleDialog()
                    }
                })
        }
    }

    /**
     * onSuccess receives the value that was sent, not one read back from the server.
     */
    internal fun submitButton(key: String, value: Boolean, onSuccess: (Boolean) -> Unit) {
        DoctorHttp.api().setSetButton(key, if (value) "Y" else "N")
            .compose(netTransformer())
            .doOnSubscribe { showLoading() }
            .subscribe(hideLoadingNetAction { onSuccess(value) })
    }

    /**
     * The key chooses which price field the server updates. The submitted string is echoed to
     * onSuccess.
     */
    internal fun submitPrice(key: String, value: String, onSuccess: (String) -> Unit) {
        DoctorHttp.api().setStudioInquiryPrice(key, value)
            .compose(netTransformer())
            .doOnSubscribe { showLoading() }
            .subscribe(hideLoadingNetAction { onSuccess(value) })
    }


}
