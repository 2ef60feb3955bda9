/*
 * Wraps the network calls of prescription editing. Each method starts a request chain from
 * DoctorHttp.api(), composes it with transformers from the lifecycle observer, and hands results
 * to LiveData fields, to a caller's callback, or to both. Most methods set the shared loadingState
 * to true when the chain is subscribed and back to false in both their success and error handlers,
 * so one observer of it can show progress for whichever request is running. Results go out through
 * postValue, so they may be delivered from any thread.
 */
package com.kw13.app.decorators.prescription.special

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.network.utils.RxUtils
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.google.gson.reflect.TypeToken
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.noToastSimpleNetAction
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlineCaluatePriceForm
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.request.OnlinePreviewCheckForm
import com.kw13.app.model.request.StoreOnlinePrescription
import com.kw13.app.model.request.TackPicUploadForm
import com.kw13.app.model.response.CaculatePriceResult
import com.kw13.app.model.response.Diagnosis
import com.kw13.app.model.response.GetOnlinePrescription
import com.kw13.app.model.response.WatchPrescriptionDetail
import com.kw13.lib.model.UploadImage
import rx.functions.Action1

/**
 * The observer supplies the transformers (netTransformer or bindUntilEvent) that every request
 * chain here is composed with.
 */
class BasicRepo(private val observer: KwLifecycleObserver) {
    private val mutableLoadingState = MutableLiveData<Boolean>(false)
    /**
     * Exposed as MutableLiveData, so code outside this class can also set it; it starts at false.
     */
    val loadingState: MutableLiveData<Boolean> = mutableLoadingState

    private val mutableDiagnoseSearchResult = MutableLiveData<List<Diagnosis>>()
    val diagnoseSearchResult: LiveData<List<Diagnosis>> = mutableDiagnoseSearchResult

    private val mutableOnlinePrescription = MutableLiveData<GetOnlinePrescription>()
    val onlinePrescription: LiveData<GetOnlinePrescription> = mutableOnlinePrescription

    fun getCompletePrescriptionTask(callback: ((task:GuideTask)->Unit)?) {
        // Only success is handled here: a failure calls no callback, and the loading state is
        // never touched.
        DoctorHttp.api().getGuideTask("FirstCompletePrescription")
                .compose(observer.netTransformer())
                .subscribe(noToastSimpleNetAction {
                    onSuccess { callback?.invoke(it) }
                })
    }

    private val mutableStoreOnlinePrescription = MutableLiveData<StoreOnlinePrescription>()
    val storeOnlinePrescription: LiveData<StoreOnlinePrescription> = mutableStoreOnlinePrescription

    fun getPrescriptionDetail(prescriptionId: Int) {
        DoctorHttp.api().editPrescriptionOrder(prescriptionId)
                .compose(observer.netTransformer())
                .doOnSubscribe { mutableLoadingState.postValue(true) }
                .subscribe(simpleNetAction {
                    onSuccess {
                        mutableLoadingState.postValue(false)
                        // The raw options value is parsed with Gson into Options, with the
                        // TypeToken giving the target type; a null options leaves optionsObj null.
                        val options: PrescriptionBean.Options? = it.prescription.options?.let {
                            val type = object : TypeToken<PrescriptionBean.Options>() {}.type
                            GsonUtils.getGson().fromJson<PrescriptionBean.Options>(it, type)
                        }
                        it.prescription.optionsObj = options
                        // optionsObj is filled before posting, so observers of onlinePrescription
                        // already get the parsed options.
                        mutableOnlinePrescription.postValue(it)
                    }

                    onError {
                        mutableLoadingState.postValue(false)
                    }
                })
    }

    fun saveDraftWithCallBack(form: OnlinePrescriptionForm, callback: ((StoreOnlinePrescription) -> Unit)? = null) {
        DoctorHttp.api().savePrescriptionDraft(form)
                .compose(observer.netTransformer())
                .doOnSubscribe { mutableLoadingState.postValue(true) }
                .subscribe(simpleNetAction {
                    onSuccess {
                        mutableLoadingState.postValue(false)
                        // The saved draft is both posted to storeOnlinePrescription and passed to
                        // the optional callback.
                        mutableStoreOnlinePrescription.postValue(it)
                        callback?.invoke(it)
                    }

                    onError {
                        mutableLoadingState.postValue(false)
                    }
                })
    }

    fun saveSearchDiagnosesUsed(id: Int) {
        // The request runs without the loading state, and its result is thrown away.
        DoctorHttp.api().saveDiagnosesUsed(id)
                .compose(observer.netTransformer())
                .subscribe(SaveSearchDiagnosesUsedAction)
    }

    /**
     * One shared object serves as the subscriber for every call, and it ignores whatever arrives.
     */
    private object SaveSearchDiagnosesUsedAction : Action1<Any> {
        override fun call(t: Any?) {
            // the response is ignored
        }
    }

