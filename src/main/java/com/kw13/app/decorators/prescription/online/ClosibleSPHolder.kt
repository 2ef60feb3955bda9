/*
 * Extends ClosibleHolder so a dismissal persists: when spKey is available, the container starts
 * hidden if true was stored under that key, and closing it stores true there.
 */
package com.kw13.app.decorators.prescription.online

import android.view.View
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.lib.KwApp

open class ClosibleSPHolder(private val spKey: String? = null) : ClosibleHolder() {
    override fun init(view: View, resID: Int) {
        super.init(view, resID)
        if (CheckUtils.isAvailable(spKey)) {
            val closibleTipSp = PreferencesUtils2.getClosibleTipSp(KwApp.getInstance())
            // The false default makes a never-closed tip show on first use.
            updateVisible(!closibleTipSp.getBoolean(spKey!!, false))
            closeCallBack = {
                PreferencesUtils2.getClosibleTipSp(KwApp.getInstance()).putBoolean(spKey, true)
            }
        }
    }
}
