/*
 * Runs the screen for editing one price type. actionStart passes the type and current value,
 * onPreCreate reads the type before the views exist, and onViewCreated fills the title, input and
 * hint from that type. save checks the text and sends it to the server under the FIELD_MAP field
 * for the type. On success it returns the raw text as PRICE_RESULT with RESULT_OK and finishes;
 * cancel finishes without setting a result.
 */
package com.kw13.app.decorators.studio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.window.UserWindowCompat
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gotoActivityForResult
import com.kw13.app.extensions.safeToDouble
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator

class PriceSetDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    /**
     * Type key from the TYPE_ constants in PriceItemDelegate. It is set in onPreCreate and read by
     * onViewCreated and save.
     */
    private var priceType = 0

    companion object {
        fun actionStart(
                activity: Activity,
                type: Int,
                price: String) {
            val bundle = Bundle()
            bundle.putInt(PARAM_PRICE_TYPE, type)
            bundle.putString(PARAM_PRICE, price)
            // type also serves as the request code, which PriceItemDelegate.onActivityResult uses
            // to find the row to update.
            activity.gotoActivityForResult("studio/price_set", type, bundle)
        }
        const val PARAM_PRICE_TYPE = "price_type"
        const val PARAM_PRICE = "price"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserWindowCompat(activity).setNavigationBarColor(
            ContextCompat.getColor(
                activity,
                R.color.window_bg_theme
            )
        )
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Read here, before onViewCreated, so the type is known when the title and hint are set. A
        // missing extra yields 0, which is TYPE_SCHEDULE_ONLINE.
        priceType = bundleArgs.getInt(PARAM_PRICE_TYPE)
        // Only the two offline types set buriedName; every other type leaves the inherited value.
        when (priceType) {
            PriceItemDelegate.TYPE_SCHEDULE_OFFLINE -> {
                buriedName = "UpdateOfflineInquiryCoast"
            }
            PriceItemDelegate.TYPE_SCHEDULE_OFFLINE_ADD_SCHEDULE -> {
                buriedName = "UpdateOfflineInquiryIncreaseNumCoast"

            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon = null
        activity.findViewById<TextView>(R.id.toolbar_title).text = "设置${PriceItemDelegate.TIP_MAP[priceType]}"
        // Prefills the raw value; PriceItemDelegate sends an empty string when the price is unset.
        val price = bundleArgs.getString(PARAM_PRICE)
        activity.findViewById<EditText>(R.id.input_et).setText(price)
        SoftInputUtils.showSoftInput()
        activity.findViewById<EditText>(R.id.input_et).requestFocus()
        // Only prescription types get a custom hint. The chat and ZJ types append an extra note
        // after a comma, while TYPE_PRESCRIBE_OTHER appends nothing because its extra text is
        // empty.
        when (priceType) {
            PriceItemDelegate.TYPE_PRESCRIBE_CHAT,
            PriceItemDelegate.TYPE_PRESCRIBE_ZJ,
            PriceItemDelegate.TYPE_PRESCRIBE_OTHER -> {
                val extraTip = when (priceType) {
                    PriceItemDelegate.TYPE_PRESCRIBE_CHAT -> {
                        "患者不可见"
                    }
                    PriceItemDelegate.TYPE_PRESCRIBE_ZJ -> {
                        "患者端可见"
                    }

                    else -> {
                        ""
                    }
                }
                val hint = "请输入${PriceItemDelegate.TIP_MAP[priceType]}" + if (CheckUtils.isAvailable(extraTip)) {
                    ",$extraTip"
                } else {
                    ""
                }

                activity.findViewById<EditText>(R.id.input_et).hint = hint
            }
        }
    }

    @OnClick(R.id.cancel)
    fun cancel() {
        activity.finish()
    }


    @OnClick(R.id.save)
    fun save() {
        val newPrice = activity.findViewById<EditText>(R.id.input_et).text.toString()
        val price = newPrice.safeToDouble()
        // The minimum of 1 applies only to the schedule types. Prescription types skip the check,
        // so 0.5 is accepted for TYPE_PRESCRIBE_ZJ but rejected for TYPE_SCHEDULE_ONLINE.
        if (!listOf(PriceItemDelegate.TYPE_PRESCRIBE_CHAT, PriceItemDelegate.TYPE_PRESCRIBE_OTHER, PriceItemDelegate.TYPE_PRESCRIBE_ZJ)
                        .contains(priceType)) {
            if (price < 1) {
                toast("请输入不小于1的数字")

                return
            }
        }
        showLoading()
        DoctorHttp.api()
                .setStudioInquiryPrice(PriceItemDelegate.FIELD_MAP[priceType], newPrice)

                .compose(netTransformer())
                .subscribe(simpleNetAction<String> {
                    onSuccess {
                        toast("设置成功")
                        // Posts a refresh event on RxBus before returning the result to the
                        // caller.
                        RxBus.get().post("refresh_doctor", "")
                        val intent = Intent()
                        intent.putExtra(PriceItemDelegate.PRICE_RESULT, newPrice)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                    // Hides the loading indicator that was shown before the request.
                    onFinish {
                        hideLoading()
                    }
                })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_price_set
    }

}
