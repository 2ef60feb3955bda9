/*
 * A bottom sheet whose list height depends on how many herbs it holds. Once the view exists, it
 * finds the cancel view and the RecyclerView and sizes the list from the constructor data. It then
 * fills a vertical adapter whose row taps report the herb and close the sheet. The window is
 * pinned to the bottom at full width.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.HerbsBean
import com.kw13.lib.base.BaseDialogFragment

/**
 * Bottom sheet of replacement herbs. Picking one reports it to onChangeHerbListener and closes the
 * sheet. The list and the listener are not kept when the system recreates the sheet, so it closes
 * then.
 */
class HerbChangeDialog(
        private val data: List<HerbsBean> = emptyList(),
        private val onChangeHerbListener: (herb: HerbsBean) -> Unit = {}) : BaseDialogFragment() {
    // 285 dp converted once to pixels using the application instance. This is the fixed list
    // height used at or above the threshold.
    private val maxHeight = DisplayUtils.dip2px(DoctorApp.getInstance(), 285)

    // At 5 or more herbs the list is capped at maxHeight and scrolls. With 4 or fewer it wraps its
    // content.
    private val collapseThreshold = 5 //列表折叠的集合数量阈值

    private var cancelView: View? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var mAdapter: HerbChangeAdapter
    // Writes the height only when it has to change. For example, 7 herbs set maxHeight, and a
    // later call with 2 herbs switches back to WRAP_CONTENT. Below the threshold, a height other
    // than maxHeight is left as it is.
    private fun updateRecyclerHeight(size: Int) {
        recyclerView?.run {
            val layoutParams = this.layoutParams
            if (layoutParams != null) {
                if (size < collapseThreshold) {
                    if (layoutParams.height == maxHeight) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // Setting layoutParams again makes the view apply the new height.
                        this.layoutParams = layoutParams
                    }
                } else {
                    if (layoutParams.height != maxHeight) {
                        layoutParams.height = maxHeight
                        this.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        view?.run {
            cancelView = findViewById(com.kw13.app.appmt.R.id.tv_cancel)
            recyclerView = findViewById(com.kw13.proxylib.R.id.recycler)

            // The height comes from the constructor list, before the adapter is filled.
            updateRecyclerHeight(data.size)
        }
        // The adapter is built only when a context exists. Otherwise the lateinit mAdapter stays
        // unset.
        context?.run {
            mAdapter = HerbChangeAdapter(this).also {
                // The outer callback receives the herb first, and then the sheet is dismissed.
                it.changeHerbListener = {
                    onChangeHerbListener.invoke(it)
                    dismiss()
                }
            }
            mAdapter.setData(data)
            recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerView?.adapter = mAdapter
        }
        cancelView?.onClick {
            dismiss()
        }
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle)
    }

    override fun setWindowLayout(window: Window) {
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_change_herb_list
    }

    /**
     * 换药adapter
     */
    class HerbChangeAdapter(context: Context) : UniversalRVAdapter<HerbsBean>(context, R.layout.item_change_herb) {
        var changeHerbListener: ((herb: HerbsBean) -> Unit)? = null

        /**
         * A null holder or item binds nothing. Each bind sets a click listener that captures the
         * herb being bound.
         */
        override fun onBindViewHolder(holder: UniversalRVVH?, item: HerbsBean?, position: Int) {
            holder?.let { holder ->
                item?.run {
                    holder.setText(com.kw13.app.appmt.R.id.tv_herb_name, name)
                    holder.setOnClickListener { view -> changeHerbListener?.invoke(this) }
                }
            }
        }
    }
}
