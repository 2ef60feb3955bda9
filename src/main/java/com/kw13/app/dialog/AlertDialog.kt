/*
 * Builds a fixed-width alert dialog from a data-bound layout and exposes setters that write its
 * title, body, description, corner radius and button texts into the binding. The nested Builder
 * only stores values; create() then feeds them through those setters. Content and confirm text
 * must be set before create(). Title, description and cancel button are applied only when their
 * text is non-empty. Button clicks are wrapped so the caller's DialogInterface listener gets this
 * dialog with which set to 0.
 */
package com.kw13.app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.databinding.DialogAlertCustomBinding
import com.kw13.app.extensions.isNotNullOrEmpty

class AlertDialog(context: Context) : Dialog(context) {
    /**
     * Assigned in init right after the layout is inflated, so every setter below writes through a
     * binding that already exists.
     */
    private val binding: DialogAlertCustomBinding

    fun setCancelColor(color: Int) {
        binding.buttonCancel.setTextColor(color)
    }

    fun setCancelListener(cancel: String, cancelListener: DialogInterface.OnClickListener?) {
        binding.cancel = cancel
        // Wraps the caller's listener for the layout: a click passes this dialog and 0 on, and a
        // null listener makes the click do nothing here.
        binding.cancelListener = View.OnClickListener {
            if (cancelListener != null) {
                cancelListener.onClick(this@AlertDialog, 0)
            }
        }
        // Only this setter sets showCancel, so a dialog never given a cancel text does not set the
        // flag to true.
        binding.showCancel = true
    }

    fun setConfirmListener(confirm: String,
                           confirmListener: DialogInterface.OnClickListener?) {
        binding.confirm = confirm
        // Same wrapping as the cancel button: the confirm listener may be null, and which is
        // always 0.
        binding.confirmListener = View.OnClickListener {
            if (confirmListener != null) {
                confirmListener.onClick(this@AlertDialog, 0)
            }
        }
    }

    fun setContent(content: String) {
        binding.content = content
    }

    fun setDesc(desc: String) {
        binding.desc = desc
    }

    fun setRadius(radius: Float) {
        binding.radius = radius
    }

    fun setTitle(title: String) {
        binding.title = title
    }

    class Builder(val context: Context) {
        private var title: String? = null
        private var content: String? = null
        private var desc: String? = null
        private var cancelText: String? = null
        private var confirmText: String? = null
        private var cancelListener: DialogInterface.OnClickListener? = null
        private var confirmListener: DialogInterface.OnClickListener? = null
        private var radius = 0f
        private var cancelColor: Int? = null
        /**
         * content!! and confirmText!! throw NullPointerException if setContent or
         * setConfirmListener was never called on this Builder.
         */
        fun create(): Dialog {
            val alertDialog = AlertDialog(context)
            alertDialog.setContent(content!!)
            alertDialog.setConfirmListener(confirmText!!, confirmListener)
            if (title.isNotNullOrEmpty()) {
                alertDialog.setTitle(title.orEmpty())
            }
            if (desc.isNotNullOrEmpty()) {
                alertDialog.setDesc(desc!!)
            }
            // An empty or null cancel text skips setCancelListener entirely, so any cancel
            // listener stored with it is dropped too.
            if (cancelText.isNotNullOrEmpty()) {
                alertDialog.setCancelListener(cancelText!!, cancelListener)
            }
            // Zero means unset, so the radius_12 dimension is used. An explicit setRadius(0f)
            // therefore still gets the default radius, while setRadius(4f) is passed through as 4.
            if (radius == 0f) {
                radius = context.resources.getDimension(R.dimen.radius_12)
            }
            alertDialog.setRadius(radius)
            // The cancel color is applied only if setCancelColor was called, so otherwise the
            // layout's own color stays.
            cancelColor?.let { alertDialog.setCancelColor(it) }
            return alertDialog
        }

        fun setCancelColor(cancelColor: Int): Builder {
            this.cancelColor = cancelColor
            return this
        }

        fun setCancelListener(cancel: String,
                              cancelListener: DialogInterface.OnClickListener?): Builder {
            cancelText = cancel
            this.cancelListener = cancelListener
            return this
        }

        fun setConfirmListener(confirm: String,
                               confirmListener: DialogInterface.OnClickListener?): Builder {
            confirmText = confirm
            this.confirmListener = confirmListener
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setDesc(desc: String): Builder {
            this.desc = desc
            return this
        }

        fun setRadius(radius: Float): Builder {
            this.radius = radius
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_alert_custom, null)
        setContentView(inflate)
        binding = DialogAlertCustomBinding.bind(inflate)
        // 270 dp is converted to pixels for the window width. window!! throws if the dialog has no
        // window.
        window!!.attributes.width = DisplayUtils.dip2px(context, 270)
    }
}
