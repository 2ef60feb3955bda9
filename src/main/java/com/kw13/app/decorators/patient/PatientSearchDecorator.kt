/*
 * Drives a patient search screen: each edit of the search field goes through OptionSearchUtil, and
 * a non-empty term starts a fresh paged query while an empty one clears the list. search stores
 * the keyword and re-enables paging, then loadMore fetches pages from the new-patient or the
 * general patient endpoint, depending on the launch flag. Page 1 cancels any request still running
 * and replaces the adapter's data, while later pages append to it. An empty page stops further
 * loading. The screen registers with RxBus on creation and closes when an "into_message" event
 * arrives.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.response.GetPatientList
import com.kw13.app.util.OptionSearchUtil
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView
import com.zenlenix.utils.SoftInputUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import kotlinx.android.synthetic.main.activity_patient_search.*
import rx.Subscription

class PatientSearchDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId,
        Decorator.InstigateGetStatusBarColor,
        ILoadMoreView {
    companion object {
        const val apiPath = "/api/doctor/patient/list/v2"
        const val argsKey = "params"

        /**
         * The flag is stored under argsKey and read back in onViewCreated, where true makes every
         * page query searchNewPatients instead of searchPatients.
         */
        fun actionStart(activity: Activity, isNewPatient: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean(argsKey, isNewPatient)
            IntentUtils.gotoActivity(activity, "patient/patient_search", bundle)
        }
    }

    private lateinit var adapter: PatientAdapter
    /**
     * Set to true after any non-empty page and to false after an empty one, mirroring what the
     * delegate is told.
     */
    private var canLoadMore = false
    private lateinit var loadMoreDelegate: LoadMoreDelegate

    private var newPatient: Boolean = false
    private var searchSubscription: Subscription? = null
    /**
     * Holds the last term passed to search, so pages 2, 3 and so on keep querying the same term
     * the first page used.
     */
    private var keyword = ""

    private var patientList: List<PatientBean> = arrayListOf()
    private val optionSearchUtil = OptionSearchUtil()

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroy, so the into_message subscription lives only as
        // long as the screen.
        RxBus.get().register(this)
        // A missing bundle or key falls back to false, which selects the general patient search.
        newPatient = bundleArgs?.getBoolean(argsKey) ?: false
        activity.toolbar_title.text = "搜索患者"
        activity.search_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                optionSearchUtil.optionSearch(activity.search_et.text.toString().safeValue()) {
                    if (it.isNotEmpty()) {
                        search(it)
                    } else {
                        // An empty term clears the list locally without sending any request.
                        adapter.setData(arrayListOf())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        activity.btn_cancel.setOnClickListener {
            getDecorated().finish()
        }

        // The adapter and loadMoreDelegate are created here, and search relies on both, so this
        // call must run before the first text change triggers it.
        initRecyclerView()

        activity.search_et.requestFocus()
        SoftInputUtils.showSoftInput(activity.search_et)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    private fun search(keyword: String) {
        this.keyword = keyword
        // An earlier keyword may have hit an empty page and switched loading off, so a new search
        // turns it back on before fetching page 1.
        loadMoreDelegate.canLoadMore(true)
        loadMore(1)

    }

    @Subscribe(tags = [Tag("into_message")])
    fun onIntoMessage(ignore: String) {
        activity.finish()
    }

    override fun loadMore(page: Int) {
        // Only a first page starts a new search, so only then is an older request cancelled. This
        // stops results for a previous keyword from replacing the new ones.
        if (page == 1) {
            // cancel a search that is still running before starting a new one
            if (searchSubscription?.isUnsubscribed == false) {
                searchSubscription?.unsubscribe()
            }
        }
        searchSubscription = (if (newPatient)
            DoctorHttp.api().searchNewPatients(keyword, page) else
            DoctorHttp.api().searchPatients(keyword, page))
                .compose(netTransformer<GetPatientList>())
                .subscribe(simpleNetAction<GetPatientList> {
                    onSuccess {
                        try {
                            if (page == 1) {
                                adapter.setData(it.list)
                            } else {
                                adapter.addData(it.list)
                            }
                            // For example, if page 3 returns no rows, the delegate stops asking
                            // for page 4 until the next search re-enables it.
                            if (it.list.isEmpty()) {
                                canLoadMore = false
                                loadMoreDelegate.canLoadMore(false)
                            } else {
                                canLoadMore = true
                            }
                            patientList = adapter.list

                            // The empty text appears only when page 1 has no rows. An empty later
                            // page leaves the rows already shown.
                            activity.tvEmptyText.setVisible(it.list.isEmpty() && page == 1)
                        } catch (e: Exception) {
                            // A failure while applying the result is logged and swallowed, so the
                            // list keeps whatever it showed before.
                            Log.e("PatientSearchDecorator", "failed to apply search result for page $page", e)
                        }
                    }
                })
    }

    private fun initRecyclerView() {
        adapter = PatientAdapter()
        // The delegate is given this screen as its ILoadMoreView, so scrolling near the end calls
        // loadMore with the next page number.
        loadMoreDelegate = setLoadMore(activity.recycler, adapter, this)
        activity.recycler.layoutManager = activity.verticalLayoutManager()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_search
    }

    /**
     * Reports the list endpoint path as this screen's request id.
     */
    override fun getRequestId(): String {
        return apiPath
    }
}
