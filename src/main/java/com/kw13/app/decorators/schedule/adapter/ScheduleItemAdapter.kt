/*
 * Binds patient rows into the schedule child layout, showing avatar, name, a sex-and-age line and
 * an optional number. The finish button appears only for patients whose state is exactly
 * "Processing". Taps go to two optional callbacks: onFinish comes from the constructor, and
 * onPatientClick can be assigned later. When either callback is null, that tap does nothing.
 */
package com.kw13.app.decorators.schedule.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.loadCircleImg
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.ScheduleBean
import com.kw13.app.view.weight.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.item_schedule_child.view.*

class ScheduleItemAdapter(private val onFinish: ((ScheduleBean.XPatientBean) -> Unit)? = null) : BaseRecyclerAdapter<ScheduleBean.XPatientBean>() {
    override fun getView(parent: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_child, parent, false)
    }

    var onPatientClick: ((ScheduleBean.XPatientBean) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.apply {
            iv_ava.loadCircleImg(item.avatar, R.drawable.ic_patient_default)
            tv_name.text = item.name
            val infoBuilder = StringBuilder()
            // The sex and a trailing space are added only when CheckUtils accepts the value. For
            // example, age 30 with an unavailable sex gives just the age followed by the suffix.
            if (CheckUtils.isAvailable(item.sex)) {
                infoBuilder.append(item.sex).append(" ")
            }
            infoBuilder.append("${item.age}岁")
            tv_info.text = infoBuilder.toString()
            // The number text is always set, but the next line hides the view when the number is
            // not available.
            tv_num.text = " (编号: ${item.number})"
            ViewUtils.setVisible(tv_num, CheckUtils.isAvailable(item.number))

            // The constant is on the left, so a null state hides the button instead of failing.
            // The match is case-sensitive.
            ViewUtils.setVisible(tv_finish, "Processing" == item.state)

            // A tap on the whole row reports the patient. The finish button has its own separate
            // handler.
            setOnClickListener {
                onPatientClick?.invoke(item)
            }

            tv_finish.onClick {
                onFinish?.invoke(item)
            }
        }
    }
}
