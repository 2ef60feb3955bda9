/*
 * Shows a paged list of add-number appointment applications, filtered by a tab for the
 * consultation type and a drop-down list for the application state. onViewCreated wires up the
 * swipe refresh, filter list, tabs and row callbacks, then requests page 1. loadMore cancels any
 * request still in flight, then either replaces the rows (page 1) or appends them (later pages).
 * Tab and filter changes write the shared type and state fields, then call refresh, which resets
 * paging through the LoadMoreDelegate. Refusals, RESULT_OK activity results and RxBus events
 * tagged AGREE_ADD_NUMBER or REFUSE_NUMBER all reload from page 1.
 */
package com.kw13.app.decorators.schedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenlenix.utils.DisplayUtils
import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.R
import com.kw13.app.DoctorHttp
import com.kw13.app.adapter.ApplyFilterAdapter
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.decorators.message.SingleChatWitchPatientDecorator
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.getSex
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.listener.OnItemSelectListener
import com.kw13.app.model.bean.AddScheduleBean
import com.kw13.app.model.response.GetAddNumberList
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.itemdecoration.RecyclerDivider
import com.kw13.lib.view.iview.ILoadMoreView

import kotlinx.android.synthetic.main.activity_add_number_list.view.*
import kotlinx.android.synthetic.main.item_add_number.view.*

import rx.Subscription

/**
 * The delegate returned by setLoadMore calls loadMore(page) through ILoadMoreView when the user
 * scrolls for more rows, and IMenuDecorator supplies the toolbar menu that opens the filter.
 */
class AddNumberListDecorator : TitleDecorator(), ILoadMoreView, Decorator.IMenuDecorator {
    override fun getTitle(): String {
        return "加号申请"
    }

    private val adapter = MyAdapter()
    /**
     * State value sent with each request; it is set from the chosen filter option, and null (the
     * first option) sends no state filter.
     */
    private var state: String? = null
    /**
     * Type value sent with each request: tab 1 gives "Online", tab 2 gives "Offline", and any
     * other tab gives null.
     */
    private var type: String? = null

