/*
 * Shows the screen displayed after WeChat binding succeeds, loading a WeChat QR code and letting
 * the user save it to the gallery. On view creation it reads the current account token and, if it
 * is not empty, requests the QR code URL with a "Bearer " header, stores it in qrcodeUrl and shows
 * it. The save button fetches the image at qrcodeUrl as a file through ImageLoader, then writes it
 * to the gallery on an IO thread and reports the result on the main thread with a toast. qrcodeUrl
 * is the only state shared by loading and saving, so a save only has a URL to fetch after the load
 * has succeeded.
 */
package com.kw13.app.decorators.myself

import android.Manifest
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.imageloader.ImageLoader
import com.zenlenix.utils.BitmapHandle
import com.zenlenix.utils.BitmapUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.WechatQrcodeBean
import com.kw13.lib.account.AccountManager
import com.kw13.lib.account.IAccountManager
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.decorator.Decorator
import com.tbruyelle.rxpermissions.RxPermissions
import java.io.File
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BindWechatSuccessDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    /**
     * Set only by a successful QR code response and stays null until then.
     */
    private var qrcodeUrl: String? = null
    /**
     * Holds the raw account token; the "Bearer " prefix is added only when it is passed to
     * loadQrcode.
     */
    private var token = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_wechat_success
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The translucent status flag lets the layout draw beneath the status bar.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity.finish()
        }
        activity.findViewById<TextView>(R.id.btn_save_image).setOnClickListener {
            // 高于安卓10，即api>=29时，保存android.Q不用申请权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe {
                            if (it) {
                                saveQrcodeImage()
                            }
                        }
            } else {
                saveQrcodeImage()
            }
        }

        val accountManager: IAccountManager = AccountManager.getInstance()
        val accountInfo = accountManager.accountInfo
        token = accountInfo.token
        // A null or empty token skips the request, so the QR image stays blank and qrcodeUrl stays
        // null.
        if (token.isNotNullOrEmpty()) {
            // 加载二维码图片
            loadQrcode("Bearer $token")
        }
    }

    private fun saveQrcodeImage() {
        showLoading()

        // Downloads the image at qrcodeUrl to a local file. On success the loading indicator stays
        // up until saveToGallery finishes; on failure it is hidden here after the toast.
        val imageLoader = ImageLoader.get(activity)
        imageLoader
                .asFile()
                .load(qrcodeUrl)
                .into(object : ImageLoader.Target<File> {
                    override fun onLoadSuccess(file: File) {
                        saveToGallery(file)
                    }

                    override fun onLoadFailed(errDrawable: Drawable?) {
                        showSaveFailedToast()
                        hideLoading()
                    }
                })
    }

    private fun saveToGallery(file: File) {
        // The gallery write runs on the IO scheduler and the Uri is delivered on the main thread.
        // An exception from the write reaches the error callback, which prints it and shows the
        // failure toast. doOnTerminate hides the loading indicator on both success and error.
        Observable.unsafeCreate<Uri> { subscriber ->
            try {
                val uri = BitmapUtils.saveToGallery(activity, file, createImageFileName(), BitmapHandle.Optimization.CURRENT)
                subscriber?.onNext(uri)
            } catch (e: Exception) {
                subscriber?.onError(e)
            }

            subscriber?.onCompleted()

        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doOnTerminate { hideLoading() }
                .subscribe({
                    ToastUtils.show("二维码已保存到相册")
                }, {
                    it.printStackTrace()
                    showSaveFailedToast()
                })
    }

    /**
     * Uses the current time in milliseconds so each save gets its own name; a clock reading of
     * 1234 gives "qrcode_1234.webp".
     */
    private fun createImageFileName(): String {
        return "qrcode_" + System.currentTimeMillis() + ".webp"
    }

    /**
     * The parameter is the complete Authorization value, prefix included, not the bare token.
     */
    private fun loadQrcode(token: String?) {
        showLoading()
        DoctorHttp.api()
                .getWechatQrcode(token)
                .compose(netTransformer())
                .subscribe(simpleNetAction<WechatQrcodeBean> {
                    onSuccess {
                        // The null check keeps the response from touching views once the decorator
                        // no longer has an activity.
                        if (activity != null) {
                            qrcodeUrl = it.url
                            ImageHelper.loadInto(activity.findViewById<ImageView>(R.id.iv_qrcode), qrcodeUrl)
                        }
                    }
                    // Hides the indicator shown at the start of this request.
                    onFinish {
                        hideLoading()
                    }
                })
    }

    private fun showSaveFailedToast() {
        ToastUtils.show("保存二维码失败")
    }
}
