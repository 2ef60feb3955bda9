/*
 * Runs the screen where a doctor applies to join a private-doctor service, turning an integer
 * status from the launch arguments into button text, a refusal tip and dialogs. onViewCreated
 * binds the layout and gets a view model scoped to the activity. It observes the view model's
 * LiveData for loading, errors, status and the outcome of an application, then seeds the status
 * and requests the count. The join handler branches on the current status: for 4 it goes through
 * the cert step, then requires a description and skill data before showing the join dialog, whose
 * confirm calls apply on the view model. The three nested dialogs call back into the decorator,
 * and the updateUserInfo flag ties leaving to edit the profile to a single refresh in onResume.
 */
package com.kw13.app.decorators.doctor

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.databinding.ActivityPrivateDoctorServiceBinding
import com.kw13.app.databinding.DialogPrivateDoctorJoinBinding
import com.kw13.app.databinding.DialogPrivateDoctorPassBinding
import com.kw13.app.databinding.DialogPrivateDoctorRefuseBinding
import com.kw13.app.decorators.certificate.DoctorCertUtil
import com.kw13.app.decorators.myself.CallDialog
import com.kw13.app.decorators.trtc.VideoInterrogationGuideDecorator
import com.kw13.app.viewmodel.PrivateDoctorServiceViewModel
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory

class PrivateDoctorServiceDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    private lateinit var binding: ActivityPrivateDoctorServiceBinding
    lateinit var viewModel: PrivateDoctorServiceViewModel
    /**
     * Set when the doctor is sent to edit the description or skills; onResume clears it and asks
     * the view model to refresh user info once, on the next resume only.
     */
    private var updateUserInfo = false

    override fun getLayoutId(): Int {
        return R.layout.activity_private_doctor_service
    }

    @Suppress("SameParameterValue")
    companion object {
        const val STATUS_KEY = "status"

        /**
         * Opens the screen registered under this route with status stored under STATUS_KEY;
         * onViewCreated reads it back and uses 4 when it is missing.
         */
        fun openActivity(context: Context, status: Int) {
            IntentUtils.gotoActivity(context, "doctor/private/service", bundleOf(STATUS_KEY to status))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserWindowCompat(activity).statusBarTransparent()
    }

    override fun onResume() {
        super.onResume()
        if (updateUserInfo) {
            updateUserInfo = false
            viewModel.updateUserInfo()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The default 4 gives the service button text, and join then runs the profile checks
        // before applying.
        val status = bundleArgs.getInt(STATUS_KEY, 4)
        binding = ActivityPrivateDoctorServiceBinding.bind(view)
        binding.lifecycleOwner = this
        binding.handlers = this
        // Scoped to the hosting activity rather than this decorator, so every owner using the same
        // activity gets the same instance.
        viewModel = ViewModelProvider(activity).get(PrivateDoctorServiceViewModel::class.java)
        viewModel.setLifecycle(netLifecycleObserver)
        viewModel.refresh.observe(this, Observer {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        // Any error reported by the view model closes the whole screen, not just a dialog.
        viewModel.onError.observe(this, Observer {
            if (it) {
                activity.finish()
            }
        })
        // Values other than 2, 3 and 4 leave the button text as it was; the refusal tip shows only
        // for 3.
        viewModel.status.observe(this, Observer {
            when (it) {
                3 -> {
                    binding.button.setText(R.string.private_doctor_submit_refuse_button)
                }
                2 -> {
                    binding.button.setText(R.string.private_doctor_submit_success_button)
                }
                4 -> {
                    binding.button.setText(R.string.private_doctor_service_button)
                }
            }
            binding.refuseTip.visibility = if (it == 3) View.VISIBLE else View.GONE
        })
        viewModel.applySuccess.observe(this, Observer {
            if (it) {
                showSubmitSuccessDialog()
            }
        })
        viewModel.applyFailure.observe(this, Observer {
            if (it) {
                JoinRefuseDialog(this).show()
            }
        })
        binding.viewModel = viewModel
        // Removes itself on the first layout pass so the margin is set once, when the width is
        // known; a 750 px wide view gives a top margin of 750 * 182 / 375 = 364 px.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (binding.tip.layoutParams as FrameLayout.LayoutParams).topMargin = view.width * 182 / 375
            }
        })
        // postValue delivers on the main thread later, so the status observer runs after this
        // method returns rather than right here.
        viewModel.status.postValue(status)
        viewModel.getPrivateDoctorCount()
        // Status 1 opens the pass dialog at once; status 3 hands the decision to the view model.
        when (status) {
            1 -> {
                JoinPassDialog(this).show()
            }
            3 -> {
                viewModel.isPrivateDoctorDialogShow()
            }
        }
    }

    /**
     * Reads the status held by the view model: 2 repeats the success alert, 3 reopens the refusal
     * dialog, and 4 runs the checks; null or any other value does nothing.
     */
    fun join(view: View) {
        when (viewModel.status.value) {
            2 -> {
                showSubmitSuccessDialog()
            }
            3 -> {
                JoinRefuseDialog(this).show()
            }
            4 -> {
                runAfterDoctorCert {
                    // A null doctor does nothing. The description is checked before the skills, so
                    // a doctor missing both is sent to the description page first; each alert's OK
                    // opens the edit page and marks user info for refresh.
                    DoctorApp.getDoctor()?.also {
                        if (it.description.isNullOrEmpty()) {
                            DialogFactory.alert(activity.supportFragmentManager, activity.getString(R.string.dialog_title), activity.getString(R.string.empty_description), activity.getString(R.string.ok),
                                    View.OnClickListener {
                                        decorated.gotoActivity("myself/des")
                                        updateUserInfo = true
                                    })
                        } else if (it.skill_data.isNullOrEmpty()) {
                            DialogFactory.alert(activity.supportFragmentManager, activity.getString(R.string.dialog_title), activity.getString(R.string.empty_skill), activity.getString(R.string.ok),
                                    View.OnClickListener {
                                        decorated.gotoActivity("myself/skill")
                                        updateUserInfo = true
                                    })
                        } else {
                            JoinDialog(this).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the block to DoctorCertUtil.toDestPage as its callback, so whether and when it runs
     * is decided there.
     */
    private fun runAfterDoctorCert(function: () -> Unit) {
        DoctorCertUtil.toDestPage(activity!!, function)
    }

    private fun showSubmitSuccessDialog() {
        DialogFactory.alert(activity.supportFragmentManager, activity.getString(R.string.dialog_title), activity.getString(R.string.private_doctor_submit_success), activity.getString(R.string.ok))
    }

    fun exit(view: View) {
        activity.finish()
    }

    /**
     * Reached from JoinDialog's confirm button; the result comes back through the applySuccess and
     * applyFailure observers.
     */
    fun onConfirm() {
        viewModel.apply()
    }

    /**
     * Called from JoinPassDialog's dismiss listener, so any way of closing that dialog opens the
     * video interrogation guide and finishes this screen.
     */
    fun onPassConfirm() {
        VideoInterrogationGuideDecorator.openActivity(activity!!)
        activity.finish()
    }

    /**
     * The nullable default lets this serve as a view click handler and also be called with no
     * argument from JoinRefuseDialog.
     */
    fun onRefuseTip(view: View? = null) {
        CallDialog(activity, decorated.kwLifecycleObserver).show()
    }

    /**
     * Shows the current doctor's data; confirm dismisses first, then starts the application
     * through the decorator.
     */
    class JoinDialog constructor(decorator: PrivateDoctorServiceDecorator) : Dialog(decorator.activity) {
        init {
            // A transparent window background means only the inflated layout is drawn.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_private_doctor_join, null)
            setContentView(view)
            val binding = DialogPrivateDoctorJoinBinding.bind(view)
            binding.doctor = DoctorApp.getDoctor()
            binding.closeListener = View.OnClickListener {
                dismiss()
            }
            binding.confirmListener = View.OnClickListener {
                dismiss()
                decorator.onConfirm()
            }
        }
    }

    /**
     * Tells the doctor the application passed; the button only dismisses, and the dismiss listener
     * moves on to the video guide.
     */
    class JoinPassDialog constructor(decorator: PrivateDoctorServiceDecorator) : Dialog(decorator.activity) {
        init {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_private_doctor_pass, null)
            setContentView(view)
            val binding = DialogPrivateDoctorPassBinding.bind(view)
            binding.confirmListener = View.OnClickListener {
                dismiss()
            }
            setOnDismissListener {
                decorator.onPassConfirm()
            }
        }
    }

    /**
     * Shown when the status is 3 or an application fails; the tip link dismisses and then opens
     * the call dialog through the decorator.
     */
    class JoinRefuseDialog constructor(decorator: PrivateDoctorServiceDecorator) : Dialog(decorator.activity) {
        init {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_private_doctor_refuse, null)
            setContentView(view)
            val binding = DialogPrivateDoctorRefuseBinding.bind(view)
            binding.closeListener = View.OnClickListener {
                dismiss()
            }
            binding.tipListener = View.OnClickListener {
                dismiss()
                decorator.onRefuseTip()
            }
        }
    }
}
