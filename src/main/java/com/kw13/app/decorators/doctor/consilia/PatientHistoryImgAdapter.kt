/*
 * Fills a grid of a patient's history images, each cell a square one third of the screen width
 * less 40dp. Each cell shows the image, its creation date reduced to year-month-day and a
 * selection badge. A tap goes to onItemSelect when canSelected is on and to onItemClick otherwise.
 */
package com.kw13.app.decorators.doctor.consilia

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.response.HistoryImgBean

class PatientHistoryImgAdapter(context:Context) : UniversalRVAdapter<HistoryImgBean.Image>(context, R.layout.item_consult_img) {

    /**
     * 是否需要选择功能
     */
    var canSelected:Boolean = false
    /**
     * Called on a tap only when selection is off.
     */
    var onItemClick:((img:HistoryImgBean.Image)->Unit)? = null
    /**
     * Called on a tap only when selection is on; the caller is expected to update selectedIndex
     * and rebind.
     */
    var onItemSelect:((img:HistoryImgBean.Image)->Unit)? = null

    override fun onCreateViewHolder(holder: UniversalRVVH?, viewType: Int) {
        super.onCreateViewHolder(holder, viewType)
        holder?.also {
            it.itemView.also { item->
                val width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext,40))/3
                item.layoutParams.also { params ->
                    params.width = width
                    params.height = width
                    item.layoutParams = params
                }
            }
        }
    }

    override fun onBindViewHolder(holder: UniversalRVVH, item: HistoryImgBean.Image, position: Int) {
        // created_at is parsed with the full date-time format, then shown as date only.
        holder.setText(
            com.kw13.proxylib.R.id.tv_time,
            DateUtils.getStringByFormat(
                DateUtils.getDateByFormat(item.created_at,DateUtils.dateFormatYMDHMSecond), DateUtils.dateFormatYMD)
        )
        val imgView = holder.getView(com.kw13.app.appmt.R.id.iv_img) as ImageView
        imgView.loadImg(item.image)
        val checkView = holder.getView(R.id.tv_selected_index) as TextView
        checkView.setVisible(canSelected)
        // The badge is in the selected state for any nonzero selectedIndex, but shows a number
        // only when the index is positive.
        checkView.setSelected(item.selectedIndex != 0)
        checkView.setText(
            if (item.selectedIndex > 0) item.selectedIndex.toString() else  ""
        )
        holder.setOnClickListener {
            if (canSelected) {
                onItemSelect?.invoke(item)
            } else {
                onItemClick?.invoke(item)
            }
        }
    }
}
