/*
 * Wraps an InputToPageDelegate text field for the online prescription page and manages the colour
 * of its tip_show label. init records the label's original colour. After an activity result or
 * update brings in non-empty content, updateTipColor restores that colour. checkForMarkRed turns
 * the label red when a required field has no usable content. init must run before the other
 * methods, because they all reach the delegate's container.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.app.decorators.prescription.optional.InputToPageDelegate
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.lib.base.BaseDecorator

open class BaseInputOnlineDelegate(
    decorator: BaseDecorator,
    resLayout: Int,
    val title: String,
    val hint: String = "",
    val maxLen: Int = 250,
    val editHint: String = hint,
    val isMust: Boolean = false,
    val showTag: Boolean = false
) : BaseOnlineDelegate<String>(decorator) {
    val _delegate = InputToPageDelegate(resLayout, title, hint, maxLen, editHint)
    private var tipColor: Int = 0
    /**
     * Built lazily, so the ItemChecker is created only on the first required-field check; its
     * closure reads the delegate's content at call time, not at creation.
     */
    private val itemCheckerLazy = lazy {
        ItemChecker(activity) {
            CheckUtils.isAvailable(_delegate.content)
        }
    }

    private val itemChecker by itemCheckerLazy

    override fun init(view: View) {
        _delegate.init(view)
        _delegate.container.findViewById<TextView>(R.id.tip_show).apply {
            tipColor = currentTextColor
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        _delegate.onActivityResult(requestCode, resultCode, data)
        updateTipColor()
    }

    override fun update(data: String?, extra: Any?) {
        _delegate.update(data)
        updateTipColor()
    }

    val result: String?
        get() = _delegate.result

    private fun updateTipColor() {
        // Empty content leaves the colour unchanged, so a label already marked red stays red until
        // text is entered.
        if (_delegate.content.isNotNullOrEmpty()) {
            _delegate.container.findViewById<TextView>(R.id.tip_show).setTextColor(tipColor)
        }
    }

    fun checkForMarkRed() {
        // Optional fields are never marked, whatever their content.
        if (!isMust) return
        if (!itemChecker.checkClosure.invoke()) {
            _delegate.container.findViewById<TextView>(R.id.tip_show).markToRed()
        }
    }
}
