/*
 * Loads recommended doctors page by page into list and also serves as a SwipeRefreshLayout
 * listener. A pull-to-refresh sets canLoadMore back to true and reloads page 1, and loadMore
 * appends the page the caller names. A short or empty page turns canLoadMore off.
 */
package com.kw13.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.kw13.app.model.InviteDoctorModel
import com.kw13.app.model.bean.DoctorBean

class InviteDoctorViewModel : BaseViewModel(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * 每页的加载数据
         */
        const val PAGE_SIZE = 10
    }

    private val model = InviteDoctorModel()
    val list = MutableLiveData<List<DoctorBean>>()
    val canLoadMore = MutableLiveData<Boolean>()

    private fun loadPage(page: Int) {
        model.getRecommendList(
            page,
            PAGE_SIZE,
            lifecycle!!,
            object : OperationCallback<List<DoctorBean>> {
                override fun onSuccess(data: List<DoctorBean>?) {
                    // Only false is set here; true comes solely from onRefresh, so a full page of
                    // 10 leaves the value as it was.
                    if (data.isNullOrEmpty() || data.size < PAGE_SIZE) {
                        canLoadMore.postValue(false)
                    }
                    if (page == 1) {
                        // Page 1 posts the list exactly as received, and later pages cast that
                        // same object to MutableList to append to it.
                        list.postValue(data)
                    } else {
                        data?.apply {
                            // 追加到当前列表
                            val lists = list.value!! as MutableList<DoctorBean>
                            lists.addAll(this)
                            list.postValue(lists)
                        }
                    }

                }

                // Errors are dropped: nothing is posted and canLoadMore stays unchanged.
                override fun onError(error: String?) {
                }
            })
    }

    fun loadMore(page: Int) {
        loadPage(page)
    }

    override fun onRefresh() {
        canLoadMore.postValue(true)
        loadPage(1)
    }

}
