/*
 * Shows a consultation summary screen: it loads the patient's details for a consultation id, lets
 * the doctor fill in a diagnosis section, and posts both to the server. onPreCreate builds the two
 * delegates, and onViewCreated then resolves the id, initializes the delegates, wires the save
 * button and starts the patient request. On save, submit validates both delegates, builds a
 * request body from their results plus the id, and on success returns RESULT_OK to the caller and
 * closes. The delegates must exist before onViewCreated runs, so onPreCreate has to come first.
 */
package com.kw13.app.decorators.message

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.delegate.PatientOnlineDelegate
import com.kw13.app.extensions.noToastSimpleNetAction
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.request.AliSummarySubBody
import com.kw13.app.model.response.AliSummaryPatientInfo
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.StringConverter

class AliSummarySubDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    /**
     * Both delegates are assigned in onPreCreate; being lateinit, touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var patientDelegate:     PatientOnlineDelegate
    private lateinit var diagnosisDelegate:   AliSummaryDiagnosisDelegate
    /**
     * The consultation id; while it is null, neither loading nor submitting happens.
     */
    private var         ctcId:                String? = null

    // Runs [function] unless the stored summary already has both diagnosis and advice
    private fun checkSummaryInfo(ctcId: String, function: () -> Unit) {
        DoctorHttp.api()
                .getAliSummary(ctcId)
                .compose(netLifecycleObserver.netTransformer())
                .doOnSubscribe    { showLoading() }
                .subscribe(noToastSimpleNetAction<AliSummarySubBody> {
                    onSuccess {
                        if (it == null || !CheckUtils.isAvailable(it.diagnose) || !CheckUtils.isAvailable(it.advice))
                            function.invoke()
                        else
                            ToastUtils.show("已填写小结")
                    }

                    onError { function.invoke() }
                })
    }

    override fun onPreCreate() {
        super.onPreCreate()
        patientDelegate             = PatientOnlineDelegate(this, true)
        diagnosisDelegate           = AliSummaryDiagnosisDelegate(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        decorators.setTitle("问诊小结")

        // The key written by startForResult wins; stringArgs is only consulted when the bundle
        // gives no usable value.
        ctcId = bundleArgs?.getString(CTC_ID_KEY)
        if (!CheckUtils.isAvailable(ctcId)) {
            ctcId = stringArgs
        }
        // finish only asks the host to close, so execution continues below; the null checks on
        // ctcId keep the load and the save from firing when no id was found.
        if(!CheckUtils.isAvailable(ctcId)) {
            ToastUtils.show("预约ID异常")
            decorated.finish()
        }

        patientDelegate.init(view, null, false)
        diagnosisDelegate.init(view, null)
        // The click handler reads ctcId at click time rather than capturing it, so it sees the
        // value resolved above.
        view.findViewById<TextView>(R.id.tv_save).onClick {

            ctcId?.let {
                submit()
            }

        }

        ctcId?.let {
            loadPatientInfo(it)
        }
    }

    private fun loadPatientInfo(ctcId: String) {
        DoctorHttp.api()
                .getAliSummaryPatientInfo(ctcId)
                .compose(netLifecycleObserver.netTransformer())
                .doOnSubscribe { showLoading() }
                .subscribe(simpleNetAction<AliSummaryPatientInfo> {
                    onSuccess {
                        // A null payload leaves the patient section as initialized, without an
                        // error toast.
                        it?.let {
                            patientDelegate.update(PatientBean(
                                    it.id,
                                    it.name,
                                    StringConverter.formatToAge(it.age, true),
                                    StringConverter.formatToAge(it.age, false),
                                    it.sex
                            ))
                        }
                    }
                    // onFinish pairs with the showLoading in doOnSubscribe so the indicator is
                    // cleared on success and on error alike.
                    onFinish { hideLoading() }
                })
    }


    private fun submit() {
        // With && the diagnosis check runs only after the patient check passes, so at most one
        // section reports a problem per tap.
        if(patientDelegate.check()     &&
            diagnosisDelegate.check()) {

            val patientInfo         = patientDelegate.patientDelegate.result
            val summaryInfo         = diagnosisDelegate.getResult()

            // Arguments are positional: name, sex, age, then the two summary values, then the id.
            val body = AliSummarySubBody(
                    patientInfo.name, patientInfo.sex, patientInfo.age, summaryInfo.support, summaryInfo.diagnosis, safeValue(ctcId)
            )
            DoctorHttp.api()
                    .subAliSummary(body)
                    .compose(netLifecycleObserver.netTransformer())
                    .doOnSubscribe{ showLoading() }
                    .subscribe(simpleNetAction<Any> {
                        onSuccess {
                            ToastUtils.show("操作成功")
                            // The result is set before finish so the caller's onActivityResult
                            // receives RESULT_OK.
                            setResult(Activity.RESULT_OK)
                            decorated.finish()
                        }
                        onFinish{ hideLoading() }
                    })
        }
    }

    override fun getLayoutId() = R.layout.activity_ali_summary

    companion object {
        const val CTC_ID_KEY = "CTC_ID"

        /**
         * Opens the screen through the routing path and stores the id under CTC_ID_KEY, which is
         * the first place onViewCreated looks.
         */
        fun startForResult(context: Context, requestCode: Int, ctcId: String) {
            IntentUtils.gotoActivityForResult(
                    context,
                    "patient/chat/ali/summary/sub",
                    requestCode,
                    Bundle().apply {
                        putString(CTC_ID_KEY, ctcId)
                    })
        }
    }

}
