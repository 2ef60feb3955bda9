/*
 * Shows the not-yet-certified screen, which has a single action: commit_tv opens the
 * "doctor/cert/data" route and finishes the host activity unless the isFromFragment argument was
 * true. A non-empty "title" argument fills toolbar_title. Otherwise, or without arguments, the
 * toolbar is hidden. The navigation icon is removed unless "showIcon" is true.
 */
package com.kw13.app.view.fragment.certificate

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.OnClick
import com.kw13.app.R
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.lib.base.ItemFragment

class CertStateNotCertFragment : ItemFragment() {

    /**
     * Defaults to false, so the activity is finished after navigation unless the arguments set
     * isFromFragment to true.
     */
    private var fromFragment : Boolean = false

    override fun getContentLayoutId(): Int = R.layout.fragment_cert_state_not_cert

    @OnClick(R.id.commit_tv)
    fun commit() {
        requireActivity().gotoActivity("doctor/cert/data")
        if (!fromFragment) {
            requireActivity().finish()
        }
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // A Bundle with a title but no showIcon key, e.g. {title="X"}, shows "X" but removes the
        // back icon.
        when {
            arguments != null -> {
                when {
                    requireArguments().containsKey("title") -> {
                        val title = requireArguments().getString("title")
                        if (title.isNotNullOrEmpty()) {
                            val tv: TextView = requireView().findViewById(R.id.toolbar_title)
                            tv.text = title
                        } else {
                            requireView().findViewById<Toolbar>(R.id.toolbar).gone()
                        }
                    }
                    else -> requireView().findViewById<Toolbar>(R.id.toolbar).gone()
                }
                when {
                    requireArguments().containsKey( "showIcon") -> {
                        if (!requireArguments().getBoolean( "showIcon")) {
                            requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
                        }
                    }
                    else -> requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
                }
                // A missing key keeps the default; a present false value behaves the same as a
                // missing key.
                if (requireArguments().containsKey( "isFromFragment")) {
                    fromFragment = requireArguments().getBoolean( "isFromFragment")
                }
            }
            else -> requireView().findViewById<Toolbar>(R.id.toolbar).gone()
        }
    }
}
