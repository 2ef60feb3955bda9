/*
 * Tells RecyclerView's DiffUtil how two consultation lists differ: rows count as the same item
 * when videoId matches, and as unchanged when the items are equal by ==, so an edited field causes
 * a rebind rather than a remove and insert.
 */
package com.kw13.app.decorators.trtc

import androidx.recyclerview.widget.DiffUtil
import com.kw13.app.model.response.InterrogationData.InterrogationItem

class InterrogationDiffCallBack(
        private val current: List<InterrogationItem>,
        private val next: List<InterrogationItem>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return current[oldItemPosition].videoId == next[newItemPosition].videoId
    }

    override fun getOldListSize(): Int = current.size

    override fun getNewListSize(): Int = next.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return current[oldItemPosition] == next[newItemPosition]
    }
}
