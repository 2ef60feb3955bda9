/*
 * Builds one shareable poster image for a prescription from each entry in a fixed template list,
 * and lets the user flip between the posters, preview them, save them to the gallery or share
 * them. When the view is created it first refreshes the doctor profile, then fetches share info
 * that carries a QR code, and only then renders the posters on an IO thread. Each poster is cached
 * under an MD5-derived name in a "poster" folder of the external cache, so an existing file is
 * reused instead of being redrawn. Two lists stay linked: tapping a template tab scrolls the image
 * list, and a settled scroll selects the matching tab. Save and share both use the cached file of
 * the first fully visible poster.
 */
package com.kw13.app.decorators.prescription.online

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.app.BaseActivity
import com.zenlenix.interfaces.Callback1
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.BitmapHandle
import com.zenlenix.utils.BitmapUtils
import com.zenlenix.utils.StringEncrypt
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.doctor.SecretePosterWxShare
import com.kw13.app.decorators.notice.SharePosterDecorator
import com.kw13.app.extensions.onClick
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.response.SecretShareInfo
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.dialog.ShareDialogF
import com.kw13.lib.wxapi.WxShareBean
import com.tbruyelle.rxpermissions.RxPermissions
import java.io.File
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SecretePosterDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    /**
     * Read from the "prescription" argument in onCreate, and used later in both the cache keys and
     * the poster drawing.
     */
    private lateinit var data: PrescriptionBean
    private lateinit var wxShare: SecretePosterWxShare
    /**
     * Assigned only inside the loadShareInfo success callback, yet loadPosters and buildPosterKey
     * both read it, so they must run after that callback.
     */
    private lateinit var mShareInfo: SecretShareInfo
    private lateinit var mModelAdapter: PosterModelAdapter
    private lateinit var mImageAdapter: PosterImageAdapter
    /**
     * Stays null until poster loading succeeds, so a preview tap does nothing before then.
     */
    private var results: List<PosterResult>? = null
    private var shareOnline: Boolean = false
    /**
     * Each template id is also its list position and its cache-key index, so ids 0 to 3 match
     * adapter positions 0 to 3.
     */
    private val posterTemplates = listOf(
            PosterResData(0, R.drawable.ic_poster_bg1, "#343D4C", false),
            PosterResData(1, R.drawable.ic_poster_bg2, "#FFFFFF", true),
            PosterResData(2, R.drawable.ic_poster_bg3, "#28E6F0", false),
            PosterResData(3, R.drawable.ic_poster_bg4, "#FFFFFF", false)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareOnline = bundleArgs.getBoolean("share_online", false)
        // The !! makes this throw if the "prescription" argument is missing.
        data = bundleArgs.getParcelable("prescription")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading indicator stays up until loadPosters reports either success or failure.
        showLoading()
        decorators.setTitle("生成海报")
        initContentView(view)
        val activity = activity as BaseActivity
        wxShare = SecretePosterWxShare(activity)
        // Share clicks only log an analytics event for the WeChat option; every other id falls
        // through.
        wxShare.mShareDialog.setOnShareClickListener(object : ShareDialogF.OnShareClickListener {
            override fun onShareClick(id: Int) {
                when (id) {
                    R.id.layout_wechat -> KwEvent.onEvent("secrete_poster_share_wechat", null)
                }
            }
        })
        // The patient option passes the current poster to SharePosterDecorator as a file Uri, and
        // does nothing if no poster file is on disk.
        wxShare.mShareDialog.setOnPatientClickListener(View.OnClickListener {
            getCurrentPosterPath()?.let {
                SharePosterDecorator.open(activity, data.id, data.prescription_name, Uri.fromFile(File(it)))
            }
        })
        KwEvent.onEvent("secrete_create_post", null)
    }

    /**
     * Maps the first fully visible image position to its cache file. When no item is fully visible
     * the position is -1, which builds a "model-1" key that loadPosters never writes, so the
     * method returns null.
     */
    private fun getCurrentPosterPath(): String? {
        val view = decorated.findViewById<RecyclerView>(R.id.imgRecycler)
        val layoutManager = view.layoutManager as LinearLayoutManager
        val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val file = getPosterFile(currentPosition)
        if (file.exists()) {
            return file.absolutePath
        }
        return null
    }

    private fun initContentView(view: View) {
        initRecyclerView(view)
        // refreshUserInfo runs its callback on both success and failure, so share info is fetched
        // either way. Posters are drawn only after both steps, because their cache key and QR code
        // depend on doctor data and on mShareInfo.
        refreshUserInfo {
            loadShareInfo(data.id) {
                mShareInfo = it
                loadPosters()
            }
        }
        view.findViewById<TextView>(R.id.share_poster).setOnClickListener {
            getCurrentPosterPath()?.let {
                // The cached file is decoded into a Bitmap first, because WxShareBean carries a
                // bitmap rather than a path.
                ImageHelper.loadImage(decorated, it, Callback1 {
                    shareBitmap(it)
                })
            }
        }
        view.findViewById<TextView>(R.id.save_poster).onClick {
            getCurrentPosterPath()?.let {
                saveImage(it)
            }
        }
    }

    private fun initRecyclerView(view: View) {
        val context: Context = decorated
        mModelAdapter = PosterModelAdapter(context)
        // A tab tap only scrolls the image list here; the tab highlight is updated inside the
        // adapter.
        mModelAdapter.onCheck = { position ->
            view.findViewById<RecyclerView>(R.id.imgRecycler).smoothScrollToPosition(position)
        }
        mImageAdapter = PosterImageAdapter(context)
        // Preview gets every poster Uri plus the tapped position, so the viewer opens at that
        // poster.
        mImageAdapter.onPreView = {
            results?.let { results ->
                ImageHelper.previewImages(results.map { it.poster }.toTypedArray(), it)
            }
        }
        view.findViewById<RecyclerView>(R.id.tabRecycler).adapter = mModelAdapter
        view.findViewById<RecyclerView>(R.id.imgRecycler).let {
            it.adapter = mImageAdapter
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The snap helper settles the list so that one poster ends up fully in view, which
            // findFirstCompletelyVisibleItemPosition then reports.
            val pagerSnapHelper = LinearSnapHelper()
            pagerSnapHelper.attachToRecyclerView(view.findViewById<RecyclerView>(R.id.imgRecycler))
            // Keeps the selected template tab in sync with the poster snapped into view
            view.findViewById<RecyclerView>(R.id.imgRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // -1 matches no scroll state, so the first IDLE always takes the delayed branch.
                private var lastState = -1
                private val handler = Handler(Looper.getMainLooper())
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when {
                        // A second IDLE in a row checks at once and cancels any delayed check
                        // still pending.
                        lastState == newState && newState == RecyclerView.SCROLL_STATE_IDLE -> {
                            handler.removeCallbacksAndMessages(null)
                            checkFirstVisible()
                        }
                        // The first IDLE after movement waits 500 ms so the snap helper's settling
                        // scroll can finish. Earlier pending checks are cleared, so only one check
                        // runs.
                        newState == RecyclerView.SCROLL_STATE_IDLE -> {
                            handler.removeCallbacksAndMessages(null)
                            handler.postDelayed({ checkFirstVisible() }, 500)
                        }
                    }
                    lastState = newState
                }

                private fun checkFirstVisible() {
                    val currentPosition = (view.findViewById<RecyclerView>(R.id.imgRecycler).layoutManager as LinearLayoutManager)
                            .findFirstCompletelyVisibleItemPosition()
                    // Skips -1 when no poster is fully visible, which leaves the current tab
                    // unchanged.
                    if (currentPosition >= 0) {
                        mModelAdapter.check(currentPosition)
                    }
                }
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadPosters() {
        // Each flatMap step returns a synchronous just, so toList keeps template order: result i
        // matches template i and tab i.
        Observable.from(posterTemplates)
                .flatMap {
                    val poster = getPosterFile(it.id)
                    val result = PosterResult()
                    // A cached file is reused as it is. Its name encodes the prescription id, its
                    // update time, the doctor fields, the QR code and the template, so a change in
                    // any of them produces a new name and forces a redraw.
                    if (poster.exists()) {
                        result.poster = Uri.fromFile(poster)
                    } else {
                        val fileName = getPosterFileName(it.id)
                        val doctor = DoctorApp.getDoctor()
                        // Blocking loads are acceptable here because the whole chain runs on
                        // Schedulers.io().
                        val qrBitmap = ImageHelper.loadQrcodeSync(decorated, mShareInfo.qrcode, 350)
                        var avatarBitmap = ImageHelper.loadDoctorAvatarSync(decorated, doctor.avatar, 100)
                        avatarBitmap = BitmapUtils.createBorderBitmap(avatarBitmap, 2, 100f, Color.WHITE)
                        val activity = decorated
                        val bgBitmap = BitmapFactory.decodeResource(activity.resources, it.background)
                        val bitmap = SecreatePoster(doctor, data,
                                Color.parseColor(it.titleColor), it.showTitleShadow, bgBitmap, avatarBitmap, qrBitmap)
                                .createPoster(decorated)
                        // The poster is written to the same folder and name that getPosterFile
                        // computes, so later loads, shares and saves find it.
                        result.poster = BitmapUtils.save(decorated, bitmap, fileName,
                                Uri.fromFile(File(File(activity.externalCacheDir, "poster"), fileName)),
                                BitmapHandle.Optimization.CURRENT)
                    }
                    return@flatMap Observable.just(result)
                }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    results = it
                    mModelAdapter.setData(it)
                    mModelAdapter.notifyDataSetChanged()
                    mImageAdapter.setData(it)
                    mImageAdapter.notifyDataSetChanged()
                    hideLoading()
                }, {
                    it.printStackTrace()
                    ToastUtils.show("加载海报失败")
                    hideLoading()
                })
    }

    /**
     * The key is hashed a second time: the file name is the lowercase MD5 of buildPosterKey's
     * lowercase MD5 hex.
     */
    private fun getPosterFileName(index: Int) =
            StringEncrypt.encodeByAsymmetric(buildPosterKey(index), "MD5", StringEncrypt.Case.LOWER)

    /**
     * Gallery copies are named by the current time in milliseconds, so repeated saves of one
     * poster get different names.
     */
    private fun generateFileName() = "poster_${System.currentTimeMillis()}"

    private fun getPosterFile(index: Int): File {
        val dir = File(decorated.externalCacheDir, "poster")
        // mkdirs runs on every call, so the folder exists before any existence check or write.
        dir.mkdirs()
        return File(dir, getPosterFileName(index))
    }

    private fun loadShareInfo(id: Int, onLoaded: (SecretShareInfo) -> Unit) {
        DoctorHttp.api().getSecretePrescriptionQrCod(id)
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<SecretShareInfo>() {
                    // Stamps the prescription id onto the response before passing it on.
                    override fun onSuccess(data: SecretShareInfo) {
                        data.apply {
                            pid = id
                            onLoaded.invoke(this)
                        }
                    }

                    // Without share info no poster can be drawn, so the screen closes and an error
                    // toast is shown.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        activity.finish()
                        ToastUtils.show("获取分享信息失败")
                    }
                })
    }

    private fun refreshUserInfo(function: () -> Unit) {
        DoctorApp.getInstance().updateUserInfo(netLifecycleObserver, {
            function.invoke()
        }, {
            function.invoke()
        })
    }

    /**
     * Joins the fields with "_" and ends with "model" plus the index. For example, template 2 ends
     * in "_model2". A null doctor puts "null" in each of the three doctor fields. The joined
     * string is then hashed to lowercase MD5 hex.
     */
    private fun buildPosterKey(index: Int): String {
        val doctor = DoctorApp.getDoctor()
        return StringEncrypt.encodeByAsymmetric(StringBuilder()
                .append("${data.id}_")
                .append("${data.updated_at}_")
                .append("${doctor?.name}_")
                .append("${doctor?.hospital}_")
                .append("${doctor?.title}_")
                .append("${mShareInfo.qrcode}_")
                .append("model$index")
                .toString(), "MD5", StringEncrypt.Case.LOWER)
    }

    private fun saveImage(path: String) {
        // From Android 10 on, saving goes ahead with no permission prompt. Older versions first
        // request WRITE_EXTERNAL_STORAGE and do nothing if it is denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToGallery(path)
        } else {
            RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe {
                        if (it) {
                            saveImageToGallery(path)
                        }
                    }
        }
    }

    private fun saveImageToGallery(path: String) {
        // The copy runs on the IO thread. Loading is shown on subscribe and hidden on terminate,
        // whether the save succeeds or fails.
        Observable.unsafeCreate<Uri> {
            try {
                val uri = BitmapUtils.saveToGallery(activity, File(path), generateFileName(), BitmapHandle.Optimization.CURRENT)
                it?.onNext(uri)
            } catch (e: Exception) {
                it?.onError(e)
            }
            it?.onCompleted()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doOnTerminate { hideLoading() }
                .subscribe({
                    ToastUtils.show("海报已保存到相册")
                }, {
                    it.printStackTrace()
                    ToastUtils.show("保存海报失败")
                })
    }

    /**
     * The listeners attached in onViewCreated handle whichever option the user picks in this
     * dialog.
     */
    private fun shareBitmap(bitmap: Bitmap) {
        val bean = WxShareBean()
        bean.reqType = "image"
        bean.bitmap = bitmap
        wxShare.mShareDialog.show(activity.supportFragmentManager, bean)
    }

    override fun getLayoutId(): Int = R.layout.activity_prescription_poster

    /**
     * Describes one template: its id, a drawable resource for the background, a title color as a
     * hex string for Color.parseColor, and whether the title has a shadow.
     */
    data class PosterResData(
            var id: Int,
            var background: Int,
            var titleColor: String,
            var showTitleShadow: Boolean
    )


    /**
     * Mutable holder, so either the cached branch or the freshly drawn branch can set the poster
     * Uri.
     */
    class PosterResult {
        var poster: Uri? = null
    }

    class PosterModelAdapter(context: Context) : UniversalRVAdapter<PosterResult>(context, R.layout.item_poster_model) {
        var onCheck: ((position: Int) -> Unit)? = null
        /**
         * Starts at 0, so the first tab is highlighted to match the list's starting position.
         */
        var currentCheckPosition = 0

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        override fun onBindViewHolder(holder: UniversalRVVH?, item: PosterResult?, position: Int) {
            (holder?.itemView as TextView?)?.apply {

                setText("模板${position + 1}")
                isSelected = currentCheckPosition == position
                // Every tap requests a scroll, even on the tab already selected; the full rebind
                // happens only when the selection changes.
                onClick {
                    onCheck?.invoke(position)
                    if (currentCheckPosition != position) {
                        currentCheckPosition = position
                        notifyDataSetChanged()
                    }
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun check(currentPosition: Int) {
            // Called by the scroll listener; it always rebinds all tabs, even when the position
            // has not changed.
            currentCheckPosition = currentPosition
            notifyDataSetChanged()
        }
    }

    class PosterImageAdapter(context: Context) : UniversalRVAdapter<PosterResult>(context, R.layout.item_poster) {
        var onPreView: ((position: Int) -> Unit)? = null
        override fun onBindViewHolder(holder: UniversalRVVH?, item: PosterResult?, position: Int) {
            (holder?.getView(R.id.poster_img) as ImageView?)?.apply {
                ImageHelper.loadImage(this, item?.poster?.toString())
            }
            // A click anywhere on the item reports its position for the preview.
            holder?.setOnClickListener {
                onPreView?.invoke(position)
            }
        }
    }
}
