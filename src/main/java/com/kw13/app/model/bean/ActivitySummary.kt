/*
 * Summarises an activity's status, next-stage text and reward. showNext returns true only while
 * the status equals Activity.STATUS_ONGOING and next_stage_text is neither null nor empty.
 */
package com.kw13.app.model.bean

import com.kw13.app.extensions.isNotNullOrEmpty

class ActivitySummary {
    var activity_status: String? = null
    var next_stage_text: String? = null
    var activity_name: String? = null
    var before_day: Int = 0
    var is_show: Boolean = false
    var activity_id: Int = 0
    var reward: Int = 0
    var unit: String? = null

    fun showNext(): Boolean {
        return isOngoing() && next_stage_text.isNotNullOrEmpty()
    }
    /**
     * 判断进行中
     */
    fun isOngoing(): Boolean {
        return activity_status == Activity.STATUS_ONGOING
    }
}
