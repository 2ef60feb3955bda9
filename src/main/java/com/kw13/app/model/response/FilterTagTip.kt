/*
 * Keeps tip counts for each message filter, refreshed from a FilterMessageSession, and decides
 * whether a filter tab should draw a tip marker. All counts start at 0, so refreshFilterCount must
 * run before canShowTip can report any tip.
 */
package com.kw13.app.model.response

import com.kw13.app.DoctorApp
import com.kw13.app.R

class FilterTagTip {
    var newPatientTip = 0
    var allTip = 0
    var pendReplyTip = 0
    var pendPrescriptionTip = 0
    var pendPayTip = 0
    var pendFollowUpTip = 0

    /**
     * 判断是否绘制提示元素
     */
    fun canShowTip(type: String): Boolean {
        // Any type not listed here, including "All", falls back to allTip; e.g. with pendPayTip =
        // 3, canShowTip("PendPay") returns true.
        when (type) {
            "PendReply" -> {
                return pendReplyTip > 0
            }
            "PendPres" -> {
                return pendPrescriptionTip > 0
            }
            "PendFollowUp" -> {
                return pendFollowUpTip > 0
            }
            "PendPay" -> {
                return pendPayTip > 0
            }
        }
        return allTip > 0
    }

    /**
     * 刷新
     */
    fun refreshFilterCount(data: FilterMessageSession) {
        // These keys must match those used in canShowTip; a tag missing from the session resets
        // its count to 0.
        allTip = data.getFilterCount("All")
        pendReplyTip = data.getFilterCount("PendReply")
        pendPrescriptionTip = data.getFilterCount("PendPres")
        pendPayTip = data.getFilterCount("PendPay")
        pendFollowUpTip = data.getFilterCount("PendFollowUp")
    }

    companion object {
        /**
         * 获取标签的提示
         */
        fun getMessageTip(type: String): String? {
            // Only PendReply and PendFollowUp have tip text, read from app string resources; any
            // other type gets null.
            val application = DoctorApp.getInstance()
            when (type) {
                "PendReply" -> {
                    return application.getString(R.string.message_type_replay_tip)
                }
                "PendFollowUp" -> {
                    return application.getString(R.string.message_type_inquiry_tip)
                }
            }
            return null
        }
    }
}
