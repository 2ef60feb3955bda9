/*
 * Binds each SimpleMessageBean row in place: avatar, texts, unread badge, pin and reminder labels,
 * and the handlers of the row and its option buttons. Option taps are not acted on here. They are
 * forwarded to the OnOptionListener set by the owner. refreshInterrogationState pushes a video
 * consultation state into the PersonalDoctor rows without reloading the list. Whether a row has a
 * patient_id decides most branches: patient rows pin through onPatientMessageSetTop and offer
 * mark-unread, while other rows pin and toggle reminders by their type.
 */
package com.kw13.app.decorators.message

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.imageloader.ImageLoader
import com.kw13.app.InterrogationTagActivity
import com.kw13.app.R
import com.kw13.app.decorators.trtc.InterrogationDataUtil
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.response.GetRecentMessage.PatientsBean.SimpleMessageBean
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.adapter.UniversalSwipeRVAdapter
import kotlinx.android.synthetic.main.item_message_session.view.*

/**
 * The session rows of the message list. Patient rows open the chat with that patient; the
 * "PersonalDoctor" row opens the video consultation and shows whether patients are waiting.
 * With canOperate false (search results, new patients) rows don't open their options.
 */
class MessageSessionAdapter @JvmOverloads constructor(
        context: Context,
        private val canOperate: Boolean = true,
        private val isNewPatient: Boolean = false
) : UniversalSwipeRVAdapter<SimpleMessageBean>(context, R.layout.item_message_session) {

    // Callbacks for the option buttons. Each status value is the new state as "1" or "0", already
    // flipped from the row's current one.
    interface OnOptionListener {
        fun onDelete(position: Int, item: SimpleMessageBean)
        fun onNotificationChange(type: String, status: String)
        fun onPatientMessageSetTop(patientId: String, isTop: String)
        fun onSetUnread(patientId: String, messageId: String)
        fun onStickyChange(type: String, status: String)
    }

    // Stays null until setOnOptionListener is called; until then every option tap does nothing.
    private var optionListener: OnOptionListener? = null

    fun setOnOptionListener(listener: OnOptionListener) {
        optionListener = listener
    }

    /**
     * Stores the state on the PersonalDoctor rows and redraws them.
     */
    fun refreshInterrogationState(state: String?) {
        // Only rows typed PERSONAL_DOCTOR change. Each gets a new ext map holding just the state,
        // which replaces any earlier ext; a null state leaves the waiting label hidden.
        datas.forEachIndexed { index, item ->
            if (item.type == PERSONAL_DOCTOR) {
                item.ext = mapOf("state" to state)
                notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalRVVH {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Clears the row's long-click handler, so a long press does nothing in read-only lists.
        if (!canOperate) {
            holder.itemView.setOnLongClickListener(null)
        }
        return holder
    }

    override fun onBindViewHolder(holder: UniversalRVVH, item: SimpleMessageBean, position: Int) {
        holder.convertView.run {
            ImageLoader.get(icon_iv).placeholder(R.drawable.ic_patient_default)
                    .error(R.drawable.ic_patient_default)
                    .load(item.avatar)
                    .into(icon_iv)
            name_tv.text = item.name
            content_tv.text = item.content
            content_tv.setVisible(!isNewPatient)
            time_tv.text = item.updated_at
            unread_tv.text = item.unread_count.toString()
            unread_tv.setVisible(item.unread_count > 0)

            val personalDoctor = item.type == PERSONAL_DOCTOR
            // The waiting label shows only when the stored state equals STATE_CALLING; rows never
            // given a state keep it hidden.
            state_tv.setVisible(personalDoctor
                    && item.ext?.get("state") == InterrogationDataUtil.STATE_CALLING)

            val isTop = item.is_top == "1"
            top_tv.text = if (isTop) "取消置顶" else "置顶"
            top_tv.setOnClickListener {
                // Sends the opposite of the current pin: is_top "1" sends "0", and any other value
                // sends "1".
                val status = if (isTop) "0" else "1"
                if (item.patient_id.isNullOrEmpty()) {
                    optionListener?.onStickyChange(item.type.safeValue(), status)
                } else {
                    optionListener?.onPatientMessageSetTop(item.patient_id, status)
                }
            }
            // Notification switching is for the non-patient sessions; patient rows can be marked
            // unread instead.
            val notify = item.is_notify != "0"
            // is_notify counts as on unless it is exactly "0", so a missing value reads as on and
            // a tap sends "0".
            notify_tv.text = if (notify) "关闭提醒" else "开启提醒"
            notify_tv.setVisible(item.patient_id.isNullOrEmpty())
            notify_tv.setOnClickListener {
                optionListener?.onNotificationChange(item.type.safeValue(), if (notify) "0" else "1")
            }
            mark_unread_tv.setVisible(!item.patient_id.isNullOrEmpty())
            mark_unread_tv.setOnClickListener {
                optionListener?.onSetUnread(item.patient_id, item.id.toString())
            }
            delete_tv.setOnClickListener {
                optionListener?.onDelete(position, item)
            }

            // A PersonalDoctor row opens the video consultation even if it has a patient_id; a row
            // with neither does nothing on tap.
            findViewById<View>(R.id.rootView).setOnClickListener {
                if (personalDoctor) {
                    IntentUtils.gotoActivity(context, "video/video_interrogation", InterrogationTagActivity::class.java)
                } else if (!item.patient_id.isNullOrEmpty()) {
                    SingleChatWitchPatientDecorator.start(context, item.patient_id)
                }
            }
        }
    }

    companion object {
        const val PERSONAL_DOCTOR = "PersonalDoctor"
    }
}
