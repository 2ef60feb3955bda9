/*
 * Shows a paged list of articles, either for one category or for the user's own articles, chosen
 * by the fragment arguments. onSafeCreate reads those arguments and sets up the load-more
 * delegate, plus swipe-to-refresh for the own list. onSafeViewCreated binds the views, builds the
 * recycler and requests page 1. Later pages come from loadMore, and showArticles either replaces
 * or appends the data and then switches between the list and the empty view. Activity results
 * trigger a reload and can open a result dialog.
 */
package com.kw13.app.view.fragment.poster

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SafeValueUtils
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.doctor.DoctorArticleAdapter
import com.kw13.app.decorators.doctor.DoctorPosterArticleEditDecorator
import com.kw13.app.decorators.web.ArticleShareDecorator
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.DoctorArticle
import com.kw13.app.model.response.DoctorPosterArticleResult
import com.kw13.app.view.dialog.ArticleResultDialog
import com.kw13.app.view.dialog.ArticleRewardDialog
import com.kw13.lib.base.BaseDialogFragment
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.delegate.SwipeToRefreshDelegate
import com.kw13.lib.view.iview.ILoadMoreView
import com.kw13.lib.view.iview.ISwipeToRefreshView

class CategoryArticleListFragment : ItemFragment(), ISwipeToRefreshView, ILoadMoreView {

    private var swipeToRefreshDelegate: SwipeToRefreshDelegate? = null
    private lateinit var loadMoreDelegate: LoadMoreDelegate
    private lateinit var addView: View
    private lateinit var recycler: RecyclerView
    private lateinit var emptyView: View
    /**
     * -1 means no category was given. getRequestId and requestArticleList then both switch to the
     * own-article endpoint and myArticleIndex.
     */
    private var categoryId = -1
    private var isMyself = false
    private lateinit var adapter: DoctorArticleAdapter

    /**
     * For example, categoryId 7 gives "/api/doctor/teaching/article/7/list".
     */
    override fun getRequestId(): String =
        if (categoryId != -1) "/api/doctor/teaching/article/$categoryId/list" else "/api/doctor/teaching/article/my/list"

    /**
     * The load-more delegate calls this with the next page number, and showArticles appends every
     * page above 1.
     */
    override fun loadMore(page: Int) {
        requestArticleList(page)
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onSafeActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK. Only request code 20201 with non-null data reloads the list
        // and opens the result dialog.
        if (-1 == resultCode) {
            if (20201 == requestCode) {
                if (data != null) {
                    val result = data.getSerializableExtra("data") as DoctorPosterArticleResult
                    reload()
                    showArticleResultDialog(result)
                }
            }
        } else {
            // The other result codes 2000 and 3000 only reload. Any other result code is ignored.
            if (2000 == resultCode
                    || 3000 == resultCode) {
                reload()
            }
        }
    }

    override fun getContentLayoutId() = R.layout.fragment_article_list_with_bg

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        // getInstance sets only "id", so isMyself stays false. getMyselfInstance sets only
        // "is_myself_article", so categoryId stays -1.
        categoryId = arguments?.getInt("id", -1) ?: -1
        isMyself = arguments?.getBoolean("is_myself_article", false) ?: false

