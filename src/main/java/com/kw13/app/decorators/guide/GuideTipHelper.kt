/*
 * Queues guide tips and shows them one at a time as popups placed over their target views, and
 * keeps per-doctor flags for guides that were closed. Callers enqueue tips with addTip, then call
 * showWithQueue to start. Each popup's dismiss listener calls showWithQueue again, so the queue
 * drains one tip per dismissal. Before each popup appears, its view is scrolled within its nearest
 * ScrollView ancestor. When the queue is found empty, the pending listener runs once and isShowing
 * becomes false.
 */
package com.kw13.app.decorators.guide

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import com.kw13.app.DoctorApp
import com.kw13.app.R
import java.util.LinkedList
import java.util.Queue

object GuideTipHelper {
  /**
   * A null view drops the tip. An offset left null keeps the task's -1 default, which showTip
   * reads as "centre horizontally" or "use the default lift".
   */
  fun addTip(view: View?, message: String, offsetX: Int? = null, offsetY: Int? = null) {
    view ?: return
    val task = GuideTipTask(view, message)
    if (offsetX != null) {
      task.offsetX = offsetX
    }
    if (offsetY != null) {
      task.offsetY = offsetY
    }
    taskQueue.add(task)
  }

  private fun showTip(task: GuideTipTask) {
    val view = task.view
    val message = task.message
    val offsetX = task.offsetX
    val offsetY = task.offsetY
    val context = view.context
    val contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_guide_tip, null)
    val content = contentView.findViewById<TextView>(R.id.content)
    content.text = message
    val width = view.resources.getDimensionPixelSize(R.dimen.guide_tip_width)
    // The last argument makes the popup focusable; with outside touches allowed and a background
    // set below, a touch outside can dismiss it, which starts the next tip.
    val popupWindow = PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    popupWindow.isTouchable = true
    popupWindow.isOutsideTouchable = true
    var x = 0
    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    scrollIntoView(view)
    val popW = view.resources.getDimensionPixelSize(R.dimen.guide_tip_width)
    val popH = view.resources.getDimensionPixelSize(R.dimen.guide_tip_height)
    // A value of -1 centres the tip over the view: a 300px wide view and a 200px tip give x = 50.
    if (offsetX == -1) {
      x = (view.width - popW) / 2
    } else {
      x = offsetX
    }
    // showAsDropDown places the popup below the view's bottom-left corner, so a negative y lifts
    // it. With view height 100 and tip height 200, y = -260, so the tip covers the top 40px of the
    // view. With offsetY 20, y = -320, leaving a 20px gap above the view.
    var y = -(view.height + popH * 4 / 5)
    if (offsetY != -1) {
      y = -(offsetY + (view.height + popH))
    }
    val viewX: Int = view.left + x
    // view.left is measured within the parent, so only a tip that would start left of the parent
    // is moved, to the view's own left edge.
    if (viewX < 0) {
      x = 0
    }
    popupWindow.showAsDropDown(view, x, y)
    popupWindow.setOnDismissListener { showWithQueue() }
  }

  /**
   * Returns true when the view is not completely visible on screen.
   */
  private fun isPartlyHidden(view: View): Boolean {
    val location = Rect()
    val visible = view.getGlobalVisibleRect(location)
    return if (visible) {
      if (location.width() >= view.measuredWidth && location.height() >= view.measuredHeight) {
        !visible
      } else {
        true
      }
    } else {
      true
    }
  }

  private var tipShowing = false
  private const val guideTag = "guide"
  val isShowing: Boolean
    get() = tipShowing

  fun setGuideTipClose(context: Context, key: String, value: Boolean) {
    val doctor = DoctorApp.getDoctor()
    if (doctor != null) {
      // Each doctor id gets its own preferences file. With no logged-in doctor, nothing is
      // written.
      val config = context.getSharedPreferences(guideTag + "_" + doctor.id, Context.MODE_PRIVATE)
      config.edit().putBoolean(key, value).apply()
    }
  }

  fun getGuideTipClose(context: Context, key: String): Boolean {
    val doctor = DoctorApp.getDoctor()
    if (doctor != null) {
      val config = context.getSharedPreferences(guideTag + "_" + doctor.id, Context.MODE_PRIVATE)
      return config.getBoolean(key, false)
    }
    // With no logged-in doctor, or for a key never written, the guide counts as not closed.
    return false
  }

  fun showWithQueue(listener: (() -> Unit)? = null) {
    // A listener passed here replaces the previous one. It runs on the first call that finds the
    // queue empty.
    if (listener != null) {
      pendingListener = listener
    }
    if (!taskQueue.isEmpty()) {
      tipShowing = true
      val task = taskQueue.poll()
      showTip(task)
    } else {
      val done = pendingListener
      pendingListener = null
      done?.invoke()
      tipShowing = false
    }
  }

  private var pendingListener: (() -> Unit)? = null
  private val taskQueue: Queue<GuideTipTask> = LinkedList()

  /**
   * Scrolls the nearest ScrollView ancestor so that a partly hidden view becomes visible.
   */
  private fun scrollIntoView(view: View) {
    if (!isPartlyHidden(view)) return
    var searching = true
    var current: View = view
    var offsetTop = 0
    while (searching) {
      // Adds each level's top, so when the parent is the ScrollView, offsetTop is the view's top
      // within the scrolled content.
      offsetTop += current.top
      val parent = current.parent
      // Reaching the root view without finding a ScrollView ends the walk without scrolling.
      if (parent != view.rootView) {
        if (parent is ScrollView) {
          parent.scrollTo(0, offsetTop)
          Log.i("GuideTipHelper", "scrollTo = " + offsetTop)
          searching = false
        }
      } else {
        searching = false
      }
      current = parent as ViewGroup
    }
  }

  class GuideTipTask(val view: View, val message: String) {
    var offsetX = -1
    var offsetY = -1
  }
}
