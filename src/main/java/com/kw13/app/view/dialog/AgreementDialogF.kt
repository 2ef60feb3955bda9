/*
 * Offers the service agreement, the software agreement and a cancel button in an action-sheet
 * styled dialog 98% as wide as the screen. Each agreement button opens its page through
 * SimpleWebViewDecorator from the hosting activity and then closes the dialog. Cancel only closes
 * it.
 */
package com.kw13.app.view.dialog

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.onClick
import com.kw13.lib.base.BaseDialogFragment

class AgreementDialogF : BaseDialogFragment() {

    /**
     * The dialog has no title bar, and its look comes from the ActionSheetDialogStyle theme.
     */
    override fun setDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        setDialogLayout(0)
        // With a null view, no button gets a listener.
        view?.let {
            it.findViewById<TextView>(R.id.serviceAgreement).onClick {
                // The page is opened before dismiss(), while requireActivity() can still resolve
                // the host.
                SimpleWebViewDecorator.openServiceAgreement(requireActivity())
                dismiss()
            }
            it.findViewById<TextView>(R.id.softwareAgreement).onClick {
                SimpleWebViewDecorator.openSoftwareAgreement(requireActivity())
                dismiss()
            }
            it.findViewById<TextView>(R.id.tvCancel).onClick {
                dismiss()
            }
        }
    }

    override fun setWindowLayout(window: Window?) {
        window?.run {
            // Width example: a 1080 px screen gives 1080 * .98 = 1058.4, which toInt() truncates
            // to 1058. The screen width is read through the application instance rather than the
            // activity.
            setLayout((DisplayUtils.getScreenWidth(DoctorApp.getInstance()) * .98).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_agreement
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
