/*
 * Adds a home-page publish switch to the online prescription form and writes its state into
 * is_publish_home when the form is saved.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View
import com.kw13.app.R
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator

/**
 * 处方是否发布至用户首页的处方单的模块
 */
class PublishDelegate(decorator: BaseDecorator) : BaseOnlineDelegate<Boolean>(decorator) {
    private var viewInitialized = false

    private lateinit var publishConfig: SwitchCheckItem

    override fun init(view: View) {
        super.init(view)
        // Starts unchecked, so a form saved without update gets "N".
        publishConfig = SwitchCheckItem(
            "发布到主页",
            "发布后所有患者均可在您的主页购买",
            initState = false
        )
        publishConfig.init(view.findViewById(R.id.layout_publish))

        viewInitialized = true
    }

    override fun isViewInitComplete(): Boolean = viewInitialized

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        // The form stores the flag as "Y" or "N" text, not as a boolean.
        form.is_publish_home = if (publishConfig.isCheck) "Y" else "N"
        return super.saveData(form)
    }

    override fun update(data: Boolean?, extra: Any?) {
        super.update(data, extra)

        // Null leaves the switch as it is.
        data?.let {
            publishConfig.isCheck = it
        }
    }
}
