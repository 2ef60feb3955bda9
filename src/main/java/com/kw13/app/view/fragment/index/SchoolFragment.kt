/*
 * Hosts one child page in frame_school, chosen from the current doctor's verify_state, and
 * replaces it only when that state differs from the one last shown. The child is first built when
 * the view is created, and it is rechecked on every onShow, which also pushes the "school" page to
 * BuriedManager. Hidden-state changes are passed down to each child that is an ItemFragment.
 */
package com.kw13.app.view.fragment.index

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.view.fragment.certificate.CertStateCommitFragment
import com.kw13.app.view.fragment.certificate.CertStateFailFragment
import com.kw13.app.view.fragment.certificate.CertStateNotCertFragment
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.utils.buried.BuriedManager

class SchoolFragment : com.kw13.lib.base.ItemFragment(), StateFragment {
    /**
     * Both fields are needed because a null verify_state would equal the initial null here, so
     * childBuilt alone tells "never built" apart from "built for a null state".
     */
    private var lastVerifyState:String? = null
    private var childBuilt = false
    override fun getContentLayoutId(): Int = R.layout.fragment_school
    override fun onSafeHiddenChanged(hidden:Boolean) {
        super.onSafeHiddenChanged(hidden)
        val fragments = childFragmentManager.fragments
        for (f in fragments) {
            if (f is ItemFragment) {
                f.onSafeHiddenChanged(hidden)
            }
        }
    }

    override fun onSafeViewCreated(view:View, savedInstanceState:Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        updateChildFragment()
    }

    // Shows the child page that matches the doctor's verification state, unless it is already shown
    @SuppressLint("CommitTransaction")
    override fun updateChildFragment() {
        // The first call always builds a child, since no child has been built yet.
        if (childBuilt&&DoctorApp.getDoctor().verify_state==lastVerifyState){
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        var fragment: ItemFragment
        // For example, "Verified" gives HeadlinesFragment, while a null or unrecognized state
        // falls through to CertStateNotCertFragment.
        fragment = when (DoctorApp.getDoctor().verify_state) {
            "Verified" -> HeadlinesFragment()
            "NotPass" -> CertStateFailFragment()
            "InVerify" -> CertStateCommitFragment()
            else -> CertStateNotCertFragment()
        }
        transaction.replace(R.id.frame_school, fragment)
        transaction.commit()
        // The state is stored after the commit, so a later onShow with an unchanged state returns
        // early and keeps the existing child.
        lastVerifyState=DoctorApp.getDoctor().verify_state
        childBuilt = true
    }

    override fun onShow() {
        super.onShow()
        updateChildFragment()
        BuriedManager.clearAndPushPage("school", true)
    }
}
