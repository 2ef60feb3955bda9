package com.kw13.app.decorators.assistant.chat

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.lib.base.BaseDecorator

class AssistantBottomFunctionDelegate(decorator: BaseDecorator) :
    BaseBottomFunctionAssistantChatDelegate(decorator) {

    companion object {
        const val CLICK_SEND_IMAGE = "click_send_image"
        const val CLICK_INQUIRY = "click_inquiry"
        const val CLICK_FINISH = "click_finish"
        const val CLICK_NOTICE_PRESCRIBE="click_notice_prescribe"
    }

    /**
     * The order here fixes the index-to-action mapping in setOnFunctionClickListener. All four
     * entries show in the collapsed single-row mode.
     */
    override fun getBottomFunctionBeanList(): ArrayList<BottomFunctionBean> {
        return arrayListOf<BottomFunctionBean>().apply {
            add(BottomFunctionBean(R.drawable.ic_message_send_new,"发送图片"))
            add(BottomFunctionBean(R.drawable.ic_message_iquiry_new,"问诊/随访单"))
            add(BottomFunctionBean(R.drawable.ic_message_finish_new,"完成咨询"))
            add(BottomFunctionBean(R.drawable.ic_notice_prescribe_new,"提醒医生开方"))
        }
    }

    override fun getRecyclerView(activity: Activity): RecyclerView {
        return activity.findViewById(R.id.function_rv)
    }

    /**
     * The index is the item position, matching the order of getBottomFunctionBeanList. Any other
     * index does nothing.
     */
    override fun setOnFunctionClickListener(action: (String) -> Unit) {
        adapter.listener  = { index ->
            when (index) {
                0 -> action(CLICK_SEND_IMAGE)
                1 -> action(CLICK_INQUIRY)
                2 -> action(CLICK_FINISH)
                3 -> action(CLICK_NOTICE_PRESCRIBE)
            }
        }
    }
}
