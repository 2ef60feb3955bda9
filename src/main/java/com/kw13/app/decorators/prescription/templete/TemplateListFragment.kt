/*
 * Lists prescription templates in a paged, searchable recycler and lets the user check templates
 * or open one for editing. onSafeViewCreated reads the optional show-only argument and wires the
 * search box so that each text change stores keyword and pushes it through a 300 ms throttle whose
 * observer reloads the list. It then installs the adapter and triggers the first refresh.
 * getObserver picks one of four API calls from keyword and showOnly, and onSuccess merges each
 * page into dataListLD, whose observer in getAdapter switches between the empty and content
 * layouts and refills the adapter. The adapter is built lazily, so checkAry must not be read
 * before getAdapter has run.
 */
package com.kw13.app.decorators.prescription.templete

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.updateList
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PTemplateBean
import com.kw13.app.view.fragment.RefreshLoadFragment
import com.kw13.lib.databinding.livedata.ThrottleLiveData
import com.kw13.lib.view.iview.ILoadMoreView
import kotlinx.android.synthetic.main.fragment_template_for_load.*
import kotlinx.android.synthetic.main.fragment_template_for_load.view.*
import rx.Observable

open class TemplateListFragment : RefreshLoadFragment<PTemplateBean>(), ILoadMoreView, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var adapter: TemplateAdapter
    /**
     * Filled from arguments in onSafeViewCreated; when it passes CheckUtils.isAvailable it is sent
     * as an extra filter in both list and search requests.
     */
    private var showOnly: String? = null
    /**
     * Handed to the adapter only when the adapter is first built, so it must be set before
     * getAdapter runs to reach the adapter, although onShowChange also invokes it directly.
     */
    private var checkChangeCallback: (() -> Unit)? = null

    /**
     * Any value other than "Ordinary" marks the adapter as showing default templates and stops
     * onAddTemplateSuccess from reloading.
     */
    open val type: String = "Ordinary"

    val searchThrottle = ThrottleLiveData<String?>(300L)

    var keyword: String = ""

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        showOnly = arguments?.getString(SHOW_ONLY_KEY)
        // Every throttled keyword emission restarts loading through the base class's reload.
        searchThrottle.observe(this, Observer {
            reload()
        })
        search_input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text becomes an empty keyword, which routes getObserver to the plain list
                // calls instead of search.
                keyword = s?.toString() ?: ""
                searchThrottle.setValue(keyword)
            }
        })
        search_input.hint = "输入模板方名称或药材名称搜索"
        search_btn.gone()
        view.recycler.setPadding(0, DisplayUtils.dip2px(activity, 10), 0, 20)
        view.recycler.clipToPadding = false
        view.recycler.adapter = getAdapter()
        // Starts the first load only after the adapter and its dataListLD observer exist.
        onRefresh()
    }

    override fun onSuccess(pageData: List<PTemplateBean>, page: Int) {
        hideLoading()
        dataListLD.updateList {
            // Page 1 replaces the list (first load, refresh or new keyword), while later pages
            // append: page 2 with 10 items grows a 10-item list to 20.
            if (page == 1) {
                it.clear()
            }
            it.addAll(pageData)
            it
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_template_for_load
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        // The guard keeps a single adapter and a single dataListLD observer even if the adapter is
        // requested more than once.
        if (!this::adapter.isInitialized) {
            adapter = TemplateAdapter(baseActivity, true,
                    isDefaultTemplate = "Ordinary" != type, onEdit = this::gotoEdit).apply {
                onCheckChange = checkChangeCallback
            }
            dataListLD.observe(this, Observer {
                // A null or empty list shows the empty layout and leaves the adapter's previous
                // data untouched.
                if (it == null || it.isEmpty()) {
                    showEmptyLayout()
                } else {
                    showContentLayout()
                    adapter.apply {
                        // toMutableList makes a new list, so the adapter does not hold the same
                        // list instance as the live data.
                        setData(it.toMutableList())
                        notifyDataSetChanged()
                    }
                }
            })
        }
        return adapter
    }

    override fun getObserver(page: Int): Observable<List<PTemplateBean>> {
        // With keyword "x" and showOnly set, the search call with the showOnly filter is used;
        // with an empty keyword and no showOnly, plain getPtList is used. Every branch asks for 10
        // items per page and unwraps prescriptionTemplates.
        return when {
            keyword.isNotNullOrEmpty() -> when {
                CheckUtils.isAvailable(showOnly) ->
                    DoctorHttp.api()
                            .searchPtListForLoad(keyword, type, "LoadPreTpl", showOnly, page, 10)
                            .compose(netTransformer())
                            .map { it.prescriptionTemplates }
                else ->
                    DoctorHttp.api()
                            .searchPtListForLoad(keyword, type, "LoadPreTpl", page, 10)
                            .compose(netTransformer())
                            .map { it.prescriptionTemplates }
            }
            else -> when {
                CheckUtils.isAvailable(showOnly) ->
                    DoctorHttp.api()
                            .getPtList(type, "LoadPreTpl", showOnly, page, 10)
                            .compose(netTransformer())
                            .map { it.prescriptionTemplates }
                else ->
                    DoctorHttp.api()
                            .getPtList(type, "LoadPreTpl", page, 10)
                            .compose(netTransformer())
                            .map { it.prescriptionTemplates }
            }
        }

    }

    override fun getRequestId(): String = "/api/doctor/v2/pt/index"

    private fun gotoEdit(bean: PTemplateBean) {
        context?.apply {
            TemplateEditDecorate.startForResult(this, DoctorConstants.RequestCode.EDIT_TEMPLATE, bean, type)
            KwEvent.onEvent("click_add_template", null)
        }
    }

    /**
     * Reads the adapter directly, so calling this before getAdapter has built it fails on the
     * uninitialized lateinit.
     */
    val checkAry: List<Int> get() = adapter.checkList.map { it.id }

    fun onAddTemplateSuccess() {
        // Only the ordinary template list reloads from page 1 after a template is added.
        if ("Ordinary" == type) {
            showLoading()
            loadPage(1)
        }
    }

    fun onShowChange(show: Boolean) {
        // Hiding the fragment clears all checked items and notifies the listener; showing it does
        // nothing.
        if (!show) {
            if (this::adapter.isInitialized) {
                adapter.apply {
                    checkList.clear()
                    notifyDataSetChanged()
                    checkChangeCallback?.invoke()
                }
            }
        }
    }

    fun setArgShowOnly(showOnly: String? = null) {
        // Reuses any existing arguments so other keys survive; an unavailable showOnly leaves an
        // earlier value in place. This must run before onSafeViewCreated to take effect.
        val arguments = arguments ?: Bundle()
        if (CheckUtils.isAvailable(showOnly)) arguments.putString(SHOW_ONLY_KEY, showOnly)
        setArguments(arguments)
    }

    fun setCheckChangeListener(callBack: () -> Unit) {
        checkChangeCallback = callBack
    }

    companion object {
        const val SHOW_ONLY_KEY = "show_only"
    }


}
