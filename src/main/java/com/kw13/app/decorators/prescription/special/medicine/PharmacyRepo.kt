/*
 * Loads processing methods and herb pharmacies over the network and publishes the results through
 * LiveData. Every request goes through the lifecycle observer's network transformer. Each request
 * sets the shared loading flag on subscribe and clears it on success or error. refreshAll picks a
 * method first and then looks up a pharmacy for it. refreshPharmacy and requestPharmacyOnly skip
 * the method step and differ only in which LiveData they post to, plus the optional callback.
 */
package com.kw13.app.decorators.prescription.special.medicine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlenix.network.KwLifecycleObserver
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.fistNonNull
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.SlicesMethodBean
import com.kw13.app.model.response.PharmacyBean
import com.kw13.app.model.response.Specifications
import rx.Observable

/**
 * desc: 药房信息展示相关
 */
class PharmacyRepo(private val observer: KwLifecycleObserver) {
    /**
     * Shared by every request below, so it reports the state of whichever request last started or
     * finished.
     */
    private val _loadingState = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = _loadingState
    private val _methodData = MutableLiveData<SlicesMethodBean>()
    val methodData: LiveData<SlicesMethodBean> = _methodData

    private val _pharmacyData = MutableLiveData<PharmacyBean>()
    val pharmacyData: LiveData<PharmacyBean> = _pharmacyData

    //requestPharmacyOnly 请求到的药房结果
    private val _pharmacyDataOnly = MutableLiveData<PharmacyBean>()
    val pharmacyDataOnly: LiveData<PharmacyBean> = _pharmacyDataOnly

    private val _specialPackageInfo = MutableLiveData<Specifications>()
    val specialPackageInfo: LiveData<Specifications> = _specialPackageInfo
    /**
     * Overwritten by every pharmacy response, so these two describe the most recent lookup;
     * pharmacyCount is 0 when the response has no pharmacies.
     */
    var pharmacyList: List<PharmacyBean>? = null
    var pharmacyCount: Int = 0 // 药房数量

    /**
     * Herbs are sent as comma-joined "id:weight" pairs; for example, ids 5 and 9 with weights 10
     * and 3 give "5:10,9:3".
     */
    private fun getPharmacyObs(
        herbs: List<HerbsBean>,
        methodId: Int,
        pharmacyId: Int,
        dose: Int,
        provinceId: Int
    ) =
        herbs.joinToString(",") { "${it.id}:${it.weight}" }.let { herbs ->
            DoctorHttp.api().getHerbsPharmacy(methodId, herbs, dose, 0.0, provinceId)
                .compose(observer.netTransformer())
                .map { info ->
                    val pharmaciesList = info?.pharmacies
                    // These fields are written before a single pharmacy is picked, so they hold
                    // the full list even when none matches.
                    pharmacyList = pharmaciesList
                    pharmacyCount = pharmaciesList?.count() ?: 0
                    // 优先指定药房，其次默认药房，最后取第一个
                    fistNonNull(
                        { pharmaciesList?.firstOrNull { it.id == pharmacyId } },
                        { pharmaciesList?.firstOrNull { it.is_default == "Y" } },
                        { pharmaciesList?.firstOrNull() },
                    )
                }
        }


    /**
     * Only the specification field of the response reaches specialPackageInfo.
     */
    fun getPackageInfo(methodId: Int, pharmacyId: Int) {
        DoctorHttp.api().getSpecifications(methodId, pharmacyId)
            .compose(observer.netTransformer())
            .doOnSubscribe {
                _loadingState.postValue(true)
            }
            .map { it.specification }
            .subscribe(simpleNetAction {
                onSuccess {
                    _loadingState.postValue(false)
                    _specialPackageInfo.postValue(it)
                }
                onError {
                    _loadingState.postValue(false)
                }
            })
    }

    /**先获取制法，再按选中的制法获取药房 */
    fun refreshAll(
        herbs: List<HerbsBean>,
        methodId: Int,
        pharmacyId: Int,
        dose: Int,
        provinceId: Int
    ) {
        DoctorHttp.api().run {
            getSliceMethods()
                .compose(observer.netTransformer())
                .map { it.manufactures }
                .flatMap { methodList ->
                    fistNonNull(
                        { methodList.firstOrNull { methodId != -1 && methodId == it.id } },
                        { methodList.firstOrNull() },
                    ).run {
                        // An empty method list becomes an error, so onError clears the loading
                        // flag and nothing is posted.
                        if (null == this) Observable.error(RuntimeException("获取制法异常"))
                        else this.let {
                            // The method is published before the pharmacy request runs, and the
                            // lookup uses the chosen method's id rather than the methodId
                            // argument.
                            _methodData.postValue(it)
                            return@run getPharmacyObs(herbs, it.id, pharmacyId, dose, provinceId)
                        }
                    }
                }
                .doOnSubscribe {
                    _loadingState.postValue(true)
                }
                .subscribe(simpleNetAction {
                    onSuccess { pharmacy ->
                        _loadingState.postValue(false)
                        _pharmacyData.postValue(pharmacy)
                    }
                    onError { _loadingState.postValue(false) }
                })
        }
    }

    /**
     * Reuses a known method id, so no method list is fetched, but the result lands in the same
     * pharmacyData as refreshAll.
     */
    fun refreshPharmacy(
        herbs: List<HerbsBean>,
        methodId: Int,
        pharmacyId: Int,
        dose: Int,
        provinceId: Int
    ) {
        getPharmacyObs(herbs, methodId, pharmacyId, dose, provinceId)
            .doOnSubscribe {
                _loadingState.postValue(true)
            }
            .subscribe(simpleNetAction {
                onSuccess { pharmacy ->
                    _loadingState.postValue(false)
                    _pharmacyData.postValue(pharmacy)
                }
                onError { _loadingState.postValue(false) }
            })
    }

    /**
     * Posts to pharmacyDataOnly so that observers of pharmacyData are not triggered.
     */
    fun requestPharmacyOnly(
        herbs: List<HerbsBean>,
        methodId: Int, pharmacyId: Int, dose: Int, provinceId: Int,
        callback: ((PharmacyBean) -> Unit)? = null
    ) {
        getPharmacyObs(herbs, methodId, pharmacyId, dose, provinceId)
            .doOnSubscribe {
                _loadingState.postValue(true)
            }
            .subscribe(simpleNetAction {
                onSuccess { pharmacy ->
                    _loadingState.postValue(false)
                    _pharmacyDataOnly.postValue(pharmacy)
                    // postValue delivers on the main thread later, so the callback may run before
                    // observers see the new value.
                    callback?.invoke(pharmacy)
                }
                onError { _loadingState.postValue(false) }
            })
    }
}
