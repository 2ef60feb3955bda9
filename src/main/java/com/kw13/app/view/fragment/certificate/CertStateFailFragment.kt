/*
 * Shows a rejected-certification screen. Its toolbar follows the same argument rules as the other
 * certificate-state fragments, and its phone number comes from remote config. A tip combines a
 * fixed message with the current doctor's verify_reject_reason. Tapping commit_tv opens the
 * "doctor/cert/data" route and, unless the isFromFragment argument was true, finishes the host
 * activity. Tapping phone_tv opens a lazily built CallDialog.
 */
package com.kw13.app.view.fragment.certificate

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.OnClick
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.decorators.myself.CallDialog
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.lib.base.ItemFragment

class CertStateFailFragment : ItemFragment() {

    /**
     * Set only from the "isFromFragment" argument in onSafeViewCreated; when true, commit() leaves
     * the host activity open.
     */
    private var fromFragment : Boolean = false

    private val phoneDialog: CallDialog by lazy {
        CallDialog(requireActivity(), mLifecycleObserver)
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_cert_state_fail

    @OnClick(R.id.phone_tv)
    fun call() {
        phoneDialog.show()
    }

    @OnClick(R.id.commit_tv)
    fun commit() {
        // Navigation is started before finish(), so the route is launched while this activity
        // still exists.
        requireActivity().gotoActivity("doctor/cert/data")
        if (!fromFragment) {
            requireActivity().finish()
        }
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        when {
            arguments != null -> {
                when {
                    requireArguments().containsKey("title") -> {
                        val title = requireArguments().getString("title")
                        if (title.isNotNullOrEmpty()) {
                            val tv: TextView = requireView().findViewById(R.id.toolbar_title)
                            tv.text = title
                        } else {
                            requireView().findViewById<Toolbar>(R.id.toolbar).gone()
                        }
                    }
                    else -> requireView().findViewById<Toolbar>(R.id.toolbar).gone()
                }
                when {
                    requireArguments().containsKey( "showIcon") -> {
                        if (!requireArguments().getBoolean( "showIcon")) {
                            requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
                        }
                    }
                    else -> requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
                }
                // Read only in the non-null arguments branch. Without arguments or without this
                // key, fromFragment stays false, and commit() finishes the activity.
                if (requireArguments().containsKey( "isFromFragment")) {
                    fromFragment = requireArguments().getBoolean( "isFromFragment")
                }
            }
            else -> requireView().findViewById<Toolbar>(R.id.toolbar).gone()
        }
        ConfigUtils.safeGetConfig(mLifecycleObserver) {
            val tv: TextView = requireView().findViewById(R.id.phone_tv)
            // The phone value passes through safeValue() before it is shown.
            tv.text = it.kefu_telephone.safeValue()
        }

        val tip: TextView = requireView().findViewById(R.id.tip_tv)
        // The reason is read once, at view creation, from whatever DoctorApp.getDoctor() returns
        // at that moment; later changes are not reflected.
        tip.text = "抱歉，您的资料审核不通过\n原因：${DoctorApp.getDoctor().verify_reject_reason}"
    }
}
