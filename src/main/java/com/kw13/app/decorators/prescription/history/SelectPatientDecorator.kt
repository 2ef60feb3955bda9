/*
 * Lists patients page by page and, when a row is tapped, opens that patient's single prescription
 * history with options taken from the launch arguments. onViewCreated sets the title, builds the
 * recycler with load-more paging and requests page 1. Only after that does it read the arguments
 * into fields and register the result delegate. loadMore replaces the adapter data for page 1 and
 * appends later pages. It stops paging on an empty page or once the adapter holds the reported
 * total. Click and search handlers read the fields when they fire, so they see the argument
 * values.
 */
package com.kw13.app.decorators.prescription.history

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.patient.PatientAdapter
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.response.GetPatientList
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

class SelectPatientDecorator : BaseDecorator(), Decorator.InstigateGetStatusBarColor,
    Decorator.InstigateGetLayoutId, ILoadMoreView {
    private lateinit var adapter: MyAdapter
    private var list : List<PatientBean> = ArrayList()
    /**
     * These four options hold their defaults until onViewCreated reads the launch bundle.
     */
    private var emptyMedicine = false
    private var showReplaceDialog = false
    private var requestCode = 0
    /**
     * "full" routes a tapped patient to openSingleHistory; any other value routes it to
     * openSingleHistoryByStr.
     */
    private var loadPrescriptionStr = "full"
    private lateinit var onResultDelegate: OnResultDelegate
    private lateinit var loadMoreDelete: LoadMoreDelegate
    override fun getRequestId(): String {
        return patientListUrl
    }

    private fun initRecycler() {
        adapter = MyAdapter()
        // The branch is evaluated at tap time, not when the adapter is built, so the later
        // argument read still takes effect.
        adapter.onClickListener = { patient ->
            if ("full" == loadPrescriptionStr) {
                openSingleHistory(patient)
            } else {
                openSingleHistoryByStr(patient)
            }
        }
        // The returned delegate is what loadMore uses to switch paging off and to hide the loading
        // state.
        loadMoreDelete = setLoadMore(activity.findViewById<RecyclerView>(R.id.recycler), adapter, this)
        activity.findViewById<RecyclerView>(R.id.recycler).layoutManager = activity.verticalLayoutManager()
    }

    private fun openSingleHistory(bean: PatientBean) {
        PrescriptionHistorySingleDecorator.actionStartForLoad(
            getActivity(),
            safeValue(bean.id),
            safeValue(bean.phone),
            emptyMedicine,
            showReplaceDialog,
            requestCode
        )
    }
    private fun openSingleHistoryByStr(bean: PatientBean) {
        PrescriptionHistorySingleDecorator.actionStartForLoadStr(
            getActivity(),
            safeValue(bean.id),
            safeValue(bean.phone),
            requestCode
        )
    }

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    //回调
    class MyAdapter : PatientAdapter(false) {
        var onClickListener: (PatientBean) -> Unit = {}

        override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // The listener captures the position at bind time and looks the item up by that
            // position when clicked.
            holder.itemView.setOnClickListener {
                onClickListener.invoke(getItem(position))
            }
        }
    }

    override fun loadMore(page: Int) {
        DoctorHttp.api().getAllPatientList(page).compose(netTransformer()).subscribe(simpleNetAction<GetPatientList> {
            onSuccess {
                try {
                    val items = it.list
                    // A null or empty page only turns paging off; rows already shown stay in the
                    // adapter.
                    if (items == null || items.isEmpty()) {
                        loadMoreDelete.canLoadMore(false)
                        return@onSuccess
                    }
                    if (page == 1) {
                        adapter.setData(items)
                    } else {
                        adapter.addData(items)
                    }
                    // The top-level total wins; otherwise page.total is used. For example, total 0
                    // and page.total 45 gives 45, so paging stops once 45 rows are loaded. If both
                    // are 0, only an empty page stops paging.
                    var pageTotal = 0
                    if (it.total > 0) {
                        pageTotal = it.total
                    } else {
                        val loadMore = it.page
                        if (loadMore != null && loadMore.total > 0) {
                            pageTotal = loadMore.total
                        }
                    }
                    if (pageTotal > 0 && adapter.itemCount >= pageTotal) {
                        loadMoreDelete.canLoadMore(false)
                    }
                    // Mirrors the adapter's accumulated rows after each successful page.
                    list = adapter.list
                } catch (e: Exception) {

                }
            }
            // Runs when the request finishes, so the loading indicator is cleared.
            onFinish{
                loadMoreDelete.hideLoading()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("选择历史处方")
        initRecycler()

        // The search screen gets the same options this screen was started with, plus a chooser
        // action under "arguments".
        view.findViewById<View>(R.id.btn_search).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("arguments", Intent.ACTION_CHOOSER)
            bundle.putBoolean("empty_medicine", emptyMedicine)
            bundle.putBoolean("showReplaceDialog", showReplaceDialog)
            bundle.putInt("requestCode", requestCode)
            bundle.putString("prescription_type", loadPrescriptionStr)
            // Relies on onResultDelegate, which is assigned later in this method; it is set by the
            // time a user can tap.
            onResultDelegate.startActivityForResult(
                "prescribe/online/load/search",
                setArgs = IntentUtils.SimpleSetArgs(bundle)
            )
        }
        val tvShow = view.findViewById<TextView>(R.id.search_btn_show)
        tvShow.text = "患者名/诊断/药品名"
        loadMore(1)

        // A missing bundle leaves each option at its default.
        emptyMedicine = bundleArgs?.getBoolean("empty_medicine") ?: false
        showReplaceDialog =
            bundleArgs?.getBoolean("showReplaceDialog") ?: false
        requestCode = bundleArgs?.getInt("requestCode") ?: 0
        loadPrescriptionStr = bundleArgs?.getString("prescription_type") ?: "full"
        // Built after requestCode is read so the delegate carries the same request code passed to
        // the history screens.
        onResultDelegate = OnResultDelegate(getActivity(), requestCode)
        addViewDelegate(onResultDelegate)
    }




    override fun getLayoutId(): Int {
        return R.layout.activity_select_patient_online
    }

    companion object {
        /**
         * Returned as this decorator's request id.
         */
        const val patientListUrl = "/api/doctor/patient/bypr/list"
    }
}
