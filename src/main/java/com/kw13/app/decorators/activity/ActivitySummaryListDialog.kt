/*
 * Queues ActivitySummary dialogs and shows them one at a time while the observed lifecycle is
 * resumed. It follows the same peek, show, remove-on-show and 250 ms chain as ActivityListDialog,
 * but has no completion callback. Entries with is_show false are dropped, and each shown summary
 * records the shared per-doctor last-shown time.
 */
package com.kw13.app.decorators.activity

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.bean.ActivitySummary
import java.util.LinkedList
import java.util.Queue

class ActivitySummaryListDialog(val context: Context, list: List<ActivitySummary>) : LifecycleObserver {
    private var paused = false
    private val queue: Queue<ActivitySummary> = LinkedList()
    private val handler = Handler(Looper.getMainLooper())
    private var dialog: ActivitySummaryDialog? = null

    init {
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
        // An empty queue just stops the chain; nothing runs at the end.
        if (paused || queue.isEmpty()) return

        val activity = queue.peek()
        if (activity != null && activity.is_show) {
            // Guards against opening a second dialog while one is showing; the dismiss listener
            // resumes the queue.
            dialog?.apply {
                if (isShowing) return
            }
            dialog = ActivitySummaryDialog(context, activity).apply {
                setOnDismissListener { handler.postDelayed({ showQueue() }, 250L) }
                setOnShowListener {
                    queue.remove() // remove the summary once it is displayed
                    // This writes the same preference key as ActivityListDialog, so after a
                    // summary is shown, canShowActivity returns false for the rest of that day.
                    ActivityListDialog.setShowActivityTime(this@ActivitySummaryListDialog.context)
                }
            }
            dialog!!.show()
        } else { // skip summaries that should not be shown
            queue.remove()
            // Dropped summaries are skipped synchronously until one is shown or the queue empties.
            showQueue()
        }
    }
}
