/*
 * Builds the bottom-sheet list dialog for picking a usage method. It shows the given items under
 * the usage-method title and sends clicks to the listener. The caller shows the returned Dialog.
 */
package com.kw13.app.decorators.prescription.enjoin

import android.app.Dialog
import android.content.Context

import com.kw13.app.R
import com.kw13.app.dialog.BottomItemDialog
import com.kw13.app.model.bean.DialogItem

object MedicineUsageMethodDialog {

    fun create(
        context: Context,
        list: List<DialogItem>,
        listener: BottomItemDialog.OnItemClickListener
    ): Dialog {
        // Capacity is left at BottomItemDialog's default.
        val dialog = BottomItemDialog(
            context, context.getString(R.string.medicine_usage_method_title),
            list, listener
        )
        dialog.setBuriedName("SelectMedicineUsageMethod")
        return dialog
    }

}
