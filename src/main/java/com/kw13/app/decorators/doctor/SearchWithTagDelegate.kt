/*
 * Drives a search screen made of a text field plus clickable "hot" and "history" tag lists.
 * onViewCreated binds the views and listeners, shows the keyboard, then subscribes to the
 * subclass-supplied dataObserver. A successful result fills both tag lists, each capped at ten,
 * through fillTags and createTag. Tag clicks, the search key and clearing the text all report to
 * searchCallback. The history list is shared by addHistory, the loaded result and the delete
 * confirmation, so the views must be bound before any of these run.
 */
package com.kw13.app.decorators.doctor

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.TagData
import com.kw13.app.widget.FlexLayout
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.delegate.SimpleViewDelegate
import com.kw13.lib.view.dialog.DialogFactory

import rx.Observable

/**
 * Subclasses supply the tag source and the delete hook; with showHot false, the hot tag list is
 * never filled from loaded data.
 */
abstract class SearchWithTagDelegate(
        val ctx: BaseDecorator,
        val searchCallback: Decorator.ISearchDecorator,
        var showHot :Boolean = true)  : SimpleViewDelegate() {
        private lateinit var container: View
        private lateinit var searchInput: EditText
        private lateinit var cScrollView : View
        private lateinit var btnOpt: View
        private lateinit var btnClear: View
        private lateinit var historyTagLayout: FlexLayout
        private lateinit var hotTagLayout: FlexLayout
        private lateinit var historyTitleLayout: View
        private lateinit var hotTitleLayout:View
        private lateinit var btnDeleteHistory: View
        /**
         * Newest entries sit at index 0, and only the first ten are ever displayed.
         */
        private val history = ArrayList<String>()
        /**
         * Subscribed once per onViewCreated; each successful emission replaces the shown tags.
         */
        abstract val dataObserver : Observable<TagData>

        private fun setHistoryTags(list: List<String>) {
            // The visibility flag comes from the incoming list, while the layout is refilled from
            // a null-safe copy, so an empty list leaves the layout empty and hidden.
            val flag = CheckUtils.isAvailable(list)
            fillTags(container.findViewById(R.id.layout_history), list.safe()) { s->
                onTagClick(s)
            }
            // The tag area and its title are hidden together, for example right after the history
            // is deleted.
            ViewUtils.setVisible(historyTagLayout, flag)
            ViewUtils.setVisible(historyTitleLayout, flag)
        }

        private fun setHotTag(list: List<String>) {
            val flag = CheckUtils.isAvailable(list)
            fillTags(container.findViewById(R.id.layout_hot), list.safe()) { s->
                onTagClick(s)
            }
            ViewUtils.setVisible(hotTitleLayout, flag)
            ViewUtils.setVisible(hotTagLayout, flag)
        }

        abstract fun onDeleteHistory()
        fun addHistory(value: String) {
            // Only the first ten entries are checked, so a value sitting at index 10 or later is
            // inserted again at the front; the list can grow past ten, but only ten are shown.
            if (!history.take(10).contains(value)) {
                history.add(0, value)
                setHistoryTags(history.take(10))
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            container = view.findViewById(R.id.layout_search_tag)
            cScrollView = view.findViewById(R.id.sv_search_holder)
            hotTagLayout = view.findViewById(R.id.layout_hot)
            hotTitleLayout = view.findViewById(R.id.title_hot)
            historyTagLayout = view.findViewById(R.id.layout_history)
            historyTitleLayout = view.findViewById(R.id.title_history)
            btnDeleteHistory = view.findViewById(R.id.btn_delete)
            btnOpt = view.findViewById(R.id.btn_opt)
            // Closes the whole host activity.
            btnOpt.setOnClickListener { ctx.getActivity().finish() }
            btnClear = view.findViewById(R.id.btn_clear)
            btnClear.setOnClickListener { searchInput.setText("") }
            btnDeleteHistory.setOnClickListener {
                // Confirming clears the shown tags and the local list first, then runs the
                // subclass hook.
                DialogFactory.confirm(ctx.activity.supportFragmentManager, "提示", "是否删除全部历史记录", "否", "是") {
                    setHistoryTags(emptyList())
                    history.clear()
                    onDeleteHistory()
                }
            }
            searchInput = view.findViewById(com.kw13.app.appmt.R.id.search_input)
            // Emptying the field, including through btnClear, triggers onClearTextFilter and hides
            // the clear button.
            searchInput.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    if (CheckUtils.isAvailable(s)) {
                        btnClear.show()
                    } else {
                        searchCallback.onClearTextFilter()
                        btnClear.gone()
                    }
                }
            })
            // Filters only on the search action with non-empty text; returning false leaves the
            // editor's default handling in place.
            searchInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (CheckUtils.isAvailable(searchInput.text)) {
                        searchCallback.onFilterText(searchInput.text.toString())
                        SoftInputUtils.hideSoftInput(searchInput)
                    }
                }
                false

            }
            searchInput.requestFocus()
            SoftInputUtils.showSoftInput(searchInput)
            // Runs last because the success handler writes into the views bound above.
            requestData()
        }
        fun setSearchHint(hint :String){
            searchInput.hint = hint
        }

        fun setVisible(visible :Boolean){
            ViewUtils.setVisible(cScrollView,visible)
        }

        private fun onTagClick(s :String){
            // The tag is appended to any existing input, but only the tag itself is filtered on:
            // with "ab" typed, clicking "cd" shows "abcd" and filters on "cd".
            searchInput.append(s)
            searchCallback.onFilterText(s)
        }

        private fun requestData() {
            dataObserver
                    .subscribe(simpleNetAction<TagData> {
                        // The loaded history replaces the local list, capped at ten.
                        onSuccess {
                            ctx.hideLoading()
                            if (showHot) {
                                setHotTag(it.hot.safe().take(10))
                            }
                            history.clear()
                            history.addAll(it.history.safe().take(10))
                            setHistoryTags(history)
                        }
                    })
        }
        private fun fillTags(layout: FlexLayout, list: List<String>, function: (String) -> Unit) {
            // Clearing first keeps repeated fills from stacking duplicate tags.
            layout.removeAllViews()
            list.forEach { layout.addView(createTag(layout, it, function)) }
        }

        private fun createTag(group: ViewGroup, s: String, function: (String) -> Unit): View {
            // Inflated without attaching, because fillTags adds each view to the layout itself.
            val tv = R.layout.item_tag_option_disable.inflate(group.context, group, false) as TextView
            tv.text = s
            tv.setOnClickListener { function(s) }
            return tv
        }
    }
