/*
 * Builds a schedule list screen with two ScheduleListFragment pages under a custom tab bar, plus a
 * sort toggle and a fading filter panel that send their choices to both pages. onViewCreated sets
 * the title, then wires sort, filter and tabs. The sort and filter click handlers read the pager
 * adapter only when tapped, after initTabs has assigned it. Sort and filter changes go to every
 * fragment through getFragments, while activity results go only to the page shown. A shared
 * isAnimationComplete flag keeps the panel's show and hide fades from overlapping.
 */
package com.kw13.app.decorators.schedule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.decorators.inquiry.SimpleTabLayout
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.show
import com.kw13.app.model.bean.ScheduleFilterBean
import com.kw13.app.view.fragment.schedule.ScheduleListFragment
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator

import kotlinx.android.synthetic.main.activity_schedule_list.*
import kotlinx.android.synthetic.main.tab_schedule_list.view.*

class ScheduleListDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId,Decorator.InstigateGetStatusBarColor {

    override fun getLayoutId() = R.layout.activity_schedule_list
    override fun getStatusBarColor() = getResColor(R.color.white)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.toolbar_title.text = "预约列表"
        initSortLayout()
        initFilterLayout()
        initTabs()
    }

    private lateinit var adapter:MyPagerAdapter
    // Builds two tabs from the same layout, each with its own title and indicator view, registers
    // them in order, then binds the tab bar to the pager so tab index matches page position.
    private fun initTabs() {
        val ivStarTab = activity.inflate(R.layout.tab_schedule_list).apply {
            // Each tab is half the screen wide and 44 dp tall, so the two tabs fill one row.
            layoutParams = ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(activity)/2, DisplayUtils.dip2px(activity,44))
        }
        val tvStarTitle = ivStarTab.title_tv
        tvStarTitle.text = "进行中"
        val ivEndTab = activity.inflate(R.layout.tab_schedule_list).apply {
            layoutParams = ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(activity)/2, DisplayUtils.dip2px(activity,44))
        }
        val tvEndTab = ivEndTab.title_tv
        tvEndTab.text = "已完成"

        // Written as Long literals because 0xff2f7759 is above Int.MAX_VALUE; toInt keeps the low
        // 32 bits, giving an opaque ARGB colour.
        val selectColor = 0xff2f7759L.toInt()
        val unSelectColor = 0xff333333L.toInt()
        activity.tabLayout.addTab(SimpleTabLayout.Tab.Builder(ivStarTab).setTitleView(tvStarTitle)
                .setSelectColor(selectColor)
                .setUnSelectColor(unSelectColor)
                .setIndicatorView(ivStarTab.indicator_v)
                .build())
        activity.tabLayout.addTab(SimpleTabLayout.Tab.Builder(ivEndTab).setTitleView(tvEndTab)
                .setSelectColor(selectColor)
                .setUnSelectColor(unSelectColor)
                .setIndicatorView(ivEndTab.indicator_v)
                .build())

        // Assigned here and read later by the sort, filter and onActivityResult code, so none of
        // those may run before initTabs.
        adapter = MyPagerAdapter(activity.supportFragmentManager)
        activity.viewpager.adapter = adapter
        activity.tabLayout.setViewPager(activity.viewpager)
    }

    // Both pages are created with the adapter, and instantiateItem keeps whichever instances the
    // fragment manager actually attaches, so callers can reach them directly.
    class MyPagerAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager) {

        /**
         * The "state" argument is the only difference between the two pages.
         */
        private var processingFragment = ScheduleListFragment().apply {
            arguments = bundleOf("state" to "Processing")
        }
        fun getProcessingFragment() = processingFragment
        private var completeFragment = ScheduleListFragment().apply {
            arguments = bundleOf("state" to "Complete")
        }
        fun getCompleteFragment() = completeFragment
        fun getFragments() = listOf(processingFragment,completeFragment)
        /**
         * FragmentPagerAdapter calls this only when the fragment manager has no fragment for the
         * position yet.
         */
        override fun getItem(position: Int): ScheduleListFragment {
            return if (position == 0) processingFragment else completeFragment
        }
        override fun getCount(): Int {
            return 2
        }
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as ScheduleListFragment
            if (position == 0) processingFragment = fragment else completeFragment = fragment
            return fragment
        }
    }

    // Sends the result only to the page shown; getItem returns the instance kept by
    // instantiateItem, not a fresh fragment.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (adapter.getItem(activity.viewpager.currentItem)).onActivityResult(requestCode, resultCode, data)
    }

    //排序类型
    val SORT_ASC = "asc"
    val SORT_DESC = "desc"
    // Starts ascending, so the first tap on the sort area switches to descending.
    private var sortBy = SORT_ASC
    private fun initSortLayout() {
        activity.llySortArea.onClick {
            sortBy = if (sortBy == SORT_DESC){
                SORT_ASC
            }else{
                SORT_DESC
            }
            // Both pages get the new order, including the one not shown, so switching tabs shows
            // the same order.
            for (fragment in adapter.getFragments()){
                fragment.updateSortBy(sortBy)
            }
            // The arrow and label show a selected state only while the order is descending.
            val isDown = sortBy == SORT_DESC
            activity.ivSort.isSelected = isDown
            activity.tvSort.isSelected = isDown
        }
    }

    //筛选类型
    private lateinit var mFilterAdapter : ScheduleFilterAdapter
    private fun initFilterLayout() {
        // Fade-in and fade-out both last 200 ms; their listeners clear isAnimationComplete at
        // start and set it again at end.
        mFilterShowAnimation = AlphaAnimation(0f,1f).apply {
            duration = 200
            setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationRepeat(animation: Animation?) {
                }
                override fun onAnimationEnd(animation: Animation?) {
                    isAnimationComplete = true
                }
                override fun onAnimationStart(animation: Animation?) {
                    isAnimationComplete = false
                }
            })
        }
        mFilterHideAnimation = AlphaAnimation(1f,0f).apply {
            duration = 200
            setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationRepeat(animation: Animation?) {
                }
                override fun onAnimationEnd(animation: Animation?) {
                    // the filter panel is hidden once the fade-out finishes
                    activity.filter_layout.gone()
                    isAnimationComplete = true
                }
                override fun onAnimationStart(animation: Animation?) {
                    isAnimationComplete = false
                }
            })
        }

        // Each bean holds a display name and the value passed on to the fragments.
        val filterList = listOf(ScheduleFilterBean("图文问诊", "Online"),
                ScheduleFilterBean("线下问诊", "Offline"),
                ScheduleFilterBean("图文义诊", "Gratuitous"))
        mFilterAdapter = ScheduleFilterAdapter(activity).apply {
            setData(filterList)
            // Runs after the tapped item's selection has been updated; it sends that item's value
            // to both pages and starts the fade-out.
            listener = {
                for (fragment in adapter.getFragments()){
                    fragment.updateFilter(it.value)
                }
                hideFilter()
            }
        }
        activity.rv_tags.adapter = mFilterAdapter

        activity.llyFilterArea.onClick {
            // The panel counts as open whenever it is VISIBLE, including during a fade-out, since
            // it is only hidden when the fade-out ends.
            if (activity.filter_layout.visibility == View.VISIBLE){
                hideFilter()
            }else{
                showFilter()
            }
        }
        // Tapping the panel outside the tag list also closes it.
        activity.filter_layout.onClick {
            hideFilter()
        }
    }

    // True while no fade runs; showFilter and hideFilter ignore calls while it is false.
    private var isAnimationComplete = true
    private lateinit var mFilterShowAnimation : Animation
    private lateinit var mFilterHideAnimation : Animation

    private fun hideFilter() {
        if (!isAnimationComplete) return
        activity.filter_layout.startAnimation(mFilterHideAnimation)
    }

    private fun showFilter() {
        if (!isAnimationComplete) return
        // The panel must be visible before the fade-in starts, because the hide listener set it to
        // gone.
        activity.filter_layout.show()
        activity.filter_layout.startAnimation(mFilterShowAnimation)
    }

    class ScheduleFilterAdapter(context: Context)
        : UniversalRVAdapter<ScheduleFilterBean>(context, R.layout.item_schedule_filter_tag){
        var listener: ((ScheduleFilterBean) -> Unit)? = null

        /**
         * Keeps at most one tag selected: the tag selected before the tap is cleared, then the
         * tapped one takes the opposite of its earlier state. Tapping an unselected tag selects it
         * alone; tapping the selected tag clears it, leaving none selected.
         */
        private fun handleItemClick(item: ScheduleFilterBean){
            val seletion = item.seletion
            datas.firstOrNull {
                it.seletion
            }?.seletion = false
            item.seletion = !seletion
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(rvvh: UniversalRVVH?, item: ScheduleFilterBean, position: Int) {
            (rvvh?.convertView as TextView?)?.apply {
                // The item layout's root is used as a TextView, and its selected state follows the
                // bean.
                isSelected = item.seletion
                text = item.name.safeValue()
            }
            // The selection is updated before the listener runs, so the listener sees the new
            // state.
            rvvh?.setOnClickListener {
                handleItemClick(item)
                listener?.invoke(item)
            }
        }

    }

    companion object {
        fun start(activity: Activity){
            // Opens the screen by its route string through the gotoActivity extension.
            activity.gotoActivity("schedule/schedule_list")
        }
    }

}
