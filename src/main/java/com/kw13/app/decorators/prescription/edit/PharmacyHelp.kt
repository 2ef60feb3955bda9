/*
 * Holds static helpers for the prescription editor that call the doctor API for price calculation,
 * processing methods and pharmacies. calculatePrice sends the herb, medicine and CPM lists as JSON
 * array strings. It then changes the caller's beans in place from the response, through
 * mergeMatched and the merger objects, before it calls the callback. requestMethod and
 * requestPharmacy fetch a list and pick one entry through a chain of fallbacks, so their callbacks
 * may get null. Loading indicators are shown and hidden on the decorator or activity that is
 * passed in.
 */
package com.kw13.app.decorators.prescription.edit

import com.zenlenix.network.JsonDataResponse
import com.zenlenix.network.NetFailureAction
import com.zenlenix.network.utils.RxUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.fistNonNull
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.CpmBean
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.MedicineBean
import com.kw13.app.model.bean.SlicesMethodBean
import com.kw13.app.model.request.OnlineCaluatePriceForm
import com.kw13.app.model.response.CaculatePriceResult
import com.kw13.app.model.response.GetPharmacyInfo
import com.kw13.app.model.response.Getmanufacture
import com.kw13.app.model.response.PharmacyBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import rx.functions.Func1

class PharmacyHelp {

