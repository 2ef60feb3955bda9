/*
 * Shows a screen of a patient's guidance detail. onViewCreated reads an id and a diagnose type
 * from the bundle args. The type picks the title, and later the label text. The id drives a
 * getGuidanceDetail request whose result fills two text views. actionStart writes the same two
 * keys, so the keys there and in onViewCreated must stay in step.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.GetGuidanceDetailBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator

class PatientSymptomDetailDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = bundleArgs

        // These are vars so the let block can assign them; when args is null both stay null, and
        // the screen shows the second title and makes no request.
        var _id: String? = null
        var guidanceDiagnose: String? = null
        args?.let {
            _id = it.getString(ARG_ID)
            guidanceDiagnose = it.getString(ARG_GUIDANCE_DIAGNOSE)
        }
        // Only an exact match on DIAGNOSE gets the first title; RETURNDIAGNOSE, null or any other
        // value falls to the else branch.
        if (guidanceDiagnose == DIAGNOSE) {
            decorators.setTitle("患者信息")
        } else {
            decorators.setTitle("用药后身体情况")
        }
        activity.findViewById<TextView>(R.id.tv_enter_inquiry).onClick {
            activity.finish()
        }
        // The id travels as a String but the API takes an Int, so "42" becomes 42; a non-numeric
        // id makes toInt throw NumberFormatException before any request is sent.
        _id?.let {
            showLoading()
            DoctorHttp.api().getGuidanceDetail(it.toInt())
                    .compose(netTransformer())
                    .subscribe(simpleNetAction<GetGuidanceDetailBean> {
                        onSuccess {
                            // The label repeats the same DIAGNOSE test as the title, so the title
                            // and the label always agree.
                            if (guidanceDiagnose == DIAGNOSE) {
                                activity.findViewById<TextView>(R.id.tv_lable).text = "病情描述："
                            } else {
                                activity.findViewById<TextView>(R.id.tv_lable).text = "用药后："
                            }
                            activity.findViewById<TextView>(R.id.tv_patient_info).text = it.title
                            activity.findViewById<TextView>(R.id.tv_description).text = it.content
                        }
                        // onFinish pairs with the showLoading call made before the request, so the
                        // loading view is hidden whichever way the call ends.
                        onFinish {
                            hideLoading()
                        }
                    })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_patient_symptom_detail

    companion object {
        const val DIAGNOSE = "diagnose"
        const val RETURNDIAGNOSE = "returnDiagnose"

        private const val ARG_ID = "_id"
        private const val ARG_GUIDANCE_DIAGNOSE = "guidanceDiagnose"

        fun actionStart(activity: Activity, guidanceDiagnoseType: String, id: String) {
            val bundle = Bundle()
            bundle.putString(ARG_ID, id)
            bundle.putString(ARG_GUIDANCE_DIAGNOSE, guidanceDiagnoseType)
            // The route string, not the class, picks the screen to open; the bundle carries
            // exactly the keys onViewCreated reads.
            activity.gotoActivity("patient/PatientSymptomDetailDecorator", bundle)
        }
    }
}
