/*
 * Wires two labelled on/off switch items into rows of a config layout and reads or sets their
 * checked state. init must run first, because every other method touches the lateinit items it
 * creates; update and updateRemote write into them and the is-methods read them back.
 */
package com.kw13.app.decorators.prescription.tackpic

import android.view.View
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.delegate.ConfigParam
import com.kw13.app.decorators.prescription.online.delegate.SwitchCheckItem

class SwitchConfigDelegate {
    lateinit var container: View
    lateinit var secreteConfig: SwitchCheckItem
    lateinit var emergencyConfig: SwitchCheckItem

    fun init(view: View) {
        container = view.findViewById(R.id.layout_config)
        // The save-and-reuse row is always hidden by this delegate.
        container.findViewById<View>(R.id.layout_save_reuse).visibility = View.GONE
        secreteConfig = SwitchCheckItem("处方保密", "开启后，将对处方的药材重量或者剂数隐藏", false)
        emergencyConfig = SwitchCheckItem("加急处理", "开启后平台客服将优先处理该处方", false)
        secreteConfig.init(container.findViewById(R.id.layout_secrete))
        emergencyConfig.init(container.findViewById(R.id.layout_emergency))
    }

    fun isSecrete(): Boolean = secreteConfig.isCheck

    fun isEmergency(): Boolean = emergencyConfig.isCheck
    fun check(): Boolean {
        return true
    }

    fun update(data: ConfigParam?) {
        // A null ConfigParam leaves both switches unchanged.
        data?.apply {
            secreteConfig.isCheck = keepSecrete
            emergencyConfig.isCheck = emergency
        }
    }

    fun updateRemote(keepSecret: Boolean) {
        // Goes through update with a fresh ConfigParam built from keepSecret and the current
        // emergency state.
        update(ConfigParam(keepSecret, emergencyConfig.isCheck))
    }
}
