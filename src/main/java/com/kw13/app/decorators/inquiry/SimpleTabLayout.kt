/*
 * Mirrors a ViewPager's current page onto a horizontal row of tab views. Each tab's index in tabs
 * is its page position. addTab fixes that index when the tab is added and wires the tab's click to
 * set the pager's currentItem. setViewPager registers a page-change listener that calls select,
 * which recolours every tab. Tabs and the pager can be set in either order: addTab checks the
 * pager's current item, or page 0 when there is no pager yet, and setViewPager selects the current
 * page across the tabs already added.
 */
package com.kw13.app.decorators.inquiry

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A row of tabs, each a view of its own, that follows a ViewPager: tapping a tab shows its page,
 * and the tab of the page shown has the select colour and its indicator visible.
 */
class SimpleTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val tabs = ArrayList<Tab>()

    private var viewPager: ViewPager? = null

    init {
        orientation = HORIZONTAL
    }

    fun addTab(tab: Tab) {
        // The position is fixed at add time, so tabs must be added in page order: the first tab
        // maps to page 0, the second to page 1.
        val position = tabs.size
        tabs.add(tab)
        addView(tab.view)
        // viewPager is read when the click happens, so a click before setViewPager does nothing.
        tab.view.setOnClickListener { viewPager?.currentItem = position }
        tab.setSelected(position == (viewPager?.currentItem ?: 0))
    }

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                select(position)
            }
        })
        // Syncs the tabs at once, because onPageSelected only fires on later page changes.
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        tabs.forEachIndexed { index, tab -> tab.setSelected(index == position) }
    }

    class Tab private constructor(
        val view: View,
        private val titleView: TextView?,
        private val selectColor: Int,
        private val unSelectColor: Int,
        private val indicatorView: View?
    ) {

        fun setSelected(selected: Boolean) {
            titleView?.setTextColor(if (selected) selectColor else unSelectColor)
            // INVISIBLE keeps the indicator's space, so the tab's size does not change when the
            // selection moves.
            indicatorView?.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }

        class Builder(private val view: View) {
            private var titleView: TextView? = null
            /**
             * A colour that is never set stays 0, which as an ARGB int is fully transparent.
             */
            private var selectColor = 0
            private var unSelectColor = 0
            private var indicatorView: View? = null

            fun setTitleView(titleView: TextView) = apply { this.titleView = titleView }

            fun setSelectColor(color: Int) = apply { selectColor = color }

            fun setUnSelectColor(color: Int) = apply { unSelectColor = color }

            fun setIndicatorView(indicatorView: View) = apply { this.indicatorView = indicatorView }

            fun build() = Tab(view, titleView, selectColor, unSelectColor, indicatorView)
        }
    }
}
