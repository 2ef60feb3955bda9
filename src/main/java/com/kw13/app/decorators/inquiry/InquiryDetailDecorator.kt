/*
 * Screen decorator that loads one filled form by id and shows it as a list. The type argument
 * picks both the title and the endpoint: "follow" uses followSummaryDetail, and any other value
 * uses inquirySummaryDetail. On success, showDetail turns the response into adapter rows: the
 * patient's info first, then the non-image answers grouped into one row, then each image answer in
 * a row of its own.
 */
package com.kw13.app.decorators.inquiry

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.adapter.InterrogationPatientDetailAdapter
import com.kw13.app.adapter.InterrogationPatientDetailAdapter.Questions
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.model.inquiry.InquiryDetailsBean
import com.kw13.lib.model.inquiry.InquirySubQuestions

/**
 * A patient's filled inquiry or follow-up form: the patient's info, then the answers, image
 * answers as their own rows.
 */
class InquiryDetailDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    private val adapter = InterrogationPatientDetailAdapter()

    override fun getLayoutId() = R.layout.activity_interrogation_patient_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With an empty patient name the title is the form's name alone; otherwise the name is put
        // in front of it.
        val form = if (bundleArgs.getString(KEY_TYPE) == TYPE_FOLLOW) "随访单" else "问诊单"
        val name = bundleArgs.getString(KEY_NAME).safeValue()
        decorators.setTitle(if (name.isEmpty()) form else "${name}的$form")
        adapter.lifecycleOwner = decorated
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        val id = bundleArgs.getString(KEY_ID).safeValue()
        // Any type other than TYPE_FOLLOW, including a missing one, goes to the inquiry endpoint.
        val detail = if (bundleArgs.getString(KEY_TYPE) == TYPE_FOLLOW) {
            DoctorHttp.api().followSummaryDetail(id)
        } else {
            DoctorHttp.api().inquirySummaryDetail(id)
        }
        detail.compose(netTransformer())
                .subscribe(simpleNetAction<InquiryDetailsBean> {
                    onSuccess { showDetail(it) }
                })
    }

    private fun showDetail(detail: InquiryDetailsBean) {
        val rows = ArrayList<Questions>()
        rows.add(Questions(detail.patientInfo))
        // Image questions are pulled out of their original order and listed after the text
        // answers.
        val answers = ArrayList<InquirySubQuestions>()
        val images = ArrayList<Questions>()
        // Null questions leave only the patient info row.
        detail.questions?.forEach {
            if (it.type == InquirySubQuestions.TYPE_IMAGE) {
                images.add(Questions(it, InterrogationPatientDetailAdapter.TYPE_IMAGE))
            } else {
                answers.add(it)
            }
        }
        // An empty Questions() row comes before the answers group and before each image row.
        // Example: questions text, image, text, image give seven rows: info, empty, one row
        // holding both texts, empty, first image, empty, second image.
        if (answers.isNotEmpty()) {
            rows.add(Questions())
            rows.add(Questions(answers, InterrogationPatientDetailAdapter.TYPE_QUESTIONS, false))
        }
        images.forEach {
            rows.add(Questions())
            rows.add(it)
        }
        adapter.refresh(rows)
    }

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_TYPE = "type"
        private const val KEY_NAME = "patient_name"
        private const val TYPE_FOLLOW = "follow"

        /** type is "inquiry" or "follow". */
        @JvmStatic
        fun start(context: Context, id: String, type: String, patientName: String) {
            IntentUtils.gotoActivity(context, "inquiry/detail", Bundle().apply {
                putString(KEY_ID, id)
                putString(KEY_TYPE, type)
                putString(KEY_NAME, patientName)
            })
        }

        @JvmStatic
        fun start(context: Context, id: Int, type: String, patientName: String) =
                start(context, id.toString(), type, patientName)
    }
}
