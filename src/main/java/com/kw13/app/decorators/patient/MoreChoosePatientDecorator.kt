/*
 * Lets the user pick several patients from a paged list and returns them to the calling activity
 * as a result. onViewCreated creates the adapter and sets a vertical layout manager on the
 * recycler. It then wires load-more paging with this object as the ILoadMoreView and requests page
 * 1. loadMore replaces the adapter data on page 1 and appends it on later pages. selectFinish
 * packs the adapter's selection into the result intent under PATIENT_LIST, sets RESULT_OK and
 * finishes the activity.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.response.GetPatientList
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

class MoreChoosePatientDecorator : TitleDecorator(), ILoadMoreView {

    /**
     * Assigned from setLoadMore in onViewCreated before the first request, so loadMore's callbacks
     * can use it.
     */
    lateinit var loadMoreDelegate: LoadMoreDelegate
    lateinit var adapter: AddPatientAdapter

    override fun getTitle(): String =
        "选择患者"

    override fun getRequestId(): String =
        "/api/doctor/patient/list/v2"

    override fun loadMore(page: Int) {
        DoctorHttp.api().getReceiverPatientList(page)
                .compose(netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess { data: GetPatientList? ->
                        try {
                            // Page 1 replaces the rows so a fresh load starts clean; page 2's list
                            // is appended after page 1's rows.
                            if (page == 1) {
                                adapter.setData(data!!.list)
                            } else {
                                adapter.addData(data!!.list)
                            }
                            // Paging is switched off when the list in the response is null or
                            // empty.
                            if (data?.list.isNullOrEmpty()) {
                                loadMoreDelegate!!.canLoadMore(false)
                            }
                        } catch (e: Exception) {

                        }
                    }

                    // Hides the load-more indicator in the finish callback, separately from
                    // onSuccess.
                    onFinish {
                        try {
                            loadMoreDelegate!!.hideLoading()
                        } catch (e: Exception) {

                        }
                    }
                })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AddPatientAdapter()
        // The layout manager goes on the same recycler that setLoadMore receives on the next line.
        activity!!.findViewById<RecyclerView>(R.id.recycler).layoutManager = verticalLayoutManager(activity!!)
        loadMoreDelegate = setLoadMore(activity!!.findViewById<RecyclerView>(R.id.recycler), adapter, this)
        // The first request takes the setData branch in loadMore.
        loadMore(1)
    }

    @OnClick(R.id.tv_add)
    fun selectFinish() {
        val selectedPatients = adapter.selectPatient
        // With nothing selected, a toast is shown and the activity stays open with no result set.
        if (selectedPatients.isEmpty()) {
            toast("请选择患者")
            return
        }
        val data = Intent()
        // An ArrayList is Serializable, so putExtra stores the whole selection as one extra.
        val bundle = ArrayList<PatientBean>()
        for (bean in selectedPatients) {
            bundle.add(bean)
        }
        data.putExtra(PATIENT_LIST, bundle)
        setResult(Activity.RESULT_OK, data)
        activity!!.finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_more_choose_patient

    companion object {
        /**
         * Key under which selectFinish stores the selected patients in the result intent.
         */
        const val PATIENT_LIST = "patients"
    }
}
