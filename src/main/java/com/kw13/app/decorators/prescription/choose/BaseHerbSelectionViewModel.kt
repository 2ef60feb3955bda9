/*
 * Holds the state of a herb-picking screen: the herbs picked for a prescription, the herbs taken
 * off it, and a throttled search key whose changes fill a mediator result list. Subclasses supply
 * the local search, the common-list refresh, data loading and a check. initData must run first: it
 * sets params, seeds the selection from params.medicines, copies every later selection change back
 * into params, and links the search key to the search; onDestroy unlinks it. Each edit reads the
 * selection list, changes it, writes it back, and then most edits call updateCommonList.
 * Validation methods filter the selection and build warning text.
 */
package com.kw13.app.decorators.prescription.choose

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.isOverNormalWeight
import com.kw13.app.model.bean.isRepack
import com.kw13.lib.databinding.livedata.ThrottleLiveData
import com.kw13.proxylib.BuglyProxyImpl

abstract class BaseHerbSelectionViewModel<T>(
        private val observer: KwLifecycleObserver
) : ViewModel() {
    /**
     * Set only by initData; overWeightNumMedicinesTip reads it, so calling that method before
     * initData throws.
     */
    lateinit var params: HerbsPageData

    val status = MutableLiveData<SimpleLoadState>()
    val msg = MutableLiveData<String>()
    val dialogMsg = MutableLiveData<String>()

    var baseMedicineList = MutableLiveData<Map<String, T>>()
    var commonMedicineList = MutableLiveData<List<HerbsBean>>()
    var currentSelectedMedicineList = MutableLiveData<List<HerbsBean>>()

    /**
     * Herbs removed from the selection; addMedicine takes a herb out of it again when it is picked
     * back.
     */
    var cancelList = arrayListOf<HerbsBean>()

    /**
     * Each value that passes the throttle reruns queryMedicine, but only after initData has added
     * it as a source of queryMedicineList.
     */
    var queryKey = ThrottleLiveData<String>(200)
    var queryMedicineList = MediatorLiveData<List<Any?>>()
    var loadMedicinesFinish: (() -> Unit)? = null

    abstract fun searchLocal(key: String)

    abstract fun check(): Boolean

    abstract fun getAllData()

    abstract fun updateCommonList()

    companion object {
        // Upsert by id: a herb already present is replaced in place, so order is kept. Example:
        // [A(id 1), B(id 2)] plus B'(id 2) gives [A, B'], while C(id 3) is appended.
        fun addToList(list: MutableList<HerbsBean>, bean: HerbsBean) {
            val index = list.indexOfFirst { it.id == bean.id }
            if (index == -1) {
                list.add(bean)
            } else {
                list[index] = bean
            }
        }


        fun removeFromList(list: MutableList<HerbsBean>, herbs: HerbsBean) {
            // Removes every entry with the same id, including duplicates.
            list.removeAll { it.id == herbs.id }
        }

    }


    private fun queryMedicine() {
        val squery = queryKey.value.safeValue()
        val hasKey = CheckUtils.isAvailable(squery)
        // A key that CheckUtils.isAvailable rejects empties the results instead of searching.
        when {
            hasKey -> {
                BuglyProxyImpl.log(Log.INFO, "queryMedicine------hasKey")
                searchLocal(squery)
            }
            !hasKey -> {
                BuglyProxyImpl.log(Log.INFO, "queryMedicine------noKey")
                queryMedicineList.value = ArrayList()
            }
        }
    }

    fun addMedicine(herb: HerbsBean) {
        val currentSelectedList = SafeValueUtils.getList(currentSelectedMedicineList)
        val index = currentSelectedList.indexOfFirst { it.id == herb.id }
        // When the herb is already selected, the new copy takes the old dose and replaceData, so
        // adding it again keeps what was entered. The user is told, and addToList then swaps it in
        // place.
        if (index != -1) {
            herb.value = currentSelectedList[index].value
            herb.replaceData = currentSelectedList[index].replaceData
            msg.postValue("药材已存在")
        }
        addToList(currentSelectedList, herb)
        removeFromList(cancelList, herb)
        // Writing the list back fires the observer set in initData, which pushes it into params.
        currentSelectedMedicineList.value = currentSelectedList
        updateCommonList()
    }


    fun cleanQueryKey() {
        queryKey.value = ""
    }

    /**
     * Herbs whose entered amount is zero or less.
     */
    fun getErrorNumMedicine(): List<HerbsBean>? =
            SafeValueUtils.getValue(currentSelectedMedicineList, arrayListOf()).filter {
                it.value <= 0
            }

    /**
     * 统计规格数填写错误的药材
     */
    fun getErrorPackMedicine(): List<HerbsBean>? =
            SafeValueUtils.getValue(currentSelectedMedicineList, arrayListOf()).filter {
                it.isRepack() && it.isPackNumError
            }

    fun getOverWeightNumMedicine(): List<HerbsBean>? =
            SafeValueUtils.getValue(currentSelectedMedicineList, arrayListOf()).filter {
                it.isOverNormalWeight()
            }

    fun errorNumMedicinesTip(): String? =
            getErrorNumMedicine().let {
                // Repeats the same filter, then joins the names with "、"; when no herb matches,
                // the joined text is empty and the tip is null.
                it?.filter { it.value <= 0f }
                        ?.joinToString("、") { it.name.safe() }
            }.let {
                if (CheckUtils.isAvailable(it))
                    "请输入${it}药品数量"
                else null
            }

    fun errorPacketMedicinesTip(): String? =
            getErrorPackMedicine().let { list ->
                list?.filter { it.isRepack() && it.isPackNumError }
                        ?.map { it.name }
            }.let {
                if (it.isNotNullOrEmpty())
                    "药材规格数填写不规范，请重新填写"
                else null
            }

    fun hasSelection() = SafeValueUtils.getList(currentSelectedMedicineList).size > 0


    fun overWeightNumMedicinesTip(): String? =
            if (params.methodName.safe().contains("膏方"))
                null
            else
                getOverWeightNumMedicine().let {
                    it?.filter { it.isOverNormalWeight() }
                            ?.joinToString("、") { it.name.safe() }
                }.let {
                    if (CheckUtils.isAvailable(it))
                        "${it}用量已超过50克,请确认是否正确"
                    else null
                }

    fun postQueryKey(key: String?) {
        // postValue lets callers set the key from any thread.
        queryKey.postValue(key)
    }

    fun removeSelectedMedicine(herb: HerbsBean) {
        val list = SafeValueUtils.getList(currentSelectedMedicineList)
        // Lacking herbs are not recorded as cancelled.
        if (!herb.isLack) addToList(cancelList, herb)
        removeFromList(list, herb)
        currentSelectedMedicineList.value = list
        updateCommonList()
    }

    fun getSpecialFunction(herbId: Int, callBack: (list: List<String>) -> Unit) {
        DoctorHttp.api().getSpecialFunctionList(herbId)
                .compose(observer.netTransformer())
                .doOnSubscribe {
                    status.postValue(SimpleLoadState.LOADING)
                }
                .subscribe(simpleNetAction<List<String>> {
                    onSuccess {

                        // A non-empty list reaches the callback with "无" first, so [x, y] becomes
                        // ["无", x, y]. An empty or null list only posts a message, and the
                        // callback is not called.
                        if (it.isNotNullOrEmpty()) {
                            it?.let { func ->
                                callBack.invoke(arrayListOf("无").apply {
                                    addAll(func)
                                })
                            }
                        } else {
                            msg.postValue("该药材没有特殊制法")
                        }
                    }
                    // COMPLETE is posted in onFinish, after the LOADING state set on subscribe.
                    onFinish {
                        status.postValue(SimpleLoadState.COMPLETE)
                    }
                })
    }


    open fun initData(params: HerbsPageData, owner: LifecycleOwner) {
        this.params = params
        currentSelectedMedicineList.value = params.medicines
        // The observer is bound to owner, so syncing into params stops when that lifecycle ends.
        currentSelectedMedicineList.observe(owner, Observer {
            params.updateMedicine(it)
        })
        queryMedicineList.addSource(queryKey, Observer {
            queryMedicine()
        })
    }

    open fun onDestroy() {
        queryMedicineList.removeSource(queryKey)
    }

    fun updateMedicine(herb: HerbsBean) {
        val list = SafeValueUtils.getList(currentSelectedMedicineList)
        val index = list.indexOfFirst { it.id == herb.id }
        // A herb that is not in the selection leaves the list unchanged, but it is still written
        // back and the common list is still refreshed.
        if (index != -1) {
            list[index] = herb
        }
        currentSelectedMedicineList.value = list
        updateCommonList()
    }

    /**
     * 按适配器列表的顺序重排当前选中列表，不在当前选中列表中的药材不加入
     */
    fun syncSelectedList(adapterList: List<HerbsBean>) {
        val currentList = SafeValueUtils.getList(currentSelectedMedicineList)
        val list = arrayListOf<HerbsBean>().apply {
            // Walks the adapter order but keeps the selected entries themselves, not the adapter
            // copies. Adapter items that are not selected are dropped, and updateCommonList is not
            // called here.
            adapterList.forEach { newItem ->
                currentList.find { it.id == newItem.id }?.let {
                    add(it)
                }
            }
        }
        currentSelectedMedicineList.value = list
    }
}
