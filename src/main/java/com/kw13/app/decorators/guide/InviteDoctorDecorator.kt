/*
 * Shows a list of doctors that can be refreshed and paged, backed by an activity-scoped
 * InviteDoctorViewModel. Pull-to-refresh and the load-more delegate forward to the view model.
 * LiveData observers push the results back into the adapter and the paging state. onViewCreated
 * wires all of this up, then requests the first page itself.
 */
package com.kw13.app.decorators.guide

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.kw13.app.R
import com.kw13.app.adapter.InviteDoctorAdapter
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.viewmodel.InviteDoctorViewModel
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

class InviteDoctorDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, SwipeRefreshLayout.OnRefreshListener, ILoadMoreView {
    private lateinit var viewModel: InviteDoctorViewModel
    override fun getLayoutId(): Int {
        return R.layout.activity_invite_doctor
    }

    override fun getRequestId(): String {
        return ""
    }

    private val loadMoreDelegate = LoadMoreDelegate(this)

    private val adapter = InviteDoctorAdapter()
    private lateinit var emptyView: View

    /**
     * Relies on viewModel, which is assigned only in onViewCreated.
     */
    override fun onRefresh() {
        viewModel.onRefresh()
    }

    override fun loadMore(page: Int) {
        viewModel.loadMore(page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDecorators().setTitle(getActivity().getString(R.string.invite_doctor))
        emptyView = view.findViewById<TextView>(R.id.empty_layout)
        // One WrapAdapter instance is given to both the RecyclerView and the delegate, so both
        // work on the same adapter.
        val wrapAdapter = WrapAdapter(adapter)
        view.findViewById<RecyclerView>(R.id.recycler).adapter = wrapAdapter
        loadMoreDelegate.setCritical(0)
        loadMoreDelegate.setupRecyclerView<Any>(view.findViewById(R.id.recycler), wrapAdapter, null)
        view.findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        view.findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeResources(R.color.theme)
        view.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        // Scoped to the activity, so the view model and its data outlive configuration changes. It
        // is shared with anything else in that activity that asks for the same class.
        viewModel = ViewModelProvider(getActivity()).get(InviteDoctorViewModel::class.java)
        viewModel.setLifecycle(netLifecycleObserver)
        // Each list emission stops the refresh spinner and replaces the adapter contents. The
        // empty view shows only when the adapter ends with zero items.
        viewModel.list.observe(getActivity(), Observer<List<DoctorBean>> { beans ->
            view.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            adapter.refresh(beans)
            emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        })
        viewModel.canLoadMore.observe(getActivity(), Observer { canLoadMore -> loadMoreDelegate.canLoadMore(canLoadMore) })
        // Called directly because setting isRefreshing does not invoke the listener; the spinner
        // was already turned on above.
        onRefresh()
    }
}
