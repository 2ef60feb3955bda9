/*
 * Supplies banner pages to a looping RollPagerView. getRealCount reports how many banners exist.
 * getView inflates a fresh page for each position, loads that banner's image into it and sends
 * clicks on the page to the listener.
 */
package com.kw13.app.view.fragment.index

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.zenlenix.utils.DisplayUtils
import com.jude.rollviewpager.RollPagerView
import com.jude.rollviewpager.adapter.LoopPagerAdapter
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.model.response.GetHomeConfig
import kotlinx.android.synthetic.main.item_home_banner.view.*

class BannerAdapter(viewPager: RollPagerView, private var imgs: List<GetHomeConfig.BannerItem>) : LoopPagerAdapter(viewPager) {

    // Read when a click happens, not when the page is built, so a listener set after the pages
    // exist still gets clicks; while it is null, clicks do nothing.
    var onItemClickListener: OnItemClickListener? = null

    override fun getRealCount(): Int {
        return imgs.size
    }

    override fun getView(container: ViewGroup, position: Int): View {
        val imageview = R.layout.item_home_banner.inflate(container.context, container, false)
        // Indexes imgs directly, so position must stay below getRealCount.
        val b = imgs[position]
        // Passes the ic_banner_default drawable and 8 dp converted to pixels for the screen's
        // density.
        ImageViewAttrAdapter.loadRoundImage(imageview.image_show, b.image, ContextCompat.getDrawable(imageview.image_show.context, R.drawable.ic_banner_default), DisplayUtils.dip2px(imageview.image_show.context, 8))
        imageview.onClick {
            onItemClickListener?.onItemClick(b)
        }
        return imageview
    }

    interface OnItemClickListener {
        fun onItemClick(item: GetHomeConfig.BannerItem)
    }

}
