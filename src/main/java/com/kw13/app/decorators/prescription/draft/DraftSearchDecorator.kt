/*
 * Searches draft prescriptions by the text in the search box and starts again from page 1 whenever
 * that text changes to something non-blank. currentPage holds the last page actually received, and
 * loadMore ignores its argument and always requests the page after that one. A response whose
 * keyword no longer matches the box is dropped without moving currentPage, so only the latest
 * search fills the list.
 */
package com.kw13.app.decorators.prescription.draft

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.response.GetPrescriptionList
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

class DraftSearchDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, ILoadMoreView {

    override fun getLayoutId(): Int = R.layout.activity_draft_search

    override fun getRequestId(): String = "/api/doctor/prescription/V2/indexnew?state=search&state=Draft"

    lateinit var loadMoreDelegate: LoadMoreDelegate

    lateinit var adapter: DraftAdapter

    var currentPage = 0

    /**
     * Setting currentPage back to 0 makes loadMore request page 1, which replaces the list instead
     * of appending to it.
     */
    private fun resetSearch() {
        currentPage = 0
        loadMoreDelegate.canLoadMore(true)
        loadMore(1)
    }

    /**
     * Bound with ButterKnife to the back view, and closes the host activity.
     */
    @OnClick(R.id.back)
    fun finish() {
        activity.finish()
    }

    override fun loadMore(page: Int) {
        // It is advanced only once a page arrives, so the first call after a reset sends page 1.
        val requestPage = currentPage + 1
        val keyword = activity.findViewById<EditText>(R.id.search_et).text.toString()
        DoctorHttp.api().getDraftList(keyword, requestPage)
            .compose(netTransformer<GetPrescriptionList>())
            .subscribe(simpleNetAction {
                onSuccess {
                    // Discards a stale answer. For example, typing "ab" starts searches for "a"
                    // and "ab"; if the "a" reply arrives last, it is ignored here.
                    if (keyword != activity.findViewById<EditText>(R.id.search_et).text.toString()) {
                        return@onSuccess
                    }
                    currentPage = requestPage
                    try {
                        if (requestPage == 1) {
                            adapter.setData(it.prescriptions)
                        } else {
                            adapter.addData(it.prescriptions)
                        }
                        // An empty or null page stops further load-more requests until the next
                        // resetSearch.
                        if (it.prescriptions.isNullOrEmpty()) {
                            loadMoreDelegate.canLoadMore(false)
                        }
                    } catch (e: Exception) {

                    }
                }
                onFinish {
                    // Runs on success or failure, hiding the delegate's loading footer and
                    // repeating setCritical(0).
                    loadMoreDelegate.hideLoading()
                    loadMoreDelegate.setCritical(0)
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = DraftAdapter(this, "")
        loadMoreDelegate = setLoadMore(activity.findViewById<RecyclerView>(R.id.recycler), adapter, this)

        activity.findViewById<RecyclerView>(R.id.recycler).layoutManager =
            activity.verticalLayoutManager()

        activity.findViewById<RecyclerView>(R.id.recycler)
            .addItemDecoration(DraftItemDecoration())

        // Blank or whitespace-only text starts no search and leaves the last results on screen,
        // although the request itself sends the untrimmed text.
        activity.findViewById<EditText>(R.id.search_et).textWatch {
            onAfterTextChanged {
                if (activity.findViewById<EditText>(R.id.search_et).text.toString().trim().isNotEmpty()) {
                    resetSearch()
                }
            }
        }

    }

}
