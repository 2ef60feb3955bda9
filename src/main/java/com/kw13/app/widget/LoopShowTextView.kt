/*
 * Cycles a list of strings through two stacked, centred TextViews. show stores the list, puts the
 * first string on view 0 and starts an Rx interval. On each tick, on the main thread, the loop
 * swaps which view is current, loads the next string into it and animates the old view out and the
 * new one in, optionally with a short wobble rotation of the whole view. stopLoop cancels the
 * timer, and isLooping blocks a second show until that happens.
 */
package com.kw13.app.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.isNotNullOrEmpty
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * TextView内容循环展示
 *
 */
class LoopShowTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {
    /**
     * Set by show and cleared only by stopLoop; while it is true, further show calls are ignored.
     */
    var isLooping: Boolean = false
    private var texts: List<String>? = null
    private var loopTime: Long = DEFAULT_LOOP_TIME
    private val textViewList = ArrayList<TextView>()
    private var textSize: Float = -1f
    private var currentShowViewIndex: Int = 0
    private var currentTextIndex: Int = 0
    private var loopSubscription: Subscription? = null
    private lateinit var textFactory: LoopTextViewFactory
    private var textWidth: Int = -1
    private var selfAnim: Boolean = false

    private val outAnim: Animation
    private val inAnim: Animation


    private val animatorSet: AnimatorSet

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.LoopShowTextView)
            selfAnim = array.getBoolean(1, false)
            textSize = array.getDimension(0,
                    DisplayUtils.sp2px(context, DEFAULT_TEXT_SIZE).toFloat())
            textWidth = array.getDimensionPixelSize(2, -1)

            array.recycle()
        }
        prepareChildView()
        outAnim = AnimationUtils.loadAnimation(context, R.anim.translate_lucency_out)
        inAnim = AnimationUtils.loadAnimation(context, R.anim.translate_solid_in)
        // fillAfter keeps each view at its animation's final frame between ticks.
        outAnim.fillAfter = true
        inAnim.fillAfter = true
        animatorSet = AnimatorSet()
        val anim1 = ObjectAnimator.ofFloat(this, "rotation", 0f, -10f)
        anim1.duration = 150
        anim1.interpolator = LinearInterpolator()
        val anim2 = ObjectAnimator.ofFloat(this, "rotation", -10f, 0f)
        anim2.duration = 300
        anim2.interpolator = OvershootInterpolator(5f)
        // Tilts to -10 degrees over 150 ms, then springs back over 300 ms with overshoot; the
        // pivot for this rotation is set in onMeasure.
        animatorSet.play(anim1).before(anim2)
    }

    private fun prepareChildView() {
        textViewList.clear()
        // The old children are dropped, so colors set through setTextColor are lost when the
        // factory changes.
        removeAllViews()

        // Only the first call installs the default factory; a factory set through
        // setTextViewFactory is kept.
        if (!::textFactory.isInitialized) {
            textFactory = DefaultTextViewFactory(textSize)
        }

        while (textViewList.size < CHILD_VIEW_COUNT) {
            val textView = textFactory.buildTextView(context)
            var params : LayoutParams
            if (textWidth == -1) {
                params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                params = LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            params.gravity = Gravity.CENTER
            addView(textView, params)
            textViewList.add(textView)
        }
    }

    private fun startLoop() {
        if (texts == null || texts!!.isEmpty()) {
            return
        }

        // The first tick comes one loopTime after starting, not at once, and ticks that arrive
        // while the main thread is busy are dropped.
        loopSubscription = Observable.interval(loopTime, loopTime, TimeUnit.MILLISECONDS).onBackpressureDrop()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map{
                    val outView = textViewList[currentShowViewIndex]
                    // Flips between the two children, since CHILD_VIEW_COUNT is 2.
                    currentShowViewIndex = if (currentShowViewIndex == 0) 1 else 0
                    currentTextIndex ++
                    if (currentTextIndex > texts!!.size - 1) {
                        currentTextIndex = 0
                    }

                    val inView = textViewList[currentShowViewIndex]
                    inView.text = texts!![currentTextIndex]

                    Pair<TextView, TextView>(outView, inView)
                }
                .subscribe {
                    it.first.startAnimation(outAnim)
                    it.second.startAnimation(inAnim)
                    if (selfAnim) {
                        animatorSet.start()
                    }
                }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A bottom-left pivot makes the wobble rotation swing around the lower left corner.
        pivotX = 0f
        pivotY = measuredHeight.toFloat()
    }

    fun setTextColor(color: Int) {
        for (item in textViewList) {
            item.setTextColor(color)
        }
    }


    fun setTextViewFactory(factory: LoopTextViewFactory) {
        this.textFactory = factory
        prepareChildView()
    }

    fun show(texts: List<String>) {
        show(texts, loopTime)
    }

    /**
     * Restarts with the last list given to show, using the current loopTime; it does nothing while
     * already looping.
     */
    fun start() {
        if (texts.isNotNullOrEmpty()) {
            show(texts!!)
        }
    }

    /**
     * 停止循环
     */
    fun stopLoop() {
        // isLooping is only cleared when a subscription exists, that is, after show has started
        // one.
        if (loopSubscription != null) {
            loopSubscription!!.unsubscribe()
            isLooping = false
        }
    }

    fun show(texts: List<String>, loopTime: Long) {
        if (texts.isEmpty() || isLooping) {
            return
        }

        stopLoop()
        isLooping = true
        this.texts = texts
        this.loopTime = loopTime
        // The indexes restart, so the list always begins from its first entry on view 0. View 1
        // keeps whatever it showed before until the first tick.
        currentShowViewIndex = 0
        currentTextIndex = 0
        val textView = textViewList[currentShowViewIndex]
        textView.text = texts[currentTextIndex]
        startLoop()
    }

    class DefaultTextViewFactory(private val fontSize: Float) : LoopTextViewFactory {

        override fun buildTextView(context: Context): TextView {
            val textView = TextView(context)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            // Opaque white text, centred; fontSize is in pixels.
            textView.setTextColor(0xffffffff.toInt())
            textView.gravity = Gravity.CENTER
            return textView
        }
    }

    interface LoopTextViewFactory {
        fun buildTextView(context: Context): TextView
    }

    companion object {

        private const val DEFAULT_LOOP_TIME: Long = 2000
        private const val CHILD_VIEW_COUNT = 2
        private const val DEFAULT_TEXT_SIZE = 10f
    }


}
