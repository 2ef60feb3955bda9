/*
 * Turns a home-screen router string into navigation. Known routes log a click event and open their
 * screen, and any other string goes to IntentUtils. The private doctor route makes one or two
 * network requests in a fixed order: first the status, then, only when the status is 1, whether
 * the dialog should show. The result decides which screen opens. Each request shows the activity's
 * loading indicator while it runs and is tied to the caller's lifecycle observer through
 * netJavaTransformer.
 */
package com.kw13.app.view.fragment.index

import android.app.Activity
import android.content.Context
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.decorators.doctor.DoctorPosterArticleDecorator
import com.kw13.app.decorators.doctor.PrivateDoctorServiceDecorator
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.decorators.trtc.VideoInterrogationGuideDecorator
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.netJavaTransformer
import com.kw13.app.global.KwEvent
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager

object DoctorHomeRouterController {

    //处理私有医生服务
    private fun handlePrivateService(context: Context?, observer: Any?) {
        // If the context is not a BusinessActivity, or the observer is not a KwLifecycleObserver,
        // it returns quietly, so the route only logs its click event.
        if (context !is BusinessActivity) return
        if (observer == null || observer !is KwLifecycleObserver) return
        //判断的私有医生的状态信息
        fetchPrivateDoctorStatus(context, observer) { state ->
            when (state) {
                //状态为1时需先判断是否展示弹窗
                1 -> {
                    checkPrivateDoctorDialog(context, observer) {
                        if (it) {
                            // The state here is always 1, because this branch is only reached from
                            // the status-1 case.
                            PrivateDoctorServiceDecorator.openActivity(context, state)
                        } else {
                            VideoInterrogationGuideDecorator.openActivity(context)
                        }
                    }
                }
                else -> {
                    PrivateDoctorServiceDecorator.openActivity(context, state)
                }
            }
        }
    }

    //判断是否展示联系专属医生弹窗
    fun checkPrivateDoctorDialog(activity: BusinessActivity, observer: KwLifecycleObserver?, function: (Boolean) -> Unit) {
        // With no current doctor, no request is sent and the callback never runs, so nothing
        // opens.
        DoctorApp.getDoctor()?.let {
            DoctorHttp.jApi().isPrivateDoctorDialogShow(it.id, "APPROVED")
                    .compose(netJavaTransformer(observer))
                    .doOnSubscribe {
                        activity.showLoading()
                    }
                    .doOnTerminate {
                        activity.hideLoading()
                    }
                    .subscribe(object : SimpleNetAction<Boolean>() {
                        override fun onSuccess(data: Boolean?) {
                            // A null response counts as false, so the video interrogation guide
                            // opens.
                            function(data == true)
                        }

                        // On error the callback is not called, so no screen opens.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }
                    })
        }

    }

    //请求私有医生的状态信息
    private fun fetchPrivateDoctorStatus(activity: BusinessActivity, observer: KwLifecycleObserver?, function: (Int) -> Unit) {
        DoctorApp.getDoctor()?.let {
            DoctorHttp.jApi().getPrivateDoctorStatus(it.id)
                    .compose(netJavaTransformer(observer))
                    .doOnSubscribe {
                        activity.showLoading()
                    }
                    .doOnTerminate {
                        activity.hideLoading()
                    }
                    .subscribe(object : SimpleNetAction<Int>() {
                        override fun onSuccess(data: Int?) {
                            // A null status becomes -1, which falls into the else branch and opens
                            // the service screen with -1.
                            function(data ?: -1)
                        }
                    })
        }
    }

    //根据router跳转对应页面,未匹配时交给IntentUtils处理
    fun gotoRouter(context: Context, router: String, lifecycleObserver: Any? = null) {
        // Routes are matched by exact string equality, with no trimming or case folding.
        when (router) {
            "prescribe/choose" -> {
                // The cast throws if the context is not an Activity, and that happens before the
                // event is logged.
                PrescriptionOpenHelper.startSharePrescription(context as Activity)
                BuriedManager.onClickEven("a2044", null, true)

            }
            "silver_bean_mall" -> {
                BuriedManager.onClickEven("a2046", null, true)
                SimpleWebViewDecorator.openMarket(context)
            }
            "doctor/get_patient_poster" -> {
                DoctorPosterArticleDecorator.actionStart(context)
                BuriedManager.onClickEven("a2048", null, true)
            }
            "doctor/private/service" -> {
                BuriedManager.onClickEven("a2050", null, true)
                handlePrivateService(context, lifecycleObserver)

            }
            "taskhall" -> {
                KwEvent.onEvent("home_banner_taskhall", null)
                BuriedManager.onClickEven("a2053", null, true)
                SimpleWebViewDecorator.openTaskHome(context)
            }
            else -> {
                // Any exception from an unmatched router is swallowed, so a bad router string
                // cannot crash the caller.
                try {
                    IntentUtils.gotoActivity(context, router)
                } catch (e: Exception) {

                }
            }
        }
    }
}
