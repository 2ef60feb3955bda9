/*
 * Shows a paged, searchable list of hospitals filtered by the province, city and zone ids passed
 * in the bundle args, and hands the chosen one back by posting it on the "hospital" RxBus tag
 * before closing. Each request runs through loadMore, and only one runs at a time. The page
 * counter goes up before the request and back down if the request fails. A search edit made during
 * a request is stored in pendingReload, and onFinish replays it from page 1. The write button
 * opens the manual-input screen, which posts "inputHospitalFinish" so that this screen closes as
 * well.
 */
package com.kw13.app.decorators.certificate

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.zenlenix.utils.DisplayUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.inputText
import com.kw13.app.extensions.matchParentLayoutParams
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.response.CertHospitalBean
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.app.widget.BaseEmptyRecyclerAdapter
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

class DoctorCertHospitalDecorator : TitleDecorator(), ILoadMoreView {

    /**
     * Assigned in onViewCreated from setLoadMore, so it must not be touched before that runs.
     */
    lateinit var loadMoreDelegate: LoadMoreDelegate
    var provinceId: Int = 0
    var cityId: Int = 0
    var zoneId: Int = 0
    /**
     * Last page requested. loadMore increments it before each call, so 0 means the next request
     * asks for page 1.
     */
    var page: Int = 0
    /**
     * Set while a request is in flight. It blocks overlapping loadMore calls and is cleared in
     * onFinish.
     */
    var loading: Boolean = false
    /**
     * Set when the search text changes during a request. onFinish then restarts from page 1 with
     * the latest text.
     */
    var pendingReload: Boolean = false
    val adapter: MyAdapter = MyAdapter()
    /**
     * Only the first request shows the screen-level loading indicator.
     */
    var firstLoad: Boolean = true
    var searchContent = ""

    /**
     * The manual-input screen posts this tag before it posts its own "hospital" result, so this
     * picker finishes too.
     */
    @Subscribe(tags = [Tag("inputHospitalFinish")])
    fun inputHospitalFinish(ignore: String) {
        activity.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lp = activity.window.attributes
        // Keeps the soft keyboard hidden when the screen opens, even though a search field is
        // present.
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        activity.window.attributes = lp
        // Registers with RxBus for inputHospitalFinish. onDestroy unregisters.
        RxBus.get().register(this)

        // Missing args default to 0 and are sent to the request unchanged.
        provinceId = bundleArgs.getInt("provinceId", 0)
        cityId = bundleArgs.getInt("cityId", 0)
        zoneId = bundleArgs.getInt("zoneId", 0)

        activity.findViewById<RecyclerView>(R.id.recycler).layoutManager = activity.verticalLayoutManager()
        activity.findViewById<RecyclerView>(R.id.recycler)
                .addItemDecoration(HospitalItemDecoration())
        loadMoreDelegate = setLoadMore(activity.findViewById<RecyclerView>(R.id.recycler), adapter, this)
        adapter.onItemClickListener = {
            RxBus.get().post("hospital", it)
            activity.finish()
        }

        activity.findViewById<EditText>(R.id.search_et).textWatch {
            onAfterTextChanged {
                searchContent = activity.findViewById<EditText>(R.id.search_et).inputText
                if (!loading) {
                    // Paging is re-enabled because an earlier search may have switched it off
                    // after an empty page.
                    loadMoreDelegate.canLoadMore(true)
                    page = 0
                    loadMoreDelegate.loadMore()
                } else {
                    pendingReload = true
                }
            }
        }


        // Initial request: page 1 with an empty search string.
        loadMoreDelegate.loadMore()
    }


    @OnClick(R.id.write_tv)
    fun write() {
        gotoActivity("doctor/cert/hospital/input")
    }

    class MyAdapter : BaseEmptyRecyclerAdapter<CertHospitalBean>("暂无医疗机构") {

        var onItemClickListener: (CertHospitalBean) -> Unit = {}

        override fun onChildBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.hospital_tv).text = getItem(position).name
            holder.itemView.onClick {
                onItemClickListener.invoke(getItem(position))
            }
        }

        override fun getChildView(parent: ViewGroup, viewType: Int): View {
            return parent.inflate(R.layout.item_cert_hopital).apply {
                layoutParams = matchParentLayoutParams(height = ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

    }

    class HospitalItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Spacing example for 3 items: item 0 gets 28dp top and 20dp bottom, item 1 gets 20dp
            // bottom, item 2 gets 28dp bottom. A single item gets 28dp top and 28dp bottom.
            var pos = parent.getChildAdapterPosition(view)
            if (pos == 0) {
                outRect.top = DisplayUtils.dip2px(parent.context, 28)
            }
            if (pos != (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.bottom = DisplayUtils.dip2px(parent.context, 20)
            } else {
                outRect.bottom = DisplayUtils.dip2px(parent.context, 28)
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_doctor_cert_hospital

    override fun loadMore(page: Int) {
        if (loading) return
        loading = true
        // Snapshot of the search text. The request uses the text as it was when the call started.
        val content = searchContent
        this.page++
        var succeeded = false
        if (firstLoad) {
            firstLoad = false
            showLoading()
        }
        DoctorHttp.api().getCertHospitalList(content, this.page, provinceId, cityId, zoneId)
                .compose(netTransformer())
                .subscribe(simpleNetAction<MutableList<CertHospitalBean>> {
                    onSuccess {
                        succeeded = true
                        if (it != null) {
                            // Page 1 replaces the list, so a new search drops old results. Later
                            // pages are appended.
                            if (this@DoctorCertHospitalDecorator.page == 1) {
                                adapter.setData(it.toMutableList())
                            } else {
                                adapter.list.addAll(it)
                                adapter.notifyDataSetChanged()
                            }
                            // An empty page ends paging for the current search.
                            if (it.isEmpty()) {
                                loadMoreDelegate.canLoadMore(false)
                            }
                        } else {
                            // A null body clears the list and stops paging.
                            adapter.setData(ArrayList())
                            loadMoreDelegate.canLoadMore(false)
                        }
                    }
                    onFinish {
                        // Hides both the screen-level indicator and the delegate's own indicator.
                        hideLoading()
                        loadMoreDelegate.hideLoading()
                        // a failed request gives its page back, so the next request asks for it again
                        if (!succeeded) {
                            this@DoctorCertHospitalDecorator.page--
                        }
                        loading = false
                        // the search text changed while this request was running: reload from the first page
                        if (pendingReload) {
                            loadMoreDelegate.canLoadMore(true)
                            this@DoctorCertHospitalDecorator.page = 0
                            loadMoreDelegate.loadMore()
                        }
                        // Cleared after the replay is started, so one burst of typing causes at
                        // most one extra reload.
                        pendingReload = false
                    }
                })
    }

    override fun getTitle(): String = "选择医疗机构"

    override fun getRequestId(): String = "/api/doctor/hospitals"
}
