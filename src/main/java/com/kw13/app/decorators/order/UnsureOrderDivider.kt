/*
 * Reserves a strip under every attached row except the adapter's last in getItemOffsets, then
 * onDraw paints that same strip from each child's bottom edge, between the parent's left and right
 * padding. The two methods must agree on the height and on which row counts as last.
 */
package com.kw13.app.decorators.order

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A thin grey line between the rows of an order (none after the last).
 */
class UnsureOrderDivider : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    /**
     * Half a density-independent pixel, cut down to whole pixels but never below 1px: density 3.0
     * gives 1.5, so 1, and density 1.0 gives 0, raised to 1.
     */
    private fun height(view: View) = maxOf(1, (0.5f * view.resources.displayMetrics.density).toInt())

    private fun isLast(view: View, parent: RecyclerView): Boolean =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!isLast(view, parent)) outRect.bottom = height(view)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height(child), paint)
        }
    }
}
