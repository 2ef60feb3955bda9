/*
 * Shows a paged, refreshable list of shop orders by filling in the list hooks of
 * RefreshLoadBaseDecorator: getRequestObservable fetches a page, getListFrom turns the response
 * into rows and sets whether more pages exist, and initListShow, appendListShow and clearListShow
 * push rows into one lazily built adapter. Each order row binds a nested adapter listing that
 * order's goods. A loading indicator is shown when the view is created and hidden once the content
 * or empty layout is shown.
 */
package com.kw13.app.decorators.market

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.network.JsonDataResponse
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.WholeShowRV
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.toast
import com.kw13.app.model.response.RecordingListBean
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.decorators.RefreshLoadBaseDecorator
import rx.Observable

class RecordListDecorator : RefreshLoadBaseDecorator<RecordingListBean, RecordingListBean.Record>() {
    /**
     * Stays null until getAdapter builds it, so the list-updating overrides below do nothing
     * before then because of the safe calls.
     */
    var mAdapter: UniversalRVAdapter<RecordingListBean.Record>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserWindowCompat(activity).setNavigationBarColor(ContextCompat.getColor(activity,R.color.activity_rank_bg))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("兑换记录")
        // This indicator is hidden again by the showContentLayout and showEmptyLayout overrides.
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

    /**
     * Adds rows after the existing ones, then redraws the whole list rather than only the new
     * range.
     */
    override fun appendListShow(data: List<RecordingListBean.Record>?) {
        mAdapter?.let {
            it.addData(data)
            it.notifyDataSetChanged()
        }
    }

    override fun clearListShow() {
        mAdapter?.clearData()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds the adapter on the first call and returns the same instance after that; the final !!
     * holds because the branch always assigns it.
     */
    override fun getAdapter(): RecyclerView.Adapter<*> {
        if (mAdapter == null) {
            mAdapter = object : UniversalRVAdapter<RecordingListBean.Record>(activity,
                R.layout.item_market_history) {
                override fun onBindViewHolder(holder: UniversalRVVH?, item: RecordingListBean.Record?, position: Int) {
                    if (holder != null && item != null) {
                        holder.setText(R.id.tv_code, item.order_sn)
                        holder.setText(R.id.tv_state, item.state_text)
                        holder.setText(R.id.tv_all_coast, item.total_price.toString())
                        holder.setOnClickListener(R.id.btn_show_passer, View.OnClickListener {
                            // The click opens logistics for the order id bound to this row.
                            RecordLogisticsDecorator.start(activity, item.id)
                        })
                        holder.setVisible(R.id.btn_show_passer, item.`is_show_express`)
                        // A fresh goods adapter is made on every bind, so a recycled row shows the
                        // goods of its current order rather than those of the order it held
                        // before.
                        val adapter = MyHistoryItemAdapter()
                        adapter.setData(item.goods)
                        // The cast assumes the view with id recycler in the row layout is a
                        // WholeShowRV; any other type throws ClassCastException.
                        holder.getView<View>(R.id.recycler).let {
                            (it as WholeShowRV).adapter = adapter
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        }
        return mAdapter!!
    }

    override fun initListShow(data: List<RecordingListBean.Record>?) {
        mAdapter?.setData(data)
        mAdapter?.notifyDataSetChanged()
    }

    inner class MyHistoryItemAdapter :
        UniversalRVAdapter<RecordingListBean.Record.Good>(activity, R.layout.item_market_history_item) {

        override fun onBindViewHolder(holder: UniversalRVVH?, item: RecordingListBean.Record.Good?, position: Int) {
            if (holder != null && item != null) {
                (holder.getView<View>(R.id.iv_img) as ImageView).loadImg(item.goods_image)
                holder.setText(R.id.tv_name, item.goods_title)
                // For example, with number 2, a "Default" attribute type gives "x2", while any
                // other type gives the attribute name followed by "x2".
                holder.setText(R.id.tv_desc, (if ("Default" == item.attribute_type) "" else item.attribute_name.safeValue()) + "x" + item.number)
                holder.setText(R.id.tv_price, item.price.toString())
                // Goods with a known state other than on sale can no longer be opened
                val shouldDisableIt = CheckUtils.isAvailable(item.state) && "OnSale" != item.state
                // The disabled flag is computed once at bind time, so the click acts on the state
                // the goods had when the row was bound.
                holder.setOnClickListener(View.OnClickListener {
                    if (!shouldDisableIt) {
                        MarketItemDetailDecorator.start(mContext, item.goods_id)
                    } else {
                        // Disabled goods show a toast with their state text instead of opening the
                        // detail screen.
                        toast("商品" + item.state_text)
                    }
                })
            }
        }
    }

    override fun getRequestId(): String {
        return "/api/shop/order/list"
    }

    override fun getListFrom(data: RecordingListBean?): List<RecordingListBean.Record> {
        // A null response stops paging and yields an empty list.
        if (data == null) {
            decorators.canLoadMore(false)
            return ArrayList()
        }
        // A full page is taken to be 10 rows: 10 or more allow loading another page, while a page
        // of 7 marks the end.
        decorators.canLoadMore(data.list.size >= 10)
        // Returns a new list built from the response's rows rather than the response list itself.
        return ArrayList(data.list)
    }

    public override fun getRequestObservable(page: Int): Observable<JsonDataResponse<RecordingListBean>> {
        return DoctorHttp.api().getRecordingList(page)
    }

    public override fun getLayoutId(): Int {
        return R.layout.activity_market_history
    }

    companion object {

        fun start(context: Context) {
            // Opens the screen through a route string passed to IntentUtils.
            IntentUtils.gotoActivity(context, "market/history")
        }
    }
}
