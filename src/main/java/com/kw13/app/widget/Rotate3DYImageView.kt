/*
 * An image view that runs a repeating Rotate3DAnimation (0f to 180f, pivot at the view centre,
 * 2000ms, decelerating). The animation is built in a posted runnable. startAfterInit, which comes
 * from the first styleable attribute or is set by startAnim, decides whether the animation starts
 * as soon as it is built. Detaching stops a playing animation and flags it to restart on the next
 * attach.
 */
package com.kw13.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.kw13.app.R
import com.kw13.app.util.Rotate3DAnimation

internal class Rotate3DYImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                            defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    private val depthZ = 1.0f
    private val duration: Long = 2000

    private var startAfterInit: Boolean = false
    /**
     * Set only when the view detaches while playing, so an animation stopped by the caller stays
     * stopped after the view is reattached.
     */
    private var resumeOnAttach: Boolean = false

    private lateinit var rotation: Rotate3DAnimation

    private var isPlay: Boolean = false

    init {
        if (null!=attrs) {
            val ta=context.obtainStyledAttributes(attrs,R.styleable.Rotate3DYImageView)
            startAfterInit=ta.getBoolean(0,false)
            ta.recycle()
        }

        initAnimation()
    }

    private fun initAnimation() {
        // The build is deferred with post so the pivot uses width and height as they are when the
        // runnable runs, not the zeros seen during construction.
        post {
            val centerX = (width / 2).toFloat()
            val centerY = (height / 2).toFloat()
            rotation = Rotate3DAnimation(context, 0f, 180f, centerX, centerY, depthZ, false)
            rotation.duration = duration
            rotation.interpolator = DecelerateInterpolator()
            rotation.repeatCount = Animation.INFINITE
            if (startAfterInit) {
                startAnimation(rotation)
                isPlay = true
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            startAnim()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isPlay) {
            resumeOnAttach = true
            stopAnim()
        }
    }

    fun startAnim() {
        // If the posted build hasn't run yet, this queues another build with startAfterInit set,
        // and each build reassigns rotation.
        if (!::rotation.isInitialized) {
            startAfterInit = true
            initAnimation()
        }else {
            startAnimation(rotation)
            isPlay = true
        }
    }

    fun stopAnim() {
        // Cleared so that a build still pending won't start the animation when it runs.
        startAfterInit = false
        if (::rotation.isInitialized) {
            rotation.cancel()
        }
        isPlay = false
    }
}
