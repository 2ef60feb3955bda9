package com.kw13.app.view.fragment.index.message

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.kw13.app.R
import com.kw13.app.decorators.viewmodel.MainViewModel
import com.kw13.lib.base.ItemFragment

/**
 * The session list of the search-bar message tab: holds a MessageFragment and passes the toolbar's
 * mark and search clicks to it. The type-change listener hears the message filter type.
 */
class MessageFragmentTag : ItemFragment(), MessageMainFragment.OnSearchListener, MessageMainFragment.MessageSessionView {

    private var messageFragment = MessageFragment()
    private var onTypeChange: ((String) -> Unit)? = null

    fun setOnTypeChange(listener: (String) -> Unit) {
        onTypeChange = listener
    }

    override fun getContentLayoutId() = R.layout.fragment_message_tag

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        val restored = childFragmentManager.findFragmentById(R.id.message_tag_content) as? MessageFragment
        if (restored != null) {
            messageFragment = restored
        } else {
            childFragmentManager.beginTransaction()
                    .add(R.id.message_tag_content, messageFragment)
                    .commit()
        }
        // Activity scoped, the same filter type the list sets.
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
                .messageFilterType
                .observe(this, Observer<String> { onTypeChange?.invoke(it) })
    }

    override fun onSafeHiddenChanged(hidden: Boolean) {
        super.onSafeHiddenChanged(hidden)
        messageFragment.onSafeHiddenChanged(hidden)
    }

    override fun onMark() {
        messageFragment.onMark()
    }

    override fun onSearch() {
        messageFragment.onSearch()
    }
}
