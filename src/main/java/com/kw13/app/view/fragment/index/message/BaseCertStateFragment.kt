/*
 * Base for message-tab wrappers that each embed one certificate-state page in R.id.frame. The page
 * receives the subclass's title, with showIcon false and isFromFragment true.
 */
package com.kw13.app.view.fragment.index.message

import android.os.Bundle
import android.view.View

import com.kw13.app.appmt.R
import com.kw13.lib.base.ItemFragment

abstract class BaseCertStateFragment : com.kw13.lib.base.ItemFragment() {
    override fun getContentLayoutId(): Int = com.kw13.app.R.layout.fragment_base_cert_state_message

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putBoolean("showIcon", false)
        bundle.putBoolean("isFromFragment", true)
        val transaction = childFragmentManager.beginTransaction()
        // Subclass getters build a new instance on each read, so it is read once to give the
        // arguments and the commit the same object.
        val f = certStateFragment
        f.arguments = bundle
        transaction.replace(R.id.frame, f)
        transaction.commit()
    }

    abstract val certStateFragment: ItemFragment
    abstract val title: String
}
