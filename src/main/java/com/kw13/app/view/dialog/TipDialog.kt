/*
 * Shows a message dialog with one confirm button that back and outside taps cannot close.
 * setParams must run before the view is created, because onSafeViewCreated copies content and
 * confirmText into the views at that point. Confirm dismisses first, then runs the stored
 * listener.
 */
package com.kw13.app.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zenlenix.utils.ViewUtils
import com.kw13.app.R
import com.kw13.lib.base.BaseDialogFragment

class TipDialog : BaseDialogFragment() {

    /**
     * Reassigned on every view creation, which replaces anything set through setContentShow or
     * setConfirmButton.
     */
    private var contentShow: TextView? = null
    private var confirmButton: TextView? = null
    private var content: String? = null
    private var confirmText: String? = null
    private var confirmListener: View.OnClickListener? = null
    override fun getContentViewLayoutResId(): Int = R.layout.dialog_tip

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        contentShow = view.findViewById<TextView>(com.kw13.proxylib.R.id.content_show)
        confirmButton = view.findViewById<TextView>(com.kw13.proxylib.R.id.ok_btn)
        ViewUtils.setText(contentShow, content)
        ViewUtils.setText(confirmButton, confirmText);
        setHideSoftInput(false)
        // This throws if dialog_tip has no ok_btn.
        confirmButton!!.setOnClickListener(this::onOkClick)
        isCancelable = false
    }

    fun onOkClick(v: View?) {
        dismiss()
        confirmListener?.onClick(v)
    }

    fun setContentShow(contentShow: TextView?) {
        this.contentShow = contentShow
    }

    fun getContentShow(): TextView? {
        return this.contentShow
    }

    fun setConfirmButton(confirmButton: TextView?) {
        this.confirmButton = confirmButton
    }

    fun getConfirmButton(): TextView? {
        return this.confirmButton
    }
    /**
     * Returns the same instance so it can be chained.
     */
    fun setParams(
       content: String,
       confirm: String,
       onClickListener: View.OnClickListener
    ): TipDialog {
        this.content = content
        this.confirmText = confirm
        this.confirmListener = onClickListener
        return this
    }
}
