package com.kw13.app.util

import android.content.Context
import com.kw13.app.decorators.activity.ActivityDialog
import com.kw13.app.decorators.activity.ActivityListDialog
import com.kw13.app.decorators.activity.ActivitySummaryDialog
import com.kw13.app.dialog.NoticeDialog
import com.kw13.app.model.bean.Activity
import com.kw13.app.model.bean.ActivitySummary
import com.kw13.app.model.bean.DialogQueueModel
import com.kw13.app.model.response.NoticeActivity

/**
 * Builds the home screen's dialogs for DialogQueue, which shows them one after another.
 */
class DialogQueueUtils {
    companion object {

        /**
         * Activities are shown at most once a day (ActivityListDialog's daily time), and only
         * those that can show.
         */
        fun buildActivityDialogs(models: List<Activity>, context: Context): List<DialogQueueModel> {
            if (!ActivityListDialog.canShowActivity(context)) {
                return emptyList()
            }
            return models.filter { it.canShow() }.map {
                DialogQueueModel(ActivityDialog(context, it)) { ActivityListDialog.setShowActivityTime(context) }
            }
        }

        /**
         * A summary that was shown also counts as the day's activity dialog.
         */
        fun buildActivitySummaryDialogs(models: List<ActivitySummary>, context: Context): List<DialogQueueModel> {
            return models.filter { it.is_show }.map {
                DialogQueueModel(ActivitySummaryDialog(context, it)) { ActivityListDialog.setShowActivityTime(context) }
            }
        }

        fun buildNoticeDialogs(models: List<NoticeActivity>, context: Context): List<DialogQueueModel> {
            return models.map { DialogQueueModel(NoticeDialog(context, it.id, it.title)) }
        }
    }
}
