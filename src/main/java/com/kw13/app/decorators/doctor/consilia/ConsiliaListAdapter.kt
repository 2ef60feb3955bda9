/*
 * Binds Consilia records into list rows showing a title, a patient line, time, optional content
 * and up to three images, and forwards a row click to onItemClick with that row's item.
 */
package com.kw13.app.decorators.doctor.consilia

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.show
import com.kw13.app.model.response.Consilia
import com.kw13.lib.utils.StringConverter

class ConsiliaListAdapter(context: Context) : UniversalRVAdapter<Consilia>(
    context,
    R.layout.item_consilia
) {
    var onItemClick: ((item: Consilia) -> Unit)? = null
    override fun onBindViewHolder(holder: UniversalRVVH, item: Consilia, position: Int) {
        holder.setText(com.kw13.lib.R.id.tv_name, item.title)
        // Joins name, sex label and age with spaces. When patient_sex is not available, an empty
        // string stands in, which leaves two spaces between name and age.
        holder.setText(com.kw13.app.appmt.R.id.tv_patient_info, safeValue(item.patient_name) + " " + (if (CheckUtils.isAvailable(item.patient_sex)) StringConverter.getSexZH(safeValue(item.patient_sex)) else "") + " " + safeValue(item.patient_age))
        holder.setText(com.kw13.proxylib.R.id.tv_time, item.created_at)
        holder.setVisible(R.id.tv_content, CheckUtils.isAvailable(item.content))
        holder.setText(R.id.tv_content, item.content)
        holder.setVisible(R.id.fly_img_holder, !item.images.isEmpty())
        val oneImgHolder = holder.getView<ViewGroup>(R.id.cl_oneImgHolder)
        val twoImgHolder = holder.getView<ViewGroup>(R.id.cl_twoImgHolder)
        val threeImgHolder = holder.getView<ViewGroup>(R.id.cl_threeImgHolder)
        // All three holders are hidden first because rows are recycled, then one is shown by image
        // count. Counts of 1 and 2 pick their own holders; any other count, including 0 or more
        // than three, picks the three-image holder.
        gone(oneImgHolder)
        gone(twoImgHolder)
        gone(threeImgHolder)
        val currentImgHolder = when (item.images.size) {
            1 -> oneImgHolder
            2 -> twoImgHolder
            else -> threeImgHolder
        }
        show(currentImgHolder)
        // Only the first three URLs are loaded, each into the holder's child at the same index; a
        // child that is not an ImageView is skipped.
        item.images.take(3).forEachIndexed { index, url ->
            val but = currentImgHolder.getChildAt(index)
            if (but is ImageView) {
                loadImg(but, url)
            }
        }
        holder.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }
}
