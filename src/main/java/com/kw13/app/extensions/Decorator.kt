/*
 * Extensions on `BaseDecorator` that forward to its activity: dp conversion, resources, screen
 * size, navigation, inflation, activity results, toasts and load-more paging. `setLoadMore`
 * registers a `LoadMoreDelegate` with the decorator, wraps the given adapter and installs the
 * wrapper on the list. The `JvmName` functions give Java static access with the decorator as the
 * first argument.
 */
package com.kw13.app.extensions

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.zenlenix.network.SimpleNetAction
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

/**
 * The float is truncated before conversion, so 1.9f is treated as 1 dp.
 */
fun BaseDecorator.dip(value: Float): Int {
    return DisplayUtils.dip2px(activity, value.toInt())
}

fun BaseDecorator.dip(value: Int): Int {
    return DisplayUtils.dip2px(activity, value)
}

fun BaseDecorator.getResColor(resId: Int): Int {
    return ContextCompat.getColor(activity, resId)
}

fun BaseDecorator.getResDrawable(resId: Int): Drawable? {
    return activity.getDrawable(resId)
}

fun BaseDecorator.getResStr(resId: Int): String? {
    return activity.getString(resId)
}

/**
 * Read from the activity's current display metrics on each access, so the value follows rotation.
 */
val BaseDecorator.screenHeight: Int
    get() = activity.resources.displayMetrics.heightPixels

val BaseDecorator.screenWidth: Int
    get() = activity.resources.displayMetrics.widthPixels

fun BaseDecorator.gotoActivity(routerPath: String) {
    IntentUtils.gotoActivity(activity, routerPath)
}

fun BaseDecorator.inflate(resId: Int): View {
    // With a null root and `attachToRoot` false, the view comes back unattached and without parent
    // layout params.
    return LayoutInflater.from(activity).inflate(resId, null, false)
}

/**
 * The delegate gets both the wrapper and the inner adapter before the wrapper is set on the list.
 * From then on the list shows the wrapper, not the adapter passed in.
 */
fun BaseDecorator.setLoadMore(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, loadMoreView: ILoadMoreView): LoadMoreDelegate {
    val loadMoreDelegate = addViewDelegate(LoadMoreDelegate(loadMoreView)) as LoadMoreDelegate
    val wrapAdapter = WrapAdapter(adapter)
    loadMoreDelegate.setupRecyclerView<Any>(recyclerView, wrapAdapter, adapter)
    recyclerView.adapter = wrapAdapter
    return loadMoreDelegate
}

fun BaseDecorator.setResult(code: Int) {
    activity.setResult(code)
}

fun BaseDecorator.setResult(code: Int, data: Intent) {
    activity.setResult(code, data)
}

fun BaseDecorator.toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(activity, msg, duration).show()
}

/**
 * Both `setResult` wrappers share `setResultOf`; they differ in parameter count, so the JVM
 * overloads don't clash.
 */
@JvmName("setResultOf")
fun setResult(decorator: BaseDecorator, code: Int) = decorator.setResult(code)

@JvmName("setResultOf")
fun setResult(decorator: BaseDecorator, code: Int, data: Intent) = decorator.setResult(code, data)

/**
 * Hides this decorator's loading on success or error.
 */
fun <T> BaseDecorator.hideLoadingNetAction(successAction: ((T) -> Unit)? = null): SimpleNetAction<T> =
        hideLoadingNetAction(this, successAction)

@JvmName("getResColorOf")
fun getResColor(decorator: BaseDecorator, resId: Int): Int = decorator.getResColor(resId)

@JvmName("setLoadMoreOf")
fun setLoadMore(decorator: BaseDecorator, recyclerView: RecyclerView, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, loadMoreView: ILoadMoreView): LoadMoreDelegate =
        decorator.setLoadMore(recyclerView, adapter, loadMoreView)

/**
 * The Java wrapper always uses the default short duration.
 */
@JvmName("toastOf")
fun toast(decorator: BaseDecorator, msg: String) = decorator.toast(msg)
