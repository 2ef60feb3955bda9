/*
 * Builds one settings row from an inflated layout: it fills a title, hint and checkbox, forwards
 * checkbox changes to an optional callback, and shows the hint in a short-lived popup when the
 * info icon is tapped. init must run first, because every property below reads the lateinit
 * container and would throw before it is set. Checked, enabled and visible state are read from and
 * written to the views on each access rather than kept in fields.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * 带标题、提示和复选框的开关项
 */
open class SwitchCheckItem(private val title: String, private val hint: String, private val initState: Boolean, private var initEnable: Boolean = true) {
    /**
     * Invoked on every checkbox state change after init, including programmatic changes made
     * through isCheck when the value actually changes, not only user taps.
     */
    var onCheckChangeListener: ((isChecked: Boolean) -> Unit)? = null
    lateinit var container: View

    private fun showPopupWindow(anchor: View, content: String?) {
        // A hint that CheckUtils rejects shows no popup at all.
        if (!CheckUtils.isAvailable(content))
            return
        val contentView: View = LayoutInflater.from(anchor.context).inflate(R.layout.popup_switch_config_hint, null)
        val tvMsg: TextView = contentView.findViewById(R.id.tv_msg)
        tvMsg.text = content
        val popupWindow = PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.contentView = contentView
        // Measuring before showing is required so measuredHeight is known when the offset is
        // computed.
        popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val offsetX = DisplayUtils.dip2px(anchor.context, -57)
        val marginTip = DisplayUtils.dip2px(anchor.context, 30)
        // The popup sits above the anchor: it is lifted by its own height plus a 30dp gap, e.g.
        // 120px content and a 90px gap give an offsetY of -210, while offsetX shifts it 57dp to
        // the left.
        val offsetY = -popupWindow.contentView.measuredHeight - marginTip
        popupWindow.showAsDropDown(anchor, offsetX, offsetY, Gravity.LEFT)
        //3秒后自动关掉
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // This guard skips the dismiss when the user has already closed the popup
                    // within the 3 seconds.
                    if (popupWindow.isShowing)
                        popupWindow.dismiss()
                }
    }

    open fun init(view: View) {
        container = view
        val titleText = container.findViewById<TextView>(R.id.title_show)
        titleText.text = title
        container.findViewById<TextView>(R.id.tip_show)?.text = hint
        // The info icon is optional in the layout; when it is present it is made visible and opens
        // the hint popup.
        container.findViewById<ImageView>(R.id.iv_ts)?.let {
            ViewUtils.setVisible(it, true)
            it.setOnClickListener { v -> showPopupWindow(v, hint) }
        }
        // State is applied before the listener is attached, so the initial value never reaches
        // onCheckChangeListener.
        container.findViewById<CheckBox>(R.id.checkbox).isChecked = initState
        container.findViewById<CheckBox>(R.id.checkbox).isEnabled = initEnable
        container.findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
            onCheckChangeListener?.invoke(isChecked)
        }
    }

    var isCheck: Boolean
        get() = container.findViewById<CheckBox>(R.id.checkbox).isChecked
        set(value) {
            container.findViewById<CheckBox>(R.id.checkbox).isChecked = value
        }

    var isEnable: Boolean
        get() = container.findViewById<CheckBox>(R.id.checkbox).isEnabled
        set(value) {
            container.findViewById<CheckBox>(R.id.checkbox).isEnabled = value
        }

    /**
     * Reads true only for VISIBLE, so an invisible or gone container counts as hidden.
     */
    var visible: Boolean
        get() = container.visibility == View.VISIBLE
        set(value) {
            ViewUtils.setVisible(container, value)
        }

    /**
     * Both the text and the visibility follow warmTip, so a null or unavailable tip hides the
     * view; layouts without tvWarmTip are left untouched.
     */
    fun updateWarmTip(warmTip: String?) {
        container.findViewById<TextView>(R.id.tvWarmTip)?.let { tv ->
            tv.text = warmTip.safeValue()
        }
        container.findViewById<TextView>(R.id.tvWarmTip)?.let { tv ->
            tv.setVisible(CheckUtils.isAvailable(warmTip))
        }
    }
}
