/*
 * Shows one paged history list, either score-credit records or deposit records, picked by an int
 * type passed in the launch Bundle. start puts that type under SHOW_TYPE_KEY and opens the route.
 * onViewCreated reads it back, sets the title and tip texts, builds the RecyclerView and load-more
 * delegate, and then requests page 1. Later pages come from the delegate calling loadMore. Every
 * response goes through the same callback, which fills MyAdapter, stops paging at the last page,
 * and switches between the list and the empty text. setupRecyclerView must run before any request,
 * because the callback uses the lateinit adapter and loadMoreDelegate.
 */
package com.kw13.app.decorators.myself

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.bean.IntegralCreditListBean
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.itemdecoration.DividerItemDecoration
import com.kw13.lib.view.iview.ILoadMoreView

/**
 * ILoadMoreView lets the delegate from setLoadMore call back into loadMore with the next page
 * number.
 */
class IntegralHistoryDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, ILoadMoreView {
    companion object {
        //提现历史
        const val TYPE_EXTRACT = 1

        //积分历史
        const val TYPE_HISTORY: Int = 0
        /**
         * The same key is written by start and read in onViewCreated, so both must stay in step.
         */
        const val SHOW_TYPE_KEY = "show_type"
        const val REQUEST_PATH =
            "/api/doctor/wallet/getCreditPageList/getDepositPageList"

        /**
         * The type is not checked here; any value other than TYPE_HISTORY later shows deposit
         * records.
         */
        fun start(activity: Activity, type: Int) {
            val bundle = Bundle()
            bundle.putInt(SHOW_TYPE_KEY, type)
            activity.gotoActivity("myself/integral_history", bundle)
        }
    }

    /**
     * Starts as 0, which equals TYPE_HISTORY, and is replaced in onViewCreated before the first
     * request.
     */
    var showType = 0
    /**
     * Both lateinit fields are set only in setupRecyclerView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter : MyAdapter
    lateinit var loadMoreDelegate: LoadMoreDelegate

    override fun getLayoutId(): Int {
        return R.layout.activity_integral_history
    }

    override fun getRequestId(): String {
        return REQUEST_PATH
    }

    private fun setupRecyclerView() {
        adapter = MyAdapter()
        activity.findViewById<RecyclerView>(R.id.recycler).layoutManager = activity.verticalLayoutManager()
        val itemDecoration = DividerItemDecoration(activity, 1)
        activity.findViewById<RecyclerView>(R.id.recycler).addItemDecoration(itemDecoration)
        // The delegate returned here is the one the load callback disables and whose loading
        // indicator it hides.
        loadMoreDelegate = setLoadMore(
            activity.findViewById<RecyclerView>(R.id.recycler),
            adapter,
            this
        )
    }

    /**
     * One callback serves both record types, since both endpoints deliver an
     * IntegralCreditListBean whose rows are read from deposits.
     */
    private fun buildLoadCallback(): SimpleNetAction<IntegralCreditListBean> {
        return simpleNetAction {
            onSuccess {
                try {
                    // A null nextPageUrl marks the last page, so no further loadMore calls are
                    // wanted.
                    if (it.page.nextPageUrl == null) {
                        loadMoreDelegate.canLoadMore(false)
                    }
                    if (it.deposits.isNotNullOrEmpty()) {
                        // A short page also ends paging: 7 rows stops it, while exactly 10 still
                        // allows one more request.
                        if (it.deposits.size < 10) {
                            loadMoreDelegate.canLoadMore(false)
                        }
                        // Page 1 replaces the adapter contents and later pages append to them.
                        if (it.page.currentPage == 1) {
                            adapter.setData(it.deposits)
                        } else {
                            adapter.addData(it.deposits)
                        }
                    } else {
                        // A null or empty row list on any page stops paging.
                        loadMoreDelegate.canLoadMore(false)
                    }
                    // Visibility follows the adapter after the merge, so an empty later page keeps
                    // the rows already loaded on screen.
                    if (adapter.isEmpty) {
                        activity.findViewById<RecyclerView>(R.id.recycler).gone()
                        activity.findViewById<TextView>(R.id.tip_tv).gone()
                        activity.findViewById<TextView>(R.id.empty_tip_tv).show()
                    } else {
                        activity.findViewById<RecyclerView>(R.id.recycler).show()
                        activity.findViewById<TextView>(R.id.tip_tv).show()
                        activity.findViewById<TextView>(R.id.empty_tip_tv).gone()
                    }
                } catch (e: Exception) {
                    // Any exception while handling the response, such as a null page, hides the
                    // list even if rows were shown before.
                    e.printStackTrace()
                    activity.findViewById<RecyclerView>(R.id.recycler).gone()
                    activity.findViewById<TextView>(R.id.tip_tv).gone()
                    activity.findViewById<TextView>(R.id.empty_tip_tv).show()
                }
            }
            onError {
                // A failed request shows the empty text only when nothing is loaded yet; rows
                // already shown stay visible.
                if (adapter.itemCount <= 0) {
                    activity.findViewById<RecyclerView>(R.id.recycler).gone()
                    activity.findViewById<TextView>(R.id.tip_tv).gone()
                    activity.findViewById<TextView>(R.id.empty_tip_tv).show()
                }
            }
            onFinish {
                loadMoreDelegate.hideLoading()
            }
        }
    }

