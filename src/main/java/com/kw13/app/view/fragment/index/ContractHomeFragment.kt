/*
 * Shows one of four child fragments, chosen by the current doctor's verify_state. A verified
 * doctor sees the contacts screen; any other state gets a certification-status screen. The child
 * is chosen when the view is created and checked again on each onShow. lastVerifyState and
 * childBuilt keep the child from being replaced while the state stays the same.
 */
package com.kw13.app.view.fragment.index

import android.os.Bundle
import android.view.View

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.view.fragment.index.message.CertStateCommitFragment
import com.kw13.app.view.fragment.index.message.CertStateFailFragment
import com.kw13.app.view.fragment.index.message.CertStateNotCertFragment
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.utils.buried.BuriedManager

class ContractHomeFragment : ItemFragment(), StateFragment {

    /**
     * The verify state the current child was built for; compared on each update.
     */
    private var lastVerifyState: String? = null
    private var childBuilt = false

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_cert_home
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        val vTopMargin = view.findViewById<View>(R.id.v_top_margin)
        val layoutParams = vTopMargin.layoutParams
        // Gives the spacer the status bar's height, so the content starts below the status bar.
        layoutParams.height = DisplayUtils.getStatusBarHeight(requireActivity())
        vTopMargin.layoutParams = layoutParams
        updateChildFragment()
    }

    override fun updateChildFragment() {
        // Skips rebuilding the child while the verify state is unchanged. The first call always
        // builds, because no child is built yet.
        if (childBuilt && DoctorApp.getDoctor().verify_state == lastVerifyState) {
            return
        }

        val childFragmentTransaction = childFragmentManager.beginTransaction()
        // Any value other than the three named states, null included, falls through to the
        // not-certified screen.
        val useFragment = when (DoctorApp.getDoctor().verify_state) {
            "Verified" -> ContractMainFragmentTag()
            "InVerify" -> CertStateCommitFragment("通讯录")
            "NotPass" -> CertStateFailFragment("通讯录")
            else -> CertStateNotCertFragment("通讯录")
        }
        // replace removes whatever child the frame already holds, so only the newest screen stays.
        childFragmentTransaction.replace(com.kw13.app.appmt.R.id.frame, useFragment)
        childFragmentTransaction.commit()

        // Example: built for "InVerify", then the state becomes "Verified"; the next onShow sees a
        // different value, puts in the contacts screen and stores "Verified".
        lastVerifyState = DoctorApp.getDoctor().verify_state
        childBuilt = true
    }

    override fun onShow() {
        super.onShow()
        // Runs on every show, so a state change made while hidden is picked up when the fragment
        // appears again.
        updateChildFragment()
        BuriedManager.clearAndPushPage("consult", true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
