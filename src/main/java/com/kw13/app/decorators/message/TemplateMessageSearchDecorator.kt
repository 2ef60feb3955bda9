/*
 * Provides a search screen for message templates: each edit of the search field posts the text
 * into searchText, whose observer runs a server search and fills a list whose rows highlight the
 * matching text. Results and the "nothing found" view are toggled against each other, and a blank
 * query clears the list instead of querying. Tapping a row returns that template to the caller
 * with RESULT_OK and closes the screen. The screen is opened for a result through the companion
 * start method.
 */
package com.kw13.app.decorators.message

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.MessageTemplate
import com.kw13.app.model.response.QuickReplyList
import com.kw13.app.widget.DividerItemDecoration
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.databinding.livedata.ThrottleLiveData
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import kotlinx.android.synthetic.main.activity_template_search.*
import kotlinx.android.synthetic.main.activity_template_search.view.*

class TemplateMessageSearchDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    // Holds the current query; it is written from the text watcher and read both by the observer
    // that starts a search and by row binding for highlighting.
    val searchText = ThrottleLiveData<String>()
    // Assigned in initRecycler, which runs before searchText is observed, so search never touches
    // it uninitialised.
    private lateinit var mAdapter: UniversalRVAdapter<MessageTemplate>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.tv_cancel.onClick {
            decorated.finish()
        }
        view.iv_clear.onClick {
            view.et_search_input.text.clear()
        }
        // Shows the clear icon only while the field holds usable text, and forwards every change
        // to searchText.
        view.et_search_input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                view.iv_clear.setVisible(CheckUtils.isAvailable(s.toString()))
                searchText.postValue(s.toString())
            }
        })
        initRecycler(view)
        // Registered after initRecycler on purpose, since search calls into mAdapter.
        searchText.observe(decorated, Observer {
            search(it)
        })
        SoftInputUtils.showSoftInput(view.et_search_input)
    }

    // Runs a server search for a usable key, or resets the list for a blank one.
    private fun search(key: String) {
        if (CheckUtils.isAvailable(key)) {
            // Caps the query sent to the server at 50 characters, e.g. a 60-character key sends
            // only its first 50.
            val safe = if (key.length > 50) key.take(50) else key
            DoctorHttp.api().searchQuickReply(safe).compose(netTransformer())
                    .subscribe(simpleNetAction<QuickReplyList> {
                        onSuccess {
                            val list = it.list
                            // A null or empty result list shows the empty view, the same as a
                            // failed request.
                            if (list == null || list.isEmpty()) {
                                showEmptyState()
                            } else {
                                showResultList()
                                mAdapter.setData(it.list);mAdapter.notifyDataSetChanged()
                            }
                        }
                        onError {
                            showEmptyState()
                        }
                    })
        } else {
            // A blank key shows the list view, now emptied, rather than the empty view, so
            // clearing the field never reads as "nothing found".
            showResultList()
            mAdapter.clearData()
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun showResultList() {
        activity.recycler.show()
        activity.lly_empty.gone()
    }

    private fun showEmptyState() {
        activity.recycler.gone()
        activity.lly_empty.show()
    }

    private fun initRecycler(view: View) {
        // The 12 dp value is converted to pixels and used as the divider's start and end margin.
        val padding = DisplayUtils.dip2px(view.context, 12)
        val dividerColor = ContextCompat.getColor(view.context, R.color.quick_reply_line)
        var divider = DividerItemDecoration(1, 1, dividerColor)
        divider.marginStart = padding
        divider.marginEnd = padding
        view.recycler.layoutManager = LinearLayoutManager(decorated)
        mAdapter = object : UniversalRVAdapter<MessageTemplate>(decorated, R.layout.item_search_temlpate_message) {
            override fun onBindViewHolder(rvvh: UniversalRVVH?, item: MessageTemplate, position: Int) {
                val text = item.content.safeValue()
                val builder = SpannableString(text)
                // Reads the query at bind time, so rows bound later highlight the latest key, not
                // the key of their own search.
                val key = searchText.value.safeValue()
                val highlightColor = Color.parseColor("#69B991")
                // highlight every occurrence of the search key
                var index = text.indexOf(key, 0)
                // Matching is non-overlapping and case-sensitive: text "abab" with key "ab" spans
                // 0–2, then resumes at 2 and spans 2–4; an empty key adds no span.
                while (index != -1 && key.isNotEmpty()) {
                    builder.setSpan(ForegroundColorSpan(highlightColor), index, index + key.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    index = text.indexOf(key, index + key.length)
                }
                rvvh?.setText(R.id.tv_text, builder)
                // Selecting any row ends the search with that template as the result.
                rvvh?.setOnClickListener {
                    setResultData(item)
                }
            }
        }
        view.recycler.addItemDecoration(divider)
        view.recycler.adapter = mAdapter
    }

    private fun setResultData(template: MessageTemplate) {
        // The caller reads the chosen template from the "select_template_message" extra.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("select_template_message", template)
        })
        decorated.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_template_search
    }

    companion object {
        /**
         * Opens this screen by route with the SELECT_TEMPLATE_MESSAGE request code, so the
         * selection comes back to the caller's result handler.
         */
        fun start(context: Context) {
            IntentUtils.gotoActivityForResult(context, "patient/chat/searchTemplateMessage", DoctorConstants.RequestCode.SELECT_TEMPLATE_MESSAGE)
        }
    }
}
