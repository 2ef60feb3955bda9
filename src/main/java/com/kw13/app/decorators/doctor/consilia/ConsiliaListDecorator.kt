/*
 * Shows a paged list of consilia records in a RecyclerView, filterable by type, driven by a
 * ConsiliaViewModel whose LiveData this screen observes. Pull-to-refresh and scroll paging come
 * from two view delegates registered in onPreCreate; reload, loadMore and onActivityResult read
 * those lateinit fields, so they must not run before it. Each page request sets the page on the
 * view model, then asks it to load. The data observer replaces the adapter contents on the first
 * page, appends on later pages, and then tells the paging delegate whether more pages remain. A
 * successful return from a REQUEST_CONSILIA screen triggers a refresh.
 */
package com.kw13.app.decorators.doctor.consilia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.utils.DisplayUtils
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.app.global.KwEvent
import com.kw13.app.model.LoadingStates
import com.kw13.app.model.response.Consilia
import com.kw13.app.widget.DividerItemDecoration
import com.kw13.lib.KwLibConstants
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.delegate.SwipeToRefreshDelegate
import com.kw13.lib.view.iview.ILoadMoreView
import com.kw13.lib.view.iview.ISwipeToRefreshView

class ConsiliaListDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, ISwipeToRefreshView, ILoadMoreView {

    companion object {
        /**
         * Opens the list by route string through IntentUtils rather than by building an Intent for
         * a class.
         */
        fun start(context: Context) {
            IntentUtils.gotoActivity(context, "consilia/main")
        }
    }

    private lateinit var mRefreshDelegate: SwipeToRefreshDelegate
    private lateinit var mLoadMoreDelegate: LoadMoreDelegate
    private lateinit var mViewModel: ConsiliaViewModel
    private lateinit var mAdapter: ConsiliaListAdapter

    override fun reload() {
        // The paging delegate is reset before page 1 is requested, so a refresh starts counting
        // pages again from the top.
        mLoadMoreDelegate.resetPage()
        loadMore(1)
    }

    override fun loadMore(page: Int) {
        // The order matters: the view model receives the page number before the load call that
        // reads it.
        mViewModel.notifyPageChange(page)
        mViewModel.loadNextPageData()
    }

    override fun getRequestId(): String {
        return "/api/medical/index"
    }

