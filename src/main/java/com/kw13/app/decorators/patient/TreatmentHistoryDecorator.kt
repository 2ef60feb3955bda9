/*
 * Shows a paged, pull-to-refresh list of treatment records. The TreatmentViewModel loads the
 * pages, and its list, canLoadMore and onError LiveData drive the adapter, the refresh spinner and
 * the DefaultLoadMoreDelegate. The delegate is built with this view and asks for further pages
 * through loadMore. Clicks on a row open the detail screen, a new prescription or the prescription
 * detail. When a prescription started here returns RESULT_OK, the list goes back to the first page
 * and scrolls to the top once the new data arrives.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kw13.app.R
import com.kw13.app.adapter.TreatmentAdapter
import com.kw13.app.databinding.ActivityTreatmentHistoryBinding
import com.kw13.app.decorators.order.OrderAdapterHelper
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.model.response.Treatment
import com.kw13.app.view.delegate.DefaultLoadMoreDelegate
import com.kw13.app.viewmodel.TreatmentViewModel
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.iview.ILoadMoreView

/**
 * @description 就诊记录
 */
class TreatmentHistoryDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, ILoadMoreView {

    companion object {
        fun openActivity(context: Context) {
            IntentUtils.gotoActivity(context, "treatment/history")
        }
    }

    private val treatmentAdapter = TreatmentAdapter()
    private val loadMoreDelegate = DefaultLoadMoreDelegate(this)

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var viewModel: TreatmentViewModel
    private lateinit var binding: ActivityTreatmentHistoryBinding

    /**
     * Only onActivityResult sets this flag, and the next list emission clears it. So the scroll to
     * the top happens once, after the refreshed data comes in, and not on every page that
     * scrolling loads.
     */
    private var scrollToTop = false

    override fun getRequestId(): String = ""

    override fun getLayoutId(): Int = R.layout.activity_treatment_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDecorators().setTitle(activity.getString(R.string.treatment_history))

        binding = ActivityTreatmentHistoryBinding.bind(view)
        binding.lifecycleOwner = this

        // Because the activity is the owner, every user of TreatmentViewModel in the same activity
        // gets one shared instance.
        viewModel = ViewModelProvider(activity).get(TreatmentViewModel::class.java)
        viewModel.setLifecycle(netLifecycleObserver)

        binding.treatmentRefresh.setColorSchemeResources(R.color.theme)
        binding.treatmentRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The page is reset before the refresh, so the next loadMore starts again after
                // the first page instead of from the old index.
                loadMoreDelegate.resetPage()
                viewModel.refresh()
            }
        })

        treatmentAdapter.lifecycleOwner = this
        treatmentAdapter.onTreatmentListener = (object : TreatmentAdapter.OnTreatmentListener {
            override fun onDetailClick(data: Treatment) {
                TreatmentDetailDecorator.openActivity(activity, data.refConclusion)
            }

            override fun onPrescriptionClick(data: Treatment) {
                // onActivityResult checks for 50088, so the two values must stay the same or the
                // list will not refresh when the prescription screen returns.
                PrescriptionOpenHelper.startDefaultPrescriptionForInterrogation(activity, data.toPatient(), null,
                        50088)
            }

            override fun onPrescriptionDetailClick(data: Treatment) {
                val a = activity
                // The prescription detail opens only when the host is a BusinessActivity, and any
                // other host ignores the click.
                if (a is BusinessActivity) {
                    OrderAdapterHelper.viewPresDetail(a, data.prescriptionId)
                }
            }

        })

        // The cast throws ClassCastException if the list has no LinearLayoutManager set.
        layoutManager = binding.treatmentList.layoutManager as LinearLayoutManager
        loadMoreDelegate.setupRecyclerView(binding.treatmentList, treatmentAdapter)

        viewModel.list.observe(this, object : Observer<List<Treatment>> {
            override fun onChanged(list: List<Treatment>?) {
                if (scrollToTop) {
                    scrollToTop = false
                    layoutManager.scrollToPosition(0)
                }

                // This handler takes both full refreshes and appended pages, so it stops the
                // spinner and also marks the pending page request as done.
                treatmentAdapter.refresh(list)
                binding.treatmentRefresh.isRefreshing = false
                loadMoreDelegate.onRequestFinished()
            }
        })
        viewModel.canLoadMore.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean) {
                loadMoreDelegate.setCanLoadMore(b)
            }

        })

        viewModel.onError.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean) {
                // The spinner stops only when the error flag is true, but the delegate is told of
                // the failure in every case.
                if (b) {
                    binding.treatmentRefresh.isRefreshing = false
                }
                loadMoreDelegate.onRequestFailure()
            }

        })

        // Setting isRefreshing from code does not call onRefresh, so the first load is started by
        // hand and only shows the spinner.
        binding.treatmentRefresh.isRefreshing = true
        viewModel.refresh()
    }

    /**
     * The delegate calls this through ILoadMoreView when the user scrolls near the end.
     */
    override fun loadMore(pageIndex: Int) {
        viewModel.loadMore(pageIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled result, goes to the base handler.
        if (50088 == requestCode && resultCode == Activity.RESULT_OK) {
            loadMoreDelegate.resetPage()
            binding.treatmentRefresh.isRefreshing = true
            scrollToTop = true
            viewModel.refresh()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
