/*
 * Shows a headlines feed: a collapsing header with a video player, a banner and a recommended
 * item, above a paged list with pull-to-refresh. Loading starts with getHeadlinesInfo. The info
 * observer sets up the video, resets paging and calls viewModel.refresh. The list observer then
 * fills the adapter and stops the refresh spinner. A love or share on the recommended item or on a
 * list item goes to the view model and is copied, by id, onto the matching item in the other
 * source. A share opens a popup, sends a WeChat request and sets a pending flag, and onSafeResume
 * records the share when the user returns.
 */
package com.kw13.app.view.fragment.index

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.adapter.BaseAdapter
import com.kw13.app.adapter.HeadlinesAdapter
import com.kw13.app.databinding.FragmentHeadlinesSchoolBinding
import com.kw13.app.decorators.web.HeadlinesWebDecorator
import com.kw13.app.event.HeadlinesEvent
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.model.response.GetHomeConfig
import com.kw13.app.model.response.Headlines
import com.kw13.app.model.response.HeadlinesInfoBody
import com.kw13.app.util.AppUtils
import com.kw13.app.viewmodel.HeadlinesViewModel
import com.kw13.app.widget.SimpleVideoPlayer
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.view.iview.ILoadMoreView
import com.kw13.lib.wxapi.WXHelper
import com.kw13.lib.wxapi.WxShareBean

class HeadlinesFragment :ItemFragment(),ILoadMoreView {

    private lateinit var binding: FragmentHeadlinesSchoolBinding
    private lateinit var viewModel: HeadlinesViewModel

    /**
     * Set only after a WeChat request has been sent. onSafeResume reads it, clears it and records
     * the share, so the count changes only once the user comes back from WeChat.
     */
    private var sharePending: Boolean = false
    /**
     * Holds 0 for a chat share or 1 for a moments share, the same values shareHeadlinesTo switches
     * on.
     */
    private var shareScene: Int = 0
    /**
     * The item whose share popup was opened last. The popup buttons and onSafeResume read it
     * later, because the popup itself holds no item.
     */
    private var temp: Headlines? = null
    /**
     * True when the popup was opened from the recommended item (onShare) and false when it was
     * opened from a list row. It is passed on as shareHeadlinesTo's fromTop argument.
     */
    private var shareFromList: Boolean = false
    private lateinit var popupWindow: PopupWindow
    private lateinit var popupView: View

    private var simpleVideoPlayer: SimpleVideoPlayer? = null

    /**
     * Pixels the app bar has scrolled up, taken as the negated AppBarLayout offset, so 0 means
     * fully expanded.
     */
    private var scrollY = 0
    /**
     * Cached on the first adjustHeaderOffset call; 0 means it has not been measured yet.
     */
    private var collapseDistance = 0

    /**
     * Row callbacks pass fromTop = false, so a love or share on a row is copied onto the
     * recommended item when the ids match.
     */
    private val adapter = HeadlinesAdapter(object : HeadlinesAdapter.OnOptionListener{
        override fun onLove(data: Headlines) {
            loveHeadlines(data, false)
        }

        override fun onShare(data: Headlines, view: View) {
            showSharePopup(view, data, false)
        }
    })

