/*
 * Maps a string key to a destination page and opens it for the given activity. Every matched key
 * goes through openPage, which hands the navigation to DoctorCertUtil.toDestPage as a callback, so
 * whether and when the page opens is decided there. A key with no branch falls through the when
 * and opens nothing. Some branches pick the page at run time: the QR-code key depends on isVip(),
 * and the activity-hall key depends on whether the build environment is release.
 */
package com.kw13.app.view.fragment.index

import androidx.fragment.app.FragmentActivity
import com.kw13.app.decorators.certificate.DoctorCertUtil
import com.kw13.app.decorators.doctor.DoctorPosterArticleDecorator
import com.kw13.app.decorators.inquiry.InquiryListDecorator
import com.kw13.app.decorators.kd.AnswerQuicklyDecorator
import com.kw13.app.decorators.prescription.online.OnlineChooseMedicineDecorator
import com.kw13.app.decorators.schedule.DoctorScheduleDecorator
import com.kw13.app.decorators.trtc.VideoInterrogationGuideDecorator
import com.kw13.lib.decorator.utils.IntentUtils

object FloatActivityOpenHelper {

    /**
     * Keys are matched exactly and case-sensitively against the string literals below.
     */
    fun start(type: String, activity: FragmentActivity) {
        when (type) {
            "SilverBeanShop" -> openPage(activity) {
                IntentUtils.gotoActivity(activity,
                        "market")
            }
            "MyQrcode" -> openPage(activity) {
                activity.run {
                    // Inside run, isVip() resolves against the activity. A non-VIP user goes to
                    // VipCardDecorator.openNoVipActivity with a one-entry map that carries
                    // MyQRCodeActivity.KEY under Constant.KEY, instead of opening the QR-code page
                    // directly.
                    when {
                        isVip() -> IntentUtils.gotoActivity(activity,
                                "myqrcode")
                        else -> VipCardDecorator.openNoVipActivity(
                                this,
                                HashMap<String, String>().apply {
                                    this[Constant.KEY] = MyQRCodeActivity.KEY
                                })
                    }
                }
            }
            "Schedule" -> openPage(activity) {
                DoctorScheduleDecorator.start(activity)
            }
            "ActivityHall" -> openPage(activity) {
                // Release builds load a fixed web address. Other builds build a React Native URL
                // for the activity module and append the same kw_app_view=1 query. Both open in
                // WebActivity under the same title.
                if (App.get().env().isRelease) {
                    WebActivity.startPureUrl(
                            activity,
                            "https://activity.example/zt/activity/activity-hall.html?shop=pc&kw_app_view=1",
                            "活动大厅"
                    )
                } else {
                    WebActivity.startPureUrl(
                            activity,
                            IntentUtils.getReactNativeUrl("activity", "MainActivity", IntentUtils.SCHEME) + "?kw_app_view=1",
                            "活动大厅"
                    )
                }
            }
            "InquiryOrFollowUp" -> openPage(activity) {
                InquiryListDecorator.actionStart(activity)
            }
            "StudioSetting" -> openPage(activity) {
                IntentUtils.gotoActivity(activity,
                        "studio/set")
            }
            "MyKd" -> openPage(activity) {
                AnswerQuicklyDecorator.start(activity)
            }
            "Announcement" -> openPage(activity) {
                //公告
                IntentUtils.gotoActivity(activity,
                        "notice/list")
            }
            "SharePres" -> openPage(activity) {
                IntentUtils.gotoActivity(activity,
                        "prescribe/secrete")
            }

            "PrivateDoctor" -> openPage(activity) {
                VideoInterrogationGuideDecorator.openActivity(activity)
            }
            "OnlinePres" -> openPage(activity) {
                OnlineChooseMedicineDecorator.start(activity, "fromOnlinePrescribe")
            }
            "PatientTeaching" -> openPage(activity) {
                DoctorPosterArticleDecorator.actionStart(activity)
            }

        }
    }

    /**
     * Wraps each destination so that block runs only if and when DoctorCertUtil.toDestPage invokes
     * its callback. New keys routed through here get the same gate.
     */
    private fun openPage(activity: FragmentActivity, block: () -> Unit) {
        DoctorCertUtil.toDestPage(activity) { block.invoke() }
    }

}
