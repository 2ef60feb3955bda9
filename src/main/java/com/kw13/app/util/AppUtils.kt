/*
 * Loads the launcher logo as a Bitmap, returning null when the drawable is missing or not
 * bitmap-backed.
 */
package com.kw13.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.kw13.app.R

object AppUtils{
    fun getAppIcon(context: Context): Bitmap? {
        context.getDrawable(R.mipmap.icon_logo)?.run {
            if (this is BitmapDrawable) {
                var bitmapResult = bitmap
                // Scales only when both sides exceed 100 px: a 192x192 logo becomes 100x100, while
                // a 200x80 logo is returned unchanged.
                if (bitmapResult.width > 100 && bitmapResult.height > 100) { //压缩Logo
                    bitmapResult = Bitmap.createScaledBitmap(bitmapResult, 100, 100, true)
                }
                return bitmapResult
            }
        }
        return null
    }
}
