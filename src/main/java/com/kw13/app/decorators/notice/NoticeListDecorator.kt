/*
 * Shows a paged list of notices fetched from the server, with pull-to-refresh, load-more, image
 * preview and per-item edit and delete. onViewCreated builds the adapter and load-more delegate
 * and requests the first page, and each loadMore call either replaces or appends adapter data
 * depending on currentPage. reload resets the paging state and is triggered by pull-to-refresh, by
 * a RESULT_OK return from the editor under request code 0, and by a successful delete in
 * MyAdapter. MyAdapter binds each article row and calls back into the decorator for the activity,
 * loading dialogs and reload.
 */
package com.kw13.app.decorators.notice

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import butterknife.OnClick

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toSafeUri
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.global.KwEvent
import com.kw13.app.model.ArticleListBean
import com.kw13.app.model.bean.CreateDynamicsBean
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.itemdecoration.RecyclerDivider
import com.kw13.lib.view.iview.ILoadMoreView

import kotlinx.android.synthetic.main.activity_notice_list.*
import kotlinx.android.synthetic.main.item_system_notice.view.*

import java.text.SimpleDateFormat
import java.util.Locale

class NoticeListDecorator : TitleDecorator(), ILoadMoreView {


    override fun getLayoutId(): Int = R.layout.activity_notice_list

    override fun getTitle(): String = "公告"

    override fun getRequestId(): String = ARTICLE_INDEX_PATH

    /**
     * Counts loadMore calls since the last reset, not the page number sent to the server; a value
     * of 1 marks the first response of a fresh load, which replaces the list instead of appending.
     */
    private var currentPage = 0

    /**
     * Both counters must be reset before loadMore(0), or the response would be appended to the old
     * rows instead of replacing them.
     */
    private fun reload() {
        currentPage = 0
        loadMoreDelegate.resetPage()
        loadMore(0)
    }

    @OnClick(R.id.add_tv)
    fun add_tv() {
        KwEvent.onEvent("notice_send", null)
        // Request code 0 matches the check in onActivityResult, so saving in the editor reloads
        // this list.
        IntentUtils.gotoActivityForResult(activity, "article/edit", 0)
    }


    /**
     * Both are assigned in onViewCreated; calling loadMore before that throws on the uninitialized
     * property.
     */
    private lateinit var adapter: MyAdapter
    private lateinit var loadMoreDelegate: LoadMoreDelegate

