/*
 * Pager indicator for the MagicIndicator navigator that stretches a bitmap into a strip along the
 * bottom edge. The navigator hands in tab positions through onPositionDataProvide. onPageScrolled
 * then places the strip between the current tab and the next one and invalidates, and onDraw
 * scales the whole bitmap into that strip. Nothing is drawn until setBitmap has been called.
 */
package com.kw13.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class ImagePagerIndicator(context: Context) : View(context), IPagerIndicator {

    private val mPaint:Paint = Paint()
    private var mLineHeight: Float = 0.toFloat()
    private val mStartInterpolator: Interpolator = LinearInterpolator()
    private val mEndInterpolator: Interpolator = LinearInterpolator()

    private val mRectF = RectF()

    private var bitmap:Bitmap? = null


    private var mXOffset: Float = 0.toFloat()

    private var mPositionDataList: List<PositionData>? = ArrayList()


    init {
        mLineHeight = UIUtil.dip2px(context, 2.0).toFloat()
        mXOffset = UIUtil.dip2px(context, 30.0).toFloat()
        mPaint.setStyle(Paint.Style.FILL)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
       super.onDraw(canvas)
        // The bitmap is drawn only at the next invalidation, because setBitmap itself does not
        // request a redraw.
        val bitmap = this.bitmap ?: return
        val src=Rect(0,0,bitmap.width,bitmap.height)
        canvas?.drawBitmap(bitmap,src,mRectF,mPaint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        // Without position data there is nothing to anchor to, so the strip stays where it was.
        if (mPositionDataList.isNullOrEmpty()) {
            return
        }

        // 计算锚点位置
        val current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position)
        val next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1)

        val leftX: Float
        val nextLeftX: Float
        val rightX: Float
        val nextRightX: Float

        // The left and right edges sit mXOffset/2 either side of the tab centre. A tab at left 0
        // that is 100 wide gives 35 and 65 with the 30 px offset, and the next tab at 100 gives
        // 135 and 165.
        leftX = current.mLeft + (current.width() - mXOffset) / 2
        nextLeftX = next.mLeft + (next.width() - mXOffset) / 2

        rightX = current.mLeft + (current.width() + mXOffset) / 2
        nextRightX = next.mLeft + (next.width() + mXOffset) / 2

        // 计算指示器的坐标
        mRectF.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset)
        // Both interpolators are linear, so the edges move together and the width stays mXOffset.
        // At offset 0.5 the example strip spans 85 to 115.
        mRectF.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset)
        // The strip is mLineHeight high and pinned to the bottom of the view.
        mRectF.top = height - mLineHeight
        mRectF.bottom = height.toFloat()

        invalidate()
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPositionDataProvide(dataList: List<PositionData>?) {
        mPositionDataList = dataList
    }
    fun setBitmap(bitmap: Bitmap){
        this.bitmap=bitmap
    }

}
