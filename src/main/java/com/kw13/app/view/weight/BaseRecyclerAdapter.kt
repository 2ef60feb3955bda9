/*
 * Base RecyclerView adapter that keeps the items in list and a parallel selectList with one flag
 * per item for single selection. Subclasses supply views through getView and bind rows themselves.
 * onCreateViewHolder wraps each view through the overridable getViewHolder.
 */
package com.kw13.app.view.weight

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder>() {

    var list: MutableList<T> = ArrayList<T>()
    val selectList = ArrayList<Boolean>()

    val data: MutableList<T>
        get() = list

    val isEmpty: Boolean
        get() = list.isEmpty()

    // 设置单选
    fun setSelected(position: Int) {
        // Positions at or beyond selectList.size are ignored. With three flags, setSelected(1)
        // leaves [false, true, false] and redraws every row.
        if (position <= selectList.size - 1) {
            val size = selectList.size
            for (i in 0 until size) {//先清空
                selectList[i] = false
            }
            //把指定位置0变成1
            selectList[position] = true
            notifyDataSetChanged()
        }
    }

    open fun setData(list: MutableList<T>) {
        // Keeps a reference to the caller's list object, so outside changes to it show in the
        // adapter. selectList is rebuilt with one false per item, which drops any previous
        // selection.
        this.list = list

        selectList.clear()
        for (i in list) {
            selectList.add(false)
        }

        notifyDataSetChanged()
    }

    fun addData(bean: T) {
        addData(arrayListOf(bean))
    }

    open fun addData(list: List<T>) {
        // Exceptions from appending are caught and printed. The list is only redrawn when new
        // items arrive, but one false flag per input item is still added.
        try {
            if (!list.isEmpty()) {
                this.list.size
                this.list.addAll(list)
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        for (i in list) {
            selectList.add(false)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * 子类重写此方法返回布局文件
     */
    abstract fun getView(parent: ViewGroup, viewType: Int): View

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return getViewHolder(getView(parent, viewType), viewType)
    }

    open fun getViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view)
    }

    abstract override fun onBindViewHolder(holder: ViewHolder, position: Int)

    open fun getItem(position: Int): T {
        return list[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