    override fun loadMore(page: Int) {
        // Incremented before the request, so the first call after a reset sees 1 and turns on the
        // refresh spinner.
        currentPage++
        if (currentPage == 1) {
            if (!activity.refresh.isRefreshing)
                activity.refresh.isRefreshing = true
        }
        DoctorHttp.api().getArticleList(page)
                .compose(netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        try {
                            // After reload, currentPage becomes 1 and setData replaces the rows;
                            // the next scroll-triggered call makes it 2 and addData appends.
                            if (currentPage == 1) {
                                adapter.setData(it.articles.data)
                            } else {
                                adapter.addData(it.articles.data)
                            }
                            // When no rows remain, the refresh layout with the list is hidden and
                            // the empty tip is shown instead.
                            if (adapter.list.isNullOrEmpty()) {
                                activity.empty_tip_tv.show()
                                activity.refresh.gone()
                            } else {
                                activity.empty_tip_tv.gone()
                                activity.refresh.show()
                            }
                            // A page with fewer than 10 items is treated as the last one; for
                            // example, 7 items switch load-more off.
                            if (it.articles.data.size < 10) {
                                loadMoreDelegate.canLoadMore(false)
                            }
                        } catch (exception: Exception) {
                            // Any exception while applying the response stops further paging and
                            // shows the empty tip, even if earlier pages were displayed.
                            loadMoreDelegate.canLoadMore(false)
                            activity.empty_tip_tv.show()
                            activity.refresh.gone()
                        }

                    }
                    onFinish {
                        // Clears both the load-more footer and the pull-to-refresh spinner once
                        // the request ends.
                        loadMoreDelegate.hideLoading()
                        activity.refresh.isRefreshing = false
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            reload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MyAdapter(this)
        activity.empty_tip_tv.text = "暂无公告"
        // Passes this as the ILoadMoreView, so the returned delegate calls back into loadMore when
        // the user scrolls for more.
        loadMoreDelegate = setLoadMore(activity.recycler, adapter, this)

        activity.recycler.layoutManager = verticalLayoutManager(activity)
        activity.recycler.addItemDecoration(RecyclerDivider.Build()
                .setSize(DisplayUtils.dip2px(activity, 12)).build())
        // The first page is requested before the refresh listener is attached.
        loadMore(0)
        activity.refresh.setOnRefreshListener {
            reload()
        }
    }


    companion object {
        fun start(context: Context) {
            gotoActivity(context, "notice/list")
        }

        /**
         * Also returned by getRequestId.
         */
        const val ARTICLE_INDEX_PATH = "/api/doctor/article/index"
    }


    /**
     * Keeps the decorator to reach its activity, loading dialog and reload from item actions.
     */
    class MyAdapter(private val decorator: NoticeListDecorator) : BaseRecyclerAdapter<ArticleListBean.ArticlesBean.DataBean>() {

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
            holder.itemView.apply {
                val item = getItem(position)
                title_tv.text = item.title
                try {
                    // updated_at is parsed with seconds and shown only to the minute; a value that
                    // fails to parse is shown as-is by the catch.
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    val date = format.parse(item.updated_at)
                    format.applyLocalizedPattern("yyyy-MM-dd HH:mm")
                    date_tv.text = format.format(date)
                } catch (e: Exception) {
                    date_tv.text = item.updated_at
                }
                content_tv.text = item.content
                // Rows are recycled, so old image views must be cleared or images from a previous
                // item would pile up.
                images_ll.removeAllViews()
                if (null != item.images) {
                    // This first layout is always replaced at index 0 before use, so only the
                    // layouts created in the loop are added.
                    var linearLayout = LinearLayout(holder.itemView.context)
                    item.images.forEachIndexed { index, imagePath ->
                        // four images per row
                        if ((index % 4) == 0) {
                            linearLayout = LinearLayout(holder.itemView.context)
                            linearLayout.orientation = LinearLayout.HORIZONTAL
                            images_ll.addView(linearLayout)
                        }

                        val img = ImageView(holder.itemView.context).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }

                        val params = LinearLayout.LayoutParams(imageSize, imageSize)
                        // The first image in each row gets a 14dp start margin and the others get
                        // 9dp, and rows after the first get a 9dp top margin. For example, index 5
                        // is in row 1, column 1, so it gets 9dp start and 9dp top.
                        if (index % 4 == 0) {
                            params.marginStart = DisplayUtils.dip2px(decorator.activity, 14)
                        } else {
                            params.marginStart = DisplayUtils.dip2px(decorator.activity, 9)
                        }
                        if (index / 4 > 0) {
                            params.topMargin = DisplayUtils.dip2px(decorator.activity, 9)
                        }
                        img.layoutParams = params
                        img.loadImg(imagePath)
                        img.onClick {
                            // Opens the preview with all of this item's images, starting at the
                            // tapped one.
                            ImageHelper.previewImages(ArrayList<Uri>(item.images.toSafeUri()!!), index)
                        }
                        linearLayout.addView(img)
                    }
                    // A present but empty image list also hides the container.
                    if (item.images.isEmpty()) {
                        images_ll.gone()
                    } else {
                        images_ll.show()
                    }
                } else {
                    images_ll.gone()
                }
                read_tv.text = "阅读量：${item.views_num}"
                onClick {
                    NoticeDetailDecorator.start(context as Activity, getItem(position))
                }
                edit_tv.onClick {
                    // Pre-fills the editor with the existing article; the same request code 0
                    // makes a successful save reload the list.
                    val bean = CreateDynamicsBean().apply {
                        article_id = item.id
                        content = item.content
                        title = item.title
                        if (item.images != null) {
                            images = Array(item.images.size) {
                                // Null image entries become an empty string before parsing.
                                Uri.parse(safeValue(item.images[it], ""))
                            }
                        }
                        notify_type = item.notify_type
                        notify_patients = item.notify_patients
                        notify_groups = item.notify_patient_groups
                        shareUrl = item.share_url
                    }
                    IntentUtils.gotoActivityForResult(
                            decorator.activity, "article/edit", 0, bean
                    )
                }
                delete_tv.onClick {
                    // The delete runs only from the confirm button of the dialog.
                    DialogFactory.confirm(decorator.activity.supportFragmentManager, "确定删除公告，删除后将不能恢复",
                            View.OnClickListener {
                                deleteArticle(item.id, position)
                            })
                }
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            val view = inflate(parent.context, R.layout.item_system_notice)
            // Width is set to MATCH_PARENT so each row spans the list.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            return view
        }

        /**
         * The 51dp covers the 14dp leading margin and three 9dp gaps (41dp), with 10dp to spare,
         * and the rest is split four ways. If dip2px gives 153px for 51dp on a 1080px screen, each
         * image is (1080 - 153) / 4 = 231px after integer division.
         */
        private val imageSize = (DisplayUtils.getScreenWidth(decorator.activity) - DisplayUtils.dip2px(decorator.activity, 51)) / 4

        /**
         * Instead of removing the row locally, a successful delete reloads the whole list from the
         * first page; on error the loading dialog is hidden and the error message is toasted.
         */
        fun deleteArticle(id: Int, position: Int) {
            decorator.showLoading()
            DoctorHttp.api().deleteArticle(id)
                    .compose(decorator.netTransformer())
                    .subscribe(object : SimpleNetAction<Any>() {

                        override fun onSuccess(data: Any?) {
                            decorator.hideLoading()
                            decorator.reload()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            decorator.hideLoading()
                            ToastUtils.show(e.message)
                        }
                    })
        }
    }


}
