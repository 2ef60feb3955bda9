/*
 * Shows a swipeable pager of poster images passed in through the launch bundle, counts how often
 * each image is shown, and turns the selected image into a shareable poster. onViewCreated reads
 * the title, image list and starting index, builds the pager, and adds one to a per-index counter
 * in clickCounts on every page selection. Tapping an image opens a full-screen browser, and
 * onActivityResult merges the counts it returns into the same counter. The generate button fetches
 * a QR code URL for the current image, uploads the accumulated counts as JSON (clearing them only
 * on success), and opens the poster screen.
 */
package com.kw13.app.decorators.doctor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.zenlenix.imageloader.ImageLoader
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gotoActivityForResult
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toJson
import com.kw13.app.model.request.PosterClickLog
import com.kw13.app.model.response.DoctorPosterBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager

import kotlinx.android.synthetic.main.activity_doctor_poster_detail.*

class DoctorPosterDetailDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator {

    // Maps a pager position to how many times that image was shown; keys are positions in list,
    // not image ids, so list order must not change while counts are pending.
    private val clickCounts = SparseIntArray()

    private fun incrementClickCount(index: Int) {
        // SparseIntArray.get returns 0 for a missing key, so the first call for index 3 stores 1.
        val clickCount = clickCounts.get(index)
        clickCounts.put(index, clickCount + 1)
    }

    private fun isClickCountEmpty(): Boolean {
        return clickCounts.size() == 0
    }

    // Turns index keys into image ids through list; counts {0:2, 3:1} give two entries, with the
    // ids of list[0] and list[3] and counts 2 and 1.
    private fun buildClickLogJson(): String {
        val clickLogs = arrayListOf<PosterClickLog>()
        for (i in 0 until clickCounts.size()) {
            val index = clickCounts.keyAt(i)
            val count = clickCounts.valueAt(i)
            clickLogs.add(PosterClickLog().apply {
                image_id = list[index].id
                this.count = count
            })
        }
        return toJson(clickLogs)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_doctor_poster_detail
    }

    @OnClick(R.id.title_back_iv)
    fun back() {
        activity.finish()
    }

    // Request code 1 matches the gotoActivityForResult call in instantiateItem; a missing
    // resultList is treated as empty.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            val resultList = data.getParcelableArrayListExtra<PosterListBrowseDecorator.BrowseImageEntity>("resultList")
                    ?: arrayListOf()
            resultList.forEach {
                // Returned counts are added, not replaced: a stored 2 plus a returned 3 gives 5.
                val clickCount = clickCounts.get(it.index)
                clickCounts.put(it.index, clickCount + it.count)
            }
            val selectIndex = data.getIntExtra("selectIndex", 0)
            // Jumps without animation to the image last shown in the browser; if this changes the
            // page, onPageSelected fires and counts that index once more.
            activity.poster_vp.setCurrentItem(selectIndex, false)
        }
    }

    override fun onBack(): Boolean {
        BuriedManager.onClickEven("a2074")
        return false
    }

    // Set once in onViewCreated; the adapter, the click log and the generate button all index into
    // it.
    private lateinit var list: ArrayList<DoctorPosterBean.ImageBean>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = bundleArgs.getString("title")
        list = bundleArgs.getParcelableArrayList<DoctorPosterBean.ImageBean>("list") ?: arrayListOf<DoctorPosterBean.ImageBean>()
        // A var because onPageSelected updates it, and the generate button reads it at tap time to
        // pick the image; the starting image is counted once before any swipe.
        var selectIndex = bundleArgs.getInt("index")
        incrementClickCount(selectIndex)
        activity.title_tv.text = title
        // Each page is a new ImageView with no recycling, and destroyItem removes it from the
        // container.
        val adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                if (`object` is View) {
                    container.removeView(`object`)
                }
            }

            override fun getCount(): Int {
                return list.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // Page height is 1.5 times the screen width, so a 1080px-wide screen gives 1620px
                // pages.
                imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DisplayUtils.getScreenWidth(activity) * 1.5).toInt())
                ImageLoader.get(activity).placeholder(R.drawable.ic_doctor_poster_default).error(R.drawable.ic_doctor_poster_default).load(list[position].url).into(imageView)
                container.addView(imageView)
                // Passes every image URL as a Uri plus the tapped position, so the browser opens
                // at that image and can report counts back by index.
                imageView.onClick {
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("list", arrayListOf<Uri>().apply {
                        list.forEach {
                            add(Uri.parse(it.url))
                        }
                    })
                    bundle.putInt("index", position)
                    gotoActivityForResult(activity, "poster/poster_browse", 1, bundle)
                }
                return imageView
            }
        }
        activity.poster_vp.adapter = adapter
        // Set before the listener is attached, so this initial position is not counted again; it
        // was already counted by the increment above.
        activity.poster_vp.currentItem = selectIndex
        activity.poster_vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectIndex = position
                // Every selection adds one, including a return to a page seen before.
                incrementClickCount(position)
            }
        })
        activity.generation_poster.onClick {
            // Shows loading while the QR code request runs and hides it when the request ends,
            // whether it succeeds or fails.
            DoctorHttp.api().getPosterShareDoctorQrCode(list[selectIndex].id).compose(netTransformer<String>())
                    .doOnTerminate { hideLoading() }
                    .doOnSubscribe { showLoading() }
                    .subscribe(simpleNetAction {
                        onSuccess { qrUrl ->
                            if (!isClickCountEmpty()) {
                                DoctorHttp.api().posterClickLog("Click", buildClickLogJson())
                                        .compose<Any>(netTransformer<Any>())
                                        .subscribe(simpleNetAction<Any> {
                                            onSuccess {
                                                clearClickCounts()
                                            }
                                        })
                            }
                            // Opens the poster screen without waiting for the click log upload to
                            // finish.
                            DoctorPosterDecorator.actionStart(activity, list[selectIndex].url, list[selectIndex].id, qrUrl)
                        }
                    })
        }
        activity.poster_cl.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Unregisters itself, so the check runs only after the first layout pass.
                activity.poster_cl.viewTreeObserver.removeOnGlobalLayoutListener(this);
                if (activity.poster_cl.height < activity.poster_scroll_sl.height) {
                    //内容高度小于整个滑动高度
                    val params = activity.poster_vp.layoutParams as ConstraintLayout.LayoutParams
                    // Centers the pager vertically when the content is shorter than the scroll
                    // view: a 2000px scroll view and a 1620px pager give a 190px top margin.
                    params.topMargin = (activity.poster_scroll_sl.height - activity.poster_vp.height) / 2
                    activity.poster_vp.layoutParams = params
                }
            }
        })
    }

    private fun clearClickCounts() {
        clickCounts.clear()
    }

    companion object {
        /**
         * Copies imageList into an ArrayList so it can go in the bundle, passes title through
         * safeValue, and starts at the first image unless initIndex says otherwise.
         */
        fun actionStart(context: Context, title: String?, imageList: List<DoctorPosterBean.ImageBean>, initIndex: Int = 0) {
            IntentUtils.gotoActivity(context, "doctor/poster_detail", bundleOf("title" to safeValue(title), "list" to ArrayList<DoctorPosterBean.ImageBean>(imageList), "index" to initIndex))
        }
    }

}
