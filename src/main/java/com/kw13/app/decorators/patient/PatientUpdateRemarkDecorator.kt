/*
 * Lets the user edit a patient's remark name. onViewCreated reads the patient id and the current
 * remark from the bundle args and fills the edit field, which gets an EmojiInputFilter built with
 * 25. save trims the input and sends it with updatePatientComment. On success it posts the (id,
 * remark) pair on RxBus under TAG_PATIENT_REMARK, so other screens can update, then closes. save
 * reads patientId, so it relies on onViewCreated having run first.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.OnClick
import com.zenlenix.utils.filter.EmojiInputFilter
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.successNetAction
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator

class PatientUpdateRemarkDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetStatusBarColor {

    /**
     * Holds the empty string until onViewCreated assigns it from the args.
     */
    private var patientId: String = ""

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.findViewById<TextView>(R.id.toolbar_title).text = "修改备注名"
        activity.findViewById<Toolbar>(R.id.toolbar).navigationIcon = null

        activity.findViewById<EditText>(R.id.remark_tv).filters = arrayOf<InputFilter>(EmojiInputFilter(25))

        val args = bundleArgs
        // A missing patient id throws here, so the screen cannot run without one.
        patientId = args.getString(ARG_PATIENT_ID) ?: throw NullPointerException()
        val patientRemark = bundleArgs.getString(ARG_PATIENT_REMARK)
        // A null remark shows as an empty field, not as the text "null".
        activity.findViewById<EditText>(R.id.remark_tv).setText(patientRemark ?: "")
    }

    /**
     * Closes the screen without sending anything or posting on RxBus.
     */
    @OnClick(R.id.finish_tv)
    fun finishTv() = activity.finish()

    @OnClick(R.id.submit_tv)
    fun save() {
        val message = activity.findViewById<EditText>(R.id.remark_tv).text
                .toString()
                .trim()
        // Input of only spaces, such as "  ", trims to empty and returns silently, with no request
        // and no message.
        if (message.isEmpty()) {
            return
        }
        // The pair holds the trimmed text that is sent, so RxBus subscribers receive exactly the
        // value the server accepted.
        val b = Pair(patientId, message)
        DoctorHttp.api()
                .updatePatientComment(patientId, message)
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .doOnTerminate { hideLoading() }
                .subscribe(successNetAction { _ ->
                    RxBus.get().post(TAG_PATIENT_REMARK, b)
                    activity.finish()
                })
    }

    companion object {
        private const val ARG_PATIENT_ID = "patient_id"
        private const val ARG_PATIENT_REMARK = "patient_remark"

        /**
         * Subscribers must listen on this tag and expect a Pair of patient id and remark; it is
         * public, unlike the arg keys.
         */
        const val TAG_PATIENT_REMARK = "patient_remark"

        fun actionStart(activity: Activity, patientId: String, remark: String?) {
            val bundle = Bundle()
            bundle.putString(ARG_PATIENT_ID, patientId)
            bundle.putString(ARG_PATIENT_REMARK, remark)
            activity.gotoActivity("patient/patient_remark", bundle)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_patient_update_remark
}
