/*
 * Submits a secret prescription and then opens its poster page. storeOnlinePrescription shows a
 * confirm tip dialog. On agree it reads the form from the online delegate, attaches the draft id
 * and logs publish-home events, then runs the preview check before submitPrescription.
 * submitPrescription stores the form and chains a detail request. On success it saves the secrecy
 * choice, records tracking, starts the poster page, may post an RxBus stop event and finishes the
 * activity. init relabels the submit button and sets its own flag, which isViewInitComplete
 * reports.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf

import com.zenlenix.network.ResponseCodeException
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.SecreteOnlineDecorate
import com.kw13.app.global.KwEvent
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.request.StoreOnlinePrescription
import com.kw13.app.model.response.WatchPrescriptionDetail
import com.kw13.app.view.dialog.TipDialog
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager

/**
 * 秘方相关
 */
class SecreteSubmitDelegate(decorator: BaseDecorator, onlineDelegate: OnlineDecorator, herbsDelegate: HerbsDelegateTag, medicineDelegate: MedicineDelegateTag) : PrescriptionDelegateTag(decorator, onlineDelegate, herbsDelegate, medicineDelegate) {
  /**
   * Ends the time-cost event, logs whether secrecy was on and logs a template save when
   * is_save_tpl is "Y"; it is called only from the success path.
   */
  private fun trackSubmit(form: OnlinePrescriptionForm) {
    KwEvent.onEventEnd("secrete_prescribe_time_cost", null)
    KwEvent.onEvent(if ("Y" == form.keep_secret) "secrete_open_secrete" else "secrete_close_secrete", null)
    if ("Y" == form.is_save_tpl) {
      KwEvent.onEvent("secrete_save_template", null)
    }
  }

  /**
   * The store call returns only an id, so flatMap feeds prescriptionId into the detail request and
   * the poster receives the full prescription; loading is shown on subscribe and hidden in both
   * callbacks.
   */
  private fun submitPrescription(b: OnlinePrescriptionForm) {
    DoctorHttp.api().storeSecreterescription(b)
      .compose(decorator.netTransformer())
      .flatMap { onlinePrescription: StoreOnlinePrescription ->
        DoctorHttp.api().watchPrescriptionOrderDetail(onlinePrescription.prescriptionId)
          .compose(decorator.netTransformer())
      }
      .doOnSubscribe { activity.showLoading() }
      .subscribe(object : SimpleNetAction<WatchPrescriptionDetail>() {
        override fun onError(e: Throwable) {
          activity.hideLoading()
          ToastUtils.show("处方保存失败，请重试")
          // For a server error code the online delegate handles it first; only when it returns
          // false is the server message toasted as well, after the generic failure toast, while
          // other errors fall to the default handling.
          if (e is ResponseCodeException) {
            if (!onlineDelegate.onSubmitException(e.code, e.error)) {
              ToastUtils.show(e.message)
            }
          } else {
            super.onError(e)
          }
        }

        override fun onSuccess(data: WatchPrescriptionDetail) {
          activity.hideLoading()
          ToastUtils.show("提交成功")
          // 数据持久化
          PreferencesUtils2.getDefaultSp(activity).putBoolean("secret_state", "Y" == b.keep_secret)
          val bundle = bundleOf("prescription" to data.prescription, "share_online" to true)
          trackSubmit(b)
          IntentUtils.gotoActivity(activity, "prescribe/secrete/poster", bundle)
          // The stop-and-remove event is posted only when the hosting decorator is a
          // SecreteOnlineDecorate.
          if (decorator is SecreteOnlineDecorate) {
            RxBus.get().post("secrete_timetask_stop_and_remove", "停止定时任务并移除相应的缓存数据")
          }
          // Closes the form screen after the poster page has been started.
          activity.finish()
        }
      })
  }

  /**
   * Set only at the end of this class's init, so isViewInitComplete stays false until super.init
   * and the button relabel have both run.
   */
  private var viewInitComplete2 = false

  override fun init(view: View, prescriptionId: Int, isOpenAgain: Boolean, isNeedInitFormJson: Boolean, videoAccountId: String?, interceptorLoad: Boolean) {
    super.init(view, prescriptionId, isOpenAgain, isNeedInitFormJson, videoAccountId, interceptorLoad)
    val v = view.findViewById<TextView>(R.id.submit_btn)
    v.text = "确认并生成海报"
    viewInitComplete2 = true
  }

  override fun isViewInitComplete(): Boolean = viewInitComplete2

  override fun storeOnlinePrescription() {
    TipDialog()
      .setParams(decorator.activity.getString(R.string.poster_tip), decorator.activity.getString(R.string.agree), View.OnClickListener { view ->
        val b = onlineDelegate.formData
        // When a draft exists its id is written as a string; otherwise the form keeps its current
        // draft_id.
        draftId?.let { b.draft_id = it.toString() }
        // 统计数据
        if ("Y" == b.is_publish_home) {
          KwEvent.onEvent("home_share_prescription_publish_home", null)
          BuriedManager.onClickEven("a2083")
        }
        // submitPrescription runs only if the preview check invokes this callback.
        onlinePreviewCheck(b) {
          submitPrescription(b)
        }
      }).show(decorator.activity.supportFragmentManager)
  }
}
