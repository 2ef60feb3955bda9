package com.kw13.app.view.fragment.index.message

import android.os.Bundle
import android.view.View
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.view.fragment.index.StateFragment
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.utils.buried.BuriedManager

/**
 * 消息
 * 根据医生认证状态切换子页面：
 * 1. 未认证 显示待认证页面
 * 2. 审核中 显示已提交审核页面
 * 3. 审核失败 显示认证失败页面
 * 4. 认证通过 显示消息列表
 */
class MessageHomeFragment : ItemFragment(), StateFragment {
    private var lastVerifyState: String? = null
    private var childBuilt = false

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.v_top_margin).run {
            layoutParams.height = DisplayUtils.getStatusBarHeight(requireActivity())
            // Reassigning layoutParams makes the view apply the new status-bar height.
            layoutParams = layoutParams
        }
        updateChildFragment()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_cert_home
    }

    override fun onShow() {
        super.onShow()
        updateChildFragment()
        BuriedManager.clearAndPushPage("consult", true)
    }

    override fun updateChildFragment() {
        // The first call always places a child, since none is built yet. After that, the
        // child is rebuilt only when verify_state differs from the last one shown, so repeated
        // onShow calls keep the current page.
        if (childBuilt && DoctorApp.getDoctor().verify_state == lastVerifyState) {
            return
        }
        val ft = childFragmentManager.beginTransaction()
        // Any value other than the three listed, including null, falls back to the not-certified
        // page.
        val fragment = when (DoctorApp.getDoctor().verify_state) {
            "NotPass" -> {
                CertStateFailFragment("咨询")
            }
            "InVerify" -> {
                CertStateCommitFragment("咨询")
            }
            "Verified" -> {
                MessageMainFragmentTag()
            }
            else -> CertStateNotCertFragment("咨询")
        }
        ft.replace(com.kw13.app.appmt.R.id.frame, fragment)
        ft.commit()
        // Recorded after committing, so the next comparison uses the state that is actually
        // displayed.
        lastVerifyState = DoctorApp.getDoctor().verify_state
        childBuilt = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
