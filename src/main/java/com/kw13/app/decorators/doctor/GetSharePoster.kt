/*
 * Renders a fixed 884×1610 share poster into an ARGB_8888 bitmap from the constructor's
 * background, avatar and QR bitmaps plus the doctor's name and title. createPoster draws in a set
 * order onto a white canvas: the scaled background, the avatar cropped to a square with rounded
 * corners cut inside an offscreen layer, two lines of text, then the QR code, a caption and four
 * corner marks decoded from drawable resources. drawTextWithEllipsis trims text to a width and
 * uses getTextBaselineOffset to place it, and scaleBitmap sizes the corner marks. Any exception
 * during drawing is printed and yields null instead of a bitmap.
 */
package com.kw13.app.decorators.doctor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.text.TextPaint

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R

/**
 * Holds the inputs for one poster; nothing is drawn until createPoster is called, and each call
 * renders a fresh bitmap from the same inputs.
 */
class GetSharePoster(
        private val bgBitmap: Bitmap, private val doctorName: String, private val avatar: Bitmap,
        private val doctorTitle: String,
        private val qrCode: Bitmap) {

    /**
     * Stretches the bitmap so both sides become scale pixels, ignoring aspect ratio: a 60×45 image
     * with scale 30 gets factors 0.5 and about 0.667 and comes out 30×30.
     */
    private fun scaleBitmap(bitmap: Bitmap, scale: Int): Bitmap {
        val matrix = Matrix()
        matrix.setScale(scale.toFloat() / bitmap.width, scale.toFloat() / bitmap.height)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    /**
     * All layout coordinates below are absolute pixels within this width and posterHeight,
     * independent of screen density; only cornerRadius is converted from dip and so grows on
     * denser screens relative to the fixed 134-pixel avatar.
     */
    private val posterWidth = 884

    private val posterHeight = 1610

    fun createPoster(context: Context): Bitmap? {
        val cornerRadius = DisplayUtils.dip2px(context, 5).toFloat()
        try {
            val bitmap = Bitmap.createBitmap(posterWidth, posterHeight, Bitmap.Config.ARGB_8888)
            val doctorNameColor = 0xFF333333.toInt()
            val doctorTitleColor = 0xFFA6A6A6.toInt()
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            var matrix = Matrix()
            // The background is stretched to 817×1225.5 and drawn at (33, 33), so it spans x
            // 33–850 and ends at y 1258.5, which avatarTop offsets by 50 to 1308.5.
            matrix.setScale(817f / bgBitmap.width, 1225.5f / bgBitmap.height)
            val scaledBgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, bgBitmap.width, bgBitmap.height, matrix, false)
            canvas.drawBitmap(scaledBgBitmap, 33f, 33f, null)
            val avatarTop = 1258.5f + 50
            // Crops the avatar to its centred square before scaling to 134×134: a 300×200 avatar
            // starts the crop at x = 50, takes 200×200 and scales by 0.67; a square avatar takes
            // the else branch with zero offset.
            val scaledAvatarBitmap: Bitmap = if (avatar.width > avatar.height) {
                matrix = Matrix()
                matrix.setScale(134f / avatar.height, 134f / avatar.height)
                Bitmap.createBitmap(avatar,
                        (avatar.width - avatar.height) / 2, 0,
                        avatar.height, avatar.height,
                        matrix, false)
            } else {
                matrix = Matrix()
                matrix.setScale(134f / avatar.width, 134f / avatar.width)
                Bitmap.createBitmap(avatar, 0, (avatar.height - avatar.width) / 2,
                        avatar.width, avatar.width,
                        matrix, false)
            }
            val paint = Paint()
            // CLEAR turns every pixel the corner paths cover transparent, and it acts only on the
            // layer saved next, not on the background already drawn.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            // The layer is bounded to the avatar square x 33–167, and the avatar must be drawn
            // into it before the corner paths are cleared; restoreToCount then composites the
            // layer, letting the white canvas show through the cleared corners.
            val saved = canvas.saveLayer(33f, avatarTop, 33.toFloat() + 134.toFloat(), avatarTop + 134.toFloat(), null)
            canvas.drawBitmap(scaledAvatarBitmap, 33f, avatarTop, null)
            // Each of the four subpaths follows a quarter circle of radius cornerRadius inside one
            // avatar corner and runs through that corner's point, so filling it covers only the
            // area outside the rounded corner.
            val clipRectPath = Path()
            clipRectPath.moveTo(33f, avatarTop + cornerRadius)
            clipRectPath.arcTo(33f, avatarTop,
                    33 + 2 * cornerRadius,
                    avatarTop + 2 * cornerRadius,
                    180f, 90f, false)
            clipRectPath.lineTo(33f, avatarTop)
            clipRectPath.lineTo(33f, avatarTop + cornerRadius)

            clipRectPath.moveTo(167 - cornerRadius, avatarTop)
            clipRectPath.arcTo(167 - 2 * cornerRadius,
                    avatarTop,
                    167f,
                    avatarTop + 2 * cornerRadius,
                    270f, 90f, false)
            clipRectPath.lineTo(167f, avatarTop)
            clipRectPath.lineTo(167 - 2 * cornerRadius, avatarTop)

            clipRectPath.moveTo(33 + cornerRadius, avatarTop + 134)
            clipRectPath.arcTo(33f, avatarTop + 134 - 2 * cornerRadius,
                    33 + 2 * cornerRadius,
                    avatarTop + 134, 90f, 90f, false)
            clipRectPath.lineTo(33f, avatarTop + 134)
            clipRectPath.lineTo(33 + cornerRadius, avatarTop + 134)

            clipRectPath.moveTo(167f, avatarTop + 134 - cornerRadius)
            clipRectPath.arcTo(167 - 2 * cornerRadius, avatarTop + 134 - 2 * cornerRadius,
                    167f,
                    avatarTop + 134, 0f, 90f, false)
            clipRectPath.lineTo(167f, avatarTop + 134)
            clipRectPath.lineTo(167f, avatarTop + 134 - cornerRadius)
            canvas.drawPath(clipRectPath, paint)
            canvas.restoreToCount(saved)
            // Name and title start 17 pixels right of the avatar's right edge, at x 184, and are
            // trimmed to 430 pixels; the title's top is 80 below the name's.
            drawTextWithEllipsis(canvas, 167f + 17, avatarTop + 10, 430f, doctorName, 33f, doctorNameColor, true)
            drawTextWithEllipsis(canvas, 167f + 17, avatarTop + 10 + 40 + 30, 430f, doctorTitle, 33f, doctorTitleColor, false)

            matrix = Matrix()
            matrix.setScale(210f / qrCode.width, 210f / qrCode.height)
            val dstQrCodeBitmap = Bitmap.createBitmap(qrCode, 0, 0, qrCode.width, qrCode.height, matrix, false)
            // The QR code is scaled to 210×210 and placed at x = 884 − 210 − 33 − 18 − 10 = 613, y
            // 1306.5; the caption below it starts at x 636 with lineTop 1509.5.
            canvas.drawBitmap(dstQrCodeBitmap, (posterWidth - 210 - 33 - 18 - 10).toFloat(), 1306.5f, null)
            drawTextWithEllipsis(canvas, 653f - 10 - 7, 1306.5f + 210 - 7, 1000f, "长按关注医生", 27f, doctorNameColor, true)

            val leftTopBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_qr_out_left_top)
            val rightTopBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_qr_out_right_top)
            val leftBottomBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_qr_out_left_bottom)
            val rightBottomBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_qr_out_right_bottom)

            // Corner marks are forced to 30×30; the right ones sit at x 613 + 210 − 30 = 793,
            // flush with the QR code's right edge, and the bottom ones at y 1306.5 + 234 = 1540.5.
            val qrCodeOutLeftTopBitmap = scaleBitmap(leftTopBitmap, 30)
            val qrCodeOutRightTopBitmap = scaleBitmap(rightTopBitmap, 30)
            val qrCodeOutLeftBottomBitmap = scaleBitmap(leftBottomBitmap, 30)
            val qrCodeOutRightBottomBitmap = scaleBitmap(rightBottomBitmap, 30)

            canvas.drawBitmap(qrCodeOutLeftTopBitmap, (posterWidth - 210 - 18 - 33 - 10).toFloat(), 1306.5f, null)
            canvas.drawBitmap(qrCodeOutRightTopBitmap, (posterWidth - 210 - 18 - 33 - 10 + 210 - 30).toFloat(), 1306.5f, null)
            canvas.drawBitmap(qrCodeOutLeftBottomBitmap, (posterWidth - 210 - 18 - 33 - 10).toFloat(), 1306.5f + 180 + 54, null)
            canvas.drawBitmap(qrCodeOutRightBottomBitmap, (posterWidth - 210 - 18 - 33 - 10 + 210 - 30).toFloat(), 1306.5f + 180 + 54, null)
            return bitmap

        } catch (e: Exception) {
            // Any exception is only printed, so the caller receives null and must handle it.
            e.printStackTrace()
        }
        return null
    }

    /**
     * 用于绘制文字
     *
     * @param canvas           画板
     * @param xStart           x 坐标起始点
     * @param lineTop          文字顶部
     * @param contentMaxWidth  最大宽度
     * @param textContent      文字内容
     * @param textSizeInPixels 文字大小（单位 像素）
     * @param fontColor        字体颜色
     * @param fakeBold         加粗
     */
    private fun drawTextWithEllipsis(
            canvas: Canvas,
            xStart: Float,
            lineTop: Float,
            contentMaxWidth: Float,
            textContent: String,
            textSizeInPixels: Float,
            fontColor: Int,
            fakeBold: Boolean
    ) {

        val mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = fontColor
        mTextPaint.textSize = textSizeInPixels
        if (fakeBold) {
            mTextPaint.typeface = Typeface.DEFAULT_BOLD
        }

        // Width is measured on the full text first; each loop pass drops one trailing character
        // and re-measures until it fits, and the ellipsis is appended afterwards, outside the
        // measured width.
        var desireWidth = mTextPaint.measureText(textContent)
        var subContentLength = textContent.length
        // 字数超出 允许 的最大宽度，逐字裁剪
        while (desireWidth > contentMaxWidth) {
            subContentLength--
            desireWidth = mTextPaint.measureText(textContent.substring(0, subContentLength))
        }

        var showingText = textContent
        // Only text that was actually shortened gets the ellipsis; text that fits is drawn
        // unchanged.
        if (subContentLength != textContent.length) {
            showingText = textContent.substring(0, subContentLength) + "..."
        }

        // 绘制文字
        canvas.drawText(
                showingText,
                xStart,
                lineTop + getTextBaselineOffset(mTextPaint) + 25,
                mTextPaint
        )
    }

    /**
     * 文字 基线 的偏移量
     */
    private fun getTextBaselineOffset(paint: Paint): Float {
        // Returns (descent − ascent) / 2 − descent, the shift from a line's vertical centre to its
        // baseline: with ascent −30 and descent 8 it is 19 − 8 = 11, so drawTextWithEllipsis puts
        // the baseline at lineTop + 11 + 25.
        val fontMetrics = paint.fontMetrics
        val fontHeight = fontMetrics.descent - fontMetrics.ascent
        return fontHeight / 2 - fontMetrics.descent
    }
}
