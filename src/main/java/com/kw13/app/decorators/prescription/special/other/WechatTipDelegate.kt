/*
 * Attaches a closable tip panel, found at tipLayout, to the online prescription screen.
 */
package com.kw13.app.decorators.prescription.special.other

import android.view.View
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.ClosibleSPHolder
import com.kw13.app.decorators.prescription.special.BaseOnlineDelegateTag
import com.kw13.lib.base.BaseDecorator

class WechatTipDelegate(decorator: BaseDecorator) : BaseOnlineDelegateTag<Any>(decorator) {
    /**
     * This is lateinit, so reading it before init(view) runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tipDelegate: ClosibleSPHolder
    override fun init(view: View) {
        super.init(view)
        tipDelegate = ClosibleSPHolder().also {
            it.init(view, R.id.tipLayout)
        }
    }
}
