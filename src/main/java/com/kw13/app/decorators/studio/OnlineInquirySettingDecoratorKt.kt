/*
 * Shows a price on a TextView: "未设置" for null, "免费" when it parses to zero, otherwise "¥…元".
 */
@file:JvmName("OnlineInquirySettingDecoratorKt")

package com.kw13.app.decorators.studio

import android.widget.TextView
import com.kw13.app.extensions.safeToDouble

fun setPrice(view: TextView, price: String?) {
    view.text = price?.let {
        (if (price.safeToDouble() == 0.0) "免费"
        else "¥${price}元")
            ?: "未设置"
    } ?: "未设置"
}

/**
 * Both functions compile to static setPrice(TextView, String) in the same class, so the extension
 * needs a distinct JVM name.
 */
@JvmName("setPriceOf")
fun TextView.setPrice(price: String?) = setPrice(this, price)
