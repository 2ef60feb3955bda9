/*
 * Shows closeable tip bubbles beside target views, moves them and removes them. showTip inflates a
 * left or right layout into the parent and places it from the target's window position. It stores
 * the tip in the target's tag and records both views in two shared lists. translateTip and
 * updateTipLocation find the tip through that tag, and cleanTip detaches every recorded tip and
 * clears the tags.
 */
package com.kw13.app.decorators.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue

object TipUtil {
    /**
     * Tips added by showTip, kept so cleanTip can detach them from whatever parent holds them.
     */
    private val tipViews = arrayListOf<View>()
    /**
     * Targets whose tag cleanTip must reset to null.
     */
    private val tipTargets = arrayListOf<View>()

    fun cleanTip() {
        tipViews.forEach {
            val parent = it.parent
            if (parent is ViewGroup) {
                parent.removeView(it)
            }
        }
        tipTargets.forEach {
            it.tag = null
        }
        tipViews.clear()
        tipTargets.clear()
    }

    //在targetView 左边or右边显示一个不会自动消失的tip
    fun showTip(
        target: View?, parent: ViewGroup, tipText: String,
        forLeft: Boolean = true, offsetX: Int = 0, offSetY: Int = 0,
        closeCallBack: (() -> Unit)? = null
    ) {
        val targetView = target ?: return
        // Any non-null tag blocks a tip, even one set by other code.
        if (targetView.tag != null) return
        if (tipTargets.contains(targetView)) return

        val layout = if (forLeft) {
            R.layout.layout_closeable_tip
        } else {
            R.layout.layout_closeable_tip_right
        }
        val tipView = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        val tvContent = tipView.findViewById<TextView>(R.id.tvContent)
        tvContent.text = tipText.safeValue()
        val ivClose = tipView.findViewById<ImageView>(R.id.ivClose)
        ivClose.onClick {
            parent.removeView(tipView)
            targetView.tag = null
            closeCallBack?.invoke()
        }

        parent.addView(tipView)
        // Measuring gives measured sizes before layout runs, and the offsets below need them.
        tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        targetView.getLocationInWindow(location)

        // Example: a target at window x 100 and width 40, a 150px-wide tip, and 19dp equal to
        // 57px. For a left tip the gap is -93, so x is 27. For a right tip the gap is -57, so x is
        // 63.
        val translateX = targetView.width / 2
        val gap = if (forLeft) {
            DisplayUtils.dip2px(parent.context, 19) - tipView.getMeasuredWidth()
        } else {
            -DisplayUtils.dip2px(parent.context, 19)
        }
        val locationX = location[0] + translateX + gap + offsetX
        // Puts the tip's bottom edge at the target's top, before offSetY is added.
        val locationY = location[1] - tipView.measuredHeight + offSetY
        tipView.x = locationX.toFloat()
        tipView.y = locationY.toFloat()
        // translateTip and updateTipLocation find the tip through this tag.
        targetView.tag = tipView
        tipTargets.add(targetView)
        tipViews.add(tipView)
    }

    //移动tip的位置
    fun translateTip(target: View, translateX: Int = -100860, translateY: Int = -100860) {
        val tag = target.tag as View?
        if (tag == null) {
            return
        }
        if (!tag.isAttachedToWindow) {
            return
        }
        val x = tag.x
        val y = tag.y
        // Adds the shift to the current position, so a tip at x 50 moved by 10 goes to 60. When an
        // axis keeps its default value, -1F is passed and that axis stays where it is.
        updateTipLocation(
            target,
            if (translateX != -100860) (x + translateX) else -1F,
            if (translateY != -100860) (y + translateY) else -1F,
        )
    }

    fun updateTipLocation(
        target: View,
        newLocationX: Float = -1F,
        newLocationY: Float = -1F
    ) {
        val tag = target.tag as View?
        if (tag == null) {
            return
        }
        if (!tag.isAttachedToWindow) {
            return
        }
        // A value of -1F means the axis is left unchanged.
        if (newLocationX != -1F) {
            tag.x = newLocationX
        }
        if (newLocationY != -1F) {
            tag.y = newLocationY
        }
    }
}
