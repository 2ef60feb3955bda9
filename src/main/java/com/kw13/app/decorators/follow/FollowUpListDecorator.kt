/*
 * Shows a paged list of follow-up forms that patients have filled in, with an empty-state message
 * when nothing comes back. onViewCreated sets the title texts, builds the adapter and list through
 * setupRecyclerView, then asks for page 1. DefaultLoadMoreDelegate calls loadMore for later pages.
 * Page 1 replaces the adapter data and switches between list and empty tip, while later pages
 * append. A page shorter than 10 items stops further loading, and tapping a row opens
 * InquiryDetailDecorator for that item.
 */
package com.kw13.app.decorators.follow

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.inquiry.InquiryDetailDecorator
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.show
import com.kw13.app.extensions.successNetAction
import com.kw13.app.model.response.FollowUpList
import com.kw13.app.view.delegate.DefaultLoadMoreDelegate
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.app.widget.DividerItemDecoration
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.iview.ILoadMoreView

class FollowUpListDecorator : BaseDecorator(),
    Decorator.InstigateGetStatusBarColor, Decorator.InstigateGetLayoutId,
    ILoadMoreView {
    /**
     * Assigned only in setupRecyclerView, so loadMore must not run before it or this throws;
     * onViewCreated keeps that order.
     */
    private lateinit var adapter: MyAdapter
    private val loadMoreDelegate = DefaultLoadMoreDelegate(this)
    private fun setupRecyclerView() {
        adapter = MyAdapter(this)
        loadMoreDelegate.setupRecyclerView(activity.findViewById<RecyclerView>(R.id.content_rv), adapter)
        // The 12dp spacing is converted to pixels for the current screen density before it reaches
        // the divider.
        val dividerItemDecoration = DividerItemDecoration(1, DisplayUtils.dip2px(activity, 12), 0)
        activity.findViewById<RecyclerView>(R.id.content_rv).addItemDecoration(dividerItemDecoration)
    }

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    /**
     * Requests 10 items per page; the size check below relies on the same number.
     */
    override fun loadMore(page: Int) {
        // The first page is served from the cache-backed api
        (if (page == 1) DoctorHttp.cacheApi() else DoctorHttp.api()).getFollowUpList(page, 10)
            .compose(netTransformer())
            .subscribe(successNetAction { list: ArrayList<FollowUpList> ->
                if (page == 1) {
                    adapter.setData(list)
                    // Checks the adapter's list after setData rather than the raw response, so the
                    // empty tip reflects what is actually displayed.
                    if (adapter.list.isEmpty()) {
                        activity.findViewById<RecyclerView>(R.id.content_rv).gone()
                        activity.findViewById<TextView>(R.id.empty_tip_tv).show()
                    } else {
                        activity.findViewById<RecyclerView>(R.id.content_rv).show()
                        activity.findViewById<TextView>(R.id.empty_tip_tv).gone()
                    }
                    // Resetting after a first-page load lets a later reload of page 1 restart the
                    // delegate's page count.
                    loadMoreDelegate.resetPage()
                } else {
                    adapter.addData(list)
                }
                // With 10 items loading stays enabled; with 7 items or an empty list it stops. A
                // last page of exactly 10 therefore costs one extra request, which returns empty
                // and then disables loading.
                if (list.isNullOrEmpty() || list.size < 10) {
                    loadMoreDelegate.setCanLoadMore(false)
                } else {
                    loadMoreDelegate.setCanLoadMore(true)
                }
                // Called on every successful response, so the delegate can accept the next
                // load-more trigger.
                loadMoreDelegate.onRequestFinished()
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.findViewById<TextView>(R.id.toolbar_title).text = "随访复诊单"
        activity.findViewById<TextView>(R.id.empty_tip_tv).text = "暂无患者填写随访复诊单"
        setupRecyclerView()
        // Must follow setupRecyclerView because the success handler writes into the adapter.
        loadMore(1)
    }

    override fun getLayoutId(): Int  = R.layout.activity_follow_up_list

    /**
     * Same path as the companion constant, so both are identified by one string.
     */
    override fun getRequestId(): String = followUpPath

    class MyAdapter(private val decorator: FollowUpListDecorator) :
        BaseRecyclerAdapter<FollowUpList>() {
        private val grayColor: Int = ContextCompat.getColor(decorator.activity, R.color.gray_a6a6)
        private val inflater = LayoutInflater.from(decorator.activity)
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflater.inflate(R.layout.item_follow_up, parent, false)
        }

        override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
            val view = holder.itemView
            val item = getItem(position)
            view.findViewById<TextView>(R.id.name_tv).text = item.getName()
            // Any value other than exactly "M", including null, takes the second label.
            view.findViewById<TextView>(R.id.sex_age_tv).text = (if ("M" == item.getSex()) "男" else "女") + " " + item.getAge() + "岁"
            // A null update time falls back to a fixed placeholder text.
            view.findViewById<TextView>(R.id.date_tv).text = item.getUpdated_at() ?:"未填写"
            view.setOnClickListener {
                // Opens the detail screen with the item id as a string and "follow" as the type;
                // the last argument is left empty.
                InquiryDetailDecorator.start(
                    decorator.activity,
                    getItem(position).id.toString() + "", "follow", ""
                )
            }
        }
    }

    companion object {
        const val followUpPath = "/api/doctor/follow_up/index/v2"

        fun actionStart(activity: Activity) {
            gotoActivity(activity,"follow/follow_up_list")
        }
    }
}
