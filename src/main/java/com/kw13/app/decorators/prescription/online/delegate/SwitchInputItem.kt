/*
 * A checkable form row whose text input is shown only while its checkbox is ticked, and which can
 * stop a submit with an alert when that input is empty. The row's state is shared with
 * SwitchCheckItem through container and isCheck. init must run first, because edtInput is lateinit
 * and the lazy checker reads edtInput's context.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import com.zenlenix.app.BaseActivity
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.lib.view.dialog.DialogFactory

class SwitchInputItem(
    private val title: String,
    private val tip: String,
    private val initState: Boolean
) : SwitchCheckItem(title, "", initState) {

    private lateinit var edtInput: EditText

    fun getInitState(): Boolean {
        return initState
    }

    /**
     * The checker is built lazily so that edtInput exists by the time it is read. The cast assumes
     * the input's context is a BaseActivity. The predicate treats the row as filled only when
     * CheckUtils.isAvailable accepts the current text.
     */
    private val itemChecker = lazy {
        ItemChecker(edtInput.context as BaseActivity) { CheckUtils.isAvailable(edtInput.text) }
    }

    fun getTitle(): String {
        return title
    }

    private fun getChecker() = itemChecker.value

    /**
     * While unchecked this returns an empty string, even if text was typed earlier, so a hidden
     * input never contributes content.
     */
    fun getInputContent(): String {
        return if (isCheck) container.findViewById<EditText>(R.id.edt_input).text.toString() else ""
    }

    fun setInputContent(value: String) {
        container.findViewById<EditText>(R.id.edt_input).setText(value)
    }

    /**
     * The parent setup runs before container is read here. Initial visibility follows initState
     * rather than the checkbox.
     */
    override fun init(view: View) {
        super.init(view)
        edtInput = container.findViewById(R.id.edt_input)
        edtInput.hint = tip
        ViewUtils.setVisible(edtInput, initState)
        ViewUtils.setVisible(container.findViewById<ImageView>(R.id.iv_ts), false)
        // The listener only toggles visibility and leaves any typed text in place. getInputContent
        // is what drops that text while the row is unchecked.
        view.findViewById<CheckBox>(R.id.checkbox)
            .setOnCheckedChangeListener { _, isChecked ->
                ViewUtils.setVisible(edtInput, isChecked)
            }
    }

    /**
     * Visibility is set here as well, so the input matches the new check state whatever the
     * listener does.
     */
    fun update(check: Boolean, input: String) {
        this.isCheck = check
        setInputContent(input)
        ViewUtils.setVisible(edtInput, check)
    }

    /**
     * This returns the checker's result at once. The alert does not block. Its button focuses the
     * input and hands it to PrescribeHelper to scroll to it and show input.
     */
    fun checkWithAlert(message: String): Boolean {
        val checker = getChecker()
        val isChecked = checker.checkClosure()
        if (!isChecked) {
            DialogFactory.alert(
                checker.activity.supportFragmentManager,
                "提示",
                message,
                "立即填写",
                View.OnClickListener {
                    edtInput.requestFocus()
                    val editText = edtInput.findViewById<EditText>(R.id.edt_input)
                    PrescribeHelper.notifyScrollAndShowInput(editText)
                }
            )
        }
        return isChecked
    }

    fun hideLine() {
        ViewUtils.setVisible(container.findViewById<View>(R.id.switch_line), false)
    }
}
