/*
 * Lists patients whose accounts were logged out, fetched page by page, with each row showing a
 * name and a round avatar. onPreCreate registers a LoadMoreDelegate before the view exists.
 * setupRecycler then connects that delegate to the RecyclerView through a WrapAdapter.
 * onViewCreated requests page 1 directly, and later pages come through loadMore. Each response
 * either replaces or extends the adapter data and tells the delegate whether another page may
 * exist.
 */
package com.kw13.app.decorators.patient

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.loadPatientCircleImg
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.LogoutPatient
import com.kw13.app.model.response.LogoutPatientsResponse
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

class PatientLogoutListDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId,
    ILoadMoreView {

    private fun setupRecycler(view: View) {
        mAdapter = object : UniversalRVAdapter<LogoutPatient>(
            decorated,
            R.layout.item_logout_patient
        ) {
            override fun onBindViewHolder(
                holder: UniversalRVVH?,
                item: LogoutPatient?,
                position: Int
            ) {
                // safeValue on a missing name or avatar supplies the text or image source instead
                // of passing null.
                holder?.setText(com.kw13.app.appmt.R.id.tvName, item?.name.safeValue())
                (holder?.getView(com.kw13.app.appmt.R.id.ivIcon) as ImageView?)?.loadPatientCircleImg(item?.avatar.safeValue())
            }
        }
        // The RecyclerView is given the wrapper, and the delegate receives both the wrapper and
        // the inner adapter that holds the data.
        val decorator = WrapAdapter(mAdapter)
        mLoadMoreDelegate.setupRecyclerView<Any>(view.findViewById(R.id.recycler), decorator, mAdapter)
        view.findViewById<RecyclerView>(R.id.recycler).adapter = decorator
        mLoadMoreDelegate.setCritical(0)
    }

    private lateinit var mAdapter: UniversalRVAdapter<LogoutPatient>
    /**
     * Only page 1 shows the loading indicator, so later pages load without blocking the list.
     */
    override fun loadMore(page: Int) {
        if (page == 1) {
            showLoading()
        }
        // Requests pages of 10 items; the same number is used below to decide whether more pages
        // may exist.
        DoctorHttp.api().getLogoutPatients(page, 10)
            .compose(netTransformer())
            .subscribe(simpleNetAction<LogoutPatientsResponse> {
                onSuccess {
                    hideLoading()
                    // Page 1 replaces the data and later pages append to it, so reloading from
                    // page 1 does not duplicate rows.
                    if (page == 1) mAdapter.setData(it.list) else mAdapter.addData(it.list)
                    mAdapter.notifyDataSetChanged()
                    // A full page means more may follow: 10 items keeps loading enabled, while 7
                    // items turns it off.
                    mLoadMoreDelegate.canLoadMore(it.list.size >= 10)
                }
                // On failure only the loading indicator is hidden, and the data already shown
                // stays as it is.
                onError {
                    hideLoading()
                }
            })
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Must run before onViewCreated, because setupRecycler uses mLoadMoreDelegate and an
        // unassigned lateinit throws.
        mLoadMoreDelegate = addViewDelegate(LoadMoreDelegate(this)) as LoadMoreDelegate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("已注销患者")
        setupRecycler(view)
        // The first page is requested here rather than waiting for the delegate.
        loadMore(1)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_logout_patients
    }

    override fun getRequestId(): String {
        return "/api/doctor/patient/logout/list"
    }

    companion object {
        fun start(context: Context) {
            IntentUtils.gotoActivity(
                context, "patient/logout/list"
            )
        }
    }

    /**
     * Assigned in onPreCreate and used by setupRecycler and loadMore.
     */
    private lateinit var mLoadMoreDelegate: LoadMoreDelegate

}
