/*
 * A ScrollView that passes every scroll position change, after the superclass handles it, to one
 * listener of its own interface type.
 */
package com.kw13.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

class CustomScrollView : ScrollView {
  /**
   * Holds one listener; each setter call replaces the previous one.
   */
  private var scrollChangeListener: OnScrollChangeListener? = null

  constructor(context: Context?) : super(context)
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context, attrs, defStyleAttr
  )

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)
    scrollChangeListener?.onScrollChange(this, l, t, oldl, oldt)
  }

  /**
   * An overload taking this class's own interface, separate from the platform
   * View.OnScrollChangeListener setter.
   */
  fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
    scrollChangeListener = listener
  }

  interface OnScrollChangeListener {
    fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
  }
}
