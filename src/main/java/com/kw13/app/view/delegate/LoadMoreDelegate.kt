/*
 * Drives paging for a RecyclerView: setupRecyclerView wraps the adapter in a WrapAdapter and
 * builds a footer holding optional loading, ending and error views. A scroll listener then asks
 * iLoadMoreView to load the current page when the list reaches its end. The host must report each
 * request back through onRequestFinished or onRequestFailure, which advance the page, clear the
 * busy flag and pick the footer view shown. setCanLoadMore and resetPage turn paging off or
 * restart it from page one. setupRecyclerView must run before any call that touches the footer,
 * because those dereference wrapAdapter with !!.
 */
package com.kw13.app.view.delegate

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.obvitro.recyclerviewtools.LoadMoreOnScrollListener
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.lib.view.iview.ILoadMoreView

/**
 * 上拉加载更多时 , 需要代管的View
 */
open class LoadMoreDelegate(private val iLoadMoreView: ILoadMoreView) {
    companion object {
        const val STATE_IDLE = 0
        const val STATE_LOADING = 1
        const val STATE_ERROR = 2
        const val STATE_END = 3
    }

    /**
     * A single footer row: showState toggles which of the three child views is visible inside it,
     * and the row is added to or removed from the adapter as a whole.
     */
    private lateinit var footer: FrameLayout
    private var loadingView : View? = null
    private var endingView : View? = null
    private var errorView : View ? = null

    /**
     * True from loadMore until the host reports success or failure; while it is set, further
     * scroll triggers are ignored, so one page is not requested twice.
     */
    private var loadingData: Boolean = false
    private var canLoadMore: Boolean = false
    private var recyclerView: RecyclerView? = null

    var wrapAdapter: WrapAdapter? = null
        private set
    /**
     * Prevents scrollListener from being registered more than once; removeScrollListener clears it
     * so a later add works again.
     */
    private var scrollListenerAttached: Boolean = false

    /**
     * The page passed to the next loadMore; it starts at 1 and only advances on success, so a
     * retry after failure asks for the same page.
     */
    private var page: Int = 1

    private val loadMoreListener: LoadMoreOnScrollListener.Listener = object : LoadMoreOnScrollListener.Listener {
        override fun onLoadMore(recyclerView: RecyclerView) {
            if (loadingData) {
                return
            }

            // With paging off, reaching the end shows the ending footer instead, or removes the
            // footer when there is no ending view.
            if (canLoadMore) {
                loadMore()
            } else {
                showState(STATE_END)
            }
        }
    }

    private val scrollListener = LoadMoreOnScrollListener(loadMoreListener)

    private fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        val recyclerView = recyclerView
        if (recyclerView != null && !scrollListenerAttached) {
            scrollListenerAttached = true
            recyclerView.addOnScrollListener(listener)
        }
    }

    private fun removeScrollListener(listener: RecyclerView.OnScrollListener) {
        val recyclerView = recyclerView
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(listener)
            scrollListenerAttached = false
        }
    }

    /**
     * Turning paging off detaches the scroll listener and shows the end state; turning it on only
     * re-attaches the listener.
     */
    fun setCanLoadMore(can : Boolean){
        canLoadMore = can

        if(canLoadMore){
            addScrollListener(scrollListener)
        }else{
            removeScrollListener(scrollListener)
            showState(STATE_END)
        }
    }

    /**
     * Returns to page 1 with the footer hidden and clears loadingData, so the next scroll trigger
     * is not blocked by an earlier request.
     */
    fun resetPage() {
        page = 1
        canLoadMore = true
        loadingData = false
        removeFooter()
        addScrollListener(scrollListener)
    }

    /**
     * Subclasses override these three hooks; returning null drops that view, and showState then
     * removes the footer for its state.
     */
    open fun getLoadingView(recyclerView: RecyclerView): View? =
            LayoutInflater.from(recyclerView.context).inflate(R.layout.item_foot_loading, recyclerView, false)

    open fun getEndingView(recyclerView: RecyclerView): View? = null

    open fun getErrorView(recyclerView: RecyclerView): View? =
            LayoutInflater.from(recyclerView.context).inflate(R.layout.item_foot_error, recyclerView, false).also {
                // Retry shows the loading view and re-enters the listener, which requests the same
                // page again because the failure did not advance it.
                it.onClick {
                    showState(STATE_LOADING)
                    loadMoreListener.onLoadMore(recyclerView)
                }
            }

    /**
     * Resets paging and builds the footer with all views hidden. It then replaces the adapter with
     * a WrapAdapter around the given one and attaches the scroll listener. The footer itself is
     * only added once a state is shown.
     */
    fun setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        page = 1
        canLoadMore = true

        footer = FrameLayout(recyclerView.context)

        loadingView = getLoadingView(recyclerView)
        endingView = getEndingView(recyclerView)
        errorView = getErrorView(recyclerView)

        loadingView?.let {
            it.visibility = View.GONE
            footer.addView(it)
        }

        endingView?.let {
            it.visibility = View.GONE
            footer.addView(it)
        }

        errorView?.let {
            it.visibility = View.GONE
            footer.addView(it)
        }

        wrapAdapter = WrapAdapter(adapter)
        recyclerView.adapter = wrapAdapter
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.supportsChangeAnimations = false
        recyclerView.itemAnimator = itemAnimator

        this.recyclerView = recyclerView
        addScrollListener(scrollListener)
    }

    private fun removeFooter() {
        // footerCount is taken as the sign that footer is present, so it is never added twice or
        // removed when absent.
        if (wrapAdapter!!.footerCount > 0) {
            wrapAdapter!!.removeFooter(footer, true)
        }
    }

    private fun addFooter() {
        if (wrapAdapter!!.footerCount == 0) {
            wrapAdapter!!.addFooter(footer)
        }
    }

    /**
     * execute load more action
     */
    private fun loadMore() {
        loadingData = true
        iLoadMoreView.loadMore(page)
    }

    /**
     * Call after a page loads: if page 1 succeeds, page becomes 2 for the next trigger, and the
     * loading footer stays at the bottom while more can be loaded.
     */
    fun onRequestFinished() {
        page++
        loadingData = false
        if (canLoadMore) {
            showState(STATE_LOADING)
        }
    }

    /**
     * Shows the error footer, or removes the footer when there is no error view, and unblocks the
     * listener; page is left unchanged.
     */
    fun onRequestFailure() {
        showState(STATE_ERROR)
        loadingData = false
    }

    /**
     * Each state adds the footer and shows only its own view, hiding the other two; a state whose
     * view is null removes the footer instead.
     */
    private fun showState(newState: Int) {
        when (newState) {
            STATE_LOADING -> {
                if (loadingView == null) {
                    removeFooter()
                } else {
                    addFooter()
                    loadingView!!.visibility = View.VISIBLE
                    errorView?.visibility = View.GONE
                    endingView?.visibility = View.GONE
                }
            }
            STATE_ERROR -> {
                if (errorView == null) {
                    removeFooter()
                } else {
                    addFooter()
                    errorView!!.visibility = View.VISIBLE
                    loadingView?.visibility = View.GONE
                    endingView?.visibility = View.GONE
                }
            }
            STATE_END -> if (endingView == null) {
                removeFooter()
            } else {
                addFooter()
                endingView!!.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
                errorView?.visibility = View.GONE
            }
            STATE_IDLE -> {
                removeFooter()
            }
        }
    }
}
