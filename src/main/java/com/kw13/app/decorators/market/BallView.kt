/*
 * Draws a small red circle labelled "1" that flies from a start point to an end point along a
 * quadratic Bezier curve. The constructor fixes both points and a size in dp. onMeasure turns that
 * size into pixels and the radius that onDraw paints under the text. startBeizerAnimation builds a
 * control point and animates a Point through BezierEvaluator, and onAnimationUpdate moves the view
 * to each value. When the animation ends the view removes itself from its parent ViewGroup, which
 * it must still have, and then calls the caller's callback.
 */
package com.kw13.app.decorators.market

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

class BallView : TextView, ValueAnimator.AnimatorUpdateListener {

    private val startPoint: Point
    private val endPoint: Point
    private var ballSize: Float = 0F
    private var radius: Float = 0F
    private val paint = Paint()

    constructor(context: Context, startPosition: Point, endPosition: Point, ballSize: Float = 20F) : super(context, null) {
        this.startPoint = startPosition
        this.endPoint = endPosition
        this.ballSize = ballSize
        paint.color = Color.RED
        paint.isAntiAlias = true
        gravity = Gravity.CENTER
        text = "1"
        setTextColor(Color.WHITE)
        textSize = 12F
    }

    private fun dpToPx(dp: Float, context: Context): Float {
        // densityDpi / 160 is the pixels per dp, e.g. at 320 dpi 20 dp becomes 40 px.
        return dp * (context.resources.displayMetrics.densityDpi / 160f)
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        var point = animation.animatedValue as Point
        // x and y place the view's top-left corner, so the ball's corner, not its centre, follows
        // the curve.
        x = point.x.toFloat()
        y = point.y.toFloat()
        invalidate()
    }


    override fun onDraw(canvas: Canvas?) {
        canvas?.drawCircle(measuredWidth / 2F, measuredHeight / 2F, radius, paint)
        super.onDraw(canvas)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored; the default 20 dp at 320 dpi gives a 40 by 40 px view
        // with radius 20.
        val ballSizeInPx = dpToPx(ballSize, context).toInt()
        setMeasuredDimension(ballSizeInPx, ballSizeInPx)
        radius = ballSizeInPx / 2F
    }


    /**
     * 开始贝塞尔动画
     */
    fun startBeizerAnimation(callback: (Animator) -> Unit) {
        //移动的最高点,在起点上方100dp处
        val meddlePointX = (startPoint.x + endPoint.x) / 2
        // Screen y grows downward, so subtracting lifts the control point; at 160 dpi a start of
        // (0,500) and end of (400,300) give control (200,400).
        val meddlePointY = (startPoint.y - dpToPx(100f, context)).toInt()
        val controllPoint = Point(meddlePointX, meddlePointY)
        val valueAnimator = ValueAnimator.ofObject(BezierEvaluator(controllPoint), startPoint, endPoint)
        valueAnimator.addUpdateListener(this)
        valueAnimator.setDuration(500)
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                //去除view
                (parent as ViewGroup).removeView(this@BallView)
                callback(valueAnimator)
            }
        })
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.start()
    }


    private inner class BezierEvaluator(controllPoint: Point) : TypeEvaluator<Point> {

        val controlPoint = controllPoint

        //t:0-1  startValue初位点  endValue 结束位点
        override fun evaluate(t: Float, startValue: Point, endValue: Point): Point {
            val leftTime = 1 - t
            // At t = 0.5 the weights are 0.25, 0.5 and 0.25, so the example above gives x
            // 0+100+100 = 200 and y 125+200+75 = 400.
            val finalX = (leftTime * leftTime * startValue.x + 2 * t * leftTime * controlPoint.x + t * t * endValue.x).toInt()
            val finalY = (leftTime * leftTime * startValue.y + 2 * t * leftTime * controlPoint.y + t * t * endValue.y).toInt()
            return Point(finalX, finalY)
        }
    }

}
