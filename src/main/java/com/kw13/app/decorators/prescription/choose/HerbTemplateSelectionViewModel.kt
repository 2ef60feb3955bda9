/*
 * Fetches the full herb list from the server and caches it as a map keyed by id. Local search, the
 * common list and the selection check all work from that cache, so getAllData must finish first;
 * until the map is set, queryMedicine gives an empty list. Load status, error text and check
 * messages go out through the LiveData fields inherited from the base class.
 */
package com.kw13.app.decorators.prescription.choose

import androidx.lifecycle.MutableLiveData
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.HerbsBean

class HerbTemplateSelectionViewModel(private val lifecycleObserver: KwLifecycleObserver): BaseHerbSelectionViewModel<HerbsBean> (lifecycleObserver) {

    private fun saveBaseMedicines(list: List<HerbsBean>) {
        //转成MAP
        baseMedicineList.postValue(list.map {
            // toMap keeps insertion order, and when two herbs share an id only the last one stays.
            it.id.toString() to it
        }.toMap())
    }



    private fun queryMedicine(): MutableList<HerbsBean> {
        // Returns a fresh mutable copy in cached order, or an empty list before any load.
        return baseMedicineList.value?.values?.toMutableList() ?: mutableListOf()
    }


    override fun getAllData() {
        DoctorHttp.api().herbs
            .compose(lifecycleObserver.netTransformer())
            .map { it.herbs }
            .firstOrDefault(arrayListOf<HerbsBean>())
            .doOnSubscribe{
                status.postValue(SimpleLoadState.LOADING)
            }
            .subscribe(simpleNetAction<List<HerbsBean>> {
                onSuccess { items ->
                    saveBaseMedicines(items)
                    loadMedicinesFinish?.invoke()
                }
                onError { error -> msg.postValue(safeValue(error?.message)) }
                onFinish {  status.postValue(SimpleLoadState.COMPLETE)}
            })

    }

    /**
     * A herb matches only if its name is available and the key appears, ignoring case, in the
     * name, in the alias, in any comma-separated abbr_pinyin entry, or in any "|" part of a
     * comma-separated alias_format entry; for example, alias_format "a|b,c|d" with key "D" matches
     * through "d".
     */
    override fun searchLocal(key: String) {
        (queryMedicineList as MutableLiveData<List<HerbsBean>>).value = queryMedicine().filter {
            ((CheckUtils.isAvailable(it.name)) && ((it.name?.contains(key,true) == true)
                    ||(it.alias?.contains(key,true))==true
                    ||(it.abbr_pinyin?.split(",")?.any { it.contains(key,true) }==true)
                    ||(it.alias_format?.split(",")?.any { it.split("|").any { it.contains(key,true) } }==true)))
        }
    }


    /**
     * The checks run in order and stop at the first non-empty tip, so only one message is shown at
     * a time; the overweight warning goes to dialogMsg instead of msg.
     */
    override fun check():Boolean{
        val tipResponse = errorPacketMedicinesTip()
        if(CheckUtils.isAvailable(tipResponse)){
            msg.postValue(tipResponse)
            return false
        }
        val tipNums = errorNumMedicinesTip()
        if(CheckUtils.isAvailable(tipNums)){
            msg.postValue(tipNums)
            return false
        }
        val warnTip = overWeightNumMedicinesTip()
        if(CheckUtils.isAvailable(warnTip)){
            dialogMsg.postValue(warnTip)
            return false
        }
        return true
    }


    /**
     * Puts cancelList first, then cached herbs that are neither selected nor cancelled, capped at
     * 12 items. For example, 3 cancelled and 12 others gives 15 items, trimmed to the 3 plus 9
     * others; if cancelList alone holds more than 12, only its first 12 remain.
     */
    override fun updateCommonList() {
        val selectedMedicineList1 = SafeValueUtils.getList(currentSelectedMedicineList)

        val listAll = queryMedicine().filter {
            (selectedMedicineList1.none { s -> s.id==it.id } && cancelList.none { s->s.id==it.id } )
        }.take(12)
            .toMutableList()
        //添加到最前面
        listAll.addAll(0,cancelList)
        //超过12个时再次截取
        commonMedicineList.value = if(listAll.size > 12){
            listAll.take(12)
        }else{
            listAll
        }
    }
}
