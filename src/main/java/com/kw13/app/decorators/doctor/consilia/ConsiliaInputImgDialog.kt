/*
 * Shows an action-sheet dialog with three choices: cancel, one that runs onPhone and one that runs
 * onHistory. Each choice dismisses the dialog after its callback, and a callback left unset is
 * skipped. The style hook makes it titleless with ActionSheetDialogStyle, and the window hook sets
 * its size.
 */
package com.kw13.app.decorators.doctor.consilia

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.lib.base.BaseDialogFragment

import kotlinx.android.synthetic.main.dialog_consilia_input_img.view.*

class ConsiliaInputImgDialog : BaseDialogFragment() {
    var onHistory: (() -> Unit)? = null
    var onPhone: (() -> Unit)? = null
    override fun getContentViewLayoutResId() = R.layout.dialog_consilia_input_img


    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        setDialogLayout(0)
        view?.apply {
            onClick(tv_cancel) {
                dismiss()
            }
            onClick(tv_phone) {
                onPhone?.invoke()
                dismiss()
            }
            onClick(tv_history) {
                onHistory?.invoke()
                dismiss()
            }
        }
    }

    override fun setDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle)
    }

    override fun setWindowLayout(window: Window?) {
        // Width is 98% of screen width, truncated: a 1080 px screen gives 1058. Height wraps the
        // content.
        window?.setLayout((DisplayUtils.getScreenWidth(DoctorApp.getInstance()) * 0.98).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

}
