/*
 * Runs a poster search screen. A tag-and-history search delegate shows hints and history, and
 * typed text is pushed into the keyword live data, whose observer calls the search API. Results
 * are copied into poster image beans and shown in a three-column grid with an empty-state label;
 * then the query is saved to history and the delegate is hidden. onCreate must run before
 * onViewCreated, which builds the adapter, grid and observer that the filter callbacks depend on.
 * Tapping a template poster opens its web page, and any other poster opens the detail screen.
 */
package com.kw13.app.decorators.doctor

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.TagData
import com.kw13.app.model.response.DoctorPosterBean
import com.kw13.app.model.response.LoadDoctorPoster
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.databinding.livedata.ThrottleLiveData
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.itemdecoration.RecyclerDivider
import rx.Observable

/**
 * 海报搜索
 */
class PosterSearchDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.ISearchDecorator {
    private lateinit var adapter: DoctorPosterImageAdapter
    private lateinit var searchDelegate: SearchWithTagDelegate
    lateinit var recycler: RecyclerView
    lateinit var emptyShow: TextView

    /**
     * Holds the current query. Each value it emits reaches requestData through the observer
     * registered in onViewCreated, and its last value is also passed to the detail screen.
     */
    val keyword = ThrottleLiveData<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate is built here so that it already exists when onViewCreated calls
        // setSearchHint on it.
        searchDelegate = object : SearchWithTagDelegate(this, this) {
            override val dataObserver: Observable<TagData>
                get() = DoctorHttp.api().posterSearchHint().compose(netTransformer())

            // Clears the stored search history on the server; the loading indicator stays until
            // the success callback hides it and shows the toast.
            override fun onDeleteHistory() {
                showLoading()
                DoctorHttp.api().delPosterSearchHistory()
                        .compose(netTransformer())
                        .subscribe(simpleNetAction<Any> {
                            onSuccess {
                                hideLoading()
                                ToastUtils.show("删除成功")
                            }
                        })
            }
        }
        addViewDelegate(searchDelegate)
    }

    private fun requestData(text: String) {
        // Text rejected by the availability check stops here, before any loading indicator or
        // request.
        if (!CheckUtils.isAvailable(text)) return
        showLoading()
        DoctorHttp.api().getPosterSearch(text)
                .compose(netTransformer())
                .subscribe(simpleNetAction<List<LoadDoctorPoster.TypeListBean.ImagesBean>> {
                    onSuccess {
                        hideLoading()
                        // Each result image is copied into an ImageBean, with its image field
                        // becoming url, so the adapter and the detail screen work with one type.
                        val result = it.map {
                            with(DoctorPosterBean.ImageBean()) {
                                this.id = it.id
                                this.thumbnail = it.thumbnail
                                this.url = it.image
                                this.h5_url = it.h5_url
                                this.style = it.style
                                this
                            }
                        }.toMutableList()
                        bindPosters(result)
                        // History is recorded only after a successful response, and then the hint
                        // and history panel is hidden so the grid shows.
                        searchDelegate.addHistory(text)
                        searchDelegate.setVisible(false)
                    }
                    // On failure only the loading indicator is cleared; the shown results and the
                    // history stay as they were.
                    onError {
                        this@PosterSearchDecorator.hideLoading()
                    }
                })
    }

    override fun onClearTextFilter() {
        // The empty value also reaches the observer, and requestData's availability check then
        // decides whether anything is fetched.
        keyword.value = ""
        // Needs onViewCreated to have run first, because adapter is lateinit and is created there.
        adapter.list.clear()
        adapter.notifyDataSetChanged()
        ViewUtils.setVisible(emptyShow, false)
        searchDelegate.setVisible(true)
    }

    override fun onFilterText(filterText: String?) {
        // Typed text is set at once through setValueNow, which feeds the observer that calls
        // requestData.
        keyword.setValueNow(filterText.safe())
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        recycler = contentView.findViewById<RecyclerView>(R.id.article_recycler)
                .also {
                    it.layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
                }
        emptyShow = contentView.findViewById(R.id.empty_show)
        emptyShow.text = "暂无相关海报"
        adapter = DoctorPosterImageAdapter()
                .also {
                    it.onItemClickListener = { position, item ->
                        if (item.style == "Template") {
                            // 模板海报通过网页打开
                            val bundle = bundleOf("URL" to item.h5_url)
                            activity.gotoActivity("doctor/poster/share_web", bundle)
                        } else {
                            // Template posters are dropped, so the detail screen gets only image
                            // posters, and the index is taken in this filtered list. For example,
                            // with [template A, B, C], tapping C gives datas [B, C] and selected
                            // 1.
                            val datas = adapter.list
                                    .filterTo(ArrayList()) { data -> data.style != "Template" }
                            val selected = datas.indexOf(item)
                            DoctorPosterDetailDecorator.actionStart(decorated, keyword.value.safe(), datas, selected)
                        }
                    }
                }
        activity.findViewById<RecyclerView>(R.id.article_recycler)
                .addItemDecoration(RecyclerDivider.Build()
                        .setType(4)
                        .setSize(DisplayUtils.dip2px(activity, 8))
                        .build())
        recycler.adapter = this@PosterSearchDecorator.adapter
        // The observer is registered only once the view and adapter exist, with this decorator as
        // lifecycle owner, so every query it delivers binds into a ready grid.
        keyword.observe(this, Observer {
            requestData(it)
        })
        searchDelegate.setSearchHint("请输入图片关键字")
    }

    private fun bindPosters(list: MutableList<DoctorPosterBean.ImageBean>) {
        adapter.setData(list)
        adapter.notifyDataSetChanged()
        // The empty label and the grid are toggled opposite each other, based on the adapter's
        // list after setData.
        val isEmpty = !CheckUtils.isAvailable(adapter.list)
        ViewUtils.setVisible(emptyShow, isEmpty)
        ViewUtils.setVisible(recycler, !isEmpty)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_article_search
    }

    companion object {
        /**
         * 跳转到搜索海报页面
         * @param context Context
         */
        fun actionStart(context: Context) {
            // Opens the poster search screen through its route string.
            IntentUtils.gotoActivity(context, "doctor/poster/search")
        }
    }
}
