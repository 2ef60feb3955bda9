package com.kw13.app.util

import com.kw13.app.view.dialog.AgreementDialogF
import com.kw13.lib.base.BusinessActivity
import com.zenlenix.utils.PreferencesUtils2

/**
 * Shows the agreement dialog (service and software agreements) once on this device: on the login
 * screen or, if that was skipped, on the main screen.
 */
object AgreementDialogUtil {

    private const val KEY_AGREEMENT_SHOWN = "has_show_agreement_dialog"

    fun checkAndShowAgreementDialog(activity: BusinessActivity) {
        val sp = PreferencesUtils2.getDefaultSp(activity)
        if (sp.getBoolean(KEY_AGREEMENT_SHOWN, false)) {
            return
        }
        sp.putBoolean(KEY_AGREEMENT_SHOWN, true)
        AgreementDialogF().show(activity.supportFragmentManager)
    }
}
