/*
 * A search screen for chat messages. Each edit of the search field passes the text to searchUtil.
 * Its callback first cancels any request still in flight, then either queries DoctorHttp with the
 * keyword or clears the list. A successful response is unwrapped by SearchMessageMapper and shown
 * by showSearchResults, which replaces all of the adapter's data. The adapter is created in
 * setupRecyclerView during onViewCreated, so results can be shown only after that has run.
 */
package com.kw13.app.decorators.message

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.zenlenix.utils.SoftInputUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.response.GetRecentMessage
import com.kw13.app.model.response.MessageSearchBean
import com.kw13.app.util.OptionSearchUtil
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

import kotlinx.android.synthetic.main.activity_message_search.*

import rx.Subscription
import rx.functions.Func1

class MessageSearchDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetStatusBarColor {

    private lateinit var adapter: MessageSessionAdapter
    /**
     * Holds the latest search request so that the next keyword can cancel it, and stays null until
     * the first search.
     */
    private var subscription: Subscription? = null
    private val searchUtil = OptionSearchUtil()

    /**
     * Used by searchMessage2 to reduce the response bean to the message list that the adapter
     * takes.
     */
    private object SearchMessageMapper : Func1<MessageSearchBean, List<GetRecentMessage.PatientsBean.SimpleMessageBean>> {
        override fun call(bean: MessageSearchBean): List<GetRecentMessage.PatientsBean.SimpleMessageBean> {
            return bean.list
        }
    }

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.search_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchUtil.optionSearch(activity.search_et.text.toString().safeValue()) { keyword ->
                    subscription?.run {
                        if(!isUnsubscribed){
                            unsubscribe()
                        }
                    }
                    // An empty keyword makes no network call: it empties the list and hides the
                    // clear icon.
                    if (keyword.isNotEmpty()) {
                        searchMessage2(keyword)
                        activity.iv_search_clear.show()
                    } else {
                        showSearchResults(listOf())
                        activity.iv_search_clear.hide()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        activity.btn_cancel.setOnClickListener { decorated.finish() }
        activity.iv_search_clear.onClick {
            // Clearing the text fires afterTextChanged, so the empty-keyword branch resets the
            // list and the icon.
            activity.search_et.text.clear()
        }
        setupRecyclerView()
        activity.search_et.requestFocus()
        SoftInputUtils.showSoftInput(activity.search_et)
    }

    private fun setupRecyclerView() {
        adapter = MessageSessionAdapter(decorated, false)
        activity.recycler.adapter = adapter
        activity.recycler.layoutManager = activity.verticalLayoutManager()
    }

    private fun searchMessage2(s: String) {
        // The subscription is stored so that the next keystroke can cancel it, and only onSuccess
        // results reach the list.
        subscription = DoctorHttp.api().searchMessage(s)
                .compose(netTransformer())
                .map(SearchMessageMapper)
                .subscribe(simpleNetAction {
                    onSuccess { list ->
                        try {
                            showSearchResults(list)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    private fun showSearchResults(list: List<GetRecentMessage.PatientsBean.SimpleMessageBean>) {
        // The whole data set is replaced and then fully redrawn, so each result fully replaces the
        // one before.
        adapter.setData(list)
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message_search
    }

    companion object {

        /**
         * Opens the screen by route string rather than by an Intent built for a class.
         */
        fun actionStart(activity: Activity) {
            // 跳转到聊天搜索页面
            IntentUtils.gotoActivity(activity, "message/message_search")
        }
    }
}
