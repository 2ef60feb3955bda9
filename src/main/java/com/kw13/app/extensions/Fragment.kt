/*
 * The same resource, toast and load-more helpers as for decorators, here on fragments. They read
 * through the host activity, so they must be called only while the fragment is attached; otherwise
 * `activity!!` and `requireContext()` throw.
 */
package com.kw13.app.extensions

import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.kw13.lib.base.BusinessFragment
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

fun Fragment.getResColor(resId: Int): Int {
    return ContextCompat.getColor(activity!!, resId)
}

fun Fragment.getResDrawable(resId: Int): Drawable? {
    return activity!!.getDrawable(resId)
}

fun Fragment.getResStr(resId: Int): String? {
    return activity!!.getString(resId)
}

/**
 * Same wiring as the decorator version: the delegate is registered with the fragment and the list
 * ends up showing the `WrapAdapter`.
 */
fun BusinessFragment.setLoadMore(
    recyclerView: RecyclerView,
    adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    loadMoreView: ILoadMoreView
): LoadMoreDelegate {
    val loadMoreDelegate = addViewDelegate(LoadMoreDelegate(loadMoreView)) as LoadMoreDelegate
    val wrapAdapter = WrapAdapter(adapter)
    loadMoreDelegate.setupRecyclerView<Any>(recyclerView, wrapAdapter, adapter)
    recyclerView.adapter = wrapAdapter
    return loadMoreDelegate
}

fun Fragment.toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(activity, msg, duration).show()
}

/**
 * `requireContext()` throws `IllegalStateException` when the fragment is not attached.
 */
fun Fragment.gotoActivity(routerPath: String) = requireContext().gotoActivity(routerPath)
