/*
 * Shows a paged, refreshable list of system announcements on top of RefreshLoadBaseDecorator. Each
 * page comes from DoctorHttp's getNoticeList and is turned into a plain list by getListFrom. One
 * lazily built adapter is shared by the list-show methods: initListShow replaces its rows,
 * appendListShow adds to them and clearListShow empties them. Tapping a row or its detail view
 * opens that notice's detail screen by id, and a loading indicator shown at startup is hidden once
 * content or the empty state appears.
 */
package com.kw13.app.decorators.studio

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.network.JsonDataResponse
import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.response.NoticeBean
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.decorators.RefreshLoadBaseDecorator
import com.kw13.lib.view.itemdecoration.RecyclerDivider
import rx.Observable

class SystemNoticeDecorator : RefreshLoadBaseDecorator<List<NoticeBean>, NoticeBean>() {

    /**
     * Set only by getAdapter; the list-show methods use safe calls, so they do nothing if
     * getAdapter has not run yet.
     */
    var mAdapter: UniversalRVAdapter<NoticeBean>? = null

    override fun getRequestId(): String {
        return "/api/doctor/announcement"
    }

    companion object {

        fun start(context: Context) {
            IntentUtils.gotoActivity(context, "system/noties")
        }
    }

    override fun appendListShow(data: List<NoticeBean>?) {
        mAdapter?.apply {
            addData(data)
            notifyDataSetChanged()
        }
    }

    override fun clearListShow() {
        mAdapter?.apply {
            clearData()
            notifyDataSetChanged()
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        if (mAdapter == null) {
            // Built on the first call only, so every later call returns the same adapter that the
            // list-show methods change.
            mAdapter = object : UniversalRVAdapter<NoticeBean>(activity, R.layout.item_official_notice) {
                override fun onBindViewHolder(holder: UniversalRVVH?, b: NoticeBean?, position: Int) {
                    holder?.setText(com.kw13.app.appmt.R.id.tvName, b?.title.safeValue())

                    // The start time is parsed with dateFormatYMDHMS and re-rendered with
                    // dateFormatYMD, so each row shows only the date part of the timestamp.
                    val date = DateUtils.getDateByFormat(b?.start_time.safeValue(), DateUtils.dateFormatYMDHMS)
                    val timeStamp = DateUtils.getStringByFormat(date, DateUtils.dateFormatYMD)
                    holder?.setText(R.id.tvDate, "发布时间：$timeStamp")

                    // The detail view and the whole row both open the same screen, each passing
                    // the notice id through safeValue in case it is null.
                    holder?.getView<View>(com.kw13.app.appmt.R.id.tvDetail)?.onClick {
                        openDetail(b?.id.safeValue())
                    }
                    holder?.setOnClickListener(View.OnClickListener {
                        openDetail(b?.id.safeValue())
                    })
                }
            }
        }
        return mAdapter!!
    }

    override fun getListFrom(data: List<NoticeBean>?): List<NoticeBean> {
        // Returns a new list; a null response gives an empty list instead of null.
        return data?.toMutableList() ?: ArrayList()
    }

    override fun getRequestObservable(page: Int): Observable<JsonDataResponse<List<NoticeBean>>> {
        return DoctorHttp.api().getNoticeList(page)
    }

    override fun initListShow(data: List<NoticeBean>?) {
        mAdapter?.apply {
            setData(data)
            notifyDataSetChanged()
        }
    }

    private fun openDetail(id: Int) {
        // The id is passed as the argument of the detail route.
        IntentUtils.gotoActivity(decorated, "common/announccement_detail", IntentUtils.SimpleSetArgs(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDecorators().setTitle("系统公告")
        setEmptyText("暂无系统公告")
        recyclerView.addItemDecoration(RecyclerDivider.Build().setType(1024)
                .setSize(DisplayUtils.dip2px(DoctorApp.getInstance(), 10)).build())

        // The indicator shown here is hidden again when showContentLayout or showEmptyLayout runs.
        showLoading()
        reload()
    }

    override fun showContentLayout() {
        super.showContentLayout()
        hideLoading()
    }

    override fun showEmptyLayout() {
        super.showEmptyLayout()
        hideLoading()
    }
}
