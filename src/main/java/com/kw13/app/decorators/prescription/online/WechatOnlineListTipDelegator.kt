/*
 * Wraps a ClosibleSPHolder as an online-list delegate and binds it to the item view with the given
 * resource id when init runs.
 */
package com.kw13.app.decorators.prescription.online

import android.view.View

import com.kw13.app.decorators.prescription.online.delegate.BaseOnlineDelegate
import com.kw13.lib.base.BaseDecorator

class WechatOnlineListTipDelegator(decorator: BaseDecorator, val resID: Int) : BaseOnlineDelegate<Any>(decorator) {
    private var viewInitComplete = false

    private lateinit var tipDelegate: ClosibleSPHolder

    override fun init(itemView: View) {
        super.init(itemView)
        tipDelegate = ClosibleSPHolder()
        tipDelegate.init(itemView, resID)
        // Set only after the holder is bound, so isViewInitComplete reports false until init has
        // finished.
        viewInitComplete = true
    }

    override fun isViewInitComplete(): Boolean {
        return viewInitComplete
    }

}
