/*
 * Builds the bottom-sheet list dialog for picking a usage unit. It shows the given items under the
 * usage-unit title and sends clicks to the listener. The caller shows the returned Dialog.
 */
package com.kw13.app.decorators.prescription.enjoin

import android.app.Dialog
import android.content.Context

import com.kw13.app.R
import com.kw13.app.dialog.BottomItemDialog
import com.kw13.app.model.bean.DialogItem

object MedicineUsageUnitDialog {

    fun create(
        context: Context,
        list: List<DialogItem>,
        listener: BottomItemDialog.OnItemClickListener
    ): Dialog {
        // Capacity is left at BottomItemDialog's default.
        val dialog = BottomItemDialog(
            context, context.getString(R.string.medicine_usage_unit_title),
            list, listener
        )
        dialog.setBuriedName("SelectMedicineUsageUnit")
        return dialog
    }

}
