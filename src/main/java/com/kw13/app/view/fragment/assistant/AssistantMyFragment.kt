/*
 * Builds the assistant's "me" screen. It sets a toolbar title with no navigation icon and uses
 * ButterKnife @OnClick bindings to map three tappable views to actions. The customer service view
 * opens a call dialog, and the feedback and settings views open routed pages by path.
 */
package com.kw13.app.view.fragment.assistant

import android.os.Bundle
import android.view.View

import butterknife.OnClick

import com.kw13.app.R
import com.kw13.app.decorators.myself.CallDialog
import com.kw13.lib.base.StatusBarFragment
import com.kw13.lib.utils.buried.BuriedManager

import kotlinx.android.synthetic.main.fragment_assistant_mine.*
import kotlinx.android.synthetic.main.fragment_assistant_mine.view.*

/**
 * *助手端 我的*
 */
class AssistantMyFragment : StatusBarFragment() {
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_assistant_mine
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        toolbar.navigationIcon = null
        toolbar.toolbar_title.text = "我的"
    }

    @OnClick(R.id.call_service)
    fun toService() {
        callDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @OnClick(R.id.me_feedback)
    fun toFeedback() {
        gotoActivity("myself/feedback")
    }

    @OnClick(R.id.me_update)
    fun toSet() {
        gotoActivity("myself/set")
    }

    override fun onShow() {
        super.onShow()
        BuriedManager.clearAndPushPage("Assistant_mine", true)
    }

    // The dialog is built on the first tap and reused for later taps. requireActivity throws if
    // the fragment is not attached when that first access happens.
    private val callDialog by lazy {
        CallDialog(requireActivity(), mLifecycleObserver)
    }
}
