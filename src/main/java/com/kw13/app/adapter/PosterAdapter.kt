/*
 * Shows poster images in a list and hands the tapped poster to onPreView. The click listener
 * registered in init reads onPreView at tap time, so the callback can be assigned after
 * construction.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.SecretePosterDecorator
import com.kw13.lib.base.ImageHelper

class PosterAdapter(list: List<SecretePosterDecorator.PosterResult>) : BaseAdapter<PosterAdapter.PosterViewHolder, SecretePosterDecorator.PosterResult>(list) {

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClickListener(position: Int, view: View) {
                // If onPreView is still null the tap is ignored. Otherwise the poster at the
                // tapped position is passed on.
                onPreView?.invoke(getItemData(position))
            }
        })
    }

    var onPreView: ((SecretePosterDecorator.PosterResult) -> Unit)? = null

    override fun onBindViewHolder(holder: PosterViewHolder, position: Int, data: SecretePosterDecorator.PosterResult) {
        holder.onBind(data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): PosterViewHolder {
        return PosterViewHolder(inflater.inflate(R.layout.item_poster, parent, false))
    }

    inner class PosterViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

        fun onBind(data: SecretePosterDecorator.PosterResult) {
            // If the layout has no poster_img view, loading is skipped. The image source is the
            // string form of poster, or null when poster is null.
            rootView.findViewById<ImageView>(R.id.poster_img)?.let {
                ImageHelper.loadImage(it, data.poster?.toString())
            }
        }
    }
}
