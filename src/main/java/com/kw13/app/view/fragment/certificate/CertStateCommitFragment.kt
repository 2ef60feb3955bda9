/*
 * Shows a certificate-state screen whose toolbar is set up from fragment arguments and whose
 * support phone number comes from remote config. When the view is created, it requests the
 * "VerifySuccess" guide task. If the returned task asks for a popup, the fragment sends a
 * markGuideTask request and then shows a GuideDialog. Both network calls only log their failures.
 * Tapping the phone text opens a CallDialog that is tied to the fragment's lifecycle observer.
 */
package com.kw13.app.view.fragment.certificate

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.OnClick
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.guide.GuideDialog
import com.kw13.app.decorators.myself.CallDialog
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.bean.Task
import com.kw13.lib.base.ItemFragment

class CertStateCommitFragment : ItemFragment() {

    /**
     * Built lazily on first access in call(), when the fragment is attached; requireActivity()
     * would throw if used before attachment.
     */
    private val phoneDialog: CallDialog by lazy {
        CallDialog(requireActivity(), mLifecycleObserver)
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_cert_state_commit

    @OnClick(R.id.phone_tv)
    fun call() {
        phoneDialog.show()
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // No arguments, no "title" key, or a null or empty title hides the whole toolbar; a
        // non-empty title goes into toolbar_title. The navigation icon is cleared unless
        // "showIcon" is present and true. For example, arguments {title="A"} show "A" with no back
        // icon.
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
            }
            else -> requireView().findViewById<Toolbar>(R.id.toolbar).gone()
        }

        // The phone text changes only when safeGetConfig invokes this callback; kefu_telephone is
        // assigned without any null handling here.
        ConfigUtils.safeGetConfig(mLifecycleObserver) {
            val tv: TextView = requireView().findViewById(R.id.phone_tv)
            tv.text = it.kefu_telephone
        }

        // Runs after the toolbar is configured; its result may place a dialog over this screen.
        fetchVerifyGuideTask()
    }

    private fun fetchVerifyGuideTask() {
        DoctorHttp.api()
            .getGuideTask("VerifySuccess")
            .compose(netTransformer())
            .subscribe(object : SimpleNetAction<GuideTask>() {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onSuccess(data: GuideTask) {
                    // A missing verifySuccess entry in the reply means no guide dialog is shown.
                    data.verifySuccess?.let {
                        showVerifyGuide(it)
                    }
                }
            })
    }

    private fun showVerifyGuide(task: Task) {
        // The mark request's result is neither awaited nor checked, so the dialog is shown whether
        // or not marking succeeds.
        if (task.is_need_popup) {
            markGuideTaskComplete()
            GuideDialog(requireActivity(), task).show()
        }
    }

    /**
     * Sends the "VerifySuccess" key with the status "Unfinished" and a null third argument; a
     * successful reply is ignored.
     */
    private fun markGuideTaskComplete() {
        DoctorHttp.api()
            .markGuideTask("VerifySuccess", "Unfinished", null)
            .compose(netTransformer())
            .subscribe(object : SimpleNetAction<Any>() {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onSuccess(data: Any?) {}
            })
    }
}
