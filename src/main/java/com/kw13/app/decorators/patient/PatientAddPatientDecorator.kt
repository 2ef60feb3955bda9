/*
 * Shows a paged list of patients from the doctor API, lets the user filter it by name through a
 * throttled query, and hands the tapped patient back to the caller. Plain paging and search paging
 * keep separate counters, and loadMore advances one or the other depending on whether the query is
 * non-empty. Plain-list rows are kept in patients, so clearing the search box puts them back
 * without a new request. When launched for image selection, a tap opens the image selector
 * instead, and that screen's OK result is passed on as this screen's result before it finishes.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.OnClick
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.doctor.consilia.PatientHistoryImgSelectorDecorator
import com.kw13.app.extensions.gotoActivityForResult
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.databinding.livedata.ThrottleLiveData
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

class PatientAddPatientDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, ILoadMoreView {
    override fun getLayoutId(): Int =
        R.layout.activity_patient_add_patient
    override fun getRequestId(): String =
        PATIENT_LIST_PATH
    lateinit var adapter: MyAdapter
    lateinit var loadMoreDelete: LoadMoreDelegate
    /**
     * Pre-incremented in loadMore, so the first plain request asks for page 1.
     */
    var pageNo = 0
    /**
     * Reset to 0 on every query change and incremented before each search, so a new query always
     * starts at page 1.
     */
    var searchPage = 0
    var launchForSelecetImg = false
    /**
     * Holds the unfiltered rows, taken from adapter.list after each plain page while no query is
     * active; restored when the search box is emptied.
     */
    var patients: MutableList<PatientBean> = ArrayList()
    var query = ThrottleLiveData<String>()
    /**
     * The caller's request code, read from the launch bundle and passed on to the image selector.
     */
    var preRequestCode = -1
    private fun initRecycler() {
        // Both onViewInflated and onViewCreated call this; whichever runs first builds the
        // adapter, and the second call returns early.
        if (::adapter.isInitialized) return
        adapter = MyAdapter().apply {
            onClickListener = {
                if (launchForSelecetImg) {
                    // In image mode the patient id and the caller's request code go to the
                    // selector, whose result comes back through onActivityResult.
                    PatientHistoryImgSelectorDecorator.start(decorated, it.id, preRequestCode)
                } else {
                    val intent = Intent()
                    intent.putExtra("patient_info", it as android.os.Parcelable)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
        activity.findViewById<RecyclerView>(R.id.recycler).layoutManager = activity.verticalLayoutManager()
        loadMoreDelete = setLoadMore(activity.findViewById<RecyclerView>(R.id.recycler), adapter, this)
        addViewDelegate(loadMoreDelete)

    }

    @OnClick(R.id.cancel)
    fun cancel() {
        activity.finish()
    }

    /**
     * The page argument is ignored. With an empty query, the first call runs request(1); with the
     * query "li", it runs search("li", 1) after the observer resets searchPage.
     */
    override fun loadMore(page: Int) {
        if (CheckUtils.isAvailable(query.value)) {
            searchPage++
            search(query.value!!, searchPage)
        } else {
            request(++pageNo)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results are forwarded, with or without data; a cancelled selector leaves this
        // list open.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                setResult(resultCode, data)
            } else setResult(resultCode)
            decorated.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchForSelecetImg = bundleArgs?.getBoolean(LAUNCH_FOR_SELECT_IMG_KEY) ?: false
        preRequestCode = bundleArgs?.getInt(REQUEST_CODE_KEY) ?: -1

        initRecycler()

        // Starts the first load; with no query yet, this becomes request(1).
        loadMore(0)
        // Pull-to-refresh is turned off; the refresh indicator is only used as a loading spinner
        // for first pages.
        activity.findViewById<SwipeRefreshLayout>(R.id.refresh).isEnabled = false

        activity.findViewById<EditText>(R.id.search_et).textWatch {
            onAfterTextChanged {
                query.value = it.toString()
                // An emptied box shows the cached plain list at once, because the observer starts
                // no request for an empty query.
                if (!CheckUtils.isAvailable(it?.toString())) {
                    adapter.setData(patients)
                    setEmptyVisible(patients.isEmpty())
                }
            }
        }
        // Every emitted value restarts paging; a non-empty value then calls loadMore, which bumps
        // searchPage to 1.
        query.observe(decorated, Observer {
            searchPage = 0
            loadMoreDelete.resetPage()
            if (CheckUtils.isAvailable(it)) {
                loadMore(searchPage)
            }
        })
    }

    override fun onViewInflated(contentView: View) {
        super.onViewInflated(contentView)
        initRecycler()
    }

    private fun request(pageNO: Int) {
        // Only the first page shows the spinner; later pages rely on the load-more footer.
        if (pageNO == 1) {
            activity.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        }
        DoctorHttp.api().getReceiverPatientList(pageNO)
                .compose(netTransformer())
                .map { it.list }
                .subscribe(simpleNetAction {
                    onSuccess {
                        // A plain page that lands while a search is active is dropped, so it
                        // cannot overwrite the search rows.
                        if (!CheckUtils.isAvailable(query.value)) {
                            if (pageNO == 1) {
                                adapter.setData(it)
                            } else {
                                adapter.addData(it)
                            }
                            adapter.notifyDataSetChanged()
                            if (!CheckUtils.isAvailable(query.value)) {
                                patients = adapter.list
                                setEmptyVisible(patients.isEmpty())
                            }
                        }
                    }
                    onFinish {
                        try {
                            loadMoreDelete.hideLoading()
                            activity.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                        } catch (e: Exception) {

                        }
                    }
                })
    }

    private fun search(name: String, pageNO: Int) {
        if (pageNO == 1) {
            activity.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        }
        DoctorHttp.api().searchPatients(name, pageNO).compose(netTransformer())
                .map { it.list }
                .subscribe(simpleNetAction {
                    onSuccess { list ->
                        // only apply results that still match the current query
                        if (CheckUtils.isAvailable(query.value) && query.value == name) {
                            if (pageNO == 1) {
                                adapter.setData(list)
                                // The empty state is decided only on the first search page; later
                                // empty pages leave it as is.
                                setEmptyVisible(list.isEmpty())
                            } else {
                                adapter.addData(list)
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                    onFinish {
                        // Runs whether the call succeeded or failed, so the footer and spinner are
                        // always cleared.
                        loadMoreDelete.hideLoading()
                        activity.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                    }
                })
    }


    private fun setEmptyVisible(visible: Boolean) {
        try {
            // Both views come from the shared proxy library layout; if either lookup throws, the
            // exception is caught and the state stays unchanged.
            activity.findViewById<TextView>(com.kw13.proxylib.R.id.empty_show).text = "暂无患者信息"
            ViewUtils.setVisible(activity.findViewById<View>(com.kw13.proxylib.R.id.empty_layout), visible)
        } catch (e: Exception) {

        }
    }

    class MyAdapter : PatientAdapter(false) {
        var onClickListener: (PatientBean) -> Unit = {}
        override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // A new listener is set on each bind and uses the position from that bind to pick the
            // row.
            holder.itemView.setOnClickListener {
                onClickListener.invoke(getItem(position))
            }

        }
    }

    companion object {
        const val PATIENT_LIST_PATH = "/api/doctor/patient/list/v2"
        const val LAUNCH_FOR_SELECT_IMG_KEY = "launchForSelecetImg"
        const val REQUEST_CODE_KEY = "requestCode"
        /**
         * The request code travels both as the activity request code and inside the bundle, so the
         * image-selection path can reuse it.
         */
        fun actionStart(activity: Activity, requestCode: Int, launchForSelecetImg: Boolean = false) {
            activity.gotoActivityForResult("patient/patient_add_patient", requestCode, bundleOf(
                    LAUNCH_FOR_SELECT_IMG_KEY to launchForSelecetImg,
                    REQUEST_CODE_KEY to requestCode
            ))
        }
    }
}