    override fun getLayoutId(): Int = R.layout.activity_consilia

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass, so a cancelled result or another request code leaves the list as
        // it is.
        if (resultCode == Activity.RESULT_OK && requestCode == KwLibConstants.RequestCode.REQUEST_CONSILIA) {
            mRefreshDelegate.refresh()
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Registered before onViewCreated because the recycler setup there and the paging
        // callbacks use these fields.
        mLoadMoreDelegate = addViewDelegate(LoadMoreDelegate(this)) as LoadMoreDelegate
        mRefreshDelegate = addViewDelegate(SwipeToRefreshDelegate(this)) as SwipeToRefreshDelegate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the decorated owner, so this screen gets the instance held
        // by that owner.
        mViewModel = ViewModelProvider(decorated).get(ConsiliaViewModel::class.java)
        mViewModel.setLifecycle(netLifecycleObserver)
        mAdapter = ConsiliaListAdapter(decorated)
        // Tapping a row opens the editor with that record's id, while the create buttons below
        // open it without an id.
        mAdapter.onItemClick = { consilia ->
            ConsiliaEditDecorator.start(decorated, consilia.id)
        }
        // The recycler gets the wrapper, and the paging delegate is given both the wrapper and the
        // inner adapter.
        val wrapperAdapter = WrapAdapter(mAdapter)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        mLoadMoreDelegate.setupRecyclerView<Any>(recycler, wrapperAdapter, mAdapter)
        mLoadMoreDelegate.setCritical(0)
        with(view.findViewById<RecyclerView>(R.id.recycler)) {
            adapter = wrapperAdapter
            layoutManager = LinearLayoutManager(context)
            // Spacing is set in dp and converted to pixels: 10 between items, 10 before the first
            // and 30 after the last.
            val divider = DisplayUtils.dip2px(DoctorApp.getInstance(), 10)
            val dividerItemDecoration = DividerItemDecoration(1, divider, 0)
            dividerItemDecoration.lastDivider = DisplayUtils.dip2px(DoctorApp.getInstance(), 30)
            dividerItemDecoration.firstDivider = DisplayUtils.dip2px(DoctorApp.getInstance(), 10)
            addItemDecoration(dividerItemDecoration)
        }
        // Both create buttons open a blank editor but log different event names.
        view.findViewById<TextView>(R.id.tv_consilia_new).onClick {
            KwEvent.onEvent("consilia_create", null)
            ConsiliaEditDecorator.start(activity)
        }
        view.findViewById<TextView>(R.id.tv_consilia_add).onClick {
            KwEvent.onEvent("consilia_empty_create", null)
            ConsiliaEditDecorator.start(activity)
        }
        view.findViewById<LinearLayout>(R.id.lly_search).onClick {
            ConsiliaSearchDecorator.start(activity)
        }
        view.findViewById<ImageView>(R.id.iv_back).onClick {
            decorated.finish()
        }
        view.findViewById<LinearLayout>(R.id.lly_consilia_type).onClick {
            KwEvent.onEvent("consilia_click_type_area", null)
            // The dialog opens with the current type selected.
            val dialogFragment = ConsiliaSelectTypeDialog.getInstance(true, false, mViewModel.consiliaType)
            // On a pick, paging is reset before the type change reaches the view model. A null
            // type falls back to the label "全部医案".
            dialogFragment.onItemSelect = { type ->
                mLoadMoreDelegate.resetPage()
                mViewModel.notifyConsiliaTypeChange(type?.id)
                view.findViewById<TextView>(R.id.tv_consilia_type).text = type?.name ?: "全部医案"
            }
            dialogFragment.show(activity.supportFragmentManager)
        }

        // Used when the first page has items: it hides both empty layouts and shows the list and
        // the create button.
        val showContent = {
            view.findViewById<LinearLayout>(R.id.empty_layout).gone()
            view.findViewById<LinearLayout>(R.id.recycler_empty_layout).gone()
            view.findViewById<LinearLayout>(R.id.content_layout).show()
            view.findViewById<RecyclerView>(R.id.recycler).show()
            view.findViewById<TextView>(R.id.tv_consilia_new).show()
        }
        // If the view model reports isEmpty, the whole content area and the create button are
        // swapped for empty_layout. Otherwise only the recycler is swapped for
        // recycler_empty_layout, and the rest of the content stays visible.
        val showEmpty = {
            if (mViewModel.isEmpty) {
                view.findViewById<LinearLayout>(R.id.empty_layout).show()
                view.findViewById<LinearLayout>(R.id.content_layout).gone()
                view.findViewById<TextView>(R.id.tv_consilia_new).gone()
            } else {
                view.findViewById<LinearLayout>(R.id.recycler_empty_layout).show()
                view.findViewById<RecyclerView>(R.id.recycler).gone()
            }
        }
        // Only the LOADING state shows the spinner, so a null state or any other state hides it.
        mViewModel.getLoadingStates().observe(decorated, { states: LoadingStates? ->
            if (states != null && LoadingStates.LOADING == states) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        // The first page decides between the empty view and the content view. Later pages only
        // append, so with 10 rows shown a second page of 10 gives 20 rows. The canLoadMore call
        // runs after every emission.
        mViewModel.data.observe(decorated, { list: List<Consilia>? ->
            if (mViewModel.isFirstData()) {
                if (list!!.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                    mAdapter.setData(list)
                    mAdapter.notifyDataSetChanged()
                }

            } else {
                mAdapter.addData(list)
                mAdapter.notifyDataSetChanged()
            }
            mLoadMoreDelegate.canLoadMore(mViewModel.canLoadMore())
        })
        // Runs last, after the lifecycle observer, the adapter and every LiveData observer are in
        // place.
        mViewModel.init()
    }
}
