package com.kw13.app.util

import android.content.Context
import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Turns a view about the vertical axis through (centerX, centerY), from fromDegrees to toDegrees,
 * seen in perspective. The view moves depthZ away while it turns (reverse) or comes back from
 * depthZ (not reverse).
 */
class Rotate3DAnimation(
    context: Context,
    private val fromDegrees: Float,
    private val toDegrees: Float,
    private val centerX: Float,
    private val centerY: Float,
    private val depthZ: Float,
    private val reverse: Boolean
) : Animation() {

    /**
     * The camera's perspective is in pixels; dividing by the density keeps it the same on every
     * screen.
     */
    private val density = context.resources.displayMetrics.density

    private val camera = Camera()

    private val values = FloatArray(9)

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val matrix = t.matrix
        camera.save()
        camera.translate(0f, 0f, if (reverse) depthZ * interpolatedTime else depthZ * (1f - interpolatedTime))
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        matrix.getValues(values)
        values[6] = values[6] / density
        values[7] = values[7] / density
        matrix.setValues(values)
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
