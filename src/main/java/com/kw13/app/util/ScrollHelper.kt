/*
 * Scrolls a view into sight and, for edit texts, asks for the soft keyboard 100 ms after the
 * scroll request. The single-argument form only posts the view's window Y on the event bus under
 * "online_scroll_to" for a subscriber to handle. The ScrollView forms scroll directly, turning
 * window offsets from getLocationInWindow into a scroll position by adding the current scrollY.
 */
package com.kw13.app.util

import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SoftInputUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.extensions.dip2px

object ScrollHelper {
    /**
     * 询问显示键盘 所以一定要传递edittext
     */
    fun notifyScrollAndShowInput(edtInput: EditText) {
        notifyScrollTo(edtInput)
        edtInput.postDelayed(ShowInputRunnable(edtInput), 100)
    }

    fun notifyScrollTo(v: View) {
        val onScreenCoorArray = IntArray(2)
        v.getLocationInWindow(onScreenCoorArray)
        RxBus.get().post("online_scroll_to", onScreenCoorArray[1].toString() + "")
    }

    fun notifyScrollToScreenCenter(v: View, scrollview: ScrollView) {
        val onScreenCoorArray = IntArray(2)
        v.getLocationInWindow(onScreenCoorArray)
        val scrollCoorArray = IntArray(2)
        scrollview.getLocationInWindow(scrollCoorArray)
        // Centers the view with a 70 dp offset, without animation. For example, view Y 1200,
        // scroll view Y 200, screen height 1920, dip2px(70) as 140, view height 100 and scrollY 0
        // give 1200-200-960+140+50 = 230.
        scrollview.scrollTo(0, onScreenCoorArray[1] - scrollCoorArray[1] - DisplayUtils.getScreenHeight(v.context) / 2 + dip2px(70) + v.height / 2 + scrollview.scrollY)
    }

    /**
     * 询问显示键盘 所以一定要传递edittext
     */
    fun notifyScrollAndShowInput(edtInput: EditText, scrollview: ScrollView) {
        notifyScrollTo(edtInput, scrollview)
        edtInput.postDelayed(ShowInputDelayedRunnable(edtInput), 100)
    }

    fun notifyScrollTo(v: View, scrollview: ScrollView) {
        val onScreenCoorArray = IntArray(2)
        v.getLocationInWindow(onScreenCoorArray)
        val scrollCoorArray = IntArray(2)
        scrollview.getLocationInWindow(scrollCoorArray)
        // Smoothly puts the view's top 16 dp below the scroll view's top. For example, Y 900,
        // scroll view 200, dip2px(16) as 32 and scrollY 100 give 768.
        scrollview.smoothScrollTo(0, onScreenCoorArray[1] - scrollCoorArray[1] - dip2px(16) + scrollview.scrollY)
    }

    class ShowInputDelayedRunnable(private val editText: EditText) : Runnable {
        override fun run() {
            SoftInputUtils.showSoftInput(editText)
        }
    }

    class ShowInputRunnable(private val editText: EditText) : Runnable {
        override fun run() {
            SoftInputUtils.showSoftInput(editText)
        }
    }
}
