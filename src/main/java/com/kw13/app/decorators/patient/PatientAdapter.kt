/*
 * Binds each PatientBean to a row of item_my_patient_new, showing avatar, name, sex, age, a
 * minute-precision time, a source label and coloured tag chips. The showEdit flag controls the
 * name-edit icon, and showTag controls the tag area and the attend label. Tapping the edit icon
 * passes the patient id to onEditPatientName. Row clicks go through the open setItemOnClick, which
 * by default opens the patient detail screen, so a subclass can replace that behaviour.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.extensions.getSex
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.view.weight.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.item_my_patient_new.view.*
import java.text.SimpleDateFormat
import java.util.Locale

open class PatientAdapter(val showEdit:Boolean = true,val showTag:Boolean =true) : BaseRecyclerAdapter<PatientBean>() {
    var onEditPatientName: ((String) -> Unit)? = null

    /**
     * After appending, the whole list is redrawn rather than only the inserted range.
     */
    override fun addData(list: List<PatientBean>) {
        super.addData(list)
        notifyDataSetChanged()
    }

    override fun getView(parent: ViewGroup, viewType: Int): View = LayoutInflater.from(parent.context).inflate(R.layout.item_my_patient_new, parent, false)

    /**
     * Times are parsed in the seconds pattern and shown again in the minute pattern, so the
     * seconds are dropped from the display.
     */
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private val dateMinuteFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    open fun setItemOnClick(itemView: View, item: PatientBean) {
        itemView.setOnClickListener {
            PatientDetailFullDecorator2.actionStart(itemView.context as Activity, item.id)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = getItem(position)
        ImageViewAttrAdapter.loadCircleImage(itemView.icon_iv, item.avatar, ContextCompat.getDrawable(itemView.icon_iv.context, R.drawable.ic_patient_default))
        // The remark name wins over the real name whenever it is non-null.
        itemView.name_tv.text = item.comment_name ?: item.name
        itemView.sex_tv.text = item.sex.getSex()
        itemView.tvPatientTag.setVisible(CheckUtils.isAvailable(item.group_name))
        itemView.tvPatientTag.text = item.group_name.safeValue()
        if (item.age != null) {
            itemView.age_tv.text = "${item.age}岁"
        } else {
            itemView.age_tv.text = ""
        }
        // new_patient_time wins over created_at when both are present.
        val timeStr = item.new_patient_time ?: item.created_at
        try {
            val time = dateTimeFormat.parse(timeStr.safeValue())
            itemView.time_tv.text = dateMinuteFormat.format(time)
        } catch (e: Exception) {
            // Unparseable time: fall back to the date part before the first space
            val timeSplit = timeStr.safeValue().split(' ')
            if (timeSplit.isNotEmpty()) {
                itemView.time_tv.text = timeSplit[0]
            } else {
                itemView.time_tv.text = item.new_patient_time.safeValue()
            }
        }
        itemView.tag_from_tv.text = item.source
        itemView.tag_from_tv.setVisible(item.source.isNotNullOrEmpty())
        // Only the exact string "Y" counts as partner-new, so any other value, including null, is
        // false.
        val isPartnerNew = item.is_partner_new == "Y"
        // Recycled rows still hold the previous item's chips, so they are cleared before the new
        // ones are added.
        itemView.tag_layout.removeAllViews()
        // There are three outcomes. A followed patient with showTag on gets VISIBLE chips. An
        // unfollowed partner-new patient with showTag on gets INVISIBLE, which keeps the row
        // height. Every other case gets GONE.
        if (item.is_follow && showTag) {
            itemView.tag_layout.visibility = View.VISIBLE
            item.new_tags?.let { tags ->
                tags.forEach {
                    val tagV = R.layout.item_patient_tag.inflate(itemView.context, itemView.tag_layout, false) as TextView
                    tagV.text = it.name
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException for other strings, and nothing here catches that.
                    val tagColor = Color.parseColor(it.color)
                    val shadowDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.bg_border_corners_green_4dp) as GradientDrawable
                    // Each chip gets a 1-pixel border and text in its own tag colour.
                    shadowDrawable.setStroke(1, tagColor)
                    shadowDrawable.cornerRadius = itemView.context.resources.getDimension(R.dimen.radius_2)
                    tagV.background = shadowDrawable
                    tagV.setTextColor(tagColor)
                    itemView.tag_layout.addView(tagV)
                }
            }
        } else if (showTag && isPartnerNew) {
            itemView.tag_layout.visibility = View.INVISIBLE
        }else{
            itemView.tag_layout.visibility = View.GONE
        }
        // The attend label appears only for unfollowed patients, and only when tags are enabled.
        itemView.attend_tv.setVisible(showTag&&!item.is_follow)
        itemView.iv_name_edit.setVisible(showEdit)
        itemView.iv_name_edit.onClick {
            onEditPatientName?.invoke(item.id)
        }
        // This runs last, through the open hook, so an override fully decides the row's click
        // behaviour.
        setItemOnClick(holder.itemView, getItem(position))
    }


}
