/*
 * Guide screen shown before a video consultation starts. On view creation it first reads the
 * shared interrogation state: if a call is already "connect" or "calling" it jumps straight to the
 * video screen and closes itself. Otherwise it binds the layout, registers itself as the click
 * handler, and loads today's count, which also supplies the doctorId that startInterrogation
 * sends. Starting therefore depends on the count request having succeeded first. One server error
 * code opens a dialog whose tip text links to CallDialog.
 */
package com.kw13.app.decorators.trtc

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.zenlenix.network.ResponseCodeException
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.textview.LinkMovementMethod
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.databinding.ActivityVideoInterrogationGuideBinding
import com.kw13.app.databinding.DialogPrivateDoctorProhibitBinding
import com.kw13.app.decorators.myself.CallDialog
import com.kw13.app.decorators.patient.TreatmentHistoryDecorator
import com.kw13.app.extensions.netJavaTransformer
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.model.response.InterrogateCountToday
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class VideoInterrogationGuideDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    /**
     * Stays 0 until loadInterrogateCount succeeds with data; startInterrogation sends whatever
     * value is held here.
     */
    private var doctorId = 0
    private lateinit var binding: ActivityVideoInterrogationGuideBinding

    companion object {
        fun openActivity(context: Context) {
            IntentUtils.gotoActivity(context, "video/interrogate/guide")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_interrogation_guide
    }

    /**
     * Does nothing when there is no current doctor. A loading indicator covers the request. A null
     * payload leaves the count and doctorId unchanged.
     */
    private fun loadInterrogateCount() {
        DoctorApp.getDoctor()?.let { doctor ->
            DoctorHttp.jApi()
                .getInterrogateCountToday(doctor.id)
                .compose(netJavaTransformer(netLifecycleObserver))
                .doOnSubscribe { showLoading() }
                .doOnTerminate { hideLoading() }
                .subscribe(object : SimpleNetAction<InterrogateCountToday?>() {
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // After the default error handling, any failure closes the screen.
                        activity.finish()
                    }

                    override fun onSuccess(data: InterrogateCountToday?) {
                        data?.let {
                            binding.count = it.count
                            doctorId = it.doctorId
                            // Also copied into the static DoctorBean.privateDoctorId, so other
                            // screens read the same value.
                            DoctorBean.privateDoctorId = doctorId
                        }
                    }
                })
        }
    }

    /**
     * On success the video screen opens and this guide finishes, so going back does not return
     * here.
     */
    private fun startInterrogation() {
        DoctorHttp.jApi()
            .startInterrogate(doctorId, 0)
            .compose(netJavaTransformer(netLifecycleObserver))
            .doOnSubscribe { showLoading() }
            .doOnTerminate { hideLoading() }
            .subscribe(object : SimpleNetAction<Any>() {
                override fun onError(e: Throwable?) {
                    // Only a ResponseCodeException carrying 500005 is handled here, by showing the
                    // prohibit dialog instead of the default handling. Every other error,
                    // including null, goes to super.onError.
                    when (e) {
                        is ResponseCodeException -> {
                            if (e.code == 500005) {
                                JoinProhibitDialog(this@VideoInterrogationGuideDecorator).show()
                            } else {
                                super.onError(e)
                            }
                        }
                        else -> {
                            super.onError(e)
                        }
                    }
                }

                override fun onSuccess(data: Any?) {
                    VideoInterrogationDecorator.start(activity!!)
                    activity.finish()
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value may be null, so CheckUtils.isAvailable is checked before comparing strings.
        val interrogationState = InterrogationDataUtil.instance.state.value
        if (CheckUtils.isAvailable(interrogationState) && (interrogationState == "connect" || interrogationState == "calling")) {
            VideoInterrogationDecorator.start(decorated)
            decorated.finish()
            // Returning here leaves binding uninitialized, so the load request and click handlers
            // are never set up on this path.
            return
        }
        UserWindowCompat(activity).apply {
            statusBarTransparent()
            setLightStatusBars(true)
        }
        binding = ActivityVideoInterrogationGuideBinding.bind(view)
        binding.lifecycleOwner = this
        // Lets the layout's click bindings call exit, history and interrogate on this instance.
        binding.handlers = this
        loadInterrogateCount()
    }

    fun exit(view: View) {
        activity.finish()
    }

    fun history(view: View) {
        TreatmentHistoryDecorator.openActivity(activity)
    }

    fun interrogate(view: View) {
        startInterrogation()
    }

    /**
     * Dialog shown when starting is refused. It is built entirely in init, so show() needs no
     * extra setup.
     */
    class JoinProhibitDialog(decorator: VideoInterrogationGuideDecorator) :
        Dialog(decorator.activity) {
        init {
            window?.let {
                // Makes the window background transparent so only the inflated layout's own
                // background is visible.
                it.setBackgroundDrawableResource(android.R.color.transparent)
            }
            val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_private_doctor_prohibit, null)
            setContentView(view)
            val binding: DialogPrivateDoctorProhibitBinding =
                DialogPrivateDoctorProhibitBinding.bind(view)
            binding.closeListener = View.OnClickListener { dismiss() }
            val tipText = context.getString(R.string.private_doctor_prohibit)
            val span = SpannableString(tipText)
            val clickSpan = ServiceSpan(this, decorator.decorated)
            // Only characters from index 16 to the end become clickable. setSpan throws if the
            // string is shorter than 16 characters.
            span.setSpan(clickSpan, 16, tipText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tip.apply {
                text = span
                highlightColor = Color.TRANSPARENT
                // A movement method is required for ClickableSpan to receive taps. The transparent
                // highlight stops a colored flash on press.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        /**
         * Clicking the link closes the dialog first, then opens a CallDialog tied to the
         * activity's lifecycle observer.
         */
        class ServiceSpan(private val dialog: JoinProhibitDialog, private val activity: BusinessActivity) :
            ClickableSpan() {
            override fun onClick(widget: View) {
                dialog.dismiss()
                val dlg = CallDialog(activity, activity.kwLifecycleObserver)
                dlg.show()
            }

            /**
             * Sets both the link color and the plain text color to the same resource and removes
             * the underline, so the link is shown by color only.
             */
            override fun updateDrawState(ds: TextPaint) {
                val color = ContextCompat.getColor(dialog.context, R.color.private_doctor_refuse_tip)
                ds.linkColor = color
                ds.color = color
                ds.isUnderlineText = false
            }
        }
    }
}
