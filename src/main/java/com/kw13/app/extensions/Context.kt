/*
 * Kotlin extensions on `Context` for colors, router navigation through `IntentUtils`, inflation,
 * toasts and a vertical list layout manager. The top-level functions expose the same helpers to
 * Java as static calls that take the context first.
 */
package com.kw13.app.extensions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kw13.lib.decorator.utils.IntentUtils

fun Context.getResColor(resid: Int): Int {
    return ContextCompat.getColor(this, resid)
}

fun Context.gotoActivity(routerPath: String) {
    IntentUtils.gotoActivity(this, routerPath)
}

fun Context.gotoActivity(routerPath: String, bundle: Bundle) {
    IntentUtils.gotoActivity(this, routerPath, bundle)
}

fun Context.gotoActivityForResult(routerPath: String, requestCode: Int) {
    IntentUtils.gotoActivityForResult(this, routerPath, requestCode)
}
fun Context.gotoActivityForResult(routerPath: String, requestCode: Int, bundle: Bundle) {
    IntentUtils.gotoActivityForResult(this, routerPath, requestCode, bundle)
}

/**
 * Because the root is null, the layout is not attached and no parent layout params are applied to
 * its root element.
 */
fun Context.inflate(resid: Int): View {
    return LayoutInflater.from(this).inflate(resid, null)
}

fun Context.toast(message: String, duration: Int) {
    Toast.makeText(this, message, duration).show()
}

/**
 * Vertical and not reversed, so item 0 sits at the top.
 */
fun Context.verticalLayoutManager(): LinearLayoutManager {
    return LinearLayoutManager(this, RecyclerView.VERTICAL, false)
}

/**
 * Each wrapper has the same JVM signature as the extension it calls, for example `(Context,
 * String)` for `gotoActivity`, so it needs its own `JvmName` to compile.
 */
@JvmName("inflateOf")
fun inflate(context: Context, resid: Int): View = context.inflate(resid)

@JvmName("gotoActivityOf")
fun gotoActivity(context: Context, routerPath: String) = context.gotoActivity(routerPath)

@JvmName("gotoActivityForResultOf")
fun gotoActivityForResult(context: Context, routerPath: String, requestCode: Int, bundle: Bundle) =
        context.gotoActivityForResult(routerPath, requestCode, bundle)

@JvmName("verticalLayoutManagerOf")
fun verticalLayoutManager(context: Context): LinearLayoutManager = context.verticalLayoutManager()

/**
 * This is a separate name from `gotoActivityOf` so Java callers see clearly which overload takes a
 * bundle.
 */
@JvmName("gotoActivityWithBundleOf")
fun gotoActivity(context: Context, routerPath: String, bundle: Bundle) = context.gotoActivity(routerPath, bundle)
