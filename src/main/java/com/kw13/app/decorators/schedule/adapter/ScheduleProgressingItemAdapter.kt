/*
 * Binds patient rows for one schedule type that is fixed when the adapter is built. That type
 * decides the name width limit and which extra field is shown: the number for offline, the
 * purchase time for online, and neither for other types. Each row shows avatar, name, sex and age,
 * and a tap opens the patient chat route with the patient's id. Because the type never changes,
 * recycled views get the same branch on every bind.
 */
package com.kw13.app.decorators.schedule.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ViewUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.extensions.getSex
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.safe
import com.kw13.app.model.bean.ScheduleBean
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.decorator.utils.IntentUtils
import kotlinx.android.synthetic.main.item_schedule_progressing.view.*

class ScheduleProgressingItemAdapter(private val scheduleType: String) : BaseRecyclerAdapter<ScheduleBean.XPatientBean>() {
    // Only OFFLINE, ONLINE and ALIHEALTHY are compared in this file. APPLY_APPOINTMENT, VIDEO and
    // any other value go to the final else branch.
    companion object {
        const val OFFLINE = "Offline"
        const val ONLINE = "Online"
        const val ALIHEALTHY = "AliHealthy"
        const val APPLY_APPOINTMENT = "ApplyAppointment"
        const val VIDEO = "Video"
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return parent.inflate(R.layout.item_schedule_progressing)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.apply {
            ImageViewAttrAdapter.loadCircleImage(icon_iv, item.avatar,
                    DoctorApp.getInstance().getDrawable(R.drawable.ic_patient_default))
            // The comment name is used first, and patientName is used only when it is null. An
            // empty comment name is still shown as it is.
            name_tv.text = item.comment_name ?: item.patientName
            // Names are capped at 80dp for every type except AliHealthy, where they can use the
            // full width.
            if (ALIHEALTHY != scheduleType) {
                name_tv.maxWidth = DisplayUtils.dip2px(context, 80)
            }

            val sex = getSex(item.patientSex)
            val age = safe("", item.patientAge, "岁")
            sex_age_tv.text = "$sex $age"

            // Offline rows put the number in the remark and hide the purchase time. The remark is
            // not set for other types.
            if (scheduleType == OFFLINE) {
                remark_tv.text = " (编号: ${item.number})"
                ViewUtils.setVisible(buyed_at_tv, false)
            } else if (scheduleType == ONLINE) {
                // buyed_at is formatted with the pattern year.month.day hour:minute before the
                // view is made visible.
                buyed_at_tv.text = DateUtils.getStringByFormat(item.buyed_at, "yyyy.MM.dd HH:mm")
                ViewUtils.setVisible(buyed_at_tv, true)
            } else {
                ViewUtils.setVisible(buyed_at_tv, false)
            }

            setOnClickListener {
                // fall back to patient_id when patientId is not set
                val patientId = if (item.patientId != 0) item.patientId else item.patient_id
                // The chosen id is sent as a string argument. For example, patientId 0 with
                // patient_id 42 opens the route with "42".
                IntentUtils.gotoActivity(context, "patient/chat", IntentUtils.SimpleSetArgs(patientId.toString()))
            }
        }
    }
}
