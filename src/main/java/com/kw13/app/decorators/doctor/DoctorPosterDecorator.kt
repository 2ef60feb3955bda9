/*
 * Builds a share poster from a background image, a QR code and the current doctor's avatar, name
 * and workplace, then offers WeChat sharing, saving and full-screen preview. onViewCreated starts
 * a PosterTask thread that reuses a poster cached under external cache or composes and saves a new
 * one. It hands the file Uri back to the UI thread through a weak reference. loadImage then stores
 * the Uri and, once decoding succeeds, the bitmap that the share items and preview read. A
 * guide-reward popup is fetched 250 ms after each resume and tracked in guideDialog so only one
 * shows at a time.
 */
package com.kw13.app.decorators.doctor

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zenlenix.imageloader.ImageLoader
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.BitmapHandle
import com.zenlenix.utils.BitmapUtils
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.MD5Utils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.guide.GuideDialog
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.bean.Task
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.wxapi.WxShareBean
import java.io.File
import java.lang.ref.WeakReference

class DoctorPosterDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId,
    Decorator.InstigateGetStatusBarColor,
    Decorator.BackInstigator {

    companion object {
        const val RES_ID = "res_id"
        /**
         * The three keys written here are read back in onViewCreated, which asserts both strings
         * non-null, so callers must pass real values.
         */
        fun actionStart(activity: Activity, url: String, imageId: Int, qrCodeUrl: String) {
            val bundle = Bundle()
            bundle.putString(RES_ID, url)
            bundle.putInt("image_id", imageId)
            bundle.putString("poster_qr_code", qrCodeUrl)
            activity.gotoActivity("doctor/generation_poster", bundle)
        }
    }

    private fun getDoctorNameTitle(): String {
        val doctor = DoctorApp.getDoctor()
        return doctor.name + " " + doctor.title
    }

    private fun getHospitalDepartment(): String {
        val doctor = DoctorApp.getDoctor()
        return doctor.hospital + " " + doctor.department
    }


    @BindView(R.id.poster_iv)
    lateinit var imageView: ImageView
    private lateinit var url: String
    private var imageId = 0

    @JvmField
    var posterTask: PosterTask? = null

    private var posterBitmap: Bitmap? = null
    private lateinit var wxShare: DoctorWxShareDialog
    private var posterUri: Uri? = null
    private var guideDialog: GuideDialog? = null
    /**
     * Main-looper handler used only for the delayed guide fetch, so onDestroy can cancel it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.activity_decorator_poster
    }

    private fun loadGuideTask() {
        DoctorHttp.api().getGuideTask("FirstForwardTeaching")
            .compose(netTransformer())
            .subscribe(object : SimpleNetAction<GuideTask>() {
                override fun onSuccess(data: GuideTask) {
                    if (data.firstForwardTeaching != null) {
                        showGuideDialog(data.firstForwardTeaching!!)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    private fun initShareDialog() {
        wxShare = DoctorWxShareDialog(activity)
        // Both WeChat items wrap posterBitmap in an image share bean at click time, so they send
        // whatever bitmap has decoded by then. After sharing they log the channel with imageId.
        wxShare.addShareItem(DoctorWxShareDialog.ShareItem("微信好友", R.drawable.ic_share_wx_friend) {
            val shareBean = WxShareBean()
            shareBean.bitmap = posterBitmap
            shareBean.reqType = "image"
            wxShare.wxShare = shareBean
            wxShare.shareToFriend {
                KwEvent.onEvent("share_get_patient_poster_to_wechat", null)
                BuriedManager.onClickEven("a2064")
                wxShare.dismiss()
                DoctorHttp.api().posterShareLog("ShareWeChat", imageId)
                    .compose(netTransformer())
                    .subscribe(simpleNetAction {
                        onFinish { hideLoading() }
                    })
            }
        })
        wxShare.addShareItem(DoctorWxShareDialog.ShareItem("微信朋友圈", R.drawable.ic_share_wx_zone) {
            val shareBean = WxShareBean()
            shareBean.bitmap = posterBitmap
            shareBean.reqType = "image"
            wxShare.wxShare = shareBean
            wxShare.shareToPyq {
                KwEvent.onEvent("share_get_patient_poster_to_wechat", null)
                BuriedManager.onClickEven("a2063")
                wxShare.dismiss()
                DoctorHttp.api().posterShareLog("ShareMoments", imageId)
                    .compose(netTransformer())
                    .subscribe(simpleNetAction {
                        onFinish { hideLoading() }
                    })
            }
        })
        // Saving needs a decoded bitmap and does nothing until loadImage's success callback has
        // set it. It shows the loading indicator before the log request and hides it when the
        // request finishes.
        wxShare.addShareItem(DoctorWxShareDialog.ShareItem("保存图片", R.drawable.ic_doctor_save_poster) {
            val bitmap = posterBitmap
            if (bitmap == null) return@ShareItem
            wxShare.savePic(bitmap) {
                BuriedManager.onClickEven("a2065")
                wxShare.dismiss()
                showLoading()
                DoctorHttp.api().posterShareLog("Save", imageId)
                    .compose(netTransformer())
                    .subscribe(simpleNetAction {
                        onFinish { hideLoading() }
                    })
            }
        })
    }

    /**
     * Records that the reward popup was acted on; failures are only printed.
     */
    private fun markGuideTaskComplete() {
        DoctorHttp.api().markGuideTask("FirstForwardTeaching", "FinishedClickRewardPopups", null).compose(netTransformer()).subscribe(object : SimpleNetAction<Any?>() {
            override fun onSuccess(data: Any?) {}
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The indicator stays up until loadImage runs, or the activity finishes on failure.
        showLoading()
        val tv = activity.findViewById<TextView>(R.id.toolbar_title)
        tv.text = "生成海报"
        // Built before the task starts so wxShare is initialised before any share click can reach
        // doSharePoster.
        initShareDialog()
        val qrcodeUrl = bundleArgs.getString("poster_qr_code")!!
        url = bundleArgs.getString(RES_ID)!!
        imageId = bundleArgs.getInt("image_id")
        val avatar = DoctorApp.getDoctor().avatar
        val doctorNameTitle = getDoctorNameTitle()
        val hospitalDepartment = getHospitalDepartment()
        // The name-title line goes into PosterTask's doctorName and the hospital-department line
        // into doctorTitle, both as drawn text and as part of the cache key.
        posterTask = PosterTask(this, url, qrcodeUrl, avatar, doctorNameTitle, hospitalDepartment)
        posterTask!!.start()
    }

    @OnClick(R.id.fl_wx)
    fun doSharePoster() {
        wxShare.show()
        BuriedManager.onClickEven("a2062")
    }

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    @OnClick(R.id.ll_origin)
    fun perviewImage() {
        // posterUri is set only in loadImage, so taps before the poster arrives are ignored.
        if (posterUri != null) {
            ImageHelper.previewImages(posterUri)
        }
    }

    override fun onBack(): Boolean {
        BuriedManager.onClickEven("a2061")
        return false
    }

    /**
     * Runs off the main thread. It holds the decorator weakly so a finished activity can be
     * released, and it drops the result if the decorator or its activity is gone.
     */
    class PosterTask(decorator: DoctorPosterDecorator, private val url: String, private val qrcodeUrl: String, private val avatar: String?, private val doctorName: String, private val doctorTitle: String) : Thread() {

        private val decoratorWeakReference: WeakReference<DoctorPosterDecorator> = WeakReference(decorator)

        override fun run() {
            val context = decoratorWeakReference.get()?.activity?.applicationContext ?: return
            var failedMsg: String? = null
            // The poster is cached under a hash of all its inputs
            val md5 = MD5Utils.stringMD5(url + "_" + qrcodeUrl + "_" + avatar + "_" + doctorName + "_" + doctorTitle)
            val cacheFile = File(context.externalCacheDir, md5)
            val cacheUri = Uri.fromFile(cacheFile)
            // A cache hit skips every network load and returns the existing file.
            if (cacheFile.exists()) {
                deliverResult(cacheUri)
            } else {
                try {
                    // failedMsg is reassigned before each step, so the catch block shows the
                    // message of the step that threw.
                    failedMsg = "加载二维码失败"
                    val qrCodeBitmap = ImageHelper.loadQrcodeSync(context, qrcodeUrl, 228)
                    failedMsg = "加载图片失败"
                    val background = ImageHelper.loadImageSync(context, url)
                    failedMsg = "加载头像失败"
                    val icon = ImageHelper.loadDoctorAvatarSync(context, avatar, DisplayUtils.dip2px(context, 5), 96)
                    failedMsg = "生成海报失败"
                    val poster = GetSharePoster(background, doctorName, icon, doctorTitle, qrCodeBitmap).createPoster(context)
                    failedMsg = "生成海报缓存失败"
                    // The saved Uri is delivered rather than cacheUri, so the UI shows what
                    // BitmapUtils.save actually returned.
                    val save = BitmapUtils.save(context, poster!!, md5, cacheUri, BitmapHandle.Optimization.CURRENT)
                    deliverResult(save)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If the decorator is already gone, the error is only printed and nothing is
                    // shown.
                    val decorator1 = decoratorWeakReference.get() ?: return
                    decorator1.activity?.runOnUiThread { decorator1.showErrorAndFinish(failedMsg) }
                }
            }
        }

        /**
         * Hops to the UI thread because loadImage touches views and decorator fields.
         */
        private fun deliverResult(cacheUri: Uri) {
            val decorator = decoratorWeakReference.get() ?: return
            decorator.activity?.runOnUiThread { decorator.loadImage(cacheUri) }
        }
    }

    private fun loadImage(uri: Uri) {
        posterUri = uri
        // noCache and noStore force a fresh read of the file. The poster is already stored on
        // disk, so the loader keeps no copy of its own.
        val loader: ImageLoader<Bitmap> = ImageLoader.get(activity).asBitmap()
            .noCache().noStore()
            .load(uri.toString())
        loader.into(imageView, object : ImageLoader.Listener<Bitmap?> {
            override fun onLoadFailed() {

            }

            // posterBitmap is set only here. A failed decode leaves it null, and the share items
            // then send a null bitmap while saving stays a no-op.
            override fun onLoadSuccess(drawable: Bitmap?) {
                posterBitmap = drawable
            }
        })
        // Hidden as soon as loading starts, not when decoding ends.
        hideLoading()
    }

    /**
     * Shows the step's message if there is one, then finishes the activity; reached only from
     * PosterTask's catch block on the UI thread.
     */
    private fun showErrorAndFinish(failedMsg: String?) {
        if (failedMsg != null) {
            ToastUtils.show(failedMsg)
        }
        activity.finish()
    }

    private fun showGuideDialog(guideTask: Task) {
        // onResume requests the guide task on every resume, so this check keeps a second popup
        // from opening while one is visible.
        if (guideTask.is_need_reward_popup && (guideDialog == null || !guideDialog!!.isShowing)) {
            guideDialog = GuideDialog(activity, guideTask) {
                markGuideTaskComplete()
            }
            guideDialog!!.show()
        }
    }

    override fun onDestroy() {
        // Cancels a guide fetch still waiting out its 250 ms delay, so it cannot run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        if (guideDialog != null && guideDialog!!.isShowing) {
            guideDialog!!.dismiss()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Posted each time the screen resumes; showGuideDialog filters out repeats.
        handler.postDelayed({ loadGuideTask() }, 250)
    }
}
