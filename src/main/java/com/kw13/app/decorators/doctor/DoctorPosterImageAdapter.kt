/*
 * Shows poster thumbnails as fixed-size image cells laid out three across, with the default poster
 * drawable shown while loading and on failure. getView only sizes and creates the bare ImageView.
 * onBindViewHolder then loads the item's thumbnail into it and sends taps to onItemClickListener.
 */
package com.kw13.app.decorators.doctor

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenlenix.imageloader.ImageLoader
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.model.response.DoctorPosterBean
import com.kw13.app.view.weight.BaseRecyclerAdapter

class DoctorPosterImageAdapter : BaseRecyclerAdapter<DoctorPosterBean.ImageBean>() {

    /**
     * The default is a no-op, so taps before a listener is assigned do nothing.
     */
    var onItemClickListener: (pos: Int, DoctorPosterBean.ImageBean) -> Unit = { _, _ -> }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        val context = parent.context
        // The screen width minus two 15dp margins and two 7dp gaps, for example 1080px at density
        // 3 gives 1080 - 90 - 42 = 948px, so each cell is 316px wide and 474px tall.
        val availableWidth = DisplayUtils.getScreenWidth(context) -
                DisplayUtils.dip2px(context, 15) * 2 -
                DisplayUtils.dip2px(context, 7) * 2
        val singleWidth = availableWidth / 3
        val view = ImageView(context)
        view.layoutParams = ViewGroup.LayoutParams(singleWidth, (singleWidth * 1.5).toInt())
        return view
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val imageView = holder.itemView as ImageView

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        ImageLoader.get(imageView)
            .placeholder(R.drawable.ic_doctor_poster_default)
            .error(R.drawable.ic_doctor_poster_default)
            .load(getItem(position).thumbnail)
            .into(imageView)

        holder.itemView.onClick {
            // The position is the one captured when the cell was bound, and the item is looked up
            // at tap time.
            onItemClickListener(position, getItem(position))
        }
    }
}