    /**
     * Owns paging for the list. It calls back into loadMore(page) and is reset each time new info
     * arrives.
     */
    private val loadMoreDelegate = HeadlinesLoadMoreDelegate(this)

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_headlines_school
    }

    override fun getRequestId(): String {
        return ""
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)

        // The loading state is hidden only by the info observer, so it stays up until the first
        // info result arrives.
        showLoading()

        binding = FragmentHeadlinesSchoolBinding.bind(view)
        viewModel = ViewModelProvider(this).get(HeadlinesViewModel::class.java)
        // Must come before any view model request below, including getHeadlinesInfo at the end of
        // this method.
        viewModel.setLifecycle(mLifecycleObserver)
        binding.handlers = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        simpleVideoPlayer = binding.bodyLayout.videoPlayer

        val headerOffset = DisplayUtils.getStatusBarHeight(requireActivity())

        // Moves the refresh spinner's start and end down by the status bar height so it appears
        // below the status bar.
        binding.headlinesRefresh.setProgressViewOffset(true, headerOffset, headerOffset + binding.headlinesRefresh.progressViewEndOffset)
        binding.headlinesRefresh.setColorSchemeResources(R.color.theme)
        // A pull-to-refresh runs the full chain again: info first, then the list through the info
        // observer.
        binding.headlinesRefresh.setOnRefreshListener {
            viewModel.getHeadlinesInfo()
        }

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Removed on its first call, so the sizes below are set once, after the views have
                // real widths.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val leftImageRate : Int = 224
                // Margins scale from a 375-wide design to the screen width. On a 1080px screen:
                // 1080 / 375 * 224 = 645.12, so 645px for the left image, and 231 gives 665px for
                // the right one.
                val leftMarginRate = (DisplayUtils.getScreenWidth(DoctorApp.getInstance()) / 375F * leftImageRate).toInt()
                (binding.imageLeft.layoutParams as FrameLayout.LayoutParams).topMargin = leftMarginRate

                val rightImageRate : Int = 231
                val rightMarginRate = (DisplayUtils.getScreenWidth(DoctorApp.getInstance()) / 375F * rightImageRate).toInt()
                (binding.imageRight.layoutParams as FrameLayout.LayoutParams).topMargin = rightMarginRate

                val titleHeightRate = 53
                binding.bodyLayout.bodyTitle.layoutParams.apply {
                    // Keeps a 313:53 ratio to the title's own measured width. A title 626px wide
                    // becomes 106px tall.
                    height = (binding.bodyLayout.bodyTitle.width / 313F * titleHeightRate).toInt()
                }

                val paddingBottom = (DisplayUtils.getScreenWidth(DoctorApp.getInstance()) / 375F * 10).toInt()
                binding.bodyLayout.bodyTitle.setPadding(0, 0, 0, paddingBottom)
            }

        })

        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, view: View) {
                val data = adapter.getItemData(position)
                openDetail(data)
            }

        })

        // The delegate attaches the adapter to the list and drives load-more requests through
        // loadMore.
        loadMoreDelegate.setupRecyclerView(binding.headlinesList, adapter)

        initPopup()

        // The old video is paused only if one was loaded before the source is swapped. The video
        // is skipped when video_cover or video_url is missing.
        viewModel.info.observe(viewLifecycleOwner, Observer<HeadlinesInfoBody> { info ->
            simpleVideoPlayer?.let {
                val cover = info.video_cover
                val url = info.video_url
                if (cover != null && url != null) {
                    if (it.videoUrl != null) {
                        it.pause()
                    }
                    it.setCover(cover)
                    it.videoUrl = url
                }
            }
            // Runs for every info result, even when the video part was skipped. It resets paging
            // and asks the view model to refresh, so the list is reloaded only after info arrives.
            binding.over.visibility = View.GONE

            loadMoreDelegate.resetPage()
            viewModel.refresh()
            hideLoading()
        })

        viewModel.list.observe(viewLifecycleOwner, Observer<List<Headlines>> {
            adapter.refresh(it)
            // Ends the pull-to-refresh spinner once the list has been refreshed.
            binding.headlinesRefresh.isRefreshing = false

            loadMoreDelegate.onRequestFinished()
        })

        viewModel.banner.observe(viewLifecycleOwner, Observer<List<GetHomeConfig.BannerItem>> {
            // A null or empty banner list hides the banner. A non-empty list builds a new hint
            // view and adapter on every emission.
            if (it == null || it.isEmpty()) {
                binding.banner.visibility = View.GONE
            } else {
                binding.banner.apply {
                    val hintView = RectanglePointHintView(requireActivity()).apply {
                        focusColor = ContextCompat.getColor(requireActivity(), R.color.headlines_banner_dot_checked)
                        normalColor = ContextCompat.getColor(requireActivity(), R.color.headlines_banner_dot_normal)
                        pointWidth = this@HeadlinesFragment.resources.getDimensionPixelSize(R.dimen.headlines_banner_dot_width)
                        pointHeight = this@HeadlinesFragment.resources.getDimensionPixelSize(R.dimen.headlines_banner_dot_height)
                        cornerRadius = this@HeadlinesFragment.resources.getDimension(R.dimen.headlines_banner_dot_radius)
                    }
                    binding.banner.setHintView(hintView)
                    val bannerAdapter = BannerAdapter(binding.banner, it)
                    bannerAdapter.onItemClickListener = (object : BannerAdapter.OnItemClickListener{
                        override fun onItemClick(item: GetHomeConfig.BannerItem) {
                            // This exact url collapses the header to its pinned state. Any other
                            // url opens in the web page only if it starts with http, and
                            // everything else is ignored.
                            if (item.url == "kwzy://open_toutiao_college#all_content") {
                                adjustHeaderOffset()
                            } else {
                                val url = item.url
                                if (url.startsWith("http")) {
                                    HeadlinesWebDecorator.open(this@HeadlinesFragment, url, DoctorConstants.RequestCode.HEADLINES_DETAIL)
                                }
                            }
                        }
                    })
                    binding.banner.setAdapter(bannerAdapter)
                }

                val layoutParams = binding.banner.layoutParams
                // Keeps a 351:98 aspect ratio with integer division. A 1053px-wide banner gets
                // 1053 * 98 / 351 = 294px. The width is read at emission time, so it is 0 if the
                // banner has not been laid out yet.
                layoutParams.height = binding.banner.width * 98 / 351
                binding.banner.layoutParams = layoutParams
            }
        })

        viewModel.canLoadMore.observe(viewLifecycleOwner, Observer<Boolean> { canLoadMore ->
            loadMoreDelegate.setCanLoadMore(canLoadMore)
        })

        // Only stops the spinner. The list and loading state are left as they are.
        viewModel.onError.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                binding.headlinesRefresh.isRefreshing = false
            }
        })

        viewModel.getHeadlinesInfo()

        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                scrollY = -verticalOffset
                // The offset is 0 only when the app bar is fully expanded. Pull-to-refresh is
                // therefore allowed only then, and a downward drag in a collapsed state scrolls
                // the header instead.
                binding.headlinesRefresh.isEnabled = (verticalOffset >= 0)
            }

        })
    }

    /**
     * Collapses the header by feeding the app bar behavior a nested pre-scroll equal to the
     * distance still left to collapse.
     */
    private fun adjustHeaderOffset() {
        if (collapseDistance == 0) {
            // 可收缩区域的高度（顶部距离 - 通栏标题高度 - 状态栏高度）
            collapseDistance = binding.headerLayout.height - DisplayUtils.dip2px(activity, 54) - DisplayUtils.getStatusBarHeight(requireActivity())
        }

        // Only the remaining distance is scrolled. With collapseDistance 500 and scrollY 120, the
        // behavior is asked to scroll 380 more.
        val targetOffset = collapseDistance - scrollY

        val layoutParams = binding.appBarLayout.layoutParams
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            @Suppress("UNCHECKED_CAST")
            val behavior = layoutParams.behavior as CoordinatorLayout.Behavior<AppBarLayout>?
            behavior?.onNestedPreScroll(binding.coordinatorLayout, binding.appBarLayout, binding.root, 0, targetOffset, intArrayOf(0, 0), ViewCompat.TYPE_NON_TOUCH)
        }
    }

    /**
     * Built once per view. Both buttons dismiss the popup first and then share whatever temp holds
     * at click time, doing nothing if it is null.
     */
    private fun initPopup() {
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_headlines_share, null)
        popupView.findViewById<LinearLayout>(R.id.share_wechat).onClick {
            popupWindow.dismiss()
            val data = temp ?: return@onClick
            shareToWechat(data, 0)

            HeadlinesEvent.onEvent("McnArticleHomeShareClick", data.id)
        }
        popupView.findViewById<LinearLayout>(R.id.share_moment).onClick {
            popupWindow.dismiss()
            val data = temp ?: return@onClick
            shareToWechat(data, 1)

            HeadlinesEvent.onEvent("McnArticleHomeShareClick", data.id)
        }

        // Focusable, together with the empty ColorDrawable background and outside touches, lets a
        // tap outside the popup close it.
        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable())
            isOutsideTouchable = true
        }
    }

    override fun loadMore(page: Int) {
        viewModel.loadMore(page)
    }

    fun onRecommendClick(view: View) {
        val recommend = viewModel.recommend.value ?: return
        openDetail(recommend)
    }

    fun onLove(view: View) {
        val recommend = viewModel.recommend.value ?: return
        loveHeadlines(recommend, true)
    }

    fun onShare(view: View) {
        val recommend = viewModel.recommend.value ?: return
        showSharePopup(view, recommend, true)
    }

    /**
     * The detail page returns the item id as the "id" extra, which defaults to 0 if missing. Any
     * other result goes to the base class.
     */
    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DoctorConstants.RequestCode.HEADLINES_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            val id = data.getIntExtra("id", 0)
            viewModel.detail(id)
        } else {
            super.onSafeActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Pauses the video whenever the fragment pauses. onSafeHiddenChanged does the same when it is
     * hidden.
     */
    override fun onSafePause() {
        super.onSafePause()
        if (simpleVideoPlayer != null) {
            simpleVideoPlayer!!.onPause()
        }
    }

    override fun onSafeResume() {
        super.onSafeResume()
        // If temp is null, the method returns before the flag is cleared, so the flag stays set.
        if (sharePending) {
            val data = temp ?: return
            sharePending = false

            shareHeadlinesTo(data, shareScene, shareFromList)
        }
    }

    override fun onSafeHiddenChanged(hidden: Boolean) {
        super.onSafeHiddenChanged(hidden)
        if (hidden && simpleVideoPlayer != null) {
            simpleVideoPlayer!!.onPause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Places the popup above the share button when it fits, and otherwise flips it below the
     * button with a mirrored background.
     */
    private fun showSharePopup(view: View, data: Headlines, fromList: Boolean) {
        temp = data

        val popupHeight = resources.getDimensionPixelSize(R.dimen.headlines_popup_height)
        val popupPadding = resources.getDimensionPixelSize(R.dimen.headlines_popup_padding)
        val offsetX = DisplayUtils.dip2px(activity, 28)
        val offsetY = DisplayUtils.dip2px(activity, 14)

        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)

        // The x offset is measured from the right edge because of Gravity.END. On a 1080px screen,
        // a button at x 900 and 60px wide, with offsetX at 84px, gives 1080 - 900 - 60 + 84 = 204.
        var x = DisplayUtils.getScreenWidth(activity) - viewLocation[0] - view.width + offsetX
        // When shareLimit is 0, the popup is raised another 14dp above the button.
        var y = viewLocation[1] - (if (data.shareLimit == 0) popupHeight + offsetY else popupHeight)

        // A negative y means the popup would start above the screen, so it is moved below the
        // button, and the padding moves from the left side to the top.
        if (y < 0) {
            popupView.background = getPopupBackground(false)
            popupView.setPadding(0, popupPadding, 0, 0)
            y = viewLocation[1] + view.height
        } else {
            popupView.background = getPopupBackground(true)
            popupView.setPadding(popupPadding, 0, 0, 0)
        }
        Log.i("onShare", "x = $x, y = $y")

        shareFromList = fromList
        popupWindow.showAtLocation(binding.root, Gravity.TOP or Gravity.END, x, y)
    }

    private var shareBgDrawable: Drawable? = null
    private var flippedShareBgDrawable: Drawable? = null

    /**
     * Builds each background variant the first time it is needed and caches it, so later popups
     * reuse the same drawable. Both variants come from one source bitmap.
     */
    private fun getPopupBackground(topLeft: Boolean): Drawable {
        if (topLeft && shareBgDrawable != null) {
            return shareBgDrawable!!
        }
        if (!topLeft && flippedShareBgDrawable != null) {
            return flippedShareBgDrawable!!
        }

        val shareBg = ContextCompat.getDrawable(requireActivity(), R.drawable.headlines_share_bg) as BitmapDrawable
        val shareBgBitmap = shareBg.bitmap
        return if (topLeft) {
            val bitmapDrawable = BitmapDrawable(resources, shareBgBitmap)
            shareBgDrawable = bitmapDrawable
            bitmapDrawable
        } else {
            val bitmapDrawable = BitmapDrawable(resources, flipBitmap(shareBgBitmap))
            flippedShareBgDrawable = bitmapDrawable
            bitmapDrawable
        }
    }

    private fun flipBitmap(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        // A y scale of -1 mirrors the image top to bottom. The translate by the bitmap height
        // moves it back inside the canvas.
        matrix.setScale(1F, -1F)
        matrix.postTranslate(0F, bitmap.height.toFloat())

        val flipBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        val canvas = Canvas(flipBitmap)
        canvas.drawBitmap(bitmap, matrix, Paint())

        return flipBitmap
    }

    private fun checkWechatInstalled(): Boolean {
        if (WXHelper.isWXAppInstalled()) {
            return true
        }
        ToastUtils.show(R.string.install_wechat)
        return false
    }

    private fun openDetail(data: Headlines) {
        if (data.detail_url.isNotNullOrEmpty()) {
            HeadlinesWebDecorator.open(this, data.detail_url!!, DoctorConstants.RequestCode.HEADLINES_DETAIL)
        }
    }

    /**
     * Sends the love to the view model, updates the tapped item, then copies the change to the
     * other source. From the top card it updates every list item with the same id; from a row it
     * updates the recommended item if the ids match.
     */
    private fun loveHeadlines(data: Headlines, fromTop: Boolean) {
        viewModel.love(data)
        data.onLove()

        if (fromTop) {
            viewModel.list.value?.let {
                it.forEach { headlines ->
                    if (headlines.id == data.id) {
                        headlines.onLove()
                    }
                }
            }
        } else {
            viewModel.recommend.value?.let {
                if (it.id == data.id) {
                    it.onLove()
                }
            }
        }
    }

    /**
     * Scene 0 reports a chat share and 1 a moments share. Any other value skips the view model but
     * still increments the local share state, which is then mirrored by id the same way as
     * loveHeadlines.
     */
    private fun shareHeadlinesTo(data: Headlines, scene: Int, fromTop: Boolean) {
        when (scene) {
            0 -> {
                viewModel.shareWechat(data)
            }
            1 -> {
                viewModel.shareWechatMoment(data)
            }
        }
        data.onShare()

        if (fromTop) {
            viewModel.list.value?.let {
                it.forEach { headlines ->
                    if (headlines.id == data.id) {
                        headlines.onShare()
                    }
                }
            }
        } else {
            viewModel.recommend.value?.let {
                if (it.id == data.id) {
                    it.onShare()
                }
            }
        }
    }

    /**
     * If WeChat is not installed, a toast is shown and nothing becomes pending. Otherwise scene 0
     * goes to a chat and any other value goes to the timeline.
     */
    private fun shareToWechat(data: Headlines, scene: Int) {
        if (checkWechatInstalled()) {
            val shareBean = WxShareBean().apply {
                reqType = "page"
                pageUrl = data.share_url
                pageTitle = data.title
                pageDescription = data.share_desc
                bitmap = AppUtils.getAppIcon(requireActivity())
            }
            WXHelper.sendReq(shareBean.toReq(if (scene == 0) WxShareBean.SCENE_SESSION else WxShareBean.SCENE_TIMELINE))

            // The share is recorded only later, in onSafeResume, rather than here when the request
            // is sent.
            sharePending = true
            shareScene = scene
        }
    }

}
