/*
 * Flies a ball between two window points. It builds a BallView from the start and end points, adds
 * it on top of the window's decor view, and starts its curve animation with the caller's end
 * callback.
 */
package com.kw13.app.decorators.market

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.view.ViewGroup
import android.view.Window

class ShoppingCardAnimUtil {
    companion object {
        const val BALL_RADIUS = 20f
        /**
         * Each position array is read as [x, y].
         */
        fun add(context: Context, window: Window, startPosition: IntArray, endPosition: IntArray, callback: (Animator) -> Unit) {
            val startP = Point(startPosition[0], startPosition[1])
            val endP = Point(endPosition[0], endPosition[1])
            val ballView = BallView(context, startP, endP, BALL_RADIUS)
            (window.decorView as ViewGroup).addView(ballView)
            ballView.startBeizerAnimation(callback)
        }

        /**
         * The listener overload forwards only onAnimationEnd.
         */
        fun add(context: Context, window: Window, startPosition: IntArray, endPosition: IntArray, listener: Animator.AnimatorListener) =
            add(context, window, startPosition, endPosition) { listener.onAnimationEnd(it) }
    }
}
