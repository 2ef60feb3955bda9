/*
 * Data-binding adapters load remote images into ImageViews through the app's Glide setup, as
 * plain, circular or rounded-corner images. The attribute-driven loadImage picks one path: border
 * plus borderColor, or type TYPE_CIRCLE, leads to loadCircleImage, and a radius leads to
 * loadRoundImage. Anything else uses the plain loader with an optional crop. Every path first
 * clears the view's previous Glide request, then builds a request through buildRequest from the
 * path returned by ImageLoader.getRealImagePath. clearCache empties the memory cache on the
 * calling thread and the disk cache on an IO thread.
 */
package com.kw13.app.binding

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.zenlenix.imageloader.ImageLoader
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.kw13.app.util.glide.GlideApp
import com.kw13.app.util.glide.GlideRequest
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

object ImageViewAttrAdapter {

    const val TYPE_DEFAULT = 0
    const val TYPE_ROUND_RECT = 1
    const val TYPE_CIRCLE = 2
    const val CROP_TYPE_DEFAULT = 0
    const val CROP_TYPE_CENTER_CROP = 1
    const val CROP_TYPE_CENTER_INSIDE = 2
    const val CROP_TYPE_FIT_CENTER = 3

    // shared transformation reused by every rounded image request
    private val centerCropTransform = CenterCrop()

    /**
     * With requireAll false, any attribute left unset arrives as null. For example, border=2 with
     * a borderColor wins even when radius is also set. radius=8 with no border and a type other
     * than TYPE_CIRCLE gives a rounded image.
     */
    @JvmStatic
    @BindingAdapter(value = ["url", "type", "placeholder", "radius", "border", "borderColor", "cropType", "cropView"], requireAll = false)
    fun loadImage(imageView: ImageView, url: String?, type: Int?, placeholder: Drawable?, radius: Float?, border: Int?, borderColor: Int?,
                  cropType: Int?, cropView: Boolean?) {
        if (border != null && borderColor != null) {
            loadCircleImage(imageView, url, placeholder, border, borderColor, cropView)
        } else if (type == TYPE_CIRCLE) {
            loadCircleImage(imageView, url, placeholder, border, borderColor, cropView)
        } else if (radius != null) {
            loadRoundImage(imageView,url,placeholder,radius,cropView)
        } else {
            loadImage(imageView,url,placeholder,cropType)
        }
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache off it, which is why only
     * the disk part is moved to Schedulers.io().
     */
    fun clearCache(context: Context) {
        GlideApp.get(context).clearMemory()
        Observable.unsafeCreate(DiskCacheClearer<Any>(context)).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Cancels any earlier request for this view, so a recycled view cannot receive an older image
     * after the new one has been set.
     */
    private fun clearTarget(view: ImageView) {
        GlideApp.with(view).clear(view)
    }

    fun loadCircleImage(imageView: ImageView, url: String?, placeholder: Drawable?) {
        ImageViewAttrAdapter.loadCircleImage(imageView, url, placeholder, null, null, null)
    }

    /**
     * Any cropType other than the three crop constants, including CROP_TYPE_DEFAULT and null,
     * leaves the request with no crop transform.
     */
    fun loadImage(imageView: ImageView, url: String?, placeholder: Drawable? = null, cropType: Int? = CROP_TYPE_DEFAULT) {
        clearTarget(imageView)

        var request = buildRequest(imageView, url, placeholder)
        if (cropType == CROP_TYPE_CENTER_CROP) {
            request = request.centerCrop()
        } else if (cropType == CROP_TYPE_CENTER_INSIDE) {
            request = request.centerInside()
        } else if (cropType == CROP_TYPE_FIT_CENTER) {
            request = request.fitCenter()
        }
        request.into(imageView)
    }

    fun loadCircleImage(imageView: ImageView,
                        url: String?, placeholder: Drawable? = null, border: Int? = null, borderColor: Int? = null, cropView: Boolean? = null) {
        // ViewAttrAdapter.setCircleCrop runs only when a placeholder is given or cropView is true.
        // The circleCrop on the request below shapes only the loaded image, not the placeholder
        // drawable.
        if (placeholder != null || cropView == true) {
            ViewAttrAdapter.setCircleCrop(imageView)
        }
        clearTarget(imageView)
            // Padding equal to the border insets the image so the oval stroke drawn as the
            // background stays visible around it. For example, border=4 leaves a 4-pixel ring in
            // borderColor.
            if (border != null && borderColor != null) {
                imageView.setPadding(border, border, border, border)
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setSize(imageView.width, imageView.height)
                gradientDrawable.setColor(Color.TRANSPARENT)
                gradientDrawable.shape = GradientDrawable.OVAL
                gradientDrawable.setStroke(border, borderColor)
                imageView.background = gradientDrawable
            }

            buildRequest(imageView, url, placeholder).circleCrop().into(imageView)

    }

    private fun buildRequest(imageView: ImageView, url: String?, placeholder: Drawable?): GlideRequest<Drawable> {

        var request = GlideApp.with(imageView).load(ImageLoader.getRealImagePath(url))
        // The same drawable is used as the error image, so a failed load falls back to the
        // placeholder. Without one, no error image is set.
        if (placeholder != null) {
            request = request.placeholder(placeholder).error(placeholder)
        }
        return request
    }

    fun loadRoundImage(imageView: ImageView,
                       url: String?, placeholder: Drawable? = null, radius: Float, cropView: Boolean? = null) {
        if (placeholder != null || cropView == true) {
            ViewAttrAdapter.setRoundRectCrop(imageView, radius)
        }
        clearTarget(imageView)
        // The radius is truncated to whole pixels, so 7.8f becomes 7. CenterCrop comes before
        // RoundedCorners, so the corners are rounded on the image after it has been cropped.
        val roundedCorners = RoundedCorners(radius.toInt())
        val options = RequestOptions().transform(centerCropTransform, roundedCorners)
        buildRequest(imageView, url, placeholder).apply(options).into(imageView)

    }

    /**
     * Int overload for callers holding a pixel radius; it forwards with cropView left null.
     */
    fun loadRoundImage(imageView: ImageView, url: String?, placeholder: Drawable?, radius: Int) {
        loadRoundImage(imageView, url, placeholder, radius.toFloat())
    }


    /**
     * An Observable source that clears Glide's disk cache when subscribed. It never calls onNext
     * or onCompleted, so subscribers see only the side effect.
     */
    class DiskCacheClearer<T>(private val context: Context) : Observable.OnSubscribe<Any> {

        override fun call(subscriber: Subscriber<in Any>) {
            GlideApp.get(context).clearDiskCache()
        }
    }

}
