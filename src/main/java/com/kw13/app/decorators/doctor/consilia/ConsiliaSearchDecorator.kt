/*
 * Shows a searchable, paged list of Consilia records and opens the edit screen when a row is
 * tapped. Filter text and clear events reset the page counters in both the LoadMoreDelegate and
 * the ConsiliaViewModel, then start a new search. Scroll paging calls loadMore, which sets the
 * page and fetches the next one. Every result then arrives through the view model's LiveData
 * observer. That observer replaces the list or appends to it, depending on isFirstData, and then
 * tells the delegate whether more pages remain.
 */
package com.kw13.app.decorators.doctor.consilia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenlenix.utils.DisplayUtils
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.show
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.response.Consilia
import com.kw13.app.widget.DividerItemDecoration
import com.kw13.lib.KwLibConstants
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView
import kotlinx.android.synthetic.main.activity_consilia_search.view.*

class ConsiliaSearchDecorator
    : BaseDecorator(),
    Decorator.InstigateGetLayoutId,
        Decorator.ISearchDecorator,
        ILoadMoreView {
    companion object {
        fun start(context: Context) {
            IntentUtils.gotoActivity(context, "consilia/search")
        }
    }

    lateinit var mViewModel: ConsiliaViewModel
    lateinit var mAdapter: ConsiliaListAdapter
    lateinit var mLoadMoreDelegate: LoadMoreDelegate

    override fun getRequestId() = "/api/medical/index"
    override fun getLayoutId() = R.layout.activity_consilia_search

    override fun onPreCreate() {
        super.onPreCreate()
        // The delegate is created here, before onViewCreated, because onViewCreated calls
        // setupRecyclerView on it, and a lateinit that is still unset would throw.
        mLoadMoreDelegate = addViewDelegate(
            LoadMoreDelegate(this)) as LoadMoreDelegate
    }

    // The delegate calls this with the page it wants. The page is stored on the view model first
    // so that loadNextPageData fetches that page.
    override fun loadMore(page: Int) {
        mViewModel.notifyPageChange(page)
        mViewModel.loadNextPageData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing decorated as the owner ties the view model to the host's ViewModelStore, so its
        // data outlives this view setup.
        mViewModel = ViewModelProvider(decorated).get(ConsiliaViewModel::class.java)
        mViewModel.setLifecycle(netLifecycleObserver)

        //初始化listContent
        mAdapter = ConsiliaListAdapter(view.context)
        mLoadMoreDelegate.setupRecyclerView<Consilia>(view.recycler, WrapAdapter(mAdapter), mAdapter)
        mLoadMoreDelegate.setCritical(0)
        view.recycler.adapter = mAdapter
        view.recycler.layoutManager = LinearLayoutManager(view.context)
        // Sizes are converted from dp to pixels. There is a 10dp gap between items, 10dp before
        // the first item and 30dp after the last one.
        var itemDecoration = DividerItemDecoration(LinearLayoutManager.VERTICAL, DisplayUtils.dip2px(DoctorApp.getInstance(), 10), 0)
        itemDecoration.lastDivider = DisplayUtils.dip2px(DoctorApp.getInstance(), 30)
        itemDecoration.firstDivider = DisplayUtils.dip2px(DoctorApp.getInstance(), 10)
        view.recycler.addItemDecoration(itemDecoration)
        mAdapter.onItemClick = { consilia ->
            ConsiliaEditDecorator.start(decorated, consilia.id)
        }
        val showEmpty = {
            view.lly_empty.show()
            view.recycler.gone()
        }
        val showContent = {
            view.lly_empty.gone()
            view.recycler.show()
        }
        // The empty view is only shown when the first page is empty. An empty later page adds
        // nothing and leaves the list visible.
        mViewModel.data.observe(decorated, Observer { consiliaList ->
            if (mViewModel.isFirstData()) {
                if (consiliaList.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                    mAdapter.data = consiliaList
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                mAdapter.addData(consiliaList)
                mAdapter.notifyDataSetChanged()
            }
            // This runs after every delivery, so paging stops as soon as the view model reports no
            // more data.
            mLoadMoreDelegate.canLoadMore(mViewModel.canLoadMore())
        })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After an edit returns RESULT_OK, page 1 is requested again through the same path that
        // scroll paging uses.
        if (requestCode == KwLibConstants.RequestCode.REQUEST_CONSILIA && resultCode == Activity.RESULT_OK) {
            //如果编辑了之后，那么刷新搜索列表
            loadMore(1)
        }
    }

    // Both page counters are reset before the search, so the delegate and the view model agree
    // that paging starts over.
    override fun onClearTextFilter() {
        mLoadMoreDelegate.resetPage()
        mViewModel.resetPage()
        mViewModel.search("")

    }

    override fun onFilterText(filterText: String?) {
        mLoadMoreDelegate.resetPage()
        mViewModel.resetPage()
        // safeValue turns the nullable filter text into the non-null String that search takes.
        mViewModel.search(filterText.safeValue())
    }

}
