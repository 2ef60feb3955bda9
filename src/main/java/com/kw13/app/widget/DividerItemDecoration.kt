/*
 * Paints solid-color dividers between RecyclerView items, below each item in vertical mode or to
 * its right in horizontal mode. getItemOffsets reserves dividerSize after every item except the
 * last, plus firstDivider before the first and lastDivider after the last. onDraw then fills a
 * dividerSize-thick rect inside that reserved gap at the bottom or right edge of each laid-out
 * child, and stops at the last item. marginStart and marginEnd shorten each divider along its
 * length; the first and last spaces are reserved but never painted.
 */
package com.kw13.app.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayout样式的分隔线
 */
class DividerItemDecoration(
  orientation: Int, dividerSize: Int,
  @ColorInt color: Int
) : RecyclerView.ItemDecoration() {

  /**
   * Extra space before the first item only; it is left unpainted.
   */
  var firstDivider: Int = 0
  var lastDivider: Int = 0
  var marginEnd: Int = 0
  var marginStart: Int = 0
  private var dividerSize = dividerSize
  private val outBounds = Rect()
  /**
   * Overwritten in init by setOrientation, which rejects anything but HORIZONTAL or VERTICAL.
   */
  private var orientation = RecyclerView.VERTICAL
  private val dividerPaint: Paint

  init {
    setOrientation(orientation)
    dividerPaint = Paint()
    dividerPaint.isAntiAlias = true
    dividerPaint.color = color
  }

  private fun drawHorizontalDividers(canvas: Canvas, parent: RecyclerView) {
    canvas.save()
    val top: Int
    val bottom: Int

    // 如果parent的子view, 要跟Padding对齐,
    // 也就是 parent 的内容不会延伸到 Padding区域
    if (parent.clipToPadding) {
      top = parent.paddingTop
      bottom = parent.height - parent.paddingBottom
      // 统一在这里裁减掉 Padding 区域
      canvas.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
    } else {
      top = 0
      bottom = parent.height
    }

    val childCount = parent.childCount
    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)
      // 如果是最后一个item
      if (isLastItem(child, parent)) {
        // 直接 break, 因为绘制的时候是向右边绘制分割线, 最后一个item右边不用绘制
        break
      }

      // Non-null here because onDraw returns early when there is no layout manager.
      val layoutManager = parent.layoutManager!!
      layoutManager.getDecoratedBoundsWithMargins(child, outBounds)

      // Decorated bounds include the reserved offset, so the rect fills that gap; translationX
      // keeps it aligned during item animations, e.g. right 300, dividerSize 2 draws 298..300.
      val right = outBounds.right + Math.round(child.translationX)
      val left = right - dividerSize

      canvas.drawRect(
        left.toFloat(), (top + marginStart).toFloat(), right.toFloat(),
        (bottom - marginEnd).toFloat(), dividerPaint
      )
    }

    canvas.restore()
  }

  private fun drawVerticalDividers(canvas: Canvas, parent: RecyclerView) {
    canvas.save()

    val left: Int
    val right: Int

    if (parent.clipToPadding) {
      left = parent.paddingLeft
      right = parent.width - parent.paddingRight
      canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
    } else {
      left = 0
      right = parent.width
    }

    val childCount = parent.childCount
    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)

      if (isLastItem(child, parent)) {
        break
      }

      parent.getDecoratedBoundsWithMargins(child, outBounds)

      // Same scheme vertically: the bottom of the decorated bounds plus translationY, minus
      // dividerSize.
      val bottom = outBounds.bottom + Math.round(child.translationY)
      val top = bottom - dividerSize

      canvas.drawRect(
        (left + marginStart).toFloat(), top.toFloat(), (right - marginEnd).toFloat(),
        bottom.toFloat(), dividerPaint
      )
    }

    canvas.restore()

  }

  override fun getItemOffsets(
    outRect: Rect, view: View, parent: RecyclerView,
    state: RecyclerView.State
  ) {
    // Example with 5 items: positions 0 to 3 get dividerSize after them and position 4 gets
    // lastDivider, while position 0 also gets firstDivider before it; a single item is both first
    // and last.
    val childPosition = parent.getChildAdapterPosition(view)
    val childCount = parent.adapter!!.itemCount
    val isLastItem = childPosition == childCount - 1
    val isFirstItem = childPosition == 0

    if (orientation == RecyclerView.VERTICAL) {
      outRect.set(0, if (isFirstItem) firstDivider else 0, 0,
        if (isLastItem) lastDivider else dividerSize
      )
    } else {
      outRect.set(if (isFirstItem) firstDivider else 0, 0,
        if (isLastItem) lastDivider else dividerSize, 0
      )
    }
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    if (parent.layoutManager == null) {
      return
    }

    if (orientation == RecyclerView.VERTICAL) {
      drawVerticalDividers(c, parent)
    } else {
      drawHorizontalDividers(c, parent)
    }
  }

  /**
   * JvmName avoids a JVM signature clash with the setter generated for the public var of the same
   * name.
   */
  @JvmName("setFirstDividerSize")
  fun setFirstDivider(topDividerSize: Int) {
    firstDivider = topDividerSize
  }

  @JvmName("setLastDividerSize")
  fun setLastDivider(lastDividerSize: Int) {
    this.lastDivider = lastDividerSize
  }

  @JvmName("setMarginEndSize")
  fun setMarginEnd(marginEnd: Int) {
    this.marginEnd = marginEnd
  }

  @JvmName("setMarginStartSize")
  fun setMarginStart(marginStart: Int) {
    this.marginStart = marginStart
  }

  fun setOrientation(orientation: Int) {
    if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
      throw IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL")
    }
    this.orientation = orientation
  }

  /**
   * Compares the child's adapter position with the adapter's last index; the draw loops break at
   * the first child that matches.
   */
  private fun isLastItem(child: View, parent: RecyclerView): Boolean {
    val childPos = parent.getChildAdapterPosition(child)
    val count = parent.adapter!!.itemCount
    return childPos == count - 1
  }
}
