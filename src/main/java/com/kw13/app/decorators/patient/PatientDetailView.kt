/*
 * A white row that is always 49dp tall, with a dark title at the start edge and a grey subtitle at
 * the end edge. Both labels are vertically centered with 16dp side margins. Text is set through
 * the write-only title and subTitle properties, and reading either one throws
 * IllegalStateException.
 */
package com.kw13.app.decorators.patient

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.getResColor

class PatientDetailView constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
  private val wrapSize = RelativeLayout.LayoutParams.WRAP_CONTENT
  private val titleView = TextView(context)
  private val subTitleView = TextView(context)

  var title: String
    get() = throw IllegalStateException("can not get")

    set(value) {
      titleView.text = value
    }

  var subTitle: String
    get() = throw IllegalStateException("can not get")
    set(value) {
      subTitleView.text = value
    }

  init {
    this.setBackgroundColor(context.getResColor(R.color.white))

    titleView.setTextColor(0xFF333333.toInt())
    titleView.textSize = 16f
    val params = RelativeLayout.LayoutParams(wrapSize, wrapSize)
    params.addRule(RelativeLayout.CENTER_VERTICAL)
    params.marginStart =
        DisplayUtils.dip2px(context, 16)
    addView(titleView, params)

    subTitleView.setTextColor(0xFF999999.toInt())
    subTitleView.textSize = 16f
    val params1 = RelativeLayout.LayoutParams(wrapSize, wrapSize)
    // Anchoring to the parent's end with marginEnd puts the subtitle on the trailing side, which
    // flips in right-to-left layouts.
    params1.addRule(RelativeLayout.ALIGN_PARENT_END)
    params1.addRule(RelativeLayout.CENTER_VERTICAL)
    params1.marginEnd =
        DisplayUtils.dip2px(context, 16)

    addView(subTitleView, params1)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // super receives an EXACTLY 49dp height spec so the children are centered within that height,
    // and setMeasuredDimension then pins the same height whatever the parent asked for.
    super.onMeasure(widthMeasureSpec,
        View.MeasureSpec.makeMeasureSpec(DisplayUtils.dip2px(context, 49), View.MeasureSpec.EXACTLY))
    setMeasuredDimension(measuredWidth,
        DisplayUtils.dip2px(context, 49))
  }
}
