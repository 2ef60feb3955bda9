/*
 * Runs patient network requests and reports their progress through one loading flag that all three
 * requests set and clear. Results reach callers in two ways: the default-address and history
 * lookups hand their result to a callback, while the address lookup publishes to patientAddress.
 * Each chain goes through the observer's netTransformer, and values are set with postValue, so
 * they can be published from a background thread.
 */
package com.kw13.app.decorators.prescription.special

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlenix.network.KwLifecycleObserver
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.noToastSimpleNetAction
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.IsHasHistoryPrescriptionBean
import com.kw13.app.model.bean.PatientAddressInfoBean
import com.kw13.app.model.bean.PatientAddressListBean
import com.kw13.app.model.bean.PatientInfoBean
import com.kw13.app.model.bean.fill
import rx.Observable

class PatientRepo(private val lifecycleObserver: KwLifecycleObserver) {
    /**
     * Shared by all requests and false until one starts, so overlapping calls all write to the
     * same flag.
     */
    private val mutableLoadingState = MutableLiveData<Boolean>(false)
    /**
     * A failure is passed to the callback as null rather than shown as a toast, so callers must
     * treat null as no address.
     */
    fun getPatientDefaultAddress(id: String, phone: String, callback: (Address?) -> Unit) {
        DoctorHttp.api().patientsDefaultAddressByPhone(id, phone)
            .doOnSubscribe { mutableLoadingState.postValue(true) }
            .compose(lifecycleObserver.netTransformer())
            .map { Address().fill(it) }
            .subscribe(
                noToastSimpleNetAction<Address> {
                    onSuccess {
                        mutableLoadingState.postValue(false)
                        callback(it)
                    }
                    onError {
                        mutableLoadingState.postValue(false)
                        callback(null)
                    }
                })
    }

    /**
     * The callback uses the result bean as its receiver and may be null; on error it is not called
     * and only the loading flag is cleared.
     */
    fun getPatientHistoryPrescription(patientId: String, callback: (IsHasHistoryPrescriptionBean.() -> Unit)?) {
        DoctorHttp.api().isHasHistoryPrescription(patientId)
            .compose(lifecycleObserver.netTransformer())
            .doOnSubscribe { mutableLoadingState.postValue(true) }
            .subscribe(simpleNetAction<IsHasHistoryPrescriptionBean> {
                onSuccess {
                    mutableLoadingState.postValue(false)
                    callback?.invoke(it)
                }
                onError {
                    mutableLoadingState.postValue(false)
                }
            })
    }

    val loadingState: LiveData<Boolean> = mutableLoadingState

    private val mutablePatientAddress = MutableLiveData<Pair<PatientInfoBean?, List<PatientAddressInfoBean>>>()

    /**
     * Declared as MutableLiveData, so code outside this class can also post to it.
     */
    val patientAddress: MutableLiveData<Pair<PatientInfoBean?, List<PatientAddressInfoBean>>> = mutablePatientAddress

    /**
     * Two-step chain: find the patient by phone, then fetch that patient's address list by id and
     * pair the two results.
     */
    fun getPatientAddress(phone: String) {
        DoctorHttp.api()
            .getPatientInfoByPhone(phone)
            .compose(lifecycleObserver.netTransformer())
            .flatMap {
                // A null patient becomes an error, so it ends in onError and publishes the same
                // empty pair as a network failure.
                it?.let { patientInfoBean ->
                    DoctorHttp.api().getPatientAddressList(patientInfoBean.id)
                        .compose(lifecycleObserver.netTransformer())
                        .map { bean -> patientInfoBean to bean }
                } ?: Observable.error(RuntimeException("noPatientInfo"))
            }
            .doOnSubscribe { mutableLoadingState.postValue(true) }
            .subscribe(noToastSimpleNetAction<Pair<PatientInfoBean, PatientAddressListBean>> {
                onSuccess {
                    mutableLoadingState.postValue(false)
                    // no patient or no addresses at all: publish an empty result
                    if (it == null) {
                        mutablePatientAddress.postValue(null to emptyList())
                    } else if (it.second.defaultX == null && (it.second.addresses == null || it.second.addresses.size == 0)) {
                        mutablePatientAddress.postValue(null to emptyList())
                    } else {
                        mutablePatientAddress.postValue(it.first to it.second.toPatientAddressInfoBeanList())
                    }
                }
                onError {
                    mutableLoadingState.postValue(false)
                    // Failures publish the same empty pair as "no addresses", so observers cannot
                    // tell the two apart.
                    mutablePatientAddress.postValue(null to emptyList())
                }
            })
    }

}
