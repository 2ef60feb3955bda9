/*
 * Shows doctor articles in groups, led by a recommended group, inside an outer list whose rows
 * each hold a nested article list. When the view is created, it finds the list and empty views,
 * builds the outer adapter and spacing decoration, then requests the article index. The response
 * becomes groups and fills the adapter, which toggles between the list and the empty view. Tapping
 * an article opens the share screen; tapping a group's detail link opens its category.
 * initRecycler must run before any request completes, because renderList uses the adapter.
 */
package com.kw13.app.view.fragment.poster

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.doctor.ArticleCategoryDecorator
import com.kw13.app.decorators.doctor.DoctorArticleAdapter
import com.kw13.app.decorators.web.ArticleShareDecorator
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.DoctorArticle
import com.kw13.app.model.bean.DoctorArticleGroup
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.ItemFragment

class ArticleListFragment : ItemFragment() {

    private lateinit var recycler: RecyclerView
    private lateinit var emptyView: View
    private lateinit var adapter: MyAdapter
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.recycler)
        emptyView = view.findViewById(R.id.lly_empty)

        initRecycler()
        requestArticleList()
    }

    /**
     * The page only picks the API and whether loading shows: page 1 uses the cached API with a
     * loading indicator, other pages use the plain API with none. It is never passed to
     * articleIndex.
     */
    private fun requestArticleList(page: Int = 1) {
        val api = when (page) {
            1 -> {
                DoctorHttp.cacheApi()
            }
            else -> {
                DoctorHttp.api()
            }
        }

        when (page) {
            1 -> {
                showLoading()
            }
        }
        api.articleIndex().compose(netTransformer())
                .map {
                    // the recommended articles are shown as a leading pseudo group
                    val list = arrayListOf<DoctorArticleGroup>()
                    // The pseudo group has id -1, empty name and isRecommend true. This means a
                    // successful response always yields at least one row, even when the category
                    // list is empty.
                    list.add(DoctorArticleGroup(-1, "", -1, it.recommended, true))
                    list.addAll(SafeValueUtils.getList(it.list))
                    list
                }
                .subscribe(simpleNetAction {
                    onSuccess {
                        hideLoading()
                        renderList(it)
                    }
                    // On failure only the indicator is hidden; the current rows and list/empty
                    // visibility stay as they were.
                    onError {
                        hideLoading()
                    }
                })
    }

    private fun initRecycler() {
        adapter = MyAdapter().apply {
            // Set these before any row is created. getView copies onArticleClick into each nested
            // adapter when a row is inflated, so later reassignment doesn't reach existing rows.
            this.onArticleClick = {
                this@ArticleListFragment.shareArticle(it)
            }
            this.onGroupClick = {
                this@ArticleListFragment.openCategory(it)
            }
        }
        recycler.adapter = adapter
        recycler.addItemDecoration(ItemDecoration())

    }

    /**
     * Visibility is read from the adapter's data after setData, so the list and empty view are
     * always opposite.
     */
    private fun renderList(list: ArrayList<DoctorArticleGroup>) {
        adapter.setData(list)
        adapter.notifyDataSetChanged()
        recycler.setVisible(!adapter.data.isNullOrEmpty())
        emptyView.setVisible(adapter.data.isNullOrEmpty())
    }

    private fun shareArticle(it: DoctorArticle) {
        requireActivity().run {
            ArticleShareDecorator.start(
                    this,
                    it.title.safeValue(),
                    it.content.safeValue(),
                    it.id.safeValue()
            )
        }
    }

    private fun openCategory(group: DoctorArticleGroup) {
        // A group with a null id opens nothing.
        group.id?.let {
            requireActivity().run {
                ArticleCategoryDecorator.actionStart(this,
                        it,
                        group.name.safe())
            }
        }
    }

    // extra bottom space below the last item
    class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the last adapter position gets the extra 90dp bottom offset; with 5 items that
            // is position 4.
            val position = parent.getChildAdapterPosition(view)
            parent.adapter.let {
                if (it != null && position == it.itemCount - 1) {
                    outRect.bottom = DisplayUtils.dip2px(parent.context, 90)
                }
            }
        }

    }

    class MyAdapter : BaseRecyclerAdapter<DoctorArticleGroup>() {
        var onArticleClick: ((DoctorArticle) -> Unit)? = null
        var onGroupClick: ((DoctorArticleGroup) -> Unit)? = null

        /**
         * Each row gets a vertical nested list with its own DoctorArticleAdapter, and the row is
         * set to match the parent width and wrap its content height.
         */
        override fun getView(parent: ViewGroup, viewType: Int): View {
            val view = parent.inflate(R.layout.item_doctor_poster)
            view.findViewById<RecyclerView>(R.id.recycler).apply {
                layoutManager = LinearLayoutManager(parent.context, RecyclerView.VERTICAL, false)
            }
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.findViewById<RecyclerView>(R.id.recycler).adapter = DoctorArticleAdapter().apply {
                this.onItemClick = onArticleClick
            }
            return view
        }

        /**
         * The recommended flag shows the tip icon and hides the title and detail link, so the
         * pseudo group can't be opened as a category. The detail listener is reset on every bind,
         * so a reused row calls back with its current item.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = getItem(position)
            with(holder.itemView) {
                findViewById<ImageView>(R.id.iv_tj_tip).setVisible(item.isRecommend)
                findViewById<TextView>(R.id.title_tv).setVisible(!item.isRecommend)
                findViewById<TextView>(R.id.detail_tv).setVisible(!item.isRecommend)
                findViewById<TextView>(R.id.detail_tv).onClick {
                    onGroupClick?.invoke(item)
                }
                // The cast relies on getView having installed a DoctorArticleAdapter in this row's
                // nested list.
                findViewById<TextView>(R.id.title_tv).text = item.name
                (findViewById<RecyclerView>(R.id.recycler).adapter as DoctorArticleAdapter).setData(SafeValueUtils.getList(item.article))
            }
        }

    }

    /**
     * This layout must hold the recycler and lly_empty views looked up in onSafeViewCreated.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_article_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
