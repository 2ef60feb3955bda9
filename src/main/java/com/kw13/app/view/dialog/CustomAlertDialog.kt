/*
 * Shows a confirm dialog whose body is a custom view placed at index 0 of the layout's
 * LinearLayout root, above its OK button. The body comes from customView if setCustomView gave one
 * before the view was created; otherwise viewCreator builds it once, and it is cached for later
 * view creations. OK dismisses the dialog first, then calls the listener given to showDialog or
 * setOnOKClick.
 */
package com.kw13.app.view.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

import com.kw13.app.extensions.inflate
import com.kw13.lib.base.BaseDialogFragment
import com.kw13.proxylib.R

/**
 * The view creator and the listener are not kept when the system recreates the dialog, so it
 * closes then.
 */
class CustomAlertDialog(val viewCreator: (ViewGroup) -> View = { View(it.context) }) : BaseDialogFragment() {

    // Builds the body by inflating resLayout against the root passed to the creator.
    constructor(resLayout: Int) : this({ it.inflate(resLayout) })

    override fun getContentViewLayoutResId(): Int = com.kw13.app.R.layout.dialog_confirm_custom

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    private var customView: View? = null
    private var onOkClickListener: View.OnClickListener? = null
    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        if (customView == null) {
            // The cast requires the root of dialog_confirm_custom to be a LinearLayout, or this
            // throws.
            customView = viewCreator(view as LinearLayout)
        }
        customView!!.let {
            // A view can have only one parent, so the cached view is detached from any earlier
            // root before addView.
            it.parent?.let {
                (it as ViewGroup).removeView(customView)
            }
            (view as LinearLayout).addView(it, 0)
        }
        view.findViewById<View>(R.id.ok_btn).setOnClickListener {
            dismiss()
            onOkClickListener?.onClick(it)
        }
    }

    fun showDialog(fm: FragmentManager, onOKClick: View.OnClickListener? = null) {
        this.onOkClickListener = onOKClick
        show(fm)
    }

    fun setCustomView(customView: View?) {
        this.customView = customView
    }

    fun getCustomView(): View? {
        return this.customView
    }

    fun setOnOKClick(onOkClickListener: View.OnClickListener?) {
        this.onOkClickListener = onOkClickListener
    }

    fun getOnOKClick(): View.OnClickListener? {
        return this.onOkClickListener
    }

}
