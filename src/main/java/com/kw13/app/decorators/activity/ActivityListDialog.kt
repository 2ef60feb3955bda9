/*
 * Shows a list of Activity popups one after another on the main thread, driven by the lifecycle it
 * observes. showQueue peeks at the head and skips entries whose canShow() is false. An entry
 * leaves the queue only once its dialog appears, and each dismiss schedules the next showQueue 250
 * ms later. Pause blocks new dialogs, resume restarts the chain, and destroy cancels pending posts
 * and closes any open dialog. The optional callback runs when the queue is found empty. The
 * companion stores a per-doctor last-shown time in SharedPreferences.
 */
package com.kw13.app.decorators.activity

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.kw13.app.DoctorApp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.bean.Activity
import java.util.Calendar
import java.util.LinkedList
import java.util.Queue

class ActivityListDialog(val context: Context, list: List<Activity>, val callback: (()->Unit)? = null) : LifecycleObserver {
    /**
     * While true, showQueue returns at once, so a post that fires during pause is dropped until
     * onResume posts again.
     */
    private var paused = false
    private val queue: Queue<Activity> = LinkedList()
    private val handler = Handler(Looper.getMainLooper())
    private var dialog: ActivityDialog? = null

    init {
        // With an empty list the queue stays empty, so the first showQueue call goes straight to
        // the callback.
        if (isNotNullOrEmpty(list)) {
            queue.addAll(list)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        queue.clear()
        dialog?.apply {
            if (isShowing) dismiss()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        paused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        paused = false
        if (!queue.isEmpty()) {
            handler.postDelayed({ showQueue() }, 250L)
        }
    }

    fun showQueue() {
        if (paused) return

        if (queue.isEmpty()) {
            callback?.invoke()
            return
        }

        val activity = queue.peek()
        if (activity != null && activity.canShow()) {
            // If a dialog is still open, return without making a second one; its dismiss listener
            // continues the chain.
            dialog?.apply {
                if (isShowing) return
            }
            dialog = ActivityDialog(context, activity).apply {
                setOnDismissListener { handler.postDelayed({ showQueue() }, 250L) }
                setOnShowListener {
                    setShowActivityTime(this@ActivityListDialog.context)
                    // Removing the entry only on show keeps an entry whose dialog never appeared
                    // at the head, so a later showQueue retries it.
                    queue.remove() // remove the activity once it is displayed
                }
            }
            dialog!!.show()
        } else { // skip activities that cannot be shown
            queue.remove()
            // Skipping runs synchronously: for [A not showable, B showable], one call removes A
            // and shows B.
            showQueue()
        }
    }

    companion object {
        private const val PREFS_NAME_PREFIX = "activity"
        private const val LAST_SHOW_TIME_KEY = "lastShowTime"

        /**
         * Compares the local year, month and day of now and of lastTime, so 23:59 and 00:01 the
         * next day count as different days.
         */
        private fun isSameDay(lastTime: Long): Boolean {
            val c1 = Calendar.getInstance()
            val c2 = Calendar.getInstance()
            c2.timeInMillis = lastTime
            val year1 = c1.get(Calendar.YEAR)
            val month1 = c1.get(Calendar.MONTH)
            val day1 = c1.get(Calendar.DAY_OF_MONTH)
            val year2 = c2.get(Calendar.YEAR)
            val month2 = c2.get(Calendar.MONTH)
            val day2 = c2.get(Calendar.DAY_OF_MONTH)
            return year1 == year2 && month1 == month2 && day1 == day2
        }

        /**
         * Returns false when there is no doctor. The preferences file name is "activity" followed
         * by the doctor id.
         */
        fun canShowActivity(context: Context): Boolean {
            DoctorApp.getDoctor()?.apply {
                val preferences = context.getSharedPreferences(PREFS_NAME_PREFIX + id, Context.MODE_PRIVATE)
                val lastShowTime = preferences.getLong(LAST_SHOW_TIME_KEY, 0L)
                if (lastShowTime == 0L || !isSameDay(lastShowTime)) return true
            }
            return false
        }

        /**
         * With the key removed, getLong falls back to 0, so canShowActivity returns true again.
         */
        fun resetShowActivityTime(context: Context) {
            DoctorApp.getDoctor()?.apply {
                context.getSharedPreferences(PREFS_NAME_PREFIX + id, Context.MODE_PRIVATE)
                        .edit()
                        .run {
                            remove(LAST_SHOW_TIME_KEY)
                            apply()
                        }
            }
        }

        fun setShowActivityTime(context: Context) {
            DoctorApp.getDoctor()?.apply {
                context.getSharedPreferences(PREFS_NAME_PREFIX + id, Context.MODE_PRIVATE)
                        .edit()
                        .run {
                            putLong(LAST_SHOW_TIME_KEY, System.currentTimeMillis())
                            apply()
                        }
            }
        }
    }
}
