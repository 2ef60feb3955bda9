package com.kw13.app.binding

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.databinding.BindingAdapter

object ViewAttrAdapter {

    /**
     * Clips the view, and what it draws, to its bounds with rounded corners; radius is in pixels.
     */
    @JvmStatic
    @BindingAdapter("roundRectCrop")
    fun setRoundRectCrop(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        view.clipToOutline = true
    }

    /**
     * Clips the view, and what it draws, to the oval inside its bounds.
     */
    @JvmStatic
    @BindingAdapter("circleCrop")
    fun setCircleCrop(view: View) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        view.clipToOutline = true
    }

    @JvmStatic
    @BindingAdapter("selected")
    fun setSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }
}
