/*
 * Hosts two child pages, sessions at index 0 and contacts at index 1, switched by two tabs. Each
 * child is created and added on its first selection, then kept and toggled with show/hide, so its
 * state survives tab switches. The binding's showMark flag is true only when the visible child is
 * a MessageSessionView and the filter type observed from the activity-scoped MainViewModel is
 * "All". mark and search forward to whichever visible child implements MessageSessionView or
 * OnSearchListener.
 */
package com.kw13.app.view.fragment.index.message

import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.databinding.FragmentMessagesMainBinding
import com.kw13.app.decorators.patient.ContactsFragment
import com.kw13.app.decorators.viewmodel.MainViewModel
import com.kw13.lib.base.ItemFragment

class MessageMainFragment : ItemFragment() {
    private lateinit var binding: FragmentMessagesMainBinding
    /**
     * Whether the child now shown implements MessageSessionView; updateShowMark combines it with
     * messageFilterType.
     */
    private var sessionViewShown = false
    private val fragmentItems = SparseArray<FragmentItem>()
    /**
     * -1 means nothing is shown yet, so the first showFragment has no previous child to hide.
     */
    private var currentIndex = -1
    private var messageFilterType = "All"

    /**
     * Pairs a child class with its instance, which showFragment creates on first use and reuses
     * afterwards.
     */
    class FragmentItem(val clazz: Class<out Fragment>) {
        var fragment: Fragment? = null
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_messages_main
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        binding = FragmentMessagesMainBinding.bind(view)
        binding.lifecycleOwner = this
        binding.handlers = this
        // Keys match the tab positions 0 and 1 used by the click loop below, so tab i shows
        // fragmentItems[i].
        fragmentItems.put(TYPE_SESSION, FragmentItem(MessageFragmentTag::class.java))
        fragmentItems.put(TYPE_CONTACTS, FragmentItem(ContactsFragment::class.java))

        for (i in 0 until 2) {
            (binding.messageTab.getChildAt(i) as ViewGroup).setOnClickListener {
                binding.index = i
                showFragment(i)
            }
        }
        showFragment(TYPE_SESSION)

        // The activity scope shares the filter type with other users of MainViewModel; each change
        // recomputes showMark.
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
            .messageFilterType
            .observe(this, Observer<String> { type ->
                messageFilterType = type
                updateShowMark()
            })
    }

    private fun showFragment(index: Int) {
        // Reselecting the shown tab returns early, so nothing is added or hidden twice.
        if (currentIndex == index) {
            return
        }
        val ft = childFragmentManager.beginTransaction()
        val fragmentItem = fragmentItems[index]
        // On the first visit the child is built by class name through the fragment factory and
        // added; later visits only show the kept instance.
        if (fragmentItem.fragment == null) {
            fragmentItems[index].fragment = childFragmentManager.fragmentFactory.instantiate(
                requireActivity().classLoader, fragmentItem.clazz.name
            )
            ft.add(R.id.message_content_layout, fragmentItem.fragment!!)
        } else {
            ft.show(fragmentItem.fragment!!)
        }
        sessionViewShown = fragmentItem.fragment is MessageSessionView

        updateShowMark()
        DoctorApp.getInstance()
            .catchLog(Log.INFO, "showFragment--------${fragmentItem.fragment?.javaClass?.simpleName ?: "NONE"}")
        // The previous child is hidden in the same transaction, e.g. switching from 0 to 1 shows
        // contacts and hides sessions in one commit.
        val preIndex = currentIndex
        if (preIndex >= 0) {
            fragmentItems[preIndex].fragment?.let {
                ft.hide(it)
            }
        }
        currentIndex = index
        ft.commit()
    }

    private fun updateShowMark() {
        // For example, a session view with a filter other than "All" gives false.
        binding.showMark = sessionViewShown && messageFilterType == "All"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 一键已读
     */
    fun mark(view: View) {
        // Hidden children are skipped, so only the visible page acts.
        childFragmentManager.fragments
            .filter { !it.isHidden && it is MessageSessionView }
            .forEach { (it as MessageSessionView).onMark() }
    }

    fun search(view: View) {
        childFragmentManager.fragments
            .filter { !it.isHidden && it is OnSearchListener }
            .forEach { (it as OnSearchListener).onSearch() }
    }

    override fun onSafeHiddenChanged(hidden: Boolean) {
        super.onSafeHiddenChanged(hidden)
        // Passes the parent's hidden change on to every ItemFragment child, including ones already
        // hidden by tab switching.
        childFragmentManager.fragments
            .filterIsInstance<ItemFragment>()
            .forEach { it.onSafeHiddenChanged(hidden) }
    }

    interface MessageSessionView {
        fun onMark()
    }

    interface OnSearchListener {
        fun onSearch()
    }

    companion object {
        const val TYPE_SESSION = 0
        const val TYPE_CONTACTS = 1
    }
}
