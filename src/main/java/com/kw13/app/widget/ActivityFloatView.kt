/*
 * A draggable floating widget: an image stacked above a small close button. The user can drag it
 * within the screen; on release it slides to the nearer left or right edge, and after a pause it
 * slides half off that edge. Touch moves and animation frames both go through setPosition, which
 * rewrites RelativeLayout margins, so positioning only takes effect inside a RelativeLayout
 * parent. The shared handler holds the pending half-hide, which is cleared on touch down and on
 * detach. Single taps reach onClick through a GestureDetector, and the close button calls gone()
 * on the whole view.
 */
package com.kw13.app.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.gone

class ActivityFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val startDelay = 100L // 开始移动延迟
    private val animDuration = 500L // 移动时间
    private val hideDelay = 3000L // 隐藏延迟
    /**
     * Main-thread handler that only ever holds the pending auto-hide runnable, so
     * removeCallbacksAndMessages(null) cancels exactly that.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Kept so a new touch or a new animateTo call can cancel the slide in progress.
     */
    private var animator: ValueAnimator? = null
    private var screenWidth: Int = 0
    /**
     * Bottom bound for dragging: screen height minus status bar minus 45dp.
     */
    private var workAreaHeight = 0
    private lateinit var innerImageView: ImageView
    /**
     * Raw screen coordinates of the last point a move was applied from; updated after each applied
     * move so every step is a delta.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * True from ACTION_DOWN until UP/CANCEL; onAnimationEnd checks it so no hide is scheduled
     * while a finger is down.
     */
    private var dragging = false

    private lateinit var gestureDetector: GestureDetector
    var onClick: (() -> Unit)? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops any pending auto-hide so it cannot run after the view has left the window.
        handler.removeCallbacksAndMessages(null)
    }

    init {
        screenWidth = DisplayUtils.getScreenWidth(context)
        workAreaHeight = DisplayUtils.getScreenHeight(context) -
                DisplayUtils.getStatusBarHeight(context) -
                DisplayUtils.dip2px(context, 45)
        // Single-tap confirmation does not fire for drags or double taps, so dragging never
        // triggers onClick.
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                onClick?.invoke()
                return super.onSingleTapConfirmed(e)
            }
        })
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        innerImageView = ImageView(context)
        // Image 84dp tall, plus a 15dp close button and its 10dp top margin, gives 109dp; this is
        // the height used in setPosition and scheduleAutoHide.
        addView(
            innerImageView,
            LayoutParams(DisplayUtils.dpToPxInt(context, 59), DisplayUtils.dpToPxInt(context, 84))
        )
        val imageView = ImageView(context)
        imageView.setOnClickListener {
            this@ActivityFloatView.gone()
        }
        imageView.setImageResource(R.drawable.ic_tip_close)
        val closeParams = LayoutParams(DisplayUtils.dpToPxInt(context, 15), DisplayUtils.dpToPxInt(context, 15))
        closeParams.setMargins(0, DisplayUtils.dpToPxInt(context, 10), 0, 0)
        addView(imageView, closeParams)
    }

    val targetImageView get() = innerImageView

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run<MotionEvent, Unit> {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // 按下
                    parent.requestDisallowInterceptTouchEvent(true)
                    dragging = true
                    //记录按下时的坐标
                    touchStartX = event.rawX
                    touchStartY = event.rawY
                    // Touching cancels both the pending hide and any running slide, so the drag
                    // starts from the view's current position.
                    handler.removeCallbacksAndMessages(null)
                    animator?.run {
                        if (isRunning) {
                            cancel()
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // 移动
                    //移动中动态设置位置
                    val xDistance = event.rawX - touchStartX
                    val yDistance = event.rawY - touchStartY
                    //防抖
                    if (Math.abs(xDistance) > 3 || Math.abs(yDistance) > 3) {
                        var l = (left + xDistance).toInt()
                        var t = (top + yDistance).toInt()
                        var r = l + width
                        var b = t + height
                        // Clamps the box on screen, e.g. screenWidth 1080, width 177, l 950 gives
                        // r 1127, so r becomes 1080 and l 903.
                        if (l < 0) {
                            l = 0
                            r = width
                        } else if (r > screenWidth) {
                            r = screenWidth
                            l = r - width
                        }
                        if (t < 0) {
                            t = 0
                            b = t + height
                        } else if (b > workAreaHeight) {
                            b = workAreaHeight
                            t = b - height
                        }
                        setPosition(l, t, r, b)
                        // Resetting the reference makes the next move relative to this point.
                        touchStartX = event.rawX
                        touchStartY = event.rawY
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 释放按下
                    dragging = false
                    parent.requestDisallowInterceptTouchEvent(false)
                    // 吸附到左右
                    snapToEdge()
                }
            }

        }
        // Every event also reaches the tap detector; returning true consumes the stream so MOVE
        // and UP keep arriving.
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Each time the view is shown, the hide is scheduled via post so it runs after queued work
        // such as layout, when left is current.
        if (visibility == View.VISIBLE) {
            post(object : Runnable {
                override fun run() {
                    scheduleAutoHide()
                }
            })
        }
    }

    /**
     * Picks the edge from left against half the screen: with screenWidth 1080, left 300 slides to
     * 0 and left 700 slides to 1080 - width. Left 0, or left past screenWidth - width, matches
     * neither branch, so nothing animates and no hide is scheduled here.
     */
    private fun snapToEdge() {
        val xPos = screenWidth / 2
        if (1 <= left && left < xPos) {
            animateTo(0)
        } else if (left <= screenWidth - width && left >= xPos) {
            animateTo(screenWidth - width)
        }
    }

    private fun scheduleAutoHide() {
        // Within 5px of the left edge counts as docked left.
        val isLeft = left <= 5
        measure(DisplayUtils.dpToPxInt(context, 59), DisplayUtils.dpToPxInt(context, 109))
        // Half the view hangs off its edge, e.g. measuredWidth 177 gives -88 on the left or 1080 -
        // 177 + 88 = 991 on the right.
        val targetX = if (isLeft) {
            -measuredWidth / 2
        } else {
            screenWidth - measuredWidth + measuredWidth / 2
        }
        handler.postDelayed(object : Runnable {
            override fun run() {
                // autoHide false so the hiding slide does not schedule yet another hide when it
                // ends.
                animateTo(targetX, false)
            }
        }, hideDelay)
    }

    private fun setPosition(l: Int, t: Int, r: Int, b: Int) {
        try {
            // Replaces the params with a fixed 59x109dp box; the right and bottom margins are
            // derived from the screen width and workAreaHeight. Any exception is printed and
            // swallowed.
            val layoutParams = RelativeLayout.LayoutParams(
                DisplayUtils.dpToPxInt(context, 59), DisplayUtils.dpToPxInt(context, 109)
            )
            layoutParams.setMargins(l, t, screenWidth - r, workAreaHeight - b)
            this.layoutParams = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 吸附到两遍
     */
    private fun animateTo(targetX: Int, autoHide: Boolean = true) {
        // Cancel first so two animators never write positions at once.
        if (animator != null && animator!!.isRunning) {
            animator?.cancel()
        }
        // Only the horizontal position animates, from the current left to targetX; top and size
        // are reread each frame.
        animator = ValueAnimator.ofInt(left, targetX).apply {
            duration = animDuration
            interpolator = DecelerateInterpolator(1.5f)
            // Qualified with the outer class because startDelay inside apply would resolve to the
            // animator's own property.
            startDelay = this@ActivityFloatView.startDelay
            addUpdateListener {
                val l = it.animatedValue as Int
                val t = top
                val r = l + width
                val b = top + height
                setPosition(l, t, r, b)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {
                }

                // onAnimationEnd also runs after cancel(), so the dragging check keeps a cancel on
                // touch down from scheduling a hide.
                override fun onAnimationEnd(p0: Animator?) {
                    if (!dragging && autoHide) scheduleAutoHide()
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationStart(p0: Animator?) {
                }
            })
        }
        animator?.start()
    }


}
