/*
 * Shows a swipeable full-screen pager of image URIs from the arguments, lets the user save the
 * visible image to the gallery, and reports browsing counts back to the caller. The "list" and
 * "index" arguments seed the pager. Each page selection bumps a per-position counter in
 * clickCounts and updates selectIndex. On back, finishWithResult packs those counters as
 * BrowseImageEntity parcelables, along with the last selected index, into the result intent and
 * finishes the activity. Saving goes through checkPermissionAndSave and then saveImage, which
 * downloads the file and writes it to the gallery on an IO thread.
 */
package com.kw13.app.decorators.doctor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseIntArray
import android.view.View
import android.view.WindowManager

import androidx.viewpager.widget.ViewPager

import com.zenlenix.imageloader.ImageLoader
import com.zenlenix.utils.BitmapHandle
import com.zenlenix.utils.BitmapUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.widget.imagezoomdrag.ImageScaleActivity
import com.kw13.app.R
import com.kw13.app.extensions.setResult
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.tbruyelle.rxpermissions.RxPermissions

import java.io.File
import java.util.ArrayList

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PosterListBrowseDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator {

    /**
     * Last page position the user selected; it starts from the "index" argument and is returned as
     * "selectIndex".
     */
    private var selectIndex: Int = 0
    /**
     * Maps page position to how often that page was selected; positions never selected have no
     * entry.
     */
    private val clickCounts: SparseIntArray = SparseIntArray()

    /**
     * Shows loading, fetches the URI as a local file and copies it into the gallery under a name
     * like export_<millis>; loading is hidden on a failed fetch or when the save stream ends
     * either way.
     */
    private fun saveImage(uri: Uri) {
        showLoading()
        ImageLoader.get(activity)
            .asFile()
            .load(uri.toString())
            .into(object : ImageLoader.Target<File> {
                override fun onLoadFailed(errorDrawable: Drawable) {
                    ToastUtils.show("保存失败")
                    hideLoading()
                }

                override fun onLoadSuccess(file: File) {
                    // The gallery write runs on an IO thread, and the toasts and hideLoading are
                    // switched back to the main thread.
                    Observable.just(file)
                        .subscribeOn(Schedulers.io())
                        .map {
                            BitmapUtils.saveToGallery(
                                activity,
                                it,
                                "export_${System.currentTimeMillis()}",
                                BitmapHandle.Optimization.CURRENT
                            )
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate { hideLoading() }
                        .subscribe({
                            ToastUtils.show("保存成功")
                        }, {
                            it.printStackTrace()
                            ToastUtils.show("保存失败")
                        })
                }
            })
    }

    /**
     * From Android Q (API 29) the save runs directly; below that WRITE_EXTERNAL_STORAGE is
     * requested, and a denial skips the save with no message.
     */
    private fun checkPermissionAndSave(uri: Uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImage(uri)
        } else {
            RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                if (it) {
                    saveImage(uri)
                }
            }
        }
    }


    /**
     * Every back press ends the screen through finishWithResult, so the caller always receives the
     * counts.
     */
    override fun onBack(): Boolean {
        finishWithResult()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // A missing "list" gives an empty pager, and a missing "index" falls back to page 0.
        val list: ArrayList<Uri> = bundleArgs.getParcelableArrayList("list") ?: arrayListOf()
        selectIndex = bundleArgs.getInt("index", 0)
        // The layout root must itself be a ViewPager, or this cast throws.
        val pager = view as ViewPager
        val adapter = ImageScaleActivity.ImagePageAdapter(activity!!, list)
        adapter.setSaveImageLister {
            // The position is read at click time, so the saved image is the page currently on
            // screen.
            val image = adapter.getItemData(pager.currentItem) as Uri
            checkPermissionAndSave(image)
        }
        pager.apply {
            setDrawingCacheBackgroundColor(Color.WHITE)
            overScrollMode = View.OVER_SCROLL_NEVER
            offscreenPageLimit = 1
            this.adapter = adapter
            // The change listener is added only after this jump, so the starting page is counted
            // only when the user swipes back to it.
            setCurrentItem(selectIndex, false)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Example: starting on page 0 and swiping to 1, 0, 1 leaves clickCounts {0:1, 1:2}
                // and selectIndex 1.
                override fun onPageSelected(position: Int) {
                    recordPageView(position)
                    selectIndex = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }
    }

    /**
     * SparseIntArray keeps its keys sorted, so the entities come out in ascending page order.
     */
    private fun finishWithResult() {
        val resultList = arrayListOf<BrowseImageEntity>()
        clickCounts.let {
            for (index in 0 until it.size()) {
                val key = it.keyAt(index)
                val value = it.valueAt(index)
                resultList.add(BrowseImageEntity(key, value))
            }
        }

        val data = Intent()
        data.putExtra("resultList", resultList)
        data.putExtra("selectIndex", selectIndex)

        setResult(this, Activity.RESULT_OK, data)

        activity.finish()
    }

    /**
     * SparseIntArray.get returns 0 for an absent key, so the first visit stores 1.
     */
    private fun recordPageView(position: Int) {
        val count = clickCounts.get(position)
        clickCounts.put(position, count + 1)
    }


    override fun getLayoutId(): Int = R.layout.activity_poster_list_browse

    /**
     * Fields are written in the order index then count, and the parcel constructor reads them back
     * in that same order.
     */
    class BrowseImageEntity(val index: Int, val count: Int) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeInt(index)
            parcel?.writeInt(count)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
         * Parcelable unmarshalling looks up.
         */
        companion object CREATOR: Parcelable.Creator<BrowseImageEntity> {
            override fun createFromParcel(parcel: Parcel): BrowseImageEntity = BrowseImageEntity(parcel)
            override fun newArray(size: Int): Array<BrowseImageEntity?> = arrayOfNulls(size)
        }
    }

}
