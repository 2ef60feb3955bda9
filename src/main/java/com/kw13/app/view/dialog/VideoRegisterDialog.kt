/*
 * Shows a full-width prompt that Back and outside taps cannot close, labelled with the first
 * character of the given name plus a fixed suffix, and closed by either of its two buttons. The
 * name comes through the constructor and the confirm callback through setConfirm. Only the confirm
 * button runs the callback, and only if setConfirm was called first.
 */
package com.kw13.app.view.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.lib.base.BaseDialogFragment

/**
 * The name and the listener are not kept when the system recreates the dialog, so it closes then.
 */
class VideoRegisterDialog(name: String = "") : BaseDialogFragment() {
    private val name:String
    var nameTextView: TextView? = null
    var confirmButton: RelativeLayout? = null
    var cancelButton: ImageView? = null
    var onConfirm: OnConfirmClickListener? = null

    init {
        this.name = name
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        nameTextView = view.findViewById(com.kw13.lib.R.id.tv_name)
        confirmButton = view.findViewById(R.id.rly_open)
        cancelButton = view.findViewById(com.kw13.proxylib.R.id.iv_close)
        // Back presses and outside taps are ignored, so the two buttons are the only ways to close
        // it.
        isCancelable = false
        // For "Zhang" the label becomes "Z" plus the suffix. An empty name leaves the layout's own
        // text, and the isNotEmpty check keeps name[0] from throwing.
        if (CheckUtils.isAvailable(name) && name.isNotEmpty()) {
            nameTextView?.text = name[0].toString() + "医生"
        }
        cancelButton?.onClick {
            dismiss()
        }
        confirmButton?.onClick {
            // Dismiss runs before the callback. With no listener set, confirm only closes the
            // dialog.
            dismiss()

            onConfirm?.onConfirm()
        }

    }

    fun setConfirm(listener: OnConfirmClickListener) {
        onConfirm = listener
    }

    interface OnConfirmClickListener {
        fun onConfirm()
    }

    /**
     * Customize window size
     *
     * @param window the window to be set
     */
    override fun setWindowLayout(window: Window) {
        // The width is the whole screen width in pixels, and the height follows the content.
        window.setLayout(DisplayUtils.getScreenWidth(window.context), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.layout_video_register
    }
}
