/*
 * Drives an editable quick-reply screen with a list of categories and a divider-lined list of the
 * replies in the selected category. onViewCreated wires both adapters first, then gets the
 * activity-scoped QuickReplyViewModel and observes its LiveData, and only then calls loadClassify,
 * so the first results always reach an observer. The first category that loads is fetched at once.
 * Add and edit open QuickReplyAddDecorator with the current category. A confirmed delete that
 * succeeds posts a "quick_reply_change" bus event, which this same decorator receives to reload
 * its replies.
 */
package com.kw13.app.decorators.message

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenlenix.utils.DisplayUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.R
import com.kw13.app.adapter.QuickReplyAdapter
import com.kw13.app.adapter.QuickReplyClassifyAdapter
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.global.KwEvent
import com.kw13.app.listener.OnItemSelectListener
import com.kw13.app.model.bean.MessageTemplate
import com.kw13.app.model.response.QuickReplyClassify
import com.kw13.app.viewmodel.QuickReplyViewModel
import com.kw13.app.widget.DividerItemDecoration
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory

class QuickReplyDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator {

    private lateinit var classifyList: RecyclerView
    private lateinit var contentList: RecyclerView
    private lateinit var contentRefresh: SwipeRefreshLayout

    private val classifyAdapter = QuickReplyClassifyAdapter()
    private val contentAdapter = QuickReplyAdapter()
    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var viewModel: QuickReplyViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_quick_reply_edit
    }

    override fun inflateMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_quick_reply)
    }

    /**
     * Only the add item is handled, and it passes the currently selected category on to the add
     * screen; false is returned in every case.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add) {
            QuickReplyAddDecorator.addReply(activity, viewModel.classify.value)
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading indicator stays visible until the first category list reaches its observer.
        showLoading()
        decorators.setTitle(activity.getString(R.string.quick_reply_title_edit))
        classifyList = view.findViewById(R.id.classify_list)
        contentList = view.findViewById(R.id.content_list)
        contentRefresh = view.findViewById(R.id.content_refresh)
        contentRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.theme))
        // The pull gesture is disabled, so the spinner moves only when the view model's
        // contentRefresh value changes.
        contentRefresh.isEnabled = false

        // Selecting a category asks the view model for that category's replies, which come back
        // through contentList.
        classifyAdapter.itemSelectListener = object : OnItemSelectListener {
            override fun onItemSelect(position: Int) {
                viewModel.getQuickReply(classifyAdapter.getItemData(position))
            }
        }
        classifyList.adapter = classifyAdapter

        // The cast expects the layout to have already given content_list a LinearLayoutManager; it
        // is kept so each refresh can scroll back to the top.
        layoutManager = contentList.layoutManager as LinearLayoutManager
        val decoration = DividerItemDecoration(1, 1,
                ContextCompat.getColor(activity, R.color.quick_reply_line))
        // Dividers are inset 12dp on both sides, converted to pixels for the screen density.
        val horizontalSpace = DisplayUtils.dip2px(activity, 12)
        decoration.marginStart = horizontalSpace
        decoration.marginEnd = horizontalSpace
        contentList.addItemDecoration(decoration)
        contentList.adapter = contentAdapter
        contentAdapter.editMode = true
        contentAdapter.setOptionListener(object : QuickReplyAdapter.OnOptionListener {
            override fun onEdit(data: MessageTemplate) {
                // The !! throws if the template has no content.
                KwEvent.onEvent("compile_language", hashMapOf("content" to data.content!!))
                QuickReplyAddDecorator.editReply(activity, viewModel.classify.value, data)
            }

            override fun onDelete(data: MessageTemplate) {
                DialogFactory.confirm(activity.supportFragmentManager, activity.getString(R.string.dialog_title),
                        activity.getString(R.string.quick_reply_delete), activity.getString(R.string.no),
                        activity.getString(R.string.yes), View.OnClickListener {
                    // Tracking and deletion run only when the confirm button is clicked.
                    KwEvent.onEvent("delete", hashMapOf("content" to data.content!!))
                    BuriedManager.onClickEven("a2035")
                    deleteReply(data.id)
                })
            }
        })

        // The menu handler and the adapter listeners read viewModel, which is first assigned here.
        viewModel = ViewModelProvider(activity).get(QuickReplyViewModel::class.java)
        viewModel.setLifecycle(netLifecycleObserver)
        viewModel.classifyList.observe(activity, Observer {
            hideLoading()
            classifyAdapter.refresh(it)
            if (it.isNotNullOrEmpty()) {
                // Loading the first category automatically means the reply list is not left empty
                // at startup.
                viewModel.getQuickReply(it[0])
            }
        })
        viewModel.contentList.observe(activity, Observer {
            contentAdapter.refresh(it)
            // Every new list jumps back to the top.
            layoutManager.scrollToPosition(0)
        })
        viewModel.contentRefresh.observe(activity, Observer { contentRefresh.isRefreshing = it })
        // true shows the full-screen loading indicator and false hides it.
        viewModel.refresh.observe(activity, Observer {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        viewModel.deleteSuccess.observe(activity, Observer {
            if (it) {
                // The event reaches onQuickReplyChange in this decorator, which reloads the list.
                RxBus.get().post("quick_reply_change", "")
            }
        })
        // Called after every observer is attached, so the first results are not missed.
        viewModel.loadClassify()

        // The bus registration lasts until onDestroy unregisters it.
        RxBus.get().register(this)
    }

    private fun deleteReply(id: Int) {
        viewModel.deleteQuickReply(id)
    }

    override fun onDestroy() {
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    @Subscribe(tags = [Tag("quick_reply_change")])
    fun onQuickReplyChange(content: String?) {
        // The payload is ignored, and the call has no argument, so the view model chooses which
        // category to reload.
        viewModel.getQuickReply()
    }

    companion object {

        /**
         * Navigation uses a route string passed to IntentUtils.
         */
        fun openActivity(context: Context) {
            IntentUtils.gotoActivity(context, "message/reply/edit")
        }
    }
}
