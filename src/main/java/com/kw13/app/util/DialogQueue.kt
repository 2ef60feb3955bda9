/*
 * Shows queued dialogs one at a time in insertion order and displays the next one 250 ms after the
 * current one is dismissed. An item leaves the queue only when its dialog actually shows, so a
 * dialog that never shows stays at the head. Lifecycle events pause the queue, resume it after a
 * delay, or clear it entirely; they arrive only after the object is added as an observer to a
 * Lifecycle.
 */
package com.kw13.app.util

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.kw13.app.model.bean.DialogQueueModel
import java.util.LinkedList
import java.util.Queue

/**
 * 弹窗队列
 * 按照入队时的顺序逐个显示，永远只有1个显示，弹窗关闭后，自动显示下一个
 * 避免多个弹窗同时弹出拥挤
 */
object DialogQueue : LifecycleObserver {

    private var paused = false
    private var currentDialog: Dialog? = null
    private val queue: Queue<DialogQueueModel> = LinkedList()
    private val handler = Handler(Looper.getMainLooper())

    fun showNext() {
        if (paused || queue.isEmpty()) {
            return
        }
        // Does nothing while a dialog is already visible; its dismiss listener later restarts the
        // queue.
        if (currentDialog != null && currentDialog!!.isShowing) {
            return
        }
        // peek, not poll: the model is removed in the show listener.
        val model = queue.peek()
        currentDialog = model?.dialog
        currentDialog?.run {
            // Replaces any dismiss or show listener already set on the dialog.
            setOnDismissListener {
                // The delayed showNext is posted first, then the model's callback runs right away.
                handler.postDelayed({ showNext() }, 250) // 延迟250毫秒再显示下一个
                model?.callback?.invoke()
            }
            setOnShowListener { queue.remove() }
            show()
        }
    }

    fun addDialog(dialog: DialogQueueModel) {
        queue.add(dialog)
        showNext()
    }

    fun addDialog(dialog: Dialog) {
        addDialog(DialogQueueModel(dialog))
    }

    fun addDialogList(dialog: List<Dialog>) {
        val list1 = ArrayList<DialogQueueModel>(dialog.size)
        for (item in dialog) {
            list1.add(DialogQueueModel(item))
        }
        addDialogModelList(list1)
    }

    fun addDialogModelList(dialog: List<DialogQueueModel>) {
        queue.addAll(dialog)
        showNext()
    }

    /**
     * Empties the queue, cancels pending delayed showNext calls and dismisses the visible dialog.
     */
    fun clean() {
        queue.clear()
        handler.removeCallbacksAndMessages(null)
        currentDialog?.dismiss()
        currentDialog = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        clean()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        paused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        paused = false
        // Shows the next dialog after the same 250 ms delay used between dismissals.
        if (!queue.isEmpty()) {
            handler.postDelayed({ showNext() }, 250)
        }
    }
}
