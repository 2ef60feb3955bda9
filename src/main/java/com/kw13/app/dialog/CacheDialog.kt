/*
 * Shows a 270 dp wide dialog with a tip text and passes itself to the layout as its handlers.
 * close and confirm, which take the clicked View, each dismiss the dialog first and then call
 * onCancel or onConfirm on the caller's listener.
 */
package com.kw13.app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.databinding.DialogCacheBinding

class CacheDialog(context: Context, tip: String, private val listener: OnCacheListener) : Dialog(context) {
    private val binding: DialogCacheBinding

    interface OnCacheListener {
        fun onConfirm()
        fun onCancel()
    }

    fun close(v: View) {
        dismiss()
        listener.onCancel()
    }

    fun confirm(v: View) {
        dismiss()
        listener.onConfirm()
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_cache, null)
        setContentView(inflate)
        binding = DialogCacheBinding.bind(inflate)
        // The layout's handlers variable points at this dialog, which lets the layout reach close
        // and confirm.
        binding.handlers = this
        binding.tip = tip
        window!!.attributes.width = DisplayUtils.dip2px(context, 270)
    }
}