        loadMoreDelegate = LoadMoreDelegate(this).apply {
            setCritical(0)
            addViewDelegate(this)
        }
        // The swipe delegate exists only for the own list. For category lists the refresh layout
        // is disabled instead.
        if (isMyself) {
            swipeToRefreshDelegate = SwipeToRefreshDelegate(this).apply{addViewDelegate(this)}
        }
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)

        recycler = view.findViewById(R.id.recycler)
        emptyView = view.findViewById(R.id.lly_empty)
        addView = view.findViewById(R.id.fly_myself_add)
        if (!isMyself) {
            val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refresh)
            refresh.isEnabled = false
        }
        // initRecycler has to run before requestArticleList, because onError reads the lateinit
        // adapter.
        initRecycler()
        requestArticleList()
        val tvCreate = view.findViewById<TextView>(R.id.tv_create)
        // tv_create sits inside the empty view and addView sits over the list. Both open the
        // editor and log the same event.
        tvCreate.onClick {
            DoctorPosterArticleEditDecorator.start(requireContext())
            BuriedManager.onClickEven("a2058")
        }
        addView.onClick {
            DoctorPosterArticleEditDecorator.start(requireContext())
            BuriedManager.onClickEven("a2058")
        }
    }

    override fun reload() {
        // Resetting the page first makes later loadMore calls count on from page 1 again.
        loadMoreDelegate.resetPage()
        requestArticleList(1)
    }

    private fun requestArticleList(page: Int = 1) {
        // Page 1 goes through cacheApi and later pages through api. Both request 20 items per
        // page; category responses map to data and own-article responses map to list.
        val result = if (page == 1) {
            DoctorHttp.cacheApi()
        } else {
            DoctorHttp.api()
        }.run {
            if (categoryId != -1) {
                articleCategory(categoryId, page, 20)
                        .compose(netTransformer())
                        .map { it.data }
            } else {
                myArticleIndex(page, 20)
                        .compose(netTransformer())
                        .map { it.list }
            }
        }
        // The loading indicator is shown only for the first page.
        if (page == 1) showLoading()
        result.subscribe(simpleNetAction {
            onSuccess {
                hideLoading()
                // An empty or missing list becomes a list through SafeValueUtils.getList. Pages
                // above 1 are appended.
                showArticles(SafeValueUtils.getList(it), page > 1)
            }
            onError {
                hideLoading()
                // The empty view is shown only when page 1 fails and nothing is displayed yet. A
                // failed later page keeps the current items.
                if (page == 1 && adapter.itemCount <= 0) {
                    emptyView.show()
                }
            }
        })
    }

    private fun initRecycler() {
        adapter = DoctorArticleAdapter().apply {
            onItemClick = {
                openArticle(it)
            }
        }
        // This local shadows the field. The recycler gets the WrapAdapter, and the delegate
        // receives both the wrapper and the inner adapter (this.adapter).
        val adapter = WrapAdapter(adapter)
        recycler.adapter = adapter
        recycler.addItemDecoration(ItemDecoration())
        loadMoreDelegate.setupRecyclerView<Any>(recycler, adapter, this.adapter)
    }

    /**
     * With data present, the recycler shows, and the add button also shows for the own list. With
     * no data, the empty view shows, and its create button appears only for the own list.
     */
    internal fun showArticles(list: ArrayList<DoctorArticle>, append: Boolean = false) {
        if (append) {
            adapter.addData(list)
        } else {
            adapter.setData(list)
        }
        adapter.notifyDataSetChanged()
        val data = adapter.data
        recycler.setVisible(!(data == null || data.isEmpty()))
        addView.setVisible(!(data == null || data.isEmpty()) && isMyself)
        emptyView.setVisible(data == null || data.isEmpty())
        val tvCreate: TextView = emptyView.findViewById(R.id.tv_create)
        tvCreate.setVisible((data == null || data.isEmpty()) && isMyself)
    }

    private fun openArticle(item: DoctorArticle) {
        ArticleShareDecorator.start(requireActivity(),
                item.title.safeValue(),
                item.content.safeValue(),
                item.id.safeValue(),
                isMyself
        )
    }

    private fun showArticleResultDialog(result: DoctorPosterArticleResult) {
        // A positive reward_bean picks the reward dialog, which shows reward_bean and
        // share_reward_bean. Otherwise the plain dialog is used. Both dialogs wire the same share
        // and create-again actions.
        val dialog: BaseDialogFragment = if (result.reward_bean > 0) {
            ArticleRewardDialog(result.reward_bean, result.share_reward_bean).apply {
                onShare = {
                    ArticleShareDecorator.start(requireContext(),
                            result.title,
                            result.summary,
                            result.id,
                            isMyself
                    )
                }
                onAgain = {
                    DoctorPosterArticleEditDecorator.start(requireContext())
                }
            }
        } else {
            ArticleResultDialog().apply {
                onShare = {
                    ArticleShareDecorator.start(requireContext(),
                            result.title,
                            result.summary,
                            result.id,
                            isMyself
                    )
                }
                onAgain = {
                    DoctorPosterArticleEditDecorator.start(requireContext())
                }
            }
        }
        // The dialog is shown through the parent fragment manager.
        dialog.show(parentFragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Adds 90dp of bottom spacing under the last adapter item only. Positions come from
     * parent.adapter, which is the WrapAdapter. For example, with itemCount 5 only position 4 gets
     * the offset.
     */
    class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            if (parent.adapter != null && pos == parent.adapter!!.itemCount - 1) {
                outRect.bottom = DisplayUtils.dip2px(parent.context, 90)
            }
        }
    }

    companion object {
        /**
         * Creates a category list. Without "is_myself_article" it has no swipe refresh and no
         * create buttons.
         */
        fun getInstance(categoryId: Int): CategoryArticleListFragment {
            return CategoryArticleListFragment().apply {
                arguments = bundleOf(
                        "id" to categoryId
                )
            }
        }

        /**
         * Creates the own-article list. With no "id" argument it uses the own-article endpoint.
         */
        fun getMyselfInstance(): CategoryArticleListFragment {
            return CategoryArticleListFragment().apply {
                arguments = bundleOf(
                        "is_myself_article" to true
                )
            }
        }
    }

}
