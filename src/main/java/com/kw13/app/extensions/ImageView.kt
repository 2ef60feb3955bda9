/*
 * Extension functions give ImageView shortcuts for loading an image from a path or URL, either
 * plain or cropped to a circle, each with the fallback drawable that fits its case. Circle loads
 * go through ImageViewAttrAdapter, plain loads through ImageHelper, and the patient loader builds
 * an ImageLoader request itself.
 */
package com.kw13.app.extensions

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zenlenix.imageloader.ImageLoader
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.lib.base.ImageHelper

fun ImageView.loadCircleImg(path: String?) {
    ImageViewAttrAdapter.loadCircleImage(this, path)
}

fun ImageView.loadDoctorCircleImg(url: String?) {
    ImageViewAttrAdapter.loadCircleImage(this, url, ContextCompat.getDrawable(context, R.drawable.ic_doctor_default))
}

fun ImageView.loadImg(path: String?) {
    ImageHelper.loadInto(this, path)
}

fun ImageView.loadPatientCircleImg(url: String?) {
    ImageViewAttrAdapter.loadCircleImage(this, url, ContextCompat.getDrawable(context, R.drawable.ic_patient_default))
}

fun ImageView.loadPatientImg(url: String?) {
    // Uses the same patient default drawable for both the error and the placeholder image.
    loadPatientImg(url, R.drawable.ic_patient_default, R.drawable.ic_patient_default)
}

fun ImageView.loadCircleImg(path: String?, defaultImg: Int) {
    ImageViewAttrAdapter.loadCircleImage(this, path, ContextCompat.getDrawable(context, defaultImg))
}

fun ImageView.loadImg(path: String?, defaultImg: Int) {
    ImageHelper.loadInto(this, path, defaultImg)
}

/**
 * Both resources are drawable ids, set on the request before load(url) and into(this).
 */
fun ImageView.loadPatientImg(url: String?, errorImgRes: Int, placeHolderRes: Int) {
    ImageLoader.get(this).error(errorImgRes)
            .placeholder(placeHolderRes)
            .load(url)
            .into(this)
}

@JvmName("loadImgOf")
fun loadImg(view: ImageView, path: String?) = view.loadImg(path)