  companion object {
    /**
     * For each bean in list, finds the first response bean with the same id, or null if there is
     * none. It sets isLack and hands both beans to function, which changes the list bean. Example:
     * list ids [3,5], matched [5] and lack [3] give bean 3 isLack true and no merge, and bean 5
     * isLack false, merged with its priced bean.
     */
    fun <M : IMedicine> mergeMatched(
      list: List<M>,
      matchedList: List<M>,
      lackList: List<Int>?,
      function: (M?, M?) -> Unit,
    ) {
      list.forEach { matched ->
        val predicate = matchedList.firstOrNull { it.id == matched.id }
        // isLack is overwritten on every call, so a bean whose id is missing from lackList, or a
        // null lackList, is reset to false.
        matched.isLack = lackList?.contains(matched.id) ?: false
        function(matched, predicate)
      }
    }

    /**
     * Prices western medicines only: it passes zero pharmacy, method and dose, and empty herb and
     * CPM lists, and turns the error toast off by default.
     */
    fun caculateMedcinePrice(
      baseDecorator: BaseDecorator,
      medicines: List<MedicineBean>,
      showLoading: Boolean = true, showErroToast: Boolean = false,
      onSuccess: ((CaculatePriceResult) -> Unit)? = null,
    ) {
      calculatePrice(
        baseDecorator,
        0,
        0,
        0,
        ArrayList(),
        medicines,
        arrayListOf(),
        showLoading,
        showErroToast,
        onSuccess
      )
    }

    fun calculatePrice(
      baseDecorator: BaseDecorator,
      pharmacyId: Int,
      methodId: Int,
      dose: Int,
      herbs: List<HerbsBean>,
      medicines: List<MedicineBean>,
      cpmBean: List<CpmBean>,
      showLoading: Boolean = true, showErroToast: Boolean = true,
      onSuccess: ((CaculatePriceResult) -> Unit)? = null
    ) {
      // Zero ids and doses go into the form as they are; this helper does no checks.
      val form = OnlineCaluatePriceForm()
      form.herbs = herbs.toJson()
      form.pharmacy_id = pharmacyId
      form.medicines = medicines.toJson()
      form.cpms = cpmBean.toJson()  //cpm 列表
      form.dose = dose
      form.manufacture_id = methodId
      // hideLoading runs in both the success and the error callback, whatever showLoading was.
      if (showLoading) baseDecorator.showLoading()
      DoctorHttp.api()
        .calculatPrice(form)
        .compose(RxUtils.normalSchedulers<JsonDataResponse<CaculatePriceResult>>())
        .compose(baseDecorator.netLifecycleObserver.bindUntilEvent<JsonDataResponse<CaculatePriceResult>>())
        .subscribe(simpleNetAction<JsonDataResponse<CaculatePriceResult>> {
          onSuccess {
            baseDecorator.hideLoading()
            // Every step below changes the caller's lists in place, and onSuccess is called only
            // when data is non-null, after all merges are done.
            it.data?.let { resp ->

              //配方颗粒的缺货信息
              val medicins = resp.medicins
              // Lack entries come as objects, and only their ids are kept to set isLack.
              val list = resp.medicineLackId.map { it.id }
              mergeMatched(medicines, medicins, list, MedicineMerger)

              //计算用法标注
              resp.medicineUsageErrors?.forEach {
                // Each usage error goes to the first medicine with a matching id, stores the
                // message there and marks usage as required with "Y".
                medicines.find { m -> m.id == it.id }?.apply {
                  usageErrors = it.msg
                  medicine_usage_must = "Y"
                }
              }

              //中成药数据补齐
              mergeMatched(cpmBean, resp.cpms, resp.cpmLackId, CpmMerger)

              //合并草药相关信息
              mergeMatched(herbs, resp.herbs, emptyList(), HerbsPriceMerger)

              //补齐缺货的标识
              if (resp.replacePharmacyMedicines.isNotNullOrEmpty()) {
                // Medicines listed under replacePharmacyMedicines get pharmacyLack set to true;
                // nothing resets the flag on the others.
                val ids = resp.replacePharmacyMedicines.map { item -> item.id }
                val filter = medicines.filter { ids.contains(it.id) }
                filter.forEach {
                  it.pharmacyLack = true
                }
              }
              onSuccess?.invoke(resp)
            }
            // This check does not depend on data, so a response that has data but isSuccess false
            // still runs the merges and onSuccess before the failure message.
            if (!it.isSuccess && showErroToast) {
              NetFailureAction().onFailure(it.erroMsg)
            }
          }
          onError {
            // An exception from hideLoading is caught so that it does not escape the error
            // handler.
            try {
              baseDecorator.hideLoading()
            } catch (ignored: Exception) {

            }
          }
        })
    }

    private object PharmacyHerbsInfoFormatter : (HerbsBean) -> String {
      /**
       * Formats one herb as "id:weight"; the callers join these with commas, for example
       * "12:6,15:10".
       */
      override fun invoke(data: HerbsBean) = "${data.id}:${data.weight}"
    }

    private object SingleHerbsInfoFormatter : (HerbsBean) -> String {
      override fun invoke(data: HerbsBean) = "${data.id}:${data.weight}"
    }

    private object SliceMethodsExtractor : Func1<Getmanufacture, ArrayList<SlicesMethodBean>> {
      /**
       * Reduces the processing-method response to its manufactures list before it reaches the
       * success handler.
       */
      override fun call(getmanufacture: Getmanufacture) = getmanufacture.manufactures
    }

    private object SliceMethodExtractor : Func1<Getmanufacture, ArrayList<SlicesMethodBean>> {
      override fun call(getmanufacture: Getmanufacture) = getmanufacture.manufactures
    }

    /**
     * 复用获取对应制法，如果不存在返回第一个，最终都没有一个则返回空
     * @param mId 制法id
     * @param onSuccess 成功回调
     */
    fun requestMethod(
      ctx: BusinessActivity, mId: Int,
      onSuccess: (SlicesMethodBean?) -> Unit, onError: (() -> Unit)? = null
    ) {
      DoctorHttp
        .api()
        .sliceMethods
        .compose(ctx.netTransformer<Getmanufacture>())
        .map(SliceMethodExtractor)
        .subscribe(simpleNetAction<ArrayList<SlicesMethodBean>> {
          onSuccess {
            // Tries the method whose id matches mId, then the first in the list. A null result
            // shows a toast and still reaches onSuccess.
            val methodBean = fistNonNull({
              it.find { method -> method.id == mId }
            }, { it.firstOrNull() })
            if (methodBean == null) {
              ToastUtils.show("抱歉，系统错误，找不到相关制法")
            }
            onSuccess(methodBean)
          }
          onError { onError?.invoke() }

        })
    }

    /**
     * 获取制法列表
     */
    fun requestMethods(ctx: BusinessActivity, success: (List<SlicesMethodBean>) -> Unit) {
      // Unlike requestMethod, this exposes no error callback and does not pick an entry; the whole
      // list goes to success.
      DoctorHttp
        .api()
        .sliceMethods
        .compose(ctx.netTransformer<Getmanufacture>())
        .map(SliceMethodsExtractor)
        .subscribe(simpleNetAction<ArrayList<SlicesMethodBean>> {
          onSuccess { success(it) }
        })
    }

    /**
     * 获取是否缺药
     * @param mId 制法id
     * @param herbs 缺药内容
     * @param targetPid 指定药房
     * @param success 成功回调
     */
    fun requestPharmacies(
      ctx: BusinessActivity, mId: Int, herbs: List<HerbsBean>,
      dose: Int,
      targetPid: Int?, provinceId: Int,
      success: (List<PharmacyBean>) -> Unit,
    ) {
      // The loading indicator is tied to subscription and termination, while requestPharmacy shows
      // none.
      val herbsInfo = herbs.joinToString(separator = ",", transform = PharmacyHerbsInfoFormatter)
      DoctorHttp
        .api()
        .getHerbsPharmacy(mId, herbsInfo, dose, 0.0, provinceId)
        .compose(ctx.netTransformer<GetPharmacyInfo>())
        .doOnSubscribe { ctx.showLoading() }
        .doOnTerminate { ctx.hideLoading() }
        .subscribe(simpleNetAction<GetPharmacyInfo> {
          onSuccess {
            success(it.pharmacies)
          }
        })
    }

    /**
     * 获取对应药房，如果不存在返回默认药房或第一个，最终都没有一个则返回空
     * @param mId 制法id
     * @param herbs 缺药内容
     * @param targetPid 指定药房
     * @param onSuccess 成功回调
     */
    fun requestPharmacy(
      ctx: BusinessActivity, mId: Int, herbs: List<HerbsBean>,
      dose: Int,
      targetPid: Int?, provinceId: Int, onSuccess: (PharmacyBean?) -> Unit,
    ) {
      // Passes an explicit null onError to the eight-parameter overload.
      requestPharmacy(ctx, mId, herbs, dose, targetPid, provinceId, onSuccess, null)
    }

    /**
     * 获取对应药房，如果不存在返回默认药房或第一个，最终都没有一个则返回空
     * @param mId 制法id
     * @param herbs 缺药内容
     * @param targetPid 指定药房
     * @param onSuccess 成功回调
     */
    fun requestPharmacy(
      ctx: BusinessActivity, mId: Int, herbs: List<HerbsBean>,
      dose: Int,
      targetPid: Int?, provinceId: Int, onSuccess: (PharmacyBean?) -> Unit,
      onError: (() -> Unit)? = null
    ) {
      val herbsInfo = herbs.joinToString(separator = ",", transform = SingleHerbsInfoFormatter)
      DoctorHttp
        .api()
        .getHerbsPharmacy(mId, herbsInfo, dose, 0.0, provinceId)
        .compose(ctx.netTransformer<GetPharmacyInfo>())
        .subscribe(simpleNetAction<GetPharmacyInfo> {
          onSuccess { success ->
            val pharmacies = success?.pharmacies
            // Tries the pharmacy whose id matches targetPid, then the one whose is_default is "Y",
            // then the first. A null targetPid or an empty list falls through these steps, so
            // onSuccess may get null.
            val pharmacy = fistNonNull(
              { pharmacies?.find { p -> p.id == targetPid } },
              { pharmacies?.find { p -> p.`is_default` == "Y" } },
              { pharmacies?.firstOrNull() })
            onSuccess(pharmacy)
          }
          onError { onError?.invoke() }
        })
    }

    private fun <M> List<M>.toJson(): String {
      // Builds a "[a,b]" array string by hand from each element's Gson JSON; a list that
      // CheckUtils.isAvailable rejects is sent as an empty string, not "[]".
      return if (CheckUtils.isAvailable(this)) {
        this.joinToString(",", "[", "]", transform = JsonStringifier)
      } else {
        ""
      }
    }
  }
}