    /**
     * Any showType other than TYPE_HISTORY loads deposits; page 1 goes through DoctorHttp.cacheApi
     * and later pages through DoctorHttp.api.
     */
    private fun loadPage(page: Int) {
        if (showType == TYPE_HISTORY) {
            loadScoreRecords(page)
        } else {
            loadDeposits(page)
        }
    }


    /**
     * 提现历史
     */
    private fun loadDeposits(page: Int) {
        (if (page == 1) DoctorHttp.cacheApi() else DoctorHttp.api())
            .getScoreDeposit(page)
            .compose(netTransformer())
            .subscribe(buildLoadCallback())
    }

    /**
     * 积分历史
     */
    private fun loadScoreRecords(page: Int) {
        (if (page == 1) DoctorHttp.cacheApi() else DoctorHttp.api())
            .getScoreRecord(page)
            .compose(netTransformer())
            .subscribe(buildLoadCallback())
    }

    override fun loadMore(page: Int) {
        loadPage(page)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so a launch without the key shows the score
        // history.
        showType = getBundleArgs().getInt(SHOW_TYPE_KEY)

        if (showType == TYPE_HISTORY) {
            activity.findViewById<TextView>(R.id.toolbar_title).text = "积分历史"
            activity.findViewById<TextView>(R.id.tip_tv).text = "订单发货之后才计算积分"
            activity.findViewById<TextView>(R.id.empty_tip_tv).text = "暂无积分历史"
        } else {
            activity.findViewById<TextView>(R.id.toolbar_title).text = "提现历史"
            activity.findViewById<TextView>(R.id.tip_tv).text = "提现后3个工作日内处理"
            activity.findViewById<TextView>(R.id.empty_tip_tv).text = "无提现历史"
        }


        // Views and the delegate must exist before loadPage(1), because its callback uses them.
        setupRecyclerView()
        loadPage(1)

    }


    /**
     * Each row is bound one of two ways, chosen by its state field.
     */
    class MyAdapter: BaseRecyclerAdapter<IntegralCreditListBean.DepositsBean>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return parent.inflate(R.layout.item_integral_history)
        }

        override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
            val itemView = holder.itemView
            val scoreCredit = getItem(position)
            itemView.findViewById<TextView>(R.id.type_tv).text = scoreCredit.type_text
            itemView.findViewById<TextView>(R.id.date_tv).text = scoreCredit.created_at
            // Rows whose state is "Complete" or "New" are drawn as deposits; every other state is
            // drawn as a credit change.
            if ("Complete" == scoreCredit.state || "New" == scoreCredit.state) {
                //提现
                if ("Complete" == scoreCredit.state) {
                    itemView.findViewById<TextView>(R.id.type_tv).text = "已到账"
                } else {
                    itemView.findViewById<TextView>(R.id.type_tv).text = "处理中"
                }
                // A sign is added only to positive values: "-5" stays as it is, "5" becomes "+5",
                // and an empty price shows "+".
                if (scoreCredit.price.startsWith("-")) {
                    itemView.findViewById<TextView>(R.id.integral_tv).text = scoreCredit.price
                } else {
                    itemView.findViewById<TextView>(R.id.integral_tv).text = "+" + scoreCredit.price
                }
                // With the arrow hidden, the amount gets an end margin from DisplayUtils.dip2px of
                // 15.
                var layoutParams: RelativeLayout.LayoutParams =
                    itemView.findViewById<TextView>(R.id.integral_tv).getLayoutParams() as RelativeLayout.LayoutParams
                layoutParams.marginEnd = DisplayUtils.dip2px(holder.itemView.context, 15)
                itemView.findViewById<TextView>(R.id.integral_tv).layoutParams = layoutParams
                itemView.findViewById<ImageView>(R.id.goto_iv).gone()
                // Views are reused, so the listener is cleared here; otherwise a row that last
                // showed a credit record would keep its click.
                itemView.setOnClickListener(null)
            } else {
                //积分
                if (scoreCredit.credit.startsWith("-")) {
                    itemView.findViewById<TextView>(R.id.integral_tv).text = scoreCredit.credit
                } else {
                    itemView.findViewById<TextView>(R.id.integral_tv).text =
                        "+" + scoreCredit.credit
                }

                itemView.findViewById<ImageView>(R.id.goto_iv).show()

                // The click opens the score detail route and passes the item at the position
                // captured when the row was bound.
                itemView.onClick {
                    IntentUtils.gotoActivity(
                        holder.itemView.context as Activity,
                        "myself/scoreDetail",
                        getItem(position)
                    )
                }
            }
        }
    }


}
