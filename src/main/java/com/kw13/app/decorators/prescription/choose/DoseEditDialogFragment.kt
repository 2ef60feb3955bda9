/*
 * Edits a dose as text in a dialog and hands the result back through a callback. show() stores the
 * starting value and the callback before the dialog opens, and onOpen() puts that value into the
 * input field. From then on a text watcher copies every edit into currentValue. The add and reduce
 * buttons read currentValue and write a new number back through setText, which the watcher copies
 * again. OK checks the value and passes the text on.
 */
package com.kw13.app.decorators.prescription.choose

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTouch
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.lib.base.BaseDialogFragment

class DoseEditDialogFragment : BaseDialogFragment() {
    @BindView(R.id.input_value)
    lateinit var inputValue: EditText
    private var onOkClickListener: ((String) -> Unit)? = null
    /**
     * The single value that add, reduce and OK read. show() seeds it, and the text watcher
     * replaces it on every change to the field.
     */
    private var currentValue: String? = null

    @OnClick(R.id.add)
    fun onAddClick() {
        // setText below fires the watcher, so currentValue also becomes the new number, e.g. "3"
        // turns into "4".
        val currentDose = SafeValueUtils.toInt(currentValue) + 1
        inputValue.setText(currentDose.toString())
        // Moves the cursor to the end so that further typing appends to the number.
        inputValue.setSelection(inputValue.text.length)
    }

    @OnClick(R.id.del)
    fun onDeleteClick() {
        // Closes the dialog without calling the OK callback.
        dismiss()
    }

    @OnClick(R.id.ok)
    fun onOkClick() {
        // Rejects any text that SafeValueUtils.toInt turns into zero or less. For example "0"
        // shows the toast and the dialog stays open.
        if (SafeValueUtils.toInt(currentValue) <= 0) {
            ToastUtils.show("请输入剂量！")
            return
        }
        dismiss()
        // The callback gets the raw text, not the parsed number.
        onOkClickListener?.invoke(currentValue.safeValue())
    }

    override fun onOpen() {
        super.onOpen()
        inputValue!!.setText(currentValue.safeValue())
        inputValue!!.requestFocus()
        // Posted 50 ms later on the view, after focus has been requested above.
        inputValue!!.postDelayed({ SoftInputUtils.showSoftInput(inputValue) }, 50)
    }

    @OnClick(R.id.reduction)
    fun onReductionClick() {
        val currentDose = SafeValueUtils.toInt(currentValue)
        // Reducing stops at zero: "1" becomes "0", but "0" stays as it is.
        if (currentDose > 0) {
            val newValue = currentDose - 1
            inputValue.setText(newValue.toString())
            inputValue.setSelection(inputValue.text.length)
        }
    }

    override fun onSafeDestroyView() {
        inputValue!!.clearFocus()
        // The watcher is still attached, so clearing the text also sets currentValue to "".
        inputValue!!.setText("")
        super.onSafeDestroyView()
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_dose_edit
    }
    @OnTouch(R.id.input_value)
    fun onValueInputTouch():Boolean{
        // Returning false leaves the touch to the EditText's own handling.
        return false
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        inputValue!!.addTextChangedListener(object :SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                currentValue = s.toString()
            }
        })
    }

    /**
     * Use this rather than the base show() so that the starting value and the callback are set
     * before the dialog opens.
     */
    fun show(manager: FragmentManager?, input: String, onOKClickListener: (String) -> Unit) {
        currentValue = input
        this.onOkClickListener = onOKClickListener
        super.show(manager)
    }

    companion object {
        fun newInstance(): DoseEditDialogFragment {
            return DoseEditDialogFragment()
        }
    }
}
