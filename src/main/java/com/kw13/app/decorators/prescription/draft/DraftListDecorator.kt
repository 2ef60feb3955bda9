/*
 * Shows draft prescriptions as a paged list that is refilled from page 1 on every resume and on
 * pull-to-refresh. onViewCreated has to run first, because it creates the adapter and load-more
 * delegate that reload and loadMore rely on. Page 1 replaces the list, higher pages are appended,
 * and the size of each page decides whether another may be requested.
 */
package com.kw13.app.decorators.prescription.draft

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.response.GetPrescriptions2
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

class DraftListDecorator : TitleDecorator(), ILoadMoreView {
    override fun getTitle(): String = "草稿箱"

    override fun getRequestId(): String = "/api/doctor/prescription/V2/index?s=Draft&flag=Draft"

    override fun getLayoutId(): Int = R.layout.activity_draft_list

    lateinit var loadMoreDelegate: LoadMoreDelegate

    lateinit var adapter: DraftAdapter

    /**
     * Resets the delegate's paging and re-enables load-more before requesting page 1, so a stop
     * left over from the previous list cannot block the new one.
     */
    private fun reload() {
        adapter.hide()
        loadMoreDelegate.resetPage()
        loadMoreDelegate.canLoadMore(true)
        loadMore(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 50081 with RESULT_OK finishes the decorated host; any other result
        // leaves this screen open.
        if (requestCode == 50081 && resultCode == Activity.RESULT_OK) {
            decorated.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        reload()
    }

    override fun loadMore(page: Int) {
        if (page == 1) showLoading()
        // Page 1 shows the loading indicator and goes through the cache API; further pages use the
        // plain API without the indicator.
        val api = if (page == 1) DoctorHttp.cacheApi() else DoctorHttp.api()
        api.getDraftList(page).compose(netTransformer<GetPrescriptions2>())
            .subscribe(simpleNetAction {
                onSuccess {
                    hideLoading()
                    try {
                        // A null or empty page only shows the adapter; only pages after the first
                        // report a finished request, with 0 items, to the delegate.
                        if (it.prescriptions == null || it.prescriptions.isEmpty()) {
                            adapter.show()
                            if (page != 1) loadMoreDelegate.onRequestFinished(true, 0)
                        } else {
                            if (page == 1) {
                                adapter.setData(it.prescriptions)
                            } else {
                                val list = adapter.list
                                list.addAll(it.prescriptions)
                                adapter.notifyDataSetChanged()
                                loadMoreDelegate.onRequestFinished(true, it.prescriptions.size)
                            }
                        }
                    } catch (e: Exception) {
                        loadMoreDelegate.canLoadMore(false)
                    }
                    // This runs after the try/catch, so it overrides the false set on an
                    // exception: a page of 10 or more items allows another request, while 7 items
                    // or a null list disables it.
                    loadMoreDelegate.canLoadMore((it.prescriptions?.size ?: 0) >= 10)
                }
                onFinish {
                    try {
                        hideLoading()
                        loadMoreDelegate.hideLoading()
                        // Stops the pull-to-refresh spinner whether the request succeeded or
                        // failed; any exception thrown here is swallowed.
                        activity.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing =
                            false
                    } catch (e: Exception) {
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = DraftAdapter(this, "暂无草稿")
        loadMoreDelegate = setLoadMore(activity.findViewById<RecyclerView>(R.id.recycler), adapter, this)
        loadMoreDelegate.setCritical(0)

        activity.findViewById<RecyclerView>(R.id.recycler).layoutManager =
            activity.verticalLayoutManager()

        activity.findViewById<RecyclerView>(R.id.recycler)
            .addItemDecoration(DraftItemDecoration())

        activity.findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            reload()
        }

        activity.findViewById<ImageView>(R.id.search_iv).setOnClickListener {
            gotoActivity("prescription/search_draft")
        }
    }
}
