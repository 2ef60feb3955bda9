/*
 * Bottom-sheet share dialog whose rows are added at runtime with addShareItem and later found by
 * their index in insertion order. The share methods build a WeChat request from wxShare for chat
 * or timeline. savePic writes a bitmap to the gallery, asking for storage permission first on
 * systems below Q. wxShare must be assigned before either share method is called, or that method
 * only dismisses the dialog.
 */
package com.kw13.app.decorators.doctor

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.get
import com.zenlenix.utils.BitmapHandle
import com.zenlenix.utils.BitmapUtils
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.lib.wxapi.WXHelper
import com.kw13.lib.wxapi.WxShareBean
import com.tbruyelle.rxpermissions.RxPermissions
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DoctorWxShareDialog(context: Context) :
    BuriedDialog(context, R.style.ActionSheetDialogStyle) {

    /**
     * Holds one inflated row per addShareItem call, in call order; getItemView and
     * setItemViewTitle index into it.
     */
    private val shareItemContainer: LinearLayout

    /**
     * If this is still null, shareToFriend and shareToPyq dismiss the dialog without sending
     * anything.
     */
    var wxShare: WxShareBean? = null

    init {
        val view = context.inflate(R.layout.dialog_doctor_wx_share)

        shareItemContainer = view.findViewById(R.id.share_item_ll)
        view.findViewById<TextView>(R.id.cancel_tv).onClick {
            dismiss()
        }

        setContentView(view)

        // Runs after setContentView so the window exists; it makes the sheet full width, 168dp
        // tall and pinned to the bottom.
        window!!.also { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = DisplayUtils.dip2px(context, 168)
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }

        setBuriedName("ShareDialog")
    }

    private fun saveImage(bitmap: Bitmap, successAction: () -> Unit) {
        // The save runs on the io scheduler and reports on the main thread, using the current time
        // in milliseconds as the file name; any exception goes to the error callback.
        Observable.unsafeCreate(Observable.OnSubscribe<Uri> {
            try {
                val uri = BitmapUtils.saveToGallery(context, bitmap,
                    System.currentTimeMillis().toString(), BitmapHandle.Optimization.CURRENT
                )
                it?.onNext(uri)
            } catch (e: Exception) {
                it?.onError(e)
            }
            it?.onCompleted()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtils.show("图片已保存至相册")
                successAction()
            }, { e ->
                e.printStackTrace()
                ToastUtils.show("图片保存失败")
            })
    }

    /**
     * Appends a row whose tap runs the item's action; the row itself does not dismiss the dialog.
     */
    fun addShareItem(item: ShareItem) {
        val view = context.inflate(R.layout.item_share)
        view.findViewById<ImageView>(R.id.icon_iv).setImageResource(item.resId)
        val tvValue = view.findViewById<TextView>(R.id.title_tv)
        tvValue.text = item.title
        view.onClick {
            item.run {
                action.invoke()
            }
        }
        shareItemContainer.addView(view)
    }

    /**
     * 获取item视图
     * @param index index从0开始
     */
    fun getItemView(index: Int): View {
        // The androidx get operator throws IndexOutOfBoundsException when no child exists at that
        // index.
        return shareItemContainer[index]
    }

    class ShareItem(
        val title: String,
        @DrawableRes
        val resId: Int,
        val action: () -> Unit
    )

    fun savePic(bitmap: Bitmap, successAction: () -> Unit) {
        //当手机系统大于Build.VERSION_CODES.P时，不用检查存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImage(bitmap, successAction)
        } else {
            // The Activity is needed for RxPermissions; a themed wrapper is unwrapped once, and
            // any other context returns with nothing saved and no toast.
            val activity = when (context) {
                is Activity -> {
                    context as Activity
                }
                is ContextThemeWrapper -> {
                    (context as ContextThemeWrapper).baseContext as? Activity ?: return
                }
                else -> {
                    return
                }
            }
            RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    // If permission is denied nothing happens, with no toast.
                    if (it) {
                        saveImage(bitmap, successAction)
                    }
                }
        }
    }

    /**
     * Depends on the row layout being a ViewGroup with exactly two children, the second a
     * ViewGroup whose first child is the title TextView. An out-of-range index or any other shape
     * is silently ignored.
     */
    fun setItemViewTitle(itemViewIndex: Int, title: String) {
        if (shareItemContainer.childCount <= itemViewIndex) return
        val childView = shareItemContainer[itemViewIndex]
        if (childView is ViewGroup) {
            if (childView.childCount == 2) {
                val child = childView[1]
                if (child is ViewGroup) {
                    if (child.childCount == 0) return
                    val titleTextView = child[0]
                    if (titleTextView is TextView) {
                        titleTextView.text = title
                    }
                }
            }
        }
    }

    /**
     * 分享到微信好友
     * @param successAction 发送分享请求后触发
     */
    fun shareToFriend(successAction: () -> Unit) {
        // A missing WeChat install shows a toast before dismissing, while a null wxShare dismisses
        // without one.
        if (!checkWxAppInstalled() || wxShare == null) {
            dismiss()
            return
        }
        WXHelper.sendReq(wxShare!!.toReq(WxShareBean.SCENE_SESSION))
        // Runs as soon as the request is sent, not when the share actually finishes.
        successAction()
    }

    /**
     * 分享到朋友圈
     * @param successAction 发送分享请求后触发
     */
    fun shareToPyq(successAction: () -> Unit) {
        if (!checkWxAppInstalled() || wxShare == null) {
            dismiss()
            return
        }
        // This is the same path as shareToFriend, except it targets the timeline scene.
        WXHelper.sendReq(wxShare!!.toReq(WxShareBean.SCENE_TIMELINE))
        successAction()
    }

    /**
     * Returns whether WeChat is installed, and shows an install prompt toast when it is not.
     */
    private fun checkWxAppInstalled(): Boolean {
        return WXHelper.isWXAppInstalled().also {
            if (!it) {
                ToastUtils.show("请安装微信")
            }
        }
    }
}
