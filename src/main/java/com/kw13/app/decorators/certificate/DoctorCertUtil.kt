/*
 * Gates a feature on the verification state of the current doctor from DoctorApp.getDoctor(). A
 * verified doctor runs the given action at once. Any other state shows a prompt dialog whose
 * button routes to a certification page.
 */
package com.kw13.app.decorators.certificate

import androidx.fragment.app.FragmentActivity
import android.view.View
import com.kw13.app.DoctorApp
import com.kw13.app.decorators.guide.GuideAuthDialog
import com.kw13.app.extensions.gotoActivity
import com.kw13.lib.view.dialog.DialogFactory

object DoctorCertUtil {
    private fun showCertFailDialog(activity: FragmentActivity) {
        DialogFactory.confirm(activity.supportFragmentManager, "提示", "认证审核失败，请重新认证",
            "立即认证", View.OnClickListener { gotoActivity(activity,"doctor/cert/data") })
    }

    private fun showCommittedDialog(activity: FragmentActivity) {
        DialogFactory.confirm(
            activity.supportFragmentManager,
            "提示",
            "您的资料正在审核中，\n审核通过后可使用该功能",
            "查看详情",
            View.OnClickListener { gotoActivity(activity,"doctor/cert/state/commit") }
        )
    }

    private fun showNotCertDialog(activity: FragmentActivity) {
        // This flag picks the guide dialog over the plain confirm dialog for doctors who have not
        // yet started verification.
        if (DoctorApp.getDoctor().is_new_verify) {
            GuideAuthDialog(activity).show()
        } else {
            DialogFactory.confirm(activity.supportFragmentManager,
                "提示",
                "您还未认证，\n认证通过后可使用该功能"
                ,
                "立即认证",
                View.OnClickListener { gotoActivity(activity, "doctor/cert/data") })
        }
    }

    /**
     * 前往目的页
     * 流程：查询是否通过认证，若通过，跳转目的页；若未通过，弹窗提示
     *
     * @param destAction 目的页跳转
     */
    fun toDestPage(activity: FragmentActivity, destAction: () -> Unit) {
        // Only the three exact strings are matched. Any other value falls to the not-certified
        // prompt.
        when (DoctorApp.getDoctor().verify_state) {
            "Verified" ->       //已认证
                destAction()
            "InVerify" -> showCommittedDialog(activity)
            "NotPass" -> showCertFailDialog(activity)
            else -> showNotCertDialog(activity)
        }
    }
}
