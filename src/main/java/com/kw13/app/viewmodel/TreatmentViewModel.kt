/*
 * Loads the doctor's treatment list page by page into LiveData, with refresh asking for page 1 and
 * loadMore for a given page, both through loadTreatments.
 */
package com.kw13.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.kw13.app.model.TreatmentModel
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.model.response.Treatment
import rx.Subscription

class TreatmentViewModel : BaseViewModel() {
    private val model = TreatmentModel()
    val list: MutableLiveData<MutableList<Treatment>> = MutableLiveData()
    /**
     * Only ever posted false here, once a short or empty page arrives.
     */
    val canLoadMore: MutableLiveData<Boolean> = MutableLiveData()
    private var subscription : Subscription? = null

    private fun loadTreatments(page: Int) {
        // Cancels any request still running, so a late reply for an earlier page cannot land after
        // the newest one.
        subscription?.unsubscribe()
        subscription = model.getTreatmentList(DoctorBean.privateDoctorId, page, PAGE_SIZE, lifecycle!!, object : OperationCallback<List<Treatment>> {
            override fun onSuccess(data: List<Treatment>?) {
                // Example: with 45 treatments, pages return 20, 20 and 5, and the third page turns
                // loading more off.
                if (data.isNullOrEmpty() || data.size < PAGE_SIZE) {
                    canLoadMore.postValue(false)
                }
                if (page == 1) {
                    list.postValue(data?.toMutableList())
                } else if (data != null) {
                    // Appending expects page 1 to have filled list already, and it changes that
                    // same list in place and posts it again.
                    val listData = list.value!!
                    listData.addAll(data)
                    list.postValue(listData)
                }
            }

            override fun onError(error: String?) {
                onError.postValue(true)
            }
        })
    }

    fun loadMore(page: Int) {
        loadTreatments(page)
    }

    fun refresh() {
        loadTreatments(1)
    }

    companion object {
        const val PAGE_SIZE: Int = 20
    }
}
