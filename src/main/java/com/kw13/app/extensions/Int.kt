/*
 * Number helpers for display and Android resources. Decimal values become strings with at most two
 * decimals, either trimmed, truncated or rounded half up. Int receivers are treated as resource
 * ids or dp sizes. The top-level wrappers at the end expose the formatters to Java under names
 * ending in Of.
 */
package com.kw13.app.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Shared pattern that drops trailing zeros and keeps up to two decimals, e.g. 2.50f gives "2.5"
 * and 3.0f gives "3".
 */
val decimalFormat = DecimalFormat("0.##")

/**
 * True when there is no fractional part, e.g. 3.0 gives true and 3.5 gives false; NaN and
 * infinities give false because their remainder is NaN.
 */
fun Double.isInteger(): Boolean = this % 1 == 0.0

fun Float.isInteger(): Boolean = this % 1 == 0.0f

fun Float.formatNoZero(): String =
        decimalFormat.format(this.toDouble())

/**
 * Cuts off toward zero at two decimals and always prints two places, e.g. 1.5f gives "1.50";
 * toPlainString keeps exponent notation out of the result.
 */
fun Float.formatRoundDown(): String =
        BigDecimal.valueOf(this.toDouble()).setScale(2, BigDecimal.ROUND_DOWN).toPlainString()

/**
 * Rounds half up at two decimals and pads to two places, e.g. 2.0f gives "2.00".
 */
fun Float.formatRoundHalfUp(): String =
        BigDecimal.valueOf(this.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()

/**
 * Receiver is a color resource id; an unknown id makes getColor throw Resources.NotFoundException.
 */
fun Int.getResColor(ctx: Context): Int = ContextCompat.getColor(ctx, this)

fun Int.getResDrawable(ctx: Context): Drawable? = ctx.getDrawable(this)

fun Int.getResStr(ctx: Context): String? = ctx.getString(this)

/**
 * Receiver is a layout resource id; with attachRoot true the View returned is root, not the
 * inflated layout.
 */
fun Int.inflate(ctx: Context, root: ViewGroup?, attachRoot: Boolean): View {
    return (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(this, root, attachRoot)
}

/**
 * Same as the two-decimal version but with a scale chosen by the caller; a negative scale rounds
 * to tens or hundreds, e.g. 1234f with scale -2 gives "1200".
 */
fun Float.formatRoundHalfUp(scale: Int): String =
        BigDecimal.valueOf(this.toDouble()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString()

fun Double.formatRoundHalfUp(): String =
        BigDecimal.valueOf(this).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()

/**
 * Rounds to the nearest pixel with the system display density.
 */
fun Int.dip2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Java-facing wrappers; the three formatRoundHalfUpOf overloads share one JVM name and are told
 * apart by their parameter types.
 */
@JvmName("formatNoZeroOf")
fun formatNoZero(value: Float): String = value.formatNoZero()

@JvmName("formatRoundHalfUpOf")
fun formatRoundHalfUp(value: Float): String = value.formatRoundHalfUp()

@JvmName("formatRoundHalfUpOf")
fun formatRoundHalfUp(value: Float, scale: Int): String = value.formatRoundHalfUp(scale)

@JvmName("formatRoundHalfUpOf")
fun formatRoundHalfUp(value: Double): String = value.formatRoundHalfUp()
