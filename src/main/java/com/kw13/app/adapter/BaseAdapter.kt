/*
 * Base RecyclerView adapter that keeps its own copy of the items and leaves view creation and
 * binding to two subclass hooks. The framework's onBindViewHolder first attaches a click
 * dispatcher when a listener is set and then calls the three-argument hook. onCreateViewHolder
 * passes the hook a LayoutInflater built from the parent's context. refresh replaces the whole
 * list and redraws every row.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<VH : RecyclerView.ViewHolder, D> : RecyclerView.Adapter<VH> {
    private var itemClickListener: OnItemClickListener? = null
    var lifecycleOwner: LifecycleOwner? = null

    /**
     * Items are copied in from the constructor or refresh, so later changes to a caller's list do
     * not show here; list and data both expose this same list typed as List.
     */
    private val mList: MutableList<D> = ArrayList()

    constructor() : super()

    constructor(list: List<D>) : this() {
        mList.addAll(list)
    }

    val list: List<D>
        get() = mList

    val data: List<D>
        get() = mList

    fun getItemData(position: Int) = mList[position]

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val data = getItemData(position)
        // The click position is fixed at bind time, and a listener set after rows are bound
        // reaches those rows only once they are rebound.
        itemClickListener?.let {
            holder.itemView.setOnClickListener(ItemClickDispatcher(it, holder, position))
        }

        onBindViewHolder(holder, position, data)
    }

    abstract fun onBindViewHolder(holder: VH, position: Int, data: D)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return onCreateViewHolder(inflater, parent, viewType)
    }

    abstract fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): VH


    open fun refresh(list: List<D>?) {
        mList.clear()
        list?.let { mList.addAll(it) }
        notifyDataSetChanged()
    }

    fun interface OnItemClickListener {
        /**
         * item的点击事件
         */
        fun onItemClickListener(position: Int, view: View)
    }
}
