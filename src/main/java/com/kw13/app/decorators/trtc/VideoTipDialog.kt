/*
 * Tip dialog that the user can turn off for good with a checkbox stored in default preferences.
 * show() checks the stored flag: when it is set, the dialog is skipped and the confirm callback
 * runs at once. Otherwise confirming saves the checkbox state, runs the callback and dismisses.
 * setOnConfirm must be called before show for the callback to run on either path.
 */
package com.kw13.app.decorators.trtc

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.FragmentTransaction
import com.zenlenix.utils.PreferencesUtils2
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.lib.base.BaseDialogFragment

class VideoTipDialog : BaseDialogFragment() {

    val prefKey = "noVideoTestWarn2"
    private lateinit var noWarnCheckBox: CheckBox
    lateinit var okBtn: Button
    private var onConfirm: (() -> Unit)? = null
    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_video_tip
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        view?.apply {
            noWarnCheckBox = findViewById(R.id.cb_no_warn)
            okBtn = findViewById(R.id.ok_btn)
        }
        // The checkbox value is written on every confirm, so leaving it unchecked stores false.
        okBtn.onClick {
            PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putBoolean(
                    prefKey, noWarnCheckBox.isChecked
            )
            onConfirm?.invoke()
            dismiss()
        }

    }

    fun setOnConfirm(callBack: (() -> Unit)?) {
        onConfirm = callBack
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // When the flag is set, the fragment is never added, and -1 stands in for the back stack
        // id that super.show returns.
        return if (PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getBoolean(prefKey)) {
            onConfirm?.invoke()
            -1
        } else {
            super.show(transaction, tag)
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
