/*
 * Drives a paged headlines feed, the header data (info, recommended item, banner) and the share,
 * love and detail actions. Each action goes through HeadlinesModel with an OperationCallback that
 * posts results into LiveData. Page 1 replaces the list, later pages append to the list already
 * held, and canLoadMore tells whether the last page came back full. Share and detail results
 * change the matching Headlines objects in place rather than posting new values. Every method
 * reads lifecycle with !!, so lifecycle must be set before any of them is called.
 */
package com.kw13.app.viewmodel

import androidx.lifecycle.MutableLiveData

import com.kw13.app.model.HeadlinesModel
import com.kw13.app.model.response.GetHomeConfig
import com.kw13.app.model.response.Headlines
import com.kw13.app.model.response.HeadlinesInfoBody

import rx.Subscription

class HeadlinesViewModel : BaseViewModel() {
    companion object {
        /**
         * 每页的加载数据
         */
        const val PAGE_SIZE = 10
        /**
         * These two strings are the share type sent to headlinesShare by shareWechat and
         * shareWechatMoment.
         */
        const val SHARE_WECHAT = "ShareWeChat"
        const val SHARE_MOMENTS = "ShareMoments"
    }

    private val model = HeadlinesModel()
    /**
     * Holds the list request in flight; only loadPage assigns it.
     */
    var subscription: Subscription? = null
    val info: MutableLiveData<HeadlinesInfoBody> = MutableLiveData()
    val recommend: MutableLiveData<Headlines> = MutableLiveData()
    val list = MutableLiveData<List<Headlines>>()
    val canLoadMore = MutableLiveData<Boolean>()
    val banner = MutableLiveData<List<GetHomeConfig.BannerItem>>()

    private fun loadPage(page: Int) {
        // Cancelling the earlier request stops a slow old page from arriving after a newer one,
        // such as a late page 2 appending after a refresh has already reset the list to page 1.
        subscription?.unsubscribe()
        subscription = model.getHeadlinesList(
            page,
            PAGE_SIZE,
            lifecycle!!,
            object : OperationCallback<List<Headlines>> {
                override fun onSuccess(data: List<Headlines>?) {
                    // An empty or short page ends paging. For example, 7 items against PAGE_SIZE
                    // 10 means no next page. A full page sets canLoadMore back to true.
                    if (data.isNullOrEmpty() || data.size < PAGE_SIZE) {
                        canLoadMore.postValue(false)
                    } else {
                        canLoadMore.postValue(true)
                    }
                    // Page 1 stores a mutable copy because later pages cast list.value to
                    // MutableList and add to it.
                    if (page == 1) {
                        list.postValue(data?.toMutableList())
                    } else {
                        data?.apply {
                            // 追加到当前列表
                            val lists = list.value!! as MutableList<Headlines>
                            lists.addAll(this)
                            list.postValue(lists)
                        }
                    }

                }

                override fun onError(error: String?) {
                    // The qualified this reaches the view model's onError LiveData instead of the
                    // callback's own onError method.
                    this@HeadlinesViewModel.onError.postValue(true)
                }
            })
    }

    fun refresh() {
        loadPage(1)
    }

    /**
     * The caller supplies and tracks the page number; the view model keeps no page counter.
     */
    fun loadMore(page: Int) {
        loadPage(page)
    }

    fun shareWechat(data: Headlines) {
        shareHeadlines(data, SHARE_WECHAT)
    }

    fun shareWechatMoment(data: Headlines) {
        shareHeadlines(data, SHARE_MOMENTS)
    }

    private fun shareHeadlines(headlines: Headlines, type: String) {
        model.headlinesShare(
            headlines.id,
            type,
            lifecycle!!,
            object : OperationCallback<Headlines> {
                override fun onSuccess(data: Headlines?) {
                    // The server's shareLimit is copied into every item with the same id, in both
                    // recommend and list; the objects are changed in place and nothing is posted.
                    data?.run {
                        recommend.value?.apply {
                            if (id == headlines.id) {
                                shareLimit = data.shareLimit
                            }
                        }
                        list.value?.forEach {
                            if (it.id == headlines.id) {
                                it.shareLimit = data.shareLimit
                            }
                        }
                    }
                }

                override fun onError(error: String?) {
                }
            })
    }

    /**
     * The response and any error are ignored, and the item itself is not changed here.
     */
    fun love(item: Headlines) {
        model.headlinesLove(item.id, lifecycle!!, object : OperationCallback<Headlines> {
            override fun onSuccess(data: Headlines?) {
            }

            override fun onError(error: String?) {
            }
        })
    }

    /**
     * A single request fills three LiveData values; a null response posts null into each of them.
     */
    fun getHeadlinesInfo() {
        model.getHeadlinesInfo(lifecycle!!, object : OperationCallback<HeadlinesModel.Info> {
            override fun onSuccess(data: HeadlinesModel.Info?) {
                info.postValue(data?.top?.body)
                recommend.postValue(data?.recommend)
                banner.postValue(data?.banner)
            }

            override fun onError(error: String?) {
                onError.postValue(true)
            }

        })
    }

    fun detail(id: Int) {
        // Ids of zero or below return without a request.
        if (id <= 0) {
            return
        }
        model.getHeadlinesDetail(
            id,
            lifecycle!!,
            object : OperationCallback<Headlines> {
                override fun onSuccess(data: Headlines?) {
                    data?.run {
                        // Inside apply, this is the recommended item, so matching ids take the
                        // fetched detail through update.
                        recommend.value?.apply {
                            if (this.id == data.id) {
                                update(data)
                            }
                        }
                        list.value?.forEach {
                            if (it.id == data.id) {
                                it.update(data)
                            }
                        }
                    }
                }

                override fun onError(error: String?) {
                }
            })
    }
}
