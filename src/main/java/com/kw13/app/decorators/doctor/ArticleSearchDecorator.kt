/*
 * Searches doctor articles, either the doctor's own ("My") or the common ones ("Common"), chosen
 * by the is_search_myself flag that actionStart puts in the bundle. Text from the search bar
 * arrives through onFilterText into filterText. Its observer, registered in onViewCreated, calls
 * requestData, which fetches results, fills the MultiTypeAdapter, toggles the empty view and saves
 * the keyword as history. A SearchWithTagDelegate created in onCreate supplies hint tags and
 * history deletion. It is hidden while results show and shown again when the text is cleared.
 * onCreate must run before onViewCreated, which uses searchDelegate.
 */
package com.kw13.app.decorators.doctor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.web.ArticleShareDecorator
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.DoctorArticle
import com.kw13.app.model.bean.TagData
import com.kw13.app.view.viewholder.ArticleViewBinder
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.databinding.livedata.ThrottleLiveData
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import me.drakeet.multitype.MultiTypeAdapter
import rx.Observable

class ArticleSearchDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId,
        Decorator.ISearchDecorator {

    /**
     * Set once in onCreate; it picks the net parameter for every request and is forwarded to the
     * detail screen.
     */
    private var searchMySelf = false

    private lateinit var searchDelegate: SearchWithTagDelegate
    /**
     * Written by onFilterText and onClearTextFilter; each value it emits runs requestData through
     * the observer.
     */
    private val filterText = ThrottleLiveData<String>()
    private lateinit var recycler: RecyclerView
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var emptyShow: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bundleArgs may be null here; a missing flag falls back to false, meaning the common
        // search.
        searchMySelf = bundleArgs?.getBoolean("is_search_myself", false) ?: false
        // The delegate receives the inverse of searchMySelf as its third argument.
        searchDelegate = object : SearchWithTagDelegate(this, this, !searchMySelf) {
            override val dataObserver: Observable<TagData>
                get() = DoctorHttp.api().articleSearchHint(createNetParams())
                            .compose(netTransformer())

            // Loading is hidden on both success and error; the displayed hint tags are not
            // reloaded here.
            override fun onDeleteHistory() {
                showLoading()
                DoctorHttp.api().deleteArticleSearchHint(createNetParams()).compose(netTransformer())
                        .subscribe(simpleNetAction {
                            onSuccess {
                                hideLoading()
                                ToastUtils.show("删除成功")
                            }
                            onError {
                                hideLoading()
                            }
                        })
            }
        }
        addViewDelegate(searchDelegate)
    }

    private fun createNetParams(): String {
        // For example, searchMySelf true sends "My" to articleSearchHint, deleteArticleSearchHint
        // and articleSearch alike.
        return if (searchMySelf) "My" else "Common"
    }


    /**
     * Empties the results and shows the tag delegate again. The empty string also reaches the
     * observer, where requestData skips it if CheckUtils.isAvailable rejects it.
     */
    override fun onClearTextFilter() {
        filterText.value = ""
        adapter.items = ArrayList<Any>()
        adapter.notifyDataSetChanged()
        ViewUtils.setVisible(emptyShow, false)
        searchDelegate.setVisible(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the own-article search reacts, and only to result codes 3000 or 2000. In those
        // cases the last keyword is searched again so the list matches what the returning screen
        // changed.
        if (searchMySelf && (resultCode == 3000 || resultCode == 2000)) {
            // 返回后重新执行当前关键字的搜索
            if (CheckUtils.isAvailable(filterText.value)) {
                val safeValue = filterText.value.safeValue()
                requestData(safeValue)
            }
        }
    }

    override fun onFilterText(filterText: String?) {
        // safe() turns a possibly null text into the non-null String the LiveData holds.
        this.filterText.setValueNow(filterText.safe())
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        recycler = contentView.findViewById(R.id.article_recycler)
        emptyShow = contentView.findViewById(R.id.empty_show)
        adapter = MultiTypeAdapter()
        adapter.register(
                DoctorArticle::class.java,
                ArticleViewBinder(::showDetail)
        )
        recycler.adapter = adapter
        // Tied to this decorator's lifecycle, so searches fire only while it is an active
        // observer.
        filterText.observe(this, Observer<String> {
            requestData(it)
        })
        searchDelegate.setSearchHint("请输入文章关键字")
    }

    private fun requestData(it: String) {
        if (!CheckUtils.isAvailable(it)) return
        showLoading()
        val netParams = createNetParams()
        DoctorHttp.api().articleSearch(it, netParams)
                .compose(netTransformer())
                .subscribe(simpleNetAction<List<DoctorArticle>> {
                    onSuccess { result ->
                        hideLoading()
                        // The result replaces the whole list rather than appending to it.
                        adapter.items = result
                        adapter.notifyDataSetChanged()
                        // An empty result shows emptyShow and hides the recycler. The keyword is
                        // added to history only when the request succeeds.
                        val hasData = CheckUtils.isAvailable(adapter.items)
                        ViewUtils.setVisible(emptyShow, !hasData)
                        ViewUtils.setVisible(recycler, hasData)
                        searchDelegate.addHistory(it)
                        searchDelegate.setVisible(false)
                    }
                    onError {
                        hideLoading()
                    }
                })
    }

    private fun showDetail(article: DoctorArticle) {
        // Null title, summary or id are replaced through safeValue before being passed on.
        ArticleShareDecorator.start(
                activity, article.title.safeValue(), article.summary.safeValue(),
                article.id.safeValue(), searchMySelf
        )
    }

    companion object {
        /**
         * Defaults to false, which opens the common article search.
         */
        fun actionStart(context: Context, searchMySelf: Boolean = false) {
            IntentUtils.gotoActivity(
                    context,
                    "doctor/article/search",
                    bundleOf(
                            "is_search_myself" to searchMySelf
                    )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_article_search
    }


}
