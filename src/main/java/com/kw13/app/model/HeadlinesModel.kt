/*
 * Fetches health headline data from DoctorHttp and passes each result or error message to an
 * OperationCallback. The home view combines three requests (headline info, one assistant
 * recommendation and the banner set) into a single Info. The other methods each wrap one request:
 * the list, detail, like, share and the view-event log. Every request is composed with a
 * transformer taken from the given KwLifecycleObserver, and results arrive through SimpleNetAction
 * handlers.
 */
package com.kw13.app.model

import com.zenlenix.network.JsonDataResponse
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.response.GetHomeConfig
import com.kw13.app.model.response.Headlines
import com.kw13.app.model.response.HeadlinesInfo
import com.kw13.app.model.response.HomeBanner
import com.kw13.app.model.response.PagerList
import com.kw13.app.viewmodel.OperationCallback
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func3
import rx.schedulers.Schedulers

/**
 * 健康头条
 */
class HeadlinesModel {
    /**
     * 健康头条 首页
     */
    fun getHeadlinesInfo(lifecycle: KwLifecycleObserver, callback: OperationCallback<Info>) {
        // zip subscribes to all three requests, each on the io scheduler. It emits one combined
        // Info only after every request has produced a response. If any request fails, the whole
        // zip fails and the callback receives onError instead.
        Observable.zip(
                DoctorHttp.api().headlinesInfo.subscribeOn(Schedulers.io()),
                // 医助推荐
                DoctorHttp.api().getHeadlinesList(1, 1, 1).subscribeOn(Schedulers.io()),
                // 健康头条轮播图
                DoctorHttp.api().getHomeBanner("ToutiaoCollege").subscribeOn(Schedulers.io()),
                Func3 { info: JsonDataResponse<HeadlinesInfo>, assistantRecommend: JsonDataResponse<PagerList<Headlines>?>, banner: JsonDataResponse<HomeBanner> ->
                    val result = Info()
                    result.top = info.data
                    // Only the first item of the one-item page (page 1, size 1) is used. A missing
                    // page or an empty list leaves recommend null.
                    assistantRecommend.data?.let {
                        if (it.list.isNotNullOrEmpty()) {
                            result.recommend = it.list!![0]
                        }
                    }
                    // The first entry of the top list is copied into body, so top carries its lead
                    // article directly. This happens only when the info response had data.
                    if (result.top != null) {
                        result.top!!.body = result.top!!.list!![0]
                    }
                    result.banner = banner.data.list
                    result
                }).onBackpressureBuffer()
                .compose(lifecycle.bindUntilEvent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleNetAction<Info>() {
                    // The base class's error handling runs first. Then only the exception message,
                    // which may be null, reaches the callback.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callback.onError(e.message)
                    }

                    override fun onSuccess(t: Info?) {
                        callback.onSuccess(t)
                    }
                })
    }

    /**
     * 健康头条 首页 的三条数据
     */
    class Info {
        /**
         * All three fields start null. top and banner take whatever their responses hold, and
         * recommend is set only when a recommendation exists.
         */
        var top: HeadlinesInfo? = null
        var recommend: Headlines? = null
        var banner: List<GetHomeConfig.BannerItem>? = null
    }

    /**
     * 健康头条 列表
     */
    fun getHeadlinesList(page: Int, pageSize: Int, lifecycle: KwLifecycleObserver, callback: OperationCallback<List<Headlines>?>): Subscription {
        // The third argument is 0 here, unlike the 1 used for the assistant recommendation in
        // getHeadlinesInfo. The pager wrapper is reduced to its list, which may be null. The
        // Subscription is returned so the caller can unsubscribe.
        return DoctorHttp.api().getHeadlinesList(page, pageSize, 0)
                .compose(lifecycle.netTransformer())
                .map { headlinesPagerList -> headlinesPagerList.list }
                .subscribe(object : SimpleNetAction<List<Headlines>?>() {
                    override fun onSuccess(data: List<Headlines>?) {
                        callback.onSuccess(data)
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callback.onError(e.message)
                    }
                })
    }

    /**
     * 健康头条 详情
     */
    fun getHeadlinesDetail(id: Int, lifecycle: KwLifecycleObserver, callback: OperationCallback<Headlines>) {
        DoctorHttp.api().getHeadlinesDetail(id)
                .compose(lifecycle.netTransformer())
                .subscribe(object : SimpleNetAction<Headlines>() {
                    override fun onSuccess(data: Headlines?) {
                        callback.onSuccess(data)
                    }
                    // This handler, like the ones in the like and share requests, does not call
                    // super.onError. The failure message goes only to the callback.
                    override fun onError(e: Throwable) {
                        callback.onError(e.message)
                    }
                })
    }

    /**
     * 健康头条 喜欢
     */
    fun headlinesLove(id: Int, lifecycle: KwLifecycleObserver, callback: OperationCallback<Headlines>) {
        DoctorHttp.api().headlinesLove(id)
                .compose(lifecycle.netTransformer())
                .subscribe(object : SimpleNetAction<Headlines>() {
                    override fun onSuccess(data: Headlines?) {
                        callback.onSuccess(data)
                    }
                    override fun onError(e: Throwable) {
                        callback.onError(e.message)
                    }
                })
    }

    /**
     * 健康头条 分享
     */
    fun headlinesShare(id: Int, type: String, lifecycle: KwLifecycleObserver, callback: OperationCallback<Headlines>) {
        DoctorHttp.api().headlinesShare(id, type)
                .compose(lifecycle.netTransformer())
                .subscribe(object : SimpleNetAction<Headlines>() {
                    override fun onSuccess(data: Headlines?) {
                        callback.onSuccess(data)
                    }
                    override fun onError(e: Throwable) {
                        callback.onError(e.message)
                    }
                })
    }

    /**
     * 健康头条 头条页的视图日志
     */
    fun headlinesEvent(action: String, type: String, id: Int, lifecycle: KwLifecycleObserver) {
        // Both handlers are empty and onError skips super, so the log call reports nothing back:
        // success and failure are both dropped.
        DoctorHttp.api().headlinesEvent(action, type, id)
                .compose(lifecycle.netTransformer())
                .subscribe(object : SimpleNetAction<Any>() {
                    override fun onSuccess(data: Any?) {
                    }
                    override fun onError(e: Throwable) {
                    }
                })
    }
}
