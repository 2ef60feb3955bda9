/*
 * Extends BaseRecyclerAdapter so an empty list shows a single full-size placeholder row with
 * emptyTip, and a non-empty list is handled by subclass hooks. Count, view type, view creation and
 * binding all branch on list emptiness or TYPE_EMPTY, so a subclass returning TYPE_EMPTY (0) from
 * getChildItemViewType would get the placeholder layout and binding for that row.
 */
package com.kw13.app.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.view.weight.BaseRecyclerAdapter

abstract class BaseEmptyRecyclerAdapter<T>(private val emptyTip: String) : BaseRecyclerAdapter<T>() {

    companion object {
        const val TYPE_EMPTY = 0
        const val TYPE_NORMAL = 1
    }

    /**
     * Count used only when the list is non-empty; the default is list.size.
     */
    open fun getChildItemCount(): Int {
        return list.size
    }

    final override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 如果给定的 view 是空布局
        if (getItemViewType(position) == TYPE_EMPTY) {
            // 绑定空布局的显示内容
            (holder.itemView as TextView).text = emptyTip
        } else {
            onChildBindViewHolder(holder, position)
        }
    }

    final override fun getView(parent: ViewGroup, viewType: Int): View {
        // 当给定的 view 是空布局的类型时
        if (viewType == TYPE_EMPTY) {
            // 创建空布局
            val layout = parent.inflate(R.layout.layout_data_empty)
            // MATCH_PARENT lets the placeholder fill the RecyclerView.
            layout.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            return layout
        }
        // 创建你的正常列表子项布局内容
        return getChildView(parent, viewType)
    }

    override fun getItemCount(): Int {
        // 当数据为空时子项的总数为1
        return if (list.isEmpty()) 1 else getChildItemCount()
    }

    /**
     * Final so subclasses cannot bypass the empty check.
     */
    final override fun getItemViewType(position: Int): Int {
        return if (list.isEmpty()) TYPE_EMPTY else getChildItemViewType(position)
    }

    open fun getChildItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

    abstract fun getChildView(parent: ViewGroup, viewType: Int): View
    abstract fun onChildBindViewHolder(holder: ViewHolder, position: Int)

}
