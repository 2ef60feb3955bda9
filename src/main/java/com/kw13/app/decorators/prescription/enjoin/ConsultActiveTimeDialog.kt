/*
 * Builds the bottom-sheet list dialog for picking a consult active time. It shows the given items
 * under the consult-active title and sends clicks to the given listener. The caller shows the
 * returned Dialog.
 */
package com.kw13.app.decorators.prescription.enjoin

import android.app.Dialog
import android.content.Context

import com.kw13.app.R
import com.kw13.app.dialog.BottomItemDialog
import com.kw13.app.model.bean.DialogItem

object ConsultActiveTimeDialog {

    fun create(
        context: Context,
        list: List<DialogItem>,
        listener: BottomItemDialog.OnItemClickListener
    ): Dialog {
        // This is the only factory among these that passes capacity = true to BottomItemDialog.
        val dialog = BottomItemDialog(
            context, context.getString(R.string.consult_active_title),
            list, listener, capacity = true
        )
        dialog.setBuriedName("SelectConsultActiveTime")
        return dialog
    }

}
