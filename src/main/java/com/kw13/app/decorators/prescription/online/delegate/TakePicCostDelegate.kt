/*
 * Drives two fee inputs in the consult-fee layout, the price and the zj price. init binds the
 * views, wires the info icons to short-lived hint popups, then loads the price config
 * asynchronously behind a loading indicator. When the config arrives, it pre-fills only the fields
 * that are still empty. The getters fall back to "0" for blank fields. init must be called before
 * either getter or the views are touched, since every view field is lateinit.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.response.StudioConfig
import com.kw13.app.util.PriceConfigUtil
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class TakePicCostDelegate(private val decorator: BaseDecorator) {

    private lateinit var container: View
    private lateinit var priceTipView: View
    private lateinit var zjTipView: View
    private lateinit var priceInput: EditText
    private lateinit var zjInput: EditText

    /**
     * The callback runs only when a config was returned, and it runs before pre-filling.
     * hideLoading is called whether or not the config arrived.
     */
    fun init(rootView: View, callback: ((StudioConfig) -> Unit)? = null) {
        container = rootView.findViewById<View>(R.id.layout_consult_fee)
        priceTipView = container.findViewById<ImageView>(R.id.iv_about_price)!!
        zjTipView = container.findViewById<ImageView>(R.id.iv_about_zj)!!
        priceInput = container.findViewById<EditText>(R.id.price_content_input)!!
        zjInput = container.findViewById<EditText>(R.id.zj_content_input)!!
        priceTipView.onClick {
            this@TakePicCostDelegate.showPopupWindow(it, "不在患者端展示，计入药费总额")
        }
        zjTipView.onClick {
            this@TakePicCostDelegate.showPopupWindow(it, "诊金显示在患者端，患者可见")
        }
        decorator.showLoading()
        PriceConfigUtil.getPriceConfig(rootView.context as BusinessActivity, true) {
            decorator.hideLoading()
            // The text is read when the response arrives, so anything typed during loading is
            // kept. A field is filled only if it is still empty and the configured value is above
            // zero. For example, with a configured price of 0 the field stays blank and getPrice
            // reports "0".
            var contentStr = priceInput.text.toString()
            var zjContentStr = zjInput.text.toString()
            if (it != null) {
                callback?.invoke(it)
                val price =
                    SafeValueUtils.toDouble(it.prescribeCfg.onlinePrice.safeValue())
                val zjPrice =
                    SafeValueUtils.toDouble(it.prescribeCfg.diagnose_price.safeValue())
                if (contentStr.isEmpty() && price > 0) {
                    contentStr = price.formatRoundHalfUp()
                    priceInput.setText(contentStr)
                }
                if (zjContentStr.isEmpty() && zjPrice > 0) {
                    zjContentStr = zjPrice.formatRoundHalfUp()
                    zjInput.setText(zjContentStr)
                }
            }
        }
    }

    /**
     * The returned text is passed through as typed, with no numeric check. Only text that
     * CheckUtils.isAvailable rejects, such as an empty field, becomes "0".
     */
    fun getPrice(): String {
        val contentStr = priceInput.text.toString()
        return if (CheckUtils.isAvailable(contentStr)) {
            contentStr
        } else {
            "0"
        }
    }

    fun getZjPrice(): String {
        val contentStr = zjInput.text.toString()
        return if (CheckUtils.isAvailable(contentStr)) {
            contentStr
        } else {
            "0"
        }
    }

    /**
     * The content is measured with UNSPECIFIED specs before showing, so its height is known. A y
     * offset of minus that height minus 30dp lifts the popup above the anchor instead of below it.
     * The x offset shifts it 57dp to the left.
     */
    private fun showPopupWindow(source: View, msg: String) {
        val contentView =
            LayoutInflater.from(source.context).inflate(R.layout.popup_switch_config_hint, null)
        val tvMsg = contentView.findViewById<TextView>(R.id.tv_msg)
        tvMsg.text = msg
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.contentView = contentView
        popupWindow.contentView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val dis = DisplayUtils.dip2px(source.context, -57)
        popupWindow.showAsDropDown(
            source,
            dis,
            -popupWindow.contentView.measuredHeight - DisplayUtils.dip2px(source.context, 30),
            Gravity.LEFT
        )
        // Dismiss the hint automatically after three seconds
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The timer's subscription is not kept. The isShowing check skips popups that were
                // already closed by other means.
                if (popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
            }
    }
}
