/*
 * Shows the contacts list under a toolbar titled 通讯录. The right menu starts the add-patient flow,
 * and taps on the search area go to the contacts list's onSearch.
 */
package com.kw13.app.view.fragment.index

import android.os.Bundle
import android.view.View

import com.kw13.app.R
import com.kw13.app.decorators.doctor.DoctorAddPatientDecorator
import com.kw13.app.decorators.patient.ContactsFragmentTag
import com.kw13.app.extensions.onClick
import com.kw13.lib.base.ItemFragment
import kotlinx.android.synthetic.main.fragment_main_search_tag.view.*

class ContractMainFragmentTag : ItemFragment() {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_main_search_tag
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // Created before the click handlers so the search click calls this same instance, which is
        // then added as the child.
        val contactsFragmentTag = ContactsFragmentTag()
        view.toolbar_title.text = "通讯录"
        view.tvToolBarRightMenu.text = "添加患者"
        view.tvToolBarRightMenu.onClick {
            DoctorAddPatientDecorator.homeActionStart(requireActivity())
        }
        view.llySearchArea.onClick {
            contactsFragmentTag.onSearch()
        }
        val childFragmentTransaction = childFragmentManager.beginTransaction()
        // Uses add, not replace, each time this view is created.
        childFragmentTransaction.add(R.id.message_content_layout, contactsFragmentTag)
        childFragmentTransaction.commit()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
