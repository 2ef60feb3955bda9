/*
 * Base adapter for medicine lists that sends taps on a row, or on its ic_delete view, to callbacks
 * set through onClick and onDelete.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R

abstract class BaseMedicineAdapter<T : Any>(ctx: Context, layoutId: Int): UniversalRVAdapter<T>(ctx, layoutId) {
    private var onClickListener: ((T) -> Unit)? = null
    fun onClick(block: (T) -> Unit) {
        onClickListener = block
    }

    private var delListener:((T)->Unit)?=null

    /**
     * The handlers read the listener fields at tap time, so callbacks set after holders exist
     * still apply.
     */
    override fun onCreateViewHolder(holder: UniversalRVVH, viewType: Int) {
        super.onCreateViewHolder(holder, viewType)
        holder.itemView.setOnClickListener {
            // The item is looked up when tapped, so a tap with no matching item is ignored.
            val data = holder.getItem(this) ?: return@setOnClickListener
            onClickListener?.invoke(data)
        }
        holder.setOnClickListener(R.id.ic_delete) {
            val data = holder.getItem(this) ?: return@setOnClickListener
            delListener?.invoke(data)
        }
    }

    fun onDelete(block: (T) -> Unit) {
        delListener=block
    }
}
