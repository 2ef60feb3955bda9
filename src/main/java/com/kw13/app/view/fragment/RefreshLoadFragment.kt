/*
 * Drives a paged list. Page 1 comes from pull-to-refresh, reload or request(1), and later pages
 * come from the load-more delegate calling loadMore. Every path goes through request and then
 * loadPage. Subclasses supply the adapter, an Observable for each page number, and onSuccess to
 * apply each page. Each request's subscription is held until the view is destroyed, and the
 * refresh spinner is switched on and off only for page 1.
 */
package com.kw13.app.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.lib.base.BusinessFragment
import com.kw13.lib.decorator.DecoratedActivity
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView
import kotlinx.android.synthetic.main.layout_refresh_list.*
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.subscriptions.CompositeSubscription

/**
 * Base fragment for a paged list with pull-to-refresh and load-more.
 */
abstract class RefreshLoadFragment<T> : BusinessFragment(), ILoadMoreView,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Nothing in this class posts to it; it is exposed through dataListLD for subclasses and
     * observers.
     */
    private val dataList = MutableLiveData<List<T>>()
    private lateinit var loadMoreDelegate: LoadMoreDelegate
    private val subscriptions = CompositeSubscription()

    val dataListLD: MutableLiveData<List<T>>
        get() = dataList

    override fun getContentLayoutId(): Int {
        return R.layout.layout_refresh_list
    }

    /**
     * Only page-1 requests turn the spinner on in request, so only they turn it off. A page-3
     * result leaves an ongoing refresh alone.
     */
    private fun stopRefreshing(page: Int) {
        if (page == 1) {
            refresh.isRefreshing = false
        }
    }



    fun getDecoratedActivity(): DecoratedActivity? {
        return (activity as DecoratedActivity?)
    }

    override fun loadMore(page: Int) {
        request(page)
    }

    fun loadPage(page: Int) {
        // Success and error both stop the spinner for page 1, but only success calls onSuccess. A
        // failed later page therefore changes nothing here.
        subscriptions.add(getObserver(page).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(simpleNetAction {
                onSuccess { pageData ->
                    stopRefreshing(page)
                    this@RefreshLoadFragment.onSuccess(pageData, page)
                }

                onError {
                    stopRefreshing(page)
                }
            }))
    }

    override fun onRefresh() {
        request(1)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        // This must run before onSafeViewCreated, which uses loadMoreDelegate. Otherwise the
        // lateinit would throw there.
        loadMoreDelegate = addViewDelegate(LoadMoreDelegate(this)) as LoadMoreDelegate
        loadMoreDelegate.setCritical(0)
    }

    override fun onSafeStop() {
        super.onSafeStop()
        // This hides the spinner even if a page-1 request is still pending. Its later result only
        // turns it off again.
        refresh.isRefreshing = false
    }

    override fun onDestroyView() {
        // clear unsubscribes pending requests so their results do not reach views that no longer
        // exist. It keeps the composite usable for requests made after a new view is created.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        refresh.setOnRefreshListener(this)
        refresh.setColorSchemeResources(R.color.theme)
        val wrapAdapter: WrapAdapter = WrapAdapter(getAdapter())
        recycler.adapter = wrapAdapter


        // The delegate gets both the wrapper and the subclass's inner adapter.
        loadMoreDelegate.setupRecyclerView<Any>(recycler, wrapAdapter, wrapAdapter.wrapped)
    }

    abstract fun getAdapter(): RecyclerView.Adapter<*>;
    abstract fun getObserver(page: Int): Observable<List<T>>;
    abstract fun onSuccess(pageData: List<T>, page: Int)

    fun reload() {
        request(1)
    }

    fun request(page: Int) {
        if (page == 1) {
            // Page 1 resets the delegate's paging and shows the spinner before fetching, so a
            // refresh starts paging over.
            loadMoreDelegate.resetPage()
            refresh.isRefreshing = true

        }
        loadPage(page)
    }

    fun showContentLayout() {
        // Nothing here calls this or showEmptyLayout; the two only swap which layout is visible.
        content_layout.show()
        empty_layout.gone()
    }

    fun showEmptyLayout() {
        content_layout.gone()
        empty_layout.show()

    }

}