    /**
     * 搜索常见诊断
     *
     * @param keyWord
     */
    fun searchDiagnoses(keyWord: String) {
        // A keyword that fails CheckUtils.isAvailable, or is longer than 50 characters, makes no
        // request and posts an empty list. A 51-character keyword therefore clears any earlier
        // results.
        if (!CheckUtils.isAvailable(keyWord) || keyWord.length > 50) {
            mutableDiagnoseSearchResult.postValue(emptyList())
            return
        }
        // Without an error handler here, a failed search posts nothing, and the last list stays on
        // screen.
        DoctorHttp.api().getDiagnosesTag(keyWord).compose(observer.netTransformer()).subscribe(simpleNetAction {
            onSuccess {
                mutableDiagnoseSearchResult.postValue(it)
            }
        })
    }

    /**
     * 计算处方价格
     */
    fun calculatePriceWithCallBack(pharmacyId: Int, methodId: Int, dose: Int, herbs: String, medicines: String, cpmBean: String, callback: ((result: CaculatePriceResult, isSuccess: Boolean) -> Unit)) {
        // methodId is sent as manufacture_id and cpmBean as cpms; herbs, medicines and cpmBean go
        // as strings that are already built.
        val form = OnlineCaluatePriceForm()
        form.herbs = herbs
        form.pharmacy_id = pharmacyId
        form.medicines = medicines
        form.cpms = cpmBean
        form.dose = dose
        form.manufacture_id = methodId

        // This chain uses normalSchedulers and bindUntilEvent instead of netTransformer, so
        // onSuccess receives the whole response wrapper, with isSuccess, data and erroMsg.
        DoctorHttp.api().calculatPrice(form).compose(RxUtils.normalSchedulers()).compose(observer.bindUntilEvent())
                .doOnSubscribe { mutableLoadingState.postValue(true) }
                .subscribe(simpleNetAction {
                    onSuccess { resp ->
                        mutableLoadingState.postValue(false)
                        // The callback runs whenever data is present, even on an unsuccessful
                        // response, and isSuccess tells it which case it is. With null data the
                        // callback is skipped.
                        resp.data?.let {
                            callback.invoke(it, resp.isSuccess)
                        }
                        // Any unsuccessful response shows erroMsg as a toast, whether or not data
                        // was present.
                        if (!resp.isSuccess)
                            ToastUtils.show(resp.erroMsg)
                    }

                    onError {
                        mutableLoadingState.postValue(false)
                    }
                })
    }

    /**
     *  上传附件
     */
    fun storePicPrescriptionWithCallBack(form: TackPicUploadForm, callback: ((result: UploadImage) -> Unit)?) {
        // The uploaded image goes only to the callback; no LiveData is updated.
        DoctorHttp.api().storePicturePrescription(form)
                .compose(observer.netTransformer())
                .doOnSubscribe { mutableLoadingState.postValue(true) }
                .subscribe(simpleNetAction {
                    onSuccess {
                        mutableLoadingState.postValue(false)
                        callback?.invoke(it)
                    }

                    onError {
                        mutableLoadingState.postValue(false)
                    }
                })
    }

    /**
     * 处方单预览前数据检查
     */
    fun checkFormBeforePreview(formData: OnlinePreviewCheckForm, callback: () -> Unit) {
        // The callback takes no arguments and runs only when the check succeeds. On an error,
        // loading is only cleared.
        DoctorHttp.api().prescriptionPreViewCheck(formData)
                .compose(observer.netTransformer())
                .doOnSubscribe { mutableLoadingState.postValue(true) }
                .subscribe(simpleNetAction {
                    onSuccess {
                        mutableLoadingState.postValue(false)
                        callback()
                    }

                    onError {
                        mutableLoadingState.postValue(false)
                    }
                })
    }

    /**
     * 隐方下单
     */
    fun storeSharePrescriptionWithCallBack(form: OnlinePrescriptionForm, callback: ((result: WatchPrescriptionDetail) -> Unit)?, errorCallback: ((error: Throwable?) -> Unit)?) {
        // Two chained requests: storing the order returns a prescriptionId, and flatMap uses it to
        // fetch that order's detail. Loading turns on once and stays on across both requests. A
        // failure in either request reaches onError, which passes the Throwable to errorCallback.
        DoctorHttp.api().storeSecreterescription(form)
                .compose(observer.netTransformer())
                .flatMap { DoctorHttp.api().watchPrescriptionOrderDetail(it.prescriptionId).compose(observer.netTransformer()) }
                .doOnSubscribe { mutableLoadingState.postValue(true) }
                .subscribe(simpleNetAction {
                    onSuccess {
                        mutableLoadingState.postValue(false)
                        callback?.invoke(it)
                    }

                    onError {
                        mutableLoadingState.postValue(false)
                        errorCallback?.invoke(it)
                    }
                })
    }
}