    override fun inflateMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_apply_list)
    }

    /**
     * Returns false even when it handles the filter item.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_filter) {
            showFilterLayout()
        }
        return false
    }

    /**
     * Resets the page counter before asking for page 1, so later load-more pages count from the
     * start again; unlike refresh(), it does not show the swipe spinner itself.
     */
    private fun reloadData(){
        loadMoreDelegate.resetPage()
        loadMore(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here is paired with unregister in onDestroy, so onAddNumberEvent only
        // receives events while this screen exists.
        RxBus.get().register(this)
        // rootView must be set before initFilter(), which reads filter_list through it.
        // initFilter() also sets layoutManager.
        rootView = view
        // Adds item spacing of 12 dp, converted to pixels for the current screen density.
        view.recycler.addItemDecoration(RecyclerDivider.Build().setColor(0).setType(1024).setSize(DisplayUtils.dip2px(activity, 12)).build())
        view.refresh.setColorSchemeResources(R.color.theme)
        view.refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reloadData()
            }
        })
        initFilter()
        // The four row actions are bound as function references; MyAdapter reads them at click
        // time.
        adapter.agreeListener = ::agree
        adapter.refuseListener = ::onRefuse
        adapter.aliAgreeListener = ::aliAgree
        adapter.aliRefuseListener = ::aliRefuse
        // loadMoreDelegate is lateinit and every loadMore response uses it, so it must be assigned
        // before the first loadMore call below.
        loadMoreDelegate = setLoadMore(view.recycler, adapter, this)
        // This full-screen loading state is cleared by hideLoading() in loadMore's onFinish.
        showLoading()
        view.tab_layout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // For example, selecting tab 0 sets type to null, so the reload is not filtered by
                // consultation type.
                type = when (tab.position) {
                    1 -> "Online"
                    2 -> "Offline"
                    else -> null
                }
                refresh()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

        })
        // Initial request for page 1 with type and state both null.
        loadMore(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    private fun initFilter() {
        // Each option is a label paired with the state value it sets, taken from
        // createFilterOptions.
        filterAdapter = ApplyFilterAdapter(createFilterOptions() as MutableList<Pair<String, String>>)
        filterAdapter.itemSelectListener = object : OnItemSelectListener {
            override fun onItemSelect(position: Int) {
                // The pair's second value becomes state; choosing the first option sets it back to
                // null.
                val data = filterAdapter.getItemData(position) as Pair<*, *>
                state = data.second as String?
                hideFilterLayout()
                refresh()
            }
        }
        rootView.filter_list.adapter = filterAdapter
        layoutManager = rootView.filter_list.layoutManager as LinearLayoutManager
        rootView.filter_layout.onClick {
            hideFilterLayout()
        }
        // Fades in over 250 ms; the layout is made visible when the animation starts so the fade
        // can be seen.
        showAnimation = AlphaAnimation(0F, 1F)
        showAnimation.duration = 250L
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {
                rootView.filter_layout.visibility = View.VISIBLE
            }

        })
        // Fades out over 250 ms; GONE is set only when the animation ends, so the layout stays
        // visible while it fades.
        hiddenAnimation = AlphaAnimation(1F, 0F)
        hiddenAnimation.duration = 250L
        hiddenAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                rootView.filter_layout.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
    }

    /**
     * Shows the swipe spinner before reloading; onFinish in loadMore turns it off again.
     */
    private fun refresh() {
        rootView.refresh.isRefreshing = true
        reloadData()
    }

    private fun hideFilterLayout() {
        // The check skips layouts that are already hidden; while the fade-out runs, the layout is
        // still VISIBLE, so a second call starts the fade again.
        if (rootView.filter_layout.visibility != View.GONE) {
            rootView.filter_layout.startAnimation(hiddenAnimation)
        }
    }

    private fun showFilterLayout() {
        if (rootView.filter_layout.visibility != View.VISIBLE) {
            rootView.filter_layout.startAnimation(showAnimation)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code reloads as long as the result is RESULT_OK.
        if(resultCode == Activity.RESULT_OK){
            refresh()
        }
    }

    /**
     * The null value for the first option means "all" and clears the state filter.
     */
    private fun createFilterOptions(): List<Pair<String, String?>> {
        return listOf(
                Pair<String, String?>(activity.getString(R.string.filter_all), null),
                Pair<String, String?>(activity.getString(R.string.filter_applying), "Processing"),
                Pair<String, String?>(activity.getString(R.string.filter_accept), "Complete"))
    }

    private lateinit var rootView: View
    private lateinit var filterAdapter: ApplyFilterAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var showAnimation: Animation
    private lateinit var hiddenAnimation: Animation
    private lateinit var loadMoreDelegate: LoadMoreDelegate
    /**
     * Holds the request in flight, so that a newer loadMore can cancel it.
     */
    private var subscription: Subscription? = null
    override fun loadMore(page: Int) {
        // Cancelling first keeps a slower, older response, for example one made under a previous
        // filter, from overwriting newer rows.
        subscription?.unsubscribe()
        // Page 1 goes through DoctorHttp.cacheApi() and later pages through DoctorHttp.api(); the
        // current type and state are passed even when they are null.
        subscription = (if (page == 1) DoctorHttp.cacheApi() else DoctorHttp.api()).getAddNumberList(page, type, state)
                .compose(netTransformer())
                .subscribe(simpleNetAction<GetAddNumberList> {
                    onSuccess {
                        try {
                            if (page == 1) {
                                // A null list is treated as empty; page 1 replaces all rows and
                                // scrolls back to the top.
                                adapter.setData(it.list ?: arrayListOf())
                                rootView.recycler.scrollToPosition(0)
                            } else {
                                adapter.addData(it.list ?: arrayListOf())
                                // Only later pages report to the delegate that their request has
                                // finished.
                                loadMoreDelegate.onRequestFinished(true, 0)
                            }
                            // Example: with total 25 and 10 rows per page, after page 1 itemCount
                            // is 10, which is below 25, so more can load; after page 3 it is 25,
                            // so loading stops.
                            if (adapter.itemCount >= it.total) {
                                loadMoreDelegate.canLoadMore(false)
                            } else {
                                loadMoreDelegate.canLoadMore(true)
                            }
                        } catch (e: Exception) {
                        }

                    }
                    // Runs on both success and failure, and clears all three loading indicators
                    // whichever one started the request.
                    onFinish {
                        hideLoading()
                        rootView.refresh.isRefreshing = false
                        loadMoreDelegate.hideLoading()
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_number_list
    }

    override fun getRequestId(): String {
        return "/api/doctor/appointment/list/v3"
    }

    companion object {
        const val PATIENT_ACCORD_SCHEDULE_REQUESTCODE = 10001
    }

    /**
     * Both tags trigger a reload from page 1; the event's payload is ignored.
     */
    @Subscribe(tags = [(Tag("AGREE_ADD_NUMBER")),(Tag("REFUSE_NUMBER"))])
    fun onAddNumberEvent(ignore: String) = reloadData()

    /**
     * Binds each AddScheduleBean to an item_add_number row and sends button clicks to listeners
     * that the decorator sets.
     */
    class MyAdapter : BaseRecyclerAdapter<AddScheduleBean>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(parent.context, R.layout.item_add_number).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.apply {
                val item = getItem(position)
                val isAli = "AliHealthy" == item.type
                // AliHealthy rows use the same green icon and background as Online rows; every
                // other type gets the yellow style.
                if ("Online" == item.type || isAli) {
                    itemView.iv_tab_icon.setImageResource(R.drawable.ic_schedule_outline)
                    itemView.iv_date_bg.setImageResource(R.drawable.item_circle_corner_green_to_translate)
                } else {
                    itemView.iv_tab_icon.setImageResource(R.drawable.ic_schedule_online)
                    itemView.iv_date_bg.setImageResource(R.drawable.item_circle_corner_yellow_to_translate)
                }
                // Falls back to the offline consultation label when StringConverter returns null
                // for the type.
                itemView.tag_show.text = StringConverter.getScheduleType(item.type) ?: "线下咨询"
                itemView.type_tip_tv.text = item.state_name
                ImageViewAttrAdapter.loadCircleImage(itemView.icon_iv, item.avatar, ContextCompat.getDrawable(itemView.context, R.drawable.ic_patient_rect_default))
                itemView.name_tv.text = item.name
                itemView.appointment_number_show.text = safe("(编号：", item.appointment_number, ")")
                itemView.other_info_tv.text = "${getSex(item.sex)} ${item.age.safeToInt()}岁"
                itemView.chat_price_tv.text = "¥${item.price}"
                // This value is replaced below in each branch by apply_time or appointment_time.
                itemView.schedule_time_tv.text = item.created_at
                // Each listener is read when the click happens, so a listener that is still null
                // makes the click do nothing.
                itemView.refuse_tv.onClick { refuseListener?.invoke(item) }
                itemView.ali_refuse_tv.onClick { aliRefuseListener?.invoke(item) }
                itemView.agree_tv.onClick { agreeListener?.invoke(item) }
                itemView.ali_agree_tv.onClick { aliAgreeListener?.invoke(item) }
                itemView.onClick { ApplyScheduleOptHelper.viewDetail(itemView.context, item) }
                // Only Processing rows show action buttons, in red: AliHealthy rows get the Ali
                // button group and other rows the normal group. Every other state hides both
                // groups and uses grey text.
                if ("Processing" == item.state) {
                    itemView.type_tip_tv.setTextColor(0xFFFF2F2F.toInt())
                    if (isAli){
                        itemView.order_controller_ali.show()
                        itemView.order_controller_ll.gone()
                    }else{
                        itemView.order_controller_ali.gone()
                        itemView.order_controller_ll.show()
                    }
                } else {
                    itemView.type_tip_tv.setTextColor(0xFF737475.toInt())
                    itemView.order_controller_ll.gone()
                    itemView.order_controller_ali.gone()
                }
                // AliHealthy rows pick the time label from ali_order_status, always show
                // apply_time and always hide the number. Other rows show appointment_time and the
                // number only when the state is Complete.
                if (isAli){
                    if ("DIAGNOSED" == item.ali_order_status){
                        itemView.schedule_time_unit_tv.text = "预约时间"
                    }else{
                        itemView.schedule_time_unit_tv.text = "提交时间"
                    }
                    itemView.schedule_time_tv.text = item.apply_time
                    itemView.appointment_number_show.gone()
                }else{
                    if ("Complete" == item.state) {
                        itemView.schedule_time_unit_tv.text = "预约时间"
                        itemView.schedule_time_tv.text = item.appointment_time
                        itemView.appointment_number_show.show()
                    } else {
                        itemView.schedule_time_unit_tv.text = "提交时间"
                        itemView.schedule_time_tv.text = item.apply_time
                        itemView.appointment_number_show.gone()
                    }
                }
            }
        }

        // The decorator assigns these in onViewCreated.
        var refuseListener: ((AddScheduleBean) -> Unit)? = null
        var agreeListener: ((AddScheduleBean) -> Unit)? = null
        var aliRefuseListener: ((AddScheduleBean) -> Unit)? = null
        var aliAgreeListener: ((AddScheduleBean) -> Unit)? = null
    }

    /**
     * No reload is triggered here.
     */
    private fun agree(bean: AddScheduleBean) =
            ApplyScheduleOptHelper.agree(decorated, bean)

    /**
     * Opens the single chat screen for the row's patient_id instead of calling
     * ApplyScheduleOptHelper.
     */
    private fun aliAgree(bean: AddScheduleBean) =
        SingleChatWitchPatientDecorator.start(decorated, bean.patient_id.toString(), false, true, false)

    /**
     * Refuses by application id through refuseNormalApply, and reloads from page 1 in the
     * completion callback.
     */
    private fun aliRefuse(bean: AddScheduleBean) =
            ApplyScheduleOptHelper.refuseNormalApply(decorated, bean.id) { reloadData() }

    /**
     * Passes the whole bean to ApplyScheduleOptHelper.refuse, and reloads from page 1 once it
     * calls back.
     */
    private fun onRefuse(bean: AddScheduleBean) =
            ApplyScheduleOptHelper.refuse(decorated, bean) { reloadData() }

}
