/*
 * Base class for the three dosage handlers that DosageDelegate drives in a fixed order. Subclasses
 * must implement check, may override the empty init, update, saveData and updateView, and report
 * user confirmation through onConfirm. It also provides shared helpers for numeric fields and the
 * dose input dialog.
 */
package com.kw13.app.decorators.prescription.special.medicine

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenlenix.app.BaseActivity
import com.kw13.app.decorators.prescription.choose.DoseEditDialogFragment
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.UsagesInfo

abstract class DosageHandler {

    var onConfirm: (() -> Unit)? = null

    abstract fun check(): Boolean

    open fun init(view: View) {

    }

    open fun update(usage: UsagesInfo.DefaultData?, resetOnly: Boolean) {

    }

    open fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        return form
    }

    open fun updateView() {

    }

    fun setNumberText(view: EditText?, number: Int) {
        // Zero or negative values produce an empty field instead of "0" or "-1".
        view?.setText(if (number > 0) number.toString() else "")
    }

    fun setNumberText(view: TextView?, number: Int) {
        view?.text = if (number > 0) number.toString() else ""
    }

    fun showDoseInputDialog(activity: BaseActivity, currentInput: String, onInput: (String) -> Unit) {
        // The dialog starts with currentInput and hands the entered text to onInput.
        DoseEditDialogFragment.newInstance().show(activity.supportFragmentManager, currentInput, onInput)
    }
}
