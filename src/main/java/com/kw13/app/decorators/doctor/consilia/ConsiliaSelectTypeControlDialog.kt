/*
 * Presents a bottom action sheet with cancel, edit and delete. Edit and delete each run their
 * optional callback and then dismiss the dialog, so an unset callback just closes the sheet.
 */
package com.kw13.app.decorators.doctor.consilia

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.lib.base.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_consilia_type_control.view.*

class ConsiliaSelectTypeControlDialog : BaseDialogFragment() {

    var onEdit : (()->Unit)? = null
    var onDelete:(()->Unit)? = null

    override fun getContentViewLayoutResId() = R.layout.dialog_consilia_type_control

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        setDialogLayout(0)
        view?.run {
            tv_cancel.onClick {
                dismiss()
            }
            tv_edit.onClick {
                // The callback runs before dismiss, while the dialog is still attached to its
                // host.
                onEdit?.invoke()
                dismiss()
            }
            tv_delete.onClick {
                onDelete?.invoke()
                dismiss()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle)
    }

    override fun setWindowLayout(window: Window?) {
        // The width is 98% of the screen, truncated to an integer. For example, a 1080px screen
        // gives 1058.4, which becomes 1058. The height wraps the content.
        window?.setLayout((DisplayUtils.getScreenWidth(DoctorApp.getInstance()) * 0.98).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
