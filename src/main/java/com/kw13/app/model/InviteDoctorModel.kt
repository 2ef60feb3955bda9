/*
 * Loads one page of recommended doctors for the consultation invite view. It passes that page's
 * list, or the error message, to the caller's OperationCallback.
 */
package com.kw13.app.model

import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorHttp
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.viewmodel.OperationCallback

/**
 * 邀请医生会诊的列表 视图类
 */
class InviteDoctorModel {
    /**
     * 推荐医生列表
     */
    fun getRecommendList(page: Int, pageSize: Int, lifecycle: KwLifecycleObserver, callback: OperationCallback<List<DoctorBean?>>) {
        // Only page 1 goes through DoctorHttp.cacheApi. Page 2 and later pages use the plain api,
        // so, for example, the second page always comes from the regular client.
        val api = if (page == 1) DoctorHttp.cacheApi() else DoctorHttp.api()
        api.getRecommendList(page, pageSize)
                .compose(lifecycle.netTransformer())
                .map { it.list }
                .subscribe(object : SimpleNetAction<List<DoctorBean?>>() {
                    override fun onSuccess(data: List<DoctorBean?>?) {
                        callback.onSuccess(data)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callback.onError(e.message)
                    }
                })
    }
}
