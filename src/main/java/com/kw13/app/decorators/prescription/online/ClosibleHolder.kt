/*
 * Holds an optional dismissible container view: its close child hides it and runs closeCallBack,
 * while updateVisible records the flag in visible and applies it to the container.
 */
package com.kw13.app.decorators.prescription.online

import android.view.View
import com.kw13.app.appmt.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible

open class ClosibleHolder {
    private var container: View? = null
    var visible = true
    var closeCallBack: () -> Unit = {}

    open fun init(view: View, resID: Int) {
        container = view.findViewById(resID)
        // Only a child with id close inside the container triggers hiding; if resID isn't found,
        // nothing is wired and updateVisible does nothing.
        container?.findViewById<View>(R.id.close)?.onClick {
            container?.setVisible(false)
            closeCallBack()
        }
    }

    fun updateVisible(visible: Boolean) {
        this.visible = visible
        container?.setVisible(visible)
    }
}
