/*
 * Shows the QR code passed in as this screen's string argument and lets the user save it to the
 * device gallery. Tapping save first asks for the storage permission below Android Q.
 * downloadAndSaveQrcode then fetches the image as a file through ImageLoader, and saveToGallery
 * writes that file on an IO thread and reports back on the main thread. The loading indicator is
 * shown when the download starts and again when the save subscribes. It is hidden either in the
 * failed-load callback or when the save Observable terminates.
 */
package com.kw13.app.decorators.bind

import android.Manifest
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.zenlenix.imageloader.ImageLoader
import com.zenlenix.utils.BitmapHandle
import com.zenlenix.utils.BitmapUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.app.databinding.ActivityBindWechatBinding
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.tbruyelle.rxpermissions.RxPermissions
import java.io.File
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BindWechatDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityBindWechatBinding

    private fun saveToGallery(file: File) {
        // The gallery write runs on Schedulers.io(), while the toasts and the loading calls run on
        // the main thread because of observeOn.
        Observable
            .unsafeCreate<Uri> { emitter ->
                try {
                    // Each save gets a fresh name from createFileName, so saving twice adds two
                    // entries to the gallery instead of overwriting one.
                    val uri = BitmapUtils.saveToGallery(
                        activity, file, createFileName(), BitmapHandle.Optimization.CURRENT
                    )
                    emitter?.onNext(uri)
                } catch (e: Exception) {
                    emitter?.onError(e)
                }
                emitter?.onCompleted()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doOnTerminate { hideLoading() }
            .subscribe({
                ToastUtils.show("二维码已保存到相册")
            }, {
                // Every failure of the gallery write ends up here and shows the same generic
                // save-failed toast.
                it.printStackTrace()
                showSaveError()
            })
    }

    private fun showSaveError() {
        ToastUtils.show("保存二维码失败")
    }

    /**
     * Loading starts here to cover the download; if the load fails it is hidden in onLoadFailed,
     * otherwise the save Observable's doOnTerminate hides it.
     */
    private fun downloadAndSaveQrcode() {
        showLoading()
        ImageLoader.get(activity)
            .asFile()
            .load(binding.qrcode)
            .into(object : ImageLoader.Target<File> {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    showSaveError()
                    hideLoading()
                }

                // The downloaded file is handed straight to the gallery write; this callback does
                // not hide loading.
                override fun onLoadSuccess(file: File) {
                    saveToGallery(file)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_wechat
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist before qrcode and saveListener are assigned below.
        binding = ActivityBindWechatBinding.bind(view)
        decorators.setTitle(activity.getString(R.string.bind_wechat))
        // This string is the image source that ImageLoader later loads.
        val qrcode = stringArgs
        binding.qrcode = qrcode
        binding.saveListener = View.OnClickListener {
            // Below Android Q writing to the gallery needs the storage permission
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // If the permission is denied, nothing happens and no message is shown.
                RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe({ granted ->
                        if (granted) {
                            downloadAndSaveQrcode()
                        }
                    })
            } else {
                downloadAndSaveQrcode()
            }
        }
    }

    /**
     * Produces a name of the form qrcode_<current millis>.webp.
     */
    private fun createFileName() = "qrcode_${System.currentTimeMillis()}.webp"
}
