/*
 * Holds a paged, type-filtered and searchable list of consilia for observers of data. Each request
 * reads the current search key, type and page when it is made. Changing the type sets page 1 and
 * reloads with a loading state. A search key that passes the check triggers a load, and any other
 * key clears the list. The caller moves the page forward with notifyPageChange before calling
 * loadNextPageData.
 */
package com.kw13.app.decorators.doctor.consilia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.LoadingStates
import com.kw13.app.model.response.Consilia
import com.kw13.app.model.response.ConsiliaDataResponse
import com.kw13.app.viewmodel.BaseViewModel
import com.kw13.lib.databinding.livedata.ThrottleLiveData

class ConsiliaViewModel : BaseViewModel() {

  var consiliaType: Int? = null

  private val pageSize = 10

  private var page: Int = 1
  private var canLoadMore: Boolean = false
  private val dataLiveData = MutableLiveData<List<Consilia>>()

  private val searchKeyLiveData = ThrottleLiveData<String>(400)

  val data: LiveData<List<Consilia>> = dataLiveData
  var isEmpty: Boolean = true
  init {
    searchKeyLiveData.observeForever {
      if (CheckUtils.isAvailable(it)) {
        loadNextPageData()
      } else {
        dataLiveData.postValue(listOf())
      }
    }
    // A full page means more data may follow
    dataLiveData.observeForever {
      // With pageSize 10, a result of 10 items sets this to true and 7 items sets it to false. The
      // empty list posted on a cleared search also sets it to false.
      canLoadMore = it.size >= pageSize
    }
  }

  /**
   * A missing key or type is sent as an empty string. lifecycle must be set before any request, or
   * the !! throws.
   */
  private fun requestConsilia() = DoctorHttp.api()
      .getDoctorConsilia(searchKeyLiveData.value ?: "", (consiliaType?.toString()
          ?: ""), page, pageSize)
      .compose(lifecycle!!.netTransformer())

  fun canLoadMore() = canLoadMore

  fun isFirstData() = page == 1

  fun notifyConsiliaTypeChange(consiliaType: Int?) {
    this.consiliaType = consiliaType
    this.page = 1
    loadNextPageData(isReset = true)
  }


  fun notifyPageChange(page: Int) {
    this.page = page
  }

  fun resetPage() {
    page = 1
  }


  fun search(searchKey: String) {
    searchKeyLiveData.postValue(searchKey)
  }

  /**
   * Unlike loadNextPageData, this always posts the loading state, records isEmpty, and posts an
   * empty list on error.
   */
  fun init() {
    requestConsilia()
        .doOnSubscribe { loadingStates.postValue(LoadingStates.LOADING) }
        .doOnCompleted { loadingStates.postValue(LoadingStates.NONE) }
        .doOnError {
          loadingStates.postValue(LoadingStates.NONE)
          dataLiveData.postValue(listOf())
        }
        .subscribe(simpleNetAction<ConsiliaDataResponse> {
          onSuccess {
            isEmpty = it.list.isEmpty()
            dataLiveData.postValue(it.list)
          }
        })
  }

  /**
   * isReset only controls the loading state. On success, only the fetched page's list is posted.
   */
  fun loadNextPageData(isReset: Boolean = false) {
    requestConsilia()
        .doOnSubscribe {
          if (isReset) loadingStates.postValue(LoadingStates.LOADING)
        }
        .doOnCompleted { if (isReset) loadingStates.postValue(LoadingStates.NONE) }
        .doOnError { if (isReset)loadingStates.postValue(LoadingStates.NONE) }
        .subscribe(simpleNetAction<ConsiliaDataResponse> {
          onSuccess {
            dataLiveData.postValue(it.list)
          }
        })
  }

}
