/*
 * Shows the fee section of an online prescription and keeps its cost total in step with what is
 * entered. Drug line prices come from the herbs, medicine and cpm delegates in update(), which
 * stores their sum in drugTotal. refreshCostSum() adds the consult fee and the zj fee to drugTotal
 * to give costSum, and saveData() copies these values into the form. Default fees come from the
 * studio price config and fill only empty fields. init() must run first, since it binds the
 * lateinit views and registers with RxBus, and destroy() unregisters.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenlenix.app.DLog
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.app.decorators.prescription.online.SecreteOnlineDecorate
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.StudioConfig
import com.kw13.app.util.PriceConfigUtil
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * In secrete mode (isSecrete()), the zj row is hidden, the zj fee is left out of the total and
 * saved as "0", and the consult field is labelled as an extra amount.
 */
class CostDelegate(onlineEditDecorator: BaseDecorator, private val herbsDelegate: HerbsDelegateTag,
                   private val medicineDelegate: MedicineDelegateTag, private val cpmDelegate: CpmDelegateTag) : BaseOnlineDelegate<PrescriptionBean>(onlineEditDecorator) {

    lateinit var container: View
    lateinit var consultInput: EditText
    lateinit var zjInput: EditText
    lateinit var zjHolder: View


    /**
     * Becomes true only at the end of init(), so callers can tell when the views bound there are
     * safe to use.
     */
    var initComplete = false

    override fun isViewInitComplete(): Boolean {
        return initComplete
    }

    /**
     * In secrete mode the consult field must hold some text, and an empty field raises a dialog
     * that scrolls to the input. Otherwise the base check decides.
     */
    override fun check(): Boolean {
        return if (isSecrete()) {
            getItemChecker().checkClosure().apply {
                if (!this) {
                    DialogFactory.alert(getItemChecker().activity.supportFragmentManager, "提示", "请设置附加金额", "立即填写", View.OnClickListener {
                        PrescribeHelper.notifyScrollAndShowInput(container.findViewById(R.id.price_content_input))
                    })
                }
            }
        } else {
            super.check()
        }
    }

    /**
     * Only the consult input counts, so a prescription with only the zj fee filled still reads as
     * empty.
     */
    override fun isEmpty(): Boolean = consultInput.text.toString().isEmpty()


    /**
     * Built lazily so activity is read on first use, not at construction. Its closure passes while
     * the consult input is non-empty.
     */
    private val itemCheckerLazy =
            lazy { ItemChecker(activity) { !isEmpty() } }

    private fun getItemChecker(): ItemChecker {
        return itemCheckerLazy.value
    }

    lateinit var priceTipView: View
    lateinit var zjTipView: View
    var consultPrice: String? = null
    var zjPrice: String? = null
    var defaultConsultPrice: String? = null
    var defaultZjPrice: String? = null
    /**
     * Drug total plus the consult fee, plus the zj fee outside secrete mode. saveData() writes it
     * to the form as allPrice.
     */
    var costSum = 0.0
    /**
     * Sum of the rounded delegate prices, rebuilt only by update().
     */
    private var drugTotal = 0.0

    /**
     * Each fee is rounded by formatRoundHalfUp before it is added as a BigDecimal, so the total
     * matches the figures on screen. For example, drugTotal 30.0 with consult "20" and zj "15"
     * gives 65.0, or 50.0 in secrete mode.
     */
    private fun refreshCostSum() {
        var ten = BigDecimal(drugTotal.toString())
        // This local shadows the property. Only the consult label gets the "not visible to
        // patient" suffix, and the secrete label is shown as it is.
        val feeLabel = if (feeLabel == consultFeeLabel) "$feeLabel(患者不可见)" else feeLabel
        container.findViewById<TextView>(R.id.price_content_show).text = feeLabel
        if (CheckUtils.isAvailable(consultPrice)) {
            ten = ten.add(BigDecimal(SafeValueUtils.toFloat(SafeValueUtils.toDouble(consultPrice).formatRoundHalfUp()).toString()))
        }
        //秘方不计入诊金
        if (CheckUtils.isAvailable(zjPrice) && !isSecrete()) {
            ten = ten.add(BigDecimal(SafeValueUtils.toFloat(SafeValueUtils.toDouble(zjPrice).formatRoundHalfUp()).toString()))
        }
        // Reads the lateinit container, so it fails if called before init().
        costSum = ten.toDouble()
        container.findViewById<TextView>(R.id.cost_sum).text = "¥${costSum.formatRoundHalfUp()}"
    }

    /**
     * Fees that are blank, zero or unparsable are saved as the string "0". A valid value is saved
     * in Double form, so "12" becomes "12.0".
     */
    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        try {
            form.price = if (CheckUtils.isAvailable(consultPrice) && consultPrice!!.toDouble() != 0.0) consultPrice!!.toDouble().toString() else "0"
        } catch (e: NumberFormatException) {
            form.price = "0"
        }
        try {
            form.diagnose_price = if (CheckUtils.isAvailable(zjPrice) && zjPrice!!.toDouble() != 0.0 && !isSecrete()) zjPrice!!.toDouble().toString() else "0"
        } catch (e: NumberFormatException) {
            form.diagnose_price = "0"
        }
        // manufacturePrice is saved apart from allPrice, which already includes it through
        // drugTotal.
        form.allPrice = costSum.formatRoundHalfUp().toDouble()
        form.manufacturePrice = herbsDelegate.herbsData.manufacturePrice.formatRoundHalfUp().toDouble()
        return form
    }

    /**
     * Returns true when both given fees are unset. Otherwise both must equal the config defaults
     * as floats, so "20" matches a default of "20.00".
     */
    fun checkCostSame(consultCost: String?, zjCost: String?): Boolean {
        if (!(CheckUtils.isAvailable(consultCost) || CheckUtils.isAvailable(zjCost))) {
            return true
        }
        return !(SafeValueUtils.toFloat(consultCost) != SafeValueUtils.toFloat(defaultConsultPrice) || SafeValueUtils.toFloat(zjCost) != SafeValueUtils.toFloat(defaultZjPrice))
    }

    /**
     * Set once at construction from isSecrete() and never reassigned.
     */
    private var feeLabel: String = if (isSecrete()) {
        secreteFeeLabel
    } else {
        consultFeeLabel
    }

    companion object {
        const val secreteFeeLabel = "附加金额"
        const val consultFeeLabel = "医事服务费"
    }

    /**
     * Order matters here. Views are bound before the watchers that write into them, and the sum is
     * drawn before the config request.
     */
    fun init(view: View, isNeedInitFormJson: Boolean, configCallBack: ((StudioConfig) -> Unit)? = null) {
        super.init(view)
        // Registers updatePice for REFRESH_PRICE events. destroy() undoes this.
        RxBus.get().register(this)
        this.container = view.findViewById(R.id.layout_prescription_cost)
        priceTipView = container.findViewById(R.id.iv_about_price)
        zjTipView = container.findViewById(R.id.iv_about_zj)
        consultInput = container.findViewById(R.id.price_content_input)
        zjInput = container.findViewById(R.id.zj_content_input)
        zjHolder = container.findViewById(R.id.rly_zj_holder)
        container.findViewById<View>(R.id.v_inner_line).setVisible(isSecrete())
        container.findViewById<View>(R.id.v_out_line).setVisible(!isSecrete())
        consultInput.hint = if (isSecrete()) "可设置为0" else "0.00"
        // Every text change, including the setText calls in update() and loadPriceConfig(), writes
        // consultPrice and redraws the total. Non-empty text also clears a red mark set by
        // checkForMarkRed().
        consultInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                consultPrice = s.toString()
                refreshCostSum()
                if (consultPrice.isNotNullOrEmpty()) {
                    setInputColor(true)
                }
            }
        })
        zjHolder.setVisible(!isSecrete())
        priceTipView.visibility = if (isSecrete()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        // The zj watcher and both tip popups exist only outside secrete mode, so zjPrice changes
        // there only through update() or the config.
        if (!isSecrete()) {
            zjInput.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    zjPrice = s.toString()
                    refreshCostSum()
                    if (zjPrice.isNotNullOrEmpty()) {
                        setInputColor(false)
                    }
                }
            })
            priceTipView.onClick {
                showHint(it, "不在患者端展示，计入药费总额")
            }
            zjTipView.onClick {
                showHint(it, "诊金显示在患者端，患者可见")
            }
        }
        container.findViewById<TextView>(R.id.cost_sum).text = "¥0.00"
        refreshCostSum()
        // With isNeedInitFormJson set, the decorator's form JSON is refreshed after the defaults
        // are applied, if the decorator is an OnlineDecorator.
        if (isNeedInitFormJson) {
            loadPriceConfig({ configCallBack?.invoke(it) }, {
                (decorator as? OnlineDecorator)?.apply {
                    DLog.d("czh", "CostDelegate_updateFormJson")
                    this.updateFormJson()
                }
            })
        } else {
            loadPriceConfig({ configCallBack?.invoke(it) })
        }
        initComplete = true
    }


    /**
     * When only medicine is prescribed, a consult fee above zero fails the check. Confirming the
     * dialog sets the input to "0", and its watcher then updates the total.
     */
    fun doCheck(onlyMedicine: Boolean): Boolean {
        var pass = true
        if (onlyMedicine) {
            if (SafeValueUtils.toFloat(consultPrice) > 0) {
                DialogFactory.alert(activity.supportFragmentManager, activity.getString(R.string.dialog_title),
                        "处方只含成药不支持收取${feeLabel}，系统将为您设置为0元", activity.getString(R.string.ok), View.OnClickListener {
                    consultInput.setText("0")
                })
                pass = false
            }
        } else {
            pass = check()
        }
        return pass
    }

    /**
     * Returning from the prescription info editor reloads the delegate prices.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DoctorConstants.RequestCode.EDIT_PRESCRIPTION_INFO) {
            update(null)
        }
    }

    /**
     * Fires on RxBus events tagged REFRESH_PRICE. The event string is ignored.
     */
    @Subscribe(tags = [Tag("REFRESH_PRICE")])
    fun updatePice(event: String) {
        update(null)
    }

    /**
     * Rebuilds drugTotal from the non-empty delegates. Every line item adds the same rounded
     * figure the screen shows.
     */
    override fun update(data: PrescriptionBean?, extra: Any?) {
        // Built from a string so the sum stays in exact decimal arithmetic.
        var sum = BigDecimal(0.0.toString())
        if (!herbsDelegate.isEmpty()) {
            container.findViewById<TextView>(R.id.herbs_cost).text = "¥${herbsDelegate.herbsData.pharmacyHerbsPrice.formatRoundHalfUp()}"
            container.findViewById<TextView>(R.id.manufacture_cost).text = "¥${herbsDelegate.herbsData.manufacturePrice.formatRoundHalfUp()}"
            // The herb and manufacture prices are added only when the herbs delegate has items.
            // Otherwise their labels show ¥0.
            sum = sum.add(BigDecimal(SafeValueUtils.toFloat(herbsDelegate.herbsData.pharmacyHerbsPrice.formatRoundHalfUp()).toString()))
            sum = sum.add(BigDecimal(SafeValueUtils.toFloat(herbsDelegate.herbsData.manufacturePrice.formatRoundHalfUp()).toString()))
        } else {
            container.findViewById<TextView>(R.id.herbs_cost).text = "¥0"
            container.findViewById<TextView>(R.id.manufacture_cost).text = "¥0"
        }
        if (!medicineDelegate.isEmpty()) {
            // The medicine and cpm delegates supply an already rounded roundPrice, which is shown
            // and added as it is.
            container.findViewById<TextView>(R.id.medicine_cost).text = "¥${medicineDelegate.roundPrice}"
            sum = sum.add(BigDecimal(SafeValueUtils.toFloat(medicineDelegate.roundPrice.toString()).toString()))
        } else {
            container.findViewById<TextView>(R.id.medicine_cost).text = "¥0"
        }
        if (!cpmDelegate.isEmpty()) {
            container.findViewById<TextView>(R.id.cpm_cost).text = "¥${cpmDelegate.roundPrice}"
            sum = sum.add(BigDecimal(SafeValueUtils.toFloat(cpmDelegate.roundPrice.toString()).toString()))
        } else {
            container.findViewById<TextView>(R.id.cpm_cost).text = "¥0"
        }
        drugTotal = sum.toDouble()
        // A price in data takes precedence. Without one, the current value is kept, and the
        // default is used only when the value is null, so an empty string stays empty.
        if (data?.price != null) {
            consultPrice = data.price
        } else {
            if (consultPrice == null) {
                consultPrice = defaultConsultPrice
            }
        }
        // setText fires the watcher, which writes the same text back into consultPrice.
        if (consultPrice.isNotNullOrEmpty()) {
            consultInput.setText(consultPrice.safeValue())
        }
        if (data?.diagnose_price != null) {
            zjPrice = data.diagnose_price
        } else {
            if (zjPrice == null) {
                zjPrice = defaultZjPrice
            }
        }
        if (zjPrice.isNotNullOrEmpty()) {
            zjInput.setText(zjPrice.safeValue())
        }
        refreshCostSum()
    }

    /**
     * Unregisters from RxBus so no REFRESH_PRICE events reach this delegate after it is destroyed.
     */
    override fun destroy() {
        super.destroy()
        RxBus.get().unregister(this)
    }

    /**
     * Shows msg in a popup near the tip icon and closes it after three seconds.
     */
    private fun showHint(view: View, msg: String) {
        val contentView = LayoutInflater.from(view.context).inflate(R.layout.popup_switch_config_hint, null)
        val tvMsg = contentView.findViewById<TextView>(R.id.tv_msg)
        tvMsg.text = msg
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.contentView = contentView
        // The content is measured first so its height is known before showing. The y offset then
        // lifts the popup above the anchor by that height plus 30dp, and x moves it 57dp left.
        popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val xOffset = DisplayUtils.dip2px(activity, -57)
        val yOffset = -popupWindow.contentView.measuredHeight - DisplayUtils.dip2px(activity, 30)
        popupWindow.showAsDropDown(view, xOffset, yOffset, Gravity.LEFT)
        // The timer result is delivered on the main thread, and the popup is dismissed only if it
        // is still showing, in case it was already closed.
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (popupWindow.isShowing) {
                        popupWindow.dismiss()
                    }
                }
    }

    /**
     * Nothing happens when the config is null, and onDone is skipped too. configCallBack gets the
     * config before any defaults are applied.
     */
    private fun loadPriceConfig(configCallBack: (StudioConfig) -> Unit, onDone: (() -> Unit)? = null) {
        PriceConfigUtil.getPriceConfig(activity, true) { config ->
            if (config != null) {
                configCallBack.invoke(config)
                // The default fee depends on the decorator type, not on isSecrete(): secretePrice
                // for a SecreteOnlineDecorate, onlinePrice otherwise.
                defaultConsultPrice = if (decorator is SecreteOnlineDecorate) {
                    config.prescribeCfg?.secretePrice//秘方
                } else {
                    config.prescribeCfg?.onlinePrice//普通--医事服务费
                }
                defaultZjPrice = config.prescribeCfg?.diagnose_price
                // The default is used only when the user has entered nothing. A default of zero or
                // less fills the field value but leaves the input blank so its hint shows.
                if (consultPrice.isNullOrEmpty()) {
                    consultPrice = defaultConsultPrice
                    val consultPriceValue = SafeValueUtils.toDouble(consultPrice)
                    if (consultPriceValue > 0) {
                        consultInput.setText(consultPriceValue.formatRoundHalfUp())
                    }
                }
                if (zjPrice.isNullOrEmpty()) {
                    zjPrice = defaultZjPrice
                    val zjPriceValue = SafeValueUtils.toDouble(zjPrice)
                    // In secrete mode zjPrice still takes the default but is never written to the
                    // hidden input, and refreshCostSum() leaves it out of the total.
                    if (!isSecrete() && zjPriceValue > 0) {
                        zjInput.setText(zjPriceValue.formatRoundHalfUp())
                    }
                }
                refreshCostSum()
                onDone?.invoke()
            }
        }
    }

    /**
     * Restores the normal text color after a red mark. true selects the consult input and false
     * the zj input.
     */
    private fun setInputColor(isPriceTip: Boolean) {
        val color = ContextCompat.getColor(DoctorApp.getInstance(), R.color.black_333)
        if (isPriceTip) {
            consultInput.setTextColor(color)
        } else {
            zjInput.setTextColor(color)
        }
    }

    /**
     * Turns empty fee inputs red and resets filled ones. The zj input is checked only outside
     * secrete mode.
     */
    fun checkForMarkRed() {
        if (consultPrice.isNullOrEmpty()) {
            consultInput.setTextColor(Color.RED)
        } else {
            setInputColor(true)
        }
        if (!isSecrete()) {
            if (zjPrice.isNullOrEmpty()) {
                zjInput.setTextColor(Color.RED)
            } else {
                setInputColor(false)
            }
        }
    }
}
