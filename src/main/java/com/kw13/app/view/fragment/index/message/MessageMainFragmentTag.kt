/*
 * Places a MessageFragmentTag child under a toolbar titled "咨询" and forwards the toolbar's
 * right-menu click to its onMark and the search-area click to its onSearch. The right menu is
 * visible only while the type reported through setOnTypeChange is "All".
 */
package com.kw13.app.view.fragment.index.message

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible
import com.kw13.lib.base.ItemFragment

class MessageMainFragmentTag : ItemFragment() {
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_main_search_tag
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // The click handlers below capture this same instance, so they act on the child added at
        // the end.
        val messageTag = MessageFragmentTag().apply {
            setOnTypeChange {
                view.findViewById<TextView>(R.id.tvToolBarRightMenu).setVisible(it == "All")
            }
        }
        view.findViewById<TextView>(R.id.toolbar_title).text = "咨询"
        view.findViewById<TextView>(R.id.tvToolBarRightMenu).text = "一键已读"
        view.findViewById<TextView>(R.id.tvToolBarRightMenu).onClick {
            messageTag.onMark()
        }
        view.findViewById<LinearLayout>(R.id.llySearchArea).onClick {
            messageTag.onSearch()
        }
        val ft = childFragmentManager.beginTransaction()
        // Runs on each view creation.
        ft.add(R.id.message_content_layout, messageTag)
        ft.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
