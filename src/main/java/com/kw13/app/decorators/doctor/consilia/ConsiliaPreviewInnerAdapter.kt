/*
 * Renders the inner rows of one preview entry. getItemViewType maps each item's type string to an
 * int constant, and onCreateViewHolder inflates the matching layout from layoutByType.
 * onBindViewHolder then writes the item value into a TextView root for "title" and "text" rows, or
 * loads it as an image for "img" rows.
 */
package com.kw13.app.decorators.doctor.consilia

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.extensions.loadImg
import com.kw13.app.model.bean.ConsiliaPreviewInnerItem

class ConsiliaPreviewInnerAdapter(data: MutableList<ConsiliaPreviewInnerItem>) :
    AbsBaseRVAdapter<ConsiliaPreviewInnerItem, UniversalRVVH>(data) {

    /**
     * Every value getItemViewType can return must be a key here. Otherwise getValue in
     * onCreateViewHolder throws.
     */
    @JvmField
    val layoutByType = mapOf(
        TYPE_TITLE to R.layout.item_consilia_preview_title,
        TYPE_TEXT to R.layout.item_consilia_preview_text,
        TYPE_IMG to R.layout.item_consilia_preview_img

    )

    /**
     * The item value is passed to loadImg as the image source.
     */
    private fun bindImage(holder: UniversalRVVH, item: ConsiliaPreviewInnerItem) {
        holder.getView<ImageView>(com.kw13.app.appmt.R.id.iv_img).loadImg(
            item.value
        )
    }

    /**
     * The text layout's root view must itself be a TextView, or this cast fails.
     */
    private fun bindText(holder: UniversalRVVH, item: ConsiliaPreviewInnerItem) {
        (holder.itemView as TextView).text = item.value
    }

    private fun bindTitle(holder: UniversalRVVH, item: ConsiliaPreviewInnerItem) {
        (holder.itemView as TextView).text = item.value
    }

    override fun getItemViewType(position: Int): Int {
        // Any unrecognised type string falls back to TYPE_TEXT, so a row typed "x" still shows its
        // value as plain text.
        return when (getItem(position).type) {
            "img" -> TYPE_IMG
            "title" -> TYPE_TITLE
            else -> TYPE_TEXT
        }
    }

    override fun onBindViewHolder(holder: UniversalRVVH, position: Int) {
        when (getItemViewType(position)) {
            TYPE_TITLE -> bindTitle(holder, getItem(position))
            TYPE_TEXT -> bindText(holder, getItem(position))
            TYPE_IMG -> bindImage(holder, getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalRVVH {
        return UniversalRVVH.getHolder(
            parent.context,
            parent,
            layoutByType.getValue(viewType)
        )
    }

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_TEXT = 1
        const val TYPE_IMG = 2
    }
}
