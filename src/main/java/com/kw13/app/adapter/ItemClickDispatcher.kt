/*
 * Click handler that passes a fixed adapter position, captured when the row was bound, together
 * with the clicked view to a BaseAdapter listener.
 */
package com.kw13.app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickDispatcher(
    private val listener: BaseAdapter.OnItemClickListener,
    private val holder: RecyclerView.ViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onItemClickListener(position, v)
    }
}
