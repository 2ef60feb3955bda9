/*
 * A 280dp-wide dialog for typing a medication time as free text. The field's length limits come
 * from integer resources. show() clears the field, then focuses the input and opens the keyboard
 * after a delay. confirm() calls the listener only when the text passes the minimum-length check.
 * dismiss() cancels the pending focus task.
 */
package com.kw13.app.decorators.prescription.enjoin

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.app.databinding.DialogMedicineTimeBinding

class MedicineTimeInputDialog(context: Context) : Dialog(context) {
    val binding: DialogMedicineTimeBinding
    /**
     * Runs on the main looper. It holds only the delayed focus task from show(), which dismiss()
     * removes.
     */
    val handler = Handler(Looper.getMainLooper())

    var listener: OnConfirmListener? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_medicine_time, null)
        setContentView(view)
        binding = DialogMedicineTimeBinding.bind(view)
        binding.handlers = this
        binding.maxLength = context.resources.getInteger(R.integer.medicine_time_max_length)
        val lp = window!!.attributes
        // Converts 280dp to pixels, so the width is the same physical size on every screen
        // density.
        lp.width = DisplayUtils.dip2px(context, 280)
    }

    private fun validateContent(): Boolean {
        val context = context
        val minLength = context.resources.getInteger(R.integer.medicine_time_min_length)
        // Rejects null, empty, or too-short text with a toast that names the minimum. For example,
        // with a minimum of 2, a single character stays in the dialog.
        if (binding.content == null || binding.content!!.isEmpty() || binding.content!!.length < minLength) {
            ToastUtils.show(
                context.getString(
                    R.string.content_limit,
                    minLength
                )
            )
            return false
        }
        return true
    }

    fun close(view: View) {
        dismiss()
    }

    fun confirm(view: View) {
        if (validateContent()) {
            dismiss()
            // The !! holds here because validateContent has just rejected null content.
            listener?.onConfirm(binding.content!!)
        }
    }

    override fun dismiss() {
        // Cancels a focus task still pending, so it cannot take focus or open the keyboard after
        // the dialog closes.
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    override fun show() {
        binding.content = ""
        // Pushes the cleared content to the view at once, so old text never appears when the
        // dialog opens.
        binding.executePendingBindings()
        super.show()
        // After a 300 ms delay, focuses the input and asks for the soft keyboard.
        handler.postDelayed({
            binding.input.requestFocus()
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.input, 0)
        }, 300)
    }

    interface OnConfirmListener {
        fun onConfirm(medicineTime: String)
    }

}
