/*
 * Runs a screen where the user picks patients from a paged server list and sends them back to the
 * calling activity. onViewCreated sets the title, builds the adapter and load-more delegate, then
 * requests page 1. loadMore fills or extends the adapter and stops further paging once the number
 * of loaded items reaches the reported total. The select-all icon flips its own state and every
 * row. commit may first ask for confirmation, then puts the checked patients into the result
 * Intent and finishes. actionStart is the entry point: it bundles a patient list and launches this
 * route for a result.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.gotoActivityForResult
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.response.GetPatientList
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.iview.ILoadMoreView

class AddPatientDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetStatusBarColor, ILoadMoreView {

    /**
     * Both lateinit fields are assigned in setupRecycler, so commit, selectAll or loadMore throw
     * if they run before onViewCreated.
     */
    private lateinit var adapter: AddPatientAdapter

    private lateinit var loadMoreDelegate: LoadMoreDelegate

    /**
     * totalCount comes from the page 1 response; loadedCount adds up the items received since
     * then, and the two are compared to end paging.
     */
    private var totalCount: Int = 0
    private var loadedCount: Int = 0


    @OnClick(R.id.commit_btn)
    fun commit() {
        // Confirmation is needed only when at least one checked patient already has a group_name;
        // otherwise the result is sent at once.
        if (hasSelectedGroupedPatients()) {
            val activity = decorated.supportFragmentManager
            DialogFactory.confirm(activity, "您选中的患者中，部分患者已有标签，是否继续替换？") {
                submitSelection()
            }
        } else {
            submitSelection()
        }
    }

    /**
     * Keeps the selected patients whose group_name passes CheckUtils.isAvailable, and returns true
     * when any remain.
     */
    private fun hasSelectedGroupedPatients(): Boolean {
        val selectedPatients = adapter.selectPatient
        val groupedPatients = selectedPatients.filter { patientBean ->
            if (CheckUtils.isAvailable(patientBean.group_name)) return@filter true
            return@filter false
        }
        return groupedPatients.isNotNullOrEmpty()
    }

    private fun submitSelection() {
        val data = Intent()
        // The selection is copied into an ArrayList because putParcelableArrayListExtra needs one;
        // the caller reads it under PATIENT_LIST with RESULT_OK.
        data.putParcelableArrayListExtra(PATIENT_LIST, ArrayList(adapter.selectPatient))
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_patient
    }

    private fun setupRecycler() {
        adapter = AddPatientAdapter()
        activity.findViewById<RecyclerView>(R.id.recycler).layoutManager = activity.verticalLayoutManager()
        loadMoreDelegate = setLoadMore(activity.findViewById<RecyclerView>(R.id.recycler), adapter, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.findViewById<TextView>(R.id.toolbar_title).text = "添加患者"
        setupRecycler()
        loadMore(1)
    }

    override fun getRequestId(): String {
        return PATIENT_LIST_PATH
    }

    /**
     * Page 1 replaces the adapter data and resets the counters, and later pages append.
     */
    override fun loadMore(page: Int) {
        DoctorHttp.api().getReceiverPatientList(page).compose(netTransformer()).subscribe(simpleNetAction<GetPatientList> {
            onSuccess { gPatientList ->
                val patientList = gPatientList.list
                if (page == 1) {
                    // Uses the top-level total when it is positive, otherwise the page total
                    // clamped to zero. For example, total 0 with page.total 25 gives 25, and a
                    // null page gives 0.
                    totalCount = if (gPatientList.total > 0) gPatientList.total else gPatientList.page?.total?.run { if (this > 0) this else 0 } ?: 0
                    // The reset keeps a reload of page 1 from adding to counts left over from an
                    // earlier load.
                    loadedCount = 0
                    activity.findViewById<TextView>(R.id.patient_count_tv).text = "所有患者 ($totalCount)"
                    adapter.setData(patientList)
                } else {
                    adapter.addData(patientList)
                }
                loadedCount += patientList.size
                // With a total of 25 and pages of 10, the third page brings loadedCount to 30,
                // which is at least 25, so loading stops. A total of 0 stops loading after the
                // first page.
                if (loadedCount >= totalCount) {
                    loadMoreDelegate.canLoadMore(false)
                }
            }

            onFinish {
                // The loading indicator is hidden in onFinish and not inside onSuccess.
                loadMoreDelegate.hideLoading()
            }

        })
    }

    @OnClick(R.id.select_all_iv)
    fun selectAll() {
        // The icon's state is read before it is flipped: a selected icon clears every row, and an
        // unselected one checks every row.
        val selected = activity.findViewById<ImageView>(R.id.select_all_iv).isSelected
        activity.findViewById<ImageView>(R.id.select_all_iv).isSelected = !selected
        if (selected) {
            adapter.unSelectAll()
        } else {
            adapter.selectAll()
        }
    }

    companion object {
        const val REQUEST_ADD_PATIENT = 0x01
        const val PATIENT_LIST_PATH = "/api/doctor/patient/list/v2"
        const val ARGUMENT_KEY = "argument"
        const val PATIENT_LIST = "patient_list"

        /**
         * The list is copied because Bundle.putParcelableArrayList takes only an ArrayList;
         * REQUEST_ADD_PATIENT is the request code the caller matches in its result.
         */
        fun actionStart(activity: Activity, patientList: List<PatientBean>) {
            val arrayList = ArrayList<PatientBean>()
            for (patient in patientList) {
                arrayList.add(patient)
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList(ARGUMENT_KEY, arrayList)
            activity.gotoActivityForResult("patient/add_patient", REQUEST_ADD_PATIENT, bundle)
        }
    }
}
