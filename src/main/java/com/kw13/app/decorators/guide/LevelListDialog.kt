/*
 * Shows queued level-reward tasks, one GuideDialog at a time, following a lifecycle it observes.
 * Pausing stops new dialogs, resuming retries after 250 ms, and destroy drops the queue, pending
 * callbacks and any open dialog. A task leaves the queue only once its dialog is shown. Each
 * dismissal schedules the next dialog after 250 ms.
 */
package com.kw13.app.decorators.guide

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.bean.Task
import com.kw13.app.view.fragments.DoctorHomeVM
import java.util.LinkedList
import java.util.Queue

/**
 * 升级礼包领取
 */
class LevelListDialog(val context: Context, list: List<Task>, val vm: DoctorHomeVM) : LifecycleObserver {
    private val tasks: Queue<Task> = LinkedList()
    private var dialog: GuideDialog? = null
    private val handler = Handler(Looper.getMainLooper())
    private var showing = false

    fun isShowing(): Boolean {
        return showing
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        showing = false
        handler.removeCallbacksAndMessages(null)
        tasks.clear()
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        paused = true
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        paused = false
        if (!tasks.isEmpty()) {
            handler.postDelayed({ showQueue() }, 250)
        }
    }

    private var paused: Boolean = false
    fun showQueue() {
        if (paused) return
        if (tasks.isEmpty()) {
            showing = false
            return
        }
        val peek: Task = tasks.peek()
        // Returns while a dialog is already up, so repeated calls never stack dialogs.
        if (dialog != null && dialog!!.isShowing) return
        showing = true
        // Confirming marks this task's task_value complete under the SilverBeanLevelReward type.
        dialog = GuideDialog(context, peek) {
            vm.markGuideTaskComplete("SilverBeanLevelReward", peek.task_value)
        }
        dialog!!.setOnDismissListener { dialog -> handler.postDelayed({ showQueue() }, 250) }
        // Removing the task on show, not on creation, keeps it queued if the dialog never appears.
        dialog!!.setOnShowListener { dialog -> tasks.remove() }
        dialog!!.show()
    }

    init {
        if (list.isNotNullOrEmpty()) {
            tasks.addAll(list)
        }
    }
}
