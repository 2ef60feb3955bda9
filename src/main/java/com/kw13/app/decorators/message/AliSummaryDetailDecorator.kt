/*
 * Shows one AliSummary record. start packs an id into a Bundle and opens the detail route.
 * onViewCreated reads the id back, or closes the screen if none is usable. loadSummary then
 * fetches the record, and fillSummary writes the patient line, diagnosis and advice into three
 * TextViews.
 */
package com.kw13.app.decorators.message

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.request.AliSummarySubBody
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.StringConverter

/**
 * 小结详情页
 */

class AliSummaryDetailDecorator : BaseDecorator() , Decorator.InstigateGetLayoutId{
    /**
     * Set only in onViewCreated; if it is still null or fails CheckUtils.isAvailable there, no
     * request is made.
     */
    private var summaryId: String? = null
    companion object {
        const val KEY_ID = "id"

        fun start(context: Context, id: String) {
            val bundle = Bundle()
            // Uses the literal "id", which equals KEY_ID and is the key onViewCreated reads.
            bundle.putString("id", id)
            IntentUtils.gotoActivity(context, "patient/chat/ali/summary/detail", bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val receiver = bundleArgs
        summaryId = receiver?.getString("id")
        // fall back to the plain string argument when the bundle has no id
        if (!CheckUtils.isAvailable(summaryId)) {
            summaryId = getStringArgs()
        }
        // The finish call does not return, so we return right after it and an id that is present
        // but fails the check is not loaded.
        if (!CheckUtils.isAvailable(summaryId)) {
            ToastUtils.show("小结id异常")
            decorated.finish()
            return
        }
        decorators.setTitle("小结详情")


        // The id was already checked above; let only narrows the nullable type for loadSummary.
        summaryId?.let {
            loadSummary(it)
        }
    }

    private fun loadSummary(id: String) {
        DoctorHttp.api().getAliSummary(id)
                .compose(netLifecycleObserver.netTransformer())
                .doOnSubscribe { showLoading() }
                .subscribe(simpleNetAction {
                    onSuccess {
                        // A null body on success leaves the views unchanged.
                        it?.let {
                            fillSummary(it)
                        }
                    }
                    onFinish {
                        hideLoading()
                    }
                })
    }

    private fun fillSummary(summary: AliSummarySubBody) {
        // trimMargin drops the leading "|" and the blank first and last lines, leaving name, sex
        // and age joined by full-width commas.
        var patient = """
            |${summary.patient_name}，${StringConverter.getSexZH(summary.patient_sex)}，${StringConverter.formatToAge(summary.patient_age)}
        """.trimMargin()


        decorated.findViewById<TextView>(R.id.tv_summary_patient_info).text = patient
        decorated.findViewById<TextView>(R.id.tv_summary_dia).text = summary.diagnose
        decorated.findViewById<TextView>(R.id.tv_summary_sup).text = summary.advice


    }

    /**
     * This layout must hold the three TextView ids that fillSummary looks up.
     */
    override fun getLayoutId()= R.layout.activity_ali_summary_detail
}
