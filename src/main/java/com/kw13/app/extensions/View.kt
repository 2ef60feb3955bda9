/*
 * View helpers for visibility, click wiring, dp/px conversion through the DoctorApp instance, and
 * reuse of ViewHolders inside a FlexLayout. adapterAddView keeps the layout's children in step
 * with a ViewHolder list stored in the layout's tag. It adds or removes holders until the child
 * count equals the requested size.
 */
package com.kw13.app.extensions

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ViewUtils
import com.kw13.app.DoctorApp
import com.kw13.app.widget.FlexLayout

fun View.show(){
    this.visibility = View.VISIBLE
}

fun View.gone(){
    this.visibility = View.GONE
}

fun View.hide(){
    this.visibility = View.INVISIBLE
}

fun dip2px(dp: Int): Int{
    return DisplayUtils.dip2px(DoctorApp.getInstance(),dp)
}

fun px2dip(px: Float): Float{
    return DisplayUtils.px2dip(DoctorApp.getInstance(),px)
}

inline fun wrapContentLayoutParams(width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): ViewGroup.LayoutParams{
    return ViewGroup.LayoutParams(width, height)
}

inline fun matchParentLayoutParams(width: Int = ViewGroup.LayoutParams.MATCH_PARENT, height: Int = ViewGroup.LayoutParams.MATCH_PARENT): ViewGroup.LayoutParams{
    return ViewGroup.LayoutParams(width, height)
}

/**
 * The listener runs only when ViewUtils.canClick() returns true at click time.
 */
inline infix fun View.onClick(crossinline listener: (View) -> Unit){
    setOnClickListener({
        if (ViewUtils.canClick()) {
            listener(it)
        }
    })
}

/**
 * A null view is ignored; false gives GONE, whereas setInvisible uses INVISIBLE, which keeps the
 * view's space.
 */
fun View?.setVisible(visible: Boolean){
    this?.visibility = if(visible) View.VISIBLE else View.GONE
}

fun View.inflate(resId: Int): View{
    // No parent is passed, so the inflated view is returned unattached.
    return LayoutInflater.from(context).inflate(resId, null)
}

fun setViewsOnClick(onClickImpl: View.OnClickListener, activity: Activity, vararg ids: Int){
    // Every id must resolve, since a missing view makes the !! throw.
    ids
            .map{ activity.findViewById<View>(it) }
            .forEach { it!!.setOnClickListener(onClickImpl) }
}

fun setViewsOnClick(onClickImpl: View.OnClickListener, rootView: View, vararg ids: Int){
    ids
            .map{ rootView.findViewById<View>(it) }
            .forEach { it!!.setOnClickListener(onClickImpl) }
}

fun setViewsOnClick(onClickImpl: View.OnClickListener, vararg views: View){
    views.forEach { it.setOnClickListener(onClickImpl) }
}


fun <T: View> T.updateIfVisible(visible: Boolean, updateCall: T.() -> Unit){
    this.setVisible(visible)
    if (visible) {
        updateCall.invoke(this)
    }
}

fun View?.setInvisible(visible: Boolean){
    this?.visibility = if(visible) View.VISIBLE else View.INVISIBLE
}

/**
 * RecyclerView.ViewHolder泛型 ： 主动适配FlexLayout
 * @param size 添加的View实例数量
 * @param action 创建RecyclerView.ViewHolder泛型的函数
 */
fun <T: RecyclerView.ViewHolder> FlexLayout.adapterAddView(size: Int, action: () -> T): MutableList<T>{
    // The tag must be null or this same holder list, and the layout's children must be exactly the
    // holders' itemViews; otherwise the list and the child count drift apart.
    var list: MutableList<T>

    if (tag != null) {
        @Suppress("UNCHECKED_CAST")
        list = tag as MutableList<T>
    }else{
        list = ArrayList<T>()
        tag = list
    }

    if (this.childCount == size) {
        return list
    } else {
        if (childCount < size) {
            // With 2 children and a size of 5, three new holders are created, appended to the list
            // and added as views.
            for (i in 0.until(size - childCount)) {
                val holder = action()
                list.add(holder)
                addView(holder.itemView)
            }
        }else{
            // With 5 children and a size of 3, the two oldest holders are removed from the front
            // of the list, and their views from the layout.
            for (i in 0.until(childCount - size)) {
                val holder = list.removeAt(0)
                removeView(holder.itemView)
            }
        }
        return list
    }
}

@JvmName("setVisibleOf")
fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

@JvmName("goneOf")
fun gone(view: View) = view.gone()

@JvmName("showOf")
fun show(view: View) = view.show()

@JvmName("onClickOf")
inline fun onClick(view: View, crossinline listener: (View) -> Unit) = view.onClick(listener)
