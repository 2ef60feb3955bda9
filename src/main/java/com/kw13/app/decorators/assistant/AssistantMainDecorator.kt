package com.kw13.app.decorators.assistant

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.R
import com.kw13.app.decorators.viewmodel.MainViewModel
import com.kw13.app.extensions.safe
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.utils.LoopChecker
import com.kw13.lib.utils.buried.BuriedManager

/**
 * Picks tabs and badges from how many fragment names the launching intent carries, and sets the
 * layout to match.
 */
class AssistantMainDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.ITabsInstigator, Decorator.ITabChangeInstigator {
    private var paused = false
    lateinit var viewModel: MainViewModel
        private set
    private var hasStudio: Boolean = true

    private var applyBadgeIndex = -1
    private var unreadBadgeIndex = -1

    private fun updateApplyBadge(applyCount: Int) {
        // Without the studio tab applyBadgeIndex stays -1, so stop before touching any badge.
        if (!hasStudio)return
        if (applyCount <= 0) {
            decorators.hideBadge(applyBadgeIndex)
        } else {
            decorators.setBadgeCount(applyBadgeIndex, applyCount)
        }
    }

    private fun updateUnreadBadge(mUnreadCount: Int) {
        if (mUnreadCount <= 0) {
            decorators.hideBadge(unreadBadgeIndex)
        } else {
            decorators.setBadgeCount(unreadBadgeIndex, mUnreadCount)
        }
    }

    /**
     * Depends on hasStudio, which onPreCreate sets from the intent extras.
     */
    override fun getLayoutId() = if (hasStudio) R.layout.activity_assist_main else R.layout.activity_assist_main_no_studio

    override fun onDestroy() {
        RxBus.get().unregister(this)
        // Clear the static handle so instance does not return a destroyed decorator.
        currentInstance = null
        super.onDestroy()
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }


    @Subscribe(tags = [Tag("processPollingTask")])
    fun onPollingProcess(test: String?) {
        // Polling runs only while resumed, and LoopChecker must also allow it.
        if (!paused) {
            if (LoopChecker.getInstance().canDoPollingTask()) {
                viewModel.requestMessages(netLifecycleObserver)
                viewModel.getApplyCount(netLifecycleObserver)
            }
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        var fragmentNames =
            decorated.intent.getStringArrayListExtra("list_fragment_name")
        // Three fragments mean the studio layout: apply badge on tab 0, unread on tab 1. Any other
        // count, including a missing extra, drops the studio and leaves applyBadgeIndex at -1.
        if ((fragmentNames?.size ?: 0) == 3) {
            applyBadgeIndex = 0
            unreadBadgeIndex = 1
        } else {
            hasStudio = false
            unreadBadgeIndex = 0
        }
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }


    override fun getTabGroupId(): Int = R.id.bottom_tab
    override fun onTabChange(checkedIndex: Int) {
        viewModel.currentTabIndex = checkedIndex
        if(checkedIndex == 1){
            BuriedManager.clearAndPushPage("consult",true)
        }
    }



    companion object {
        private var currentInstance: AssistantMainDecorator? = null

        val instance: AssistantMainDecorator?
            get() = currentInstance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxBus.get().register(this)
        currentInstance = this
        // Only badges whose index was assigned in onPreCreate get a view.
        if (applyBadgeIndex != -1) {
            decorators.initBadgeView(applyBadgeIndex)
        }
        if (unreadBadgeIndex != -1) {
            decorators.initBadgeView(unreadBadgeIndex)
        }
        viewModel = ViewModelProvider(activity).get(MainViewModel::class.java)
        viewModel.kwLifecycleObserve = netLifecycleObserver
        // Tells the view model which tab holds messages: 1 with the studio, 0 without.
        viewModel.messageTab = unreadBadgeIndex
        viewModel.mUnreadCount.observe(this, {
            updateUnreadBadge(safe(it))
        })
        if (hasStudio){
            viewModel.pendingCount.observe(this, {
                // A null count leaves the badge as it is.
                it?.apply_appointment?.let {
                    updateApplyBadge(it)
                }
            })
        }
        if (hasStudio){
            // With the studio present, open on tab 1 instead of tab 0.
            decorators.switchTab(1)
        }
    }
}
