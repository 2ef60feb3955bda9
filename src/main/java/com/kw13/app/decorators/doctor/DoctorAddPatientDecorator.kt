/*
 * Shows the signed-in doctor's invite card, with avatar, name and title, hospital and department,
 * and a QR image loaded from the doctor's qrcode URL, and lets the doctor preview, share or save
 * it. The card view R.id.frame is rendered to a bitmap on demand by cacheQrcodeImage and written
 * under the app's external pictures directory. The bitmap and file URI it keeps are reused by the
 * tap-to-preview, share dialog and gallery-save paths. Each resume schedules a guide-task request
 * on a main-thread handler, and its result decides whether a dismissible tip banner appears. The
 * "from" argument only selects which analytics events fire.
 */
package com.kw13.app.decorators.doctor

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import butterknife.BindView
import butterknife.OnClick

import com.zenlenix.imageloader.ImageLoader
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.BitmapHandle
import com.zenlenix.utils.BitmapUtils
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.MD5Utils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.decorators.guide.GuideTipHelper
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.bean.Task
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.wxapi.WxShareBean
import com.tbruyelle.rxpermissions.RxPermissions

import java.io.File

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DoctorAddPatientDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetStatusBarColor {
    /**
     * Created in initShareDialog during onViewCreated, so share() depends on the view having been
     * created first.
     */
    private lateinit var wxShare: DoctorWxShareDialog
    /**
     * Set together with imageUri, and only after a successful save; once non-null it makes
     * cacheQrcodeImage a no-op, so every later action reuses the first rendering.
     */
    private var shareBitmap: Bitmap? = null
    private var imageUri: Uri? = null
    /**
     * Carries only the delayed guide-task fetch, which onDestroy removes.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null when there are no bundle args, and the empty string when args exist without a "from"
     * key.
     */
    private var from: String? = null
    @BindView(R.id.task_tip_layout)
    lateinit var taskTip: View
    override fun getStatusBarColor(): Int {
        return getResColor(this, R.color.white)
    }

    override fun onDestroy() {
        // A null token removes every pending callback, so a queued fetchGuideTask cannot run after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The file name is derived from an MD5 of name_title_hospital_department, so the same details
     * map to the same file, while a changed department gives a new one. If save returns null, both
     * fields stay null and the next call renders again.
     */
    private fun cacheQrcodeImage() {
        if (shareBitmap == null) {
            val doctor = DoctorApp.getDoctor()
            // Captures whatever the card shows at that moment, so a capture taken before the QR
            // image arrives contains the placeholder and is then kept.
            val savedBitmap = BitmapUtils.getViewBitmap(activity.findViewById(R.id.frame))
            val hashKey = "add_patient_" + MD5Utils.stringMD5(doctor.name + "_" + doctor.title + "_" + doctor.hospital + "_" + doctor.department)
            val cacheUri = Uri.fromFile(File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), hashKey))
            val uri = BitmapUtils.save(getActivity(), savedBitmap, hashKey, cacheUri, BitmapHandle.Optimization.CURRENT)
            if (uri != null) {
                imageUri = uri
                shareBitmap = savedBitmap
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs 250 ms after every resume, so the tip reflects the latest server state each time
        // the screen returns.
        mainHandler.postDelayed({ this.fetchGuideTask() }, 250)
    }

    private fun fetchGuideTask() {
        // Errors are only printed, which leaves the tip as it was.
        DoctorHttp.api().getGuideTask("FirstAddPatient").compose(netTransformer()).subscribe(object : SimpleNetAction<GuideTask>() {
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onSuccess(data: GuideTask) {
                if (data.getFirstAddPatient() != null) {
                    val firstAddPatient = data.getFirstAddPatient() ?: throw NullPointerException()
                    updateTaskTip(firstAddPatient)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_doctor_add_patient
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        from = getBundleArgs()?.getString("from", "")

        // Hidden only by the QR image listener below, on both success and failure.
        showLoading()
        initShareDialog()

        (activity.findViewById<View>(R.id.toolbar_title) as TextView).text = "添加患者"

        val doctor: DoctorBean? = DoctorApp.getDoctor()
        // Without a doctor the screen finishes before any view is filled or the QR load starts.
        if (doctor == null) {
            ToastUtils.show("获取医生信息失败，请稍后再试")
            decorated.finish()
            return
        }
        activity.findViewById<ImageView>(R.id.icon_iv).run {
            ImageViewAttrAdapter.loadCircleImage(
                    this,
                    doctor.avatar,
                    ContextCompat.getDrawable(activity.getActivity(), R.drawable.ic_doctor_default),
                    DisplayUtils.dip2px(activity.getActivity(), 1),
                    ContextCompat.getColor(activity.getActivity(), R.color.theme)
            )
        }

        activity.findViewById<TextView>(R.id.name_tv).run {
            text = doctor.name + "   " + doctor.title
        }

        activity.findViewById<TextView>(R.id.remark_tv).run {
            text = doctor.hospital + "   " + doctor.department
        }

        ImageLoader.get(activity.getActivity())
                .placeholder(R.drawable.ic_chat_receive)
                .error(R.drawable.ic_chat_receive)
                .load(doctor.qrcode)
                .into(activity.findViewById(R.id.qrcode_iv), object : ImageLoader.Listener<Drawable> {
                    // A successful load with a null drawable still hides the loading indicator,
                    // but warns with a toast.
                    override fun onLoadSuccess(drawable: Drawable?) {
                        if (drawable == null) {
                            ToastUtils.show("获取二维码失败")
                        }
                        hideLoading()
                    }

                    override fun onLoadFailed() {
                        ToastUtils.show("获取二维码失败")
                        hideLoading()
                    }
                })
        // Tapping the card previews the cached file; if caching fails, the tap does nothing.
        activity.findViewById<CardView>(R.id.frame).setOnClickListener {
            cacheQrcodeImage()
            if (imageUri != null) {
                ImageHelper.previewImages(imageUri!!)
            }
        }
    }

    @OnClick(R.id.right_btn)
    fun save() {
        // On API 29 and later the save needs no runtime permission. Earlier versions save only
        // after WRITE_EXTERNAL_STORAGE is granted, and a denial ends silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            doSave()
        } else {
            RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            doSave()
                        }
                    }
        }
        // These events fire right after the request is issued, independent of whether the save
        // happens.
        if (CheckUtils.isAvailable(from)) {
            if (FROM_HOME == from) {
                KwEvent.onEvent("home_my_qrcode_save_photo", null)
            } else if (FROM_PATIENT_LIST == from) {
                KwEvent.onEvent("home_patient_qrcode_save_photo", null)
            }
        }
        BuriedManager.onClickEven("a2080")
    }

    @OnClick(R.id.tv_send)
    fun share() {
        // The share dialog opens only when a cached bitmap exists.
        cacheQrcodeImage()
        if (shareBitmap != null) {
            val shareBean = WxShareBean()
            shareBean.bitmap = shareBitmap
            shareBean.reqType = "image"
            wxShare.wxShare = shareBean
            wxShare.show()
        }
    }

    /**
     * Caches first, so saving works even if the card was never tapped or shared.
     */
    private fun doSave() {
        cacheQrcodeImage()
        if (shareBitmap != null) {
            saveToGallery(shareBitmap!!)
        }
    }

    private fun initShareDialog() {
        wxShare = DoctorWxShareDialog(getActivity())
        // Each item's lambda passes a second callback to the dialog, which logs the generic share
        // event plus the home-specific one when from is FROM_HOME.
        val shareItem1 = DoctorWxShareDialog.ShareItem("微信好友", R.drawable.ic_share_wx_friend) {
            wxShare.shareToFriend {
                KwEvent.onEvent("home_doctor_into_add_patient_share", null)
                if (FROM_HOME == from) {
                    KwEvent.onEvent("home_my_qrcode_share_wechat", null)
                }
                BuriedManager.onClickEven("a2082")
            }
        }
        wxShare.addShareItem(shareItem1)
        val shareItem2 = DoctorWxShareDialog.ShareItem("微信朋友圈", R.drawable.ic_share_wx_zone) {
            wxShare.shareToPyq {
                KwEvent.onEvent("home_doctor_into_add_patient_share", null)
                if (FROM_HOME == from) {
                    KwEvent.onEvent("home_my_qrcode_share_wechat_timeline", null)
                }
                BuriedManager.onClickEven("a2081")
            }
        }
        wxShare.addShareItem(shareItem2)
    }

    private fun updateTaskTip(task: Task) {
        // True once the user has closed the tip, persisted under the "FirstAddPatient" key. The
        // banner shows only when the server asks for it and the user has not dismissed it.
        val hasShow = GuideTipHelper.getGuideTipClose(activity, "FirstAddPatient")
        if (task.is_need_popup && !hasShow) {
            taskTip.visibility = View.VISIBLE
            (taskTip.findViewById<View>(R.id.tip_content) as TextView).text = task.desc
            taskTip.findViewById<View>(R.id.tip_close).setOnClickListener {
                taskTip.visibility = View.GONE
                // Persisting the close keeps the banner hidden on later resumes, even when the
                // server still requests it.
                GuideTipHelper.setGuideTipClose(activity, "FirstAddPatient", true)
            }
        } else {
            taskTip.visibility = View.GONE
        }
    }

    private fun saveToGallery(bitmap: Bitmap) {
        // Runs on the io scheduler and delivers on the main thread. The current time in
        // milliseconds names the file, so each save creates a separate gallery entry rather than
        // replacing the cached one.
        Observable.unsafeCreate<Uri> { subscriber ->
            try {
                val hashKey = System.currentTimeMillis().toString()
                val uri = BitmapUtils.saveToGallery(getActivity(), bitmap, hashKey, BitmapHandle.Optimization.CURRENT)
                subscriber?.onNext(uri)
            } catch (e: Exception) {
                subscriber?.onError(e)
            }
            subscriber?.onCompleted()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            showLoading()
        }.doOnTerminate {
            hideLoading()
        }.subscribe({
            ToastUtils.show("二维码已保存到相册")
        }) { throwable ->
            throwable.printStackTrace()
            ToastUtils.show("保存失败，请稍后再试")
        }
    }

    /**
     * Both starters open the "doctor/add_patient" route. The Context variant passes no bundle, so
     * from stays null and no source-specific events fire. The Activity variant defaults from to
     * the empty string.
     */
    companion object {
        const val FROM_HOME = "home"
        const val FROM_PATIENT_LIST = "patientList"
        fun homeActionStart(context: Context) {
            gotoActivity(context, "doctor/add_patient")
        }

        fun homeActionStart(activity: Activity, from: String = "") {
            gotoActivity(activity, "doctor/add_patient", bundleOf("from" to from))
        }
    }
}
