/*
 * Loads one inquiry form's questions and shows them as a numbered list, either the patient's
 * answers or the template's hints. The id and the optional type are read again from the bundle
 * args on each access. type picks the request in loadQuestions, the first title, what each row
 * shows and whether the edit button appears. onViewCreated builds the adapter before it calls
 * loadQuestions, because the success callback writes into that adapter. For a template, the edit
 * button opens InquiryEditDecorator under REQUEST_EDIT. A RESULT_OK coming back is passed on to
 * this screen's own caller, and the questions are loaded again.
 */
package com.kw13.app.decorators.inquiry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.model.inquiry.GetInquiryList
import com.kw13.lib.model.inquiry.InquirySubQuestions

/**
 * The questions of an inquiry form. Opened with a template id it shows the template and offers to
 * edit it (RESULT_OK goes back once it was saved); opened with a patient's filled inquiry or
 * follow-up it shows the questions with the patient's answers.
 */
class InquiryQuestionsDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    /**
     * Assigned in onViewCreated before the first loadQuestions; both the first load and the reload
     * after an edit write into it.
     */
    private lateinit var adapter: UniversalRVAdapter<InquirySubQuestions>

    /**
     * Read from the bundle args on every access, so it always matches what start put there; it
     * goes through safeValue before use in requests and in the edit screen's start.
     */
    private val inquiryId: String
        get() = bundleArgs.getString(KEY_ID).safeValue()

    /** "inquiry" or "follow_up" for a patient's form; null for a template. */
    private val type: String?
        get() = bundleArgs.getString(KEY_TYPE)

    override fun getLayoutId() = R.layout.activity_interrogation_patient_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This title only holds until loadQuestions succeeds and replaces it with the response's
        // inquiry_name.
        decorators.setTitle(if (type == TYPE_FOLLOW_UP) "随访单" else "问诊单")
        adapter = object : UniversalRVAdapter<InquirySubQuestions>(view.context, R.layout.item_interrogation_patient_questions_item) {
            override fun onBindViewHolder(vh: UniversalRVVH, item: InquirySubQuestions, position: Int) {
                // Numbering is 1-based on the adapter position, so the row at position 2 shows
                // "3.<title>".
                vh.setText(R.id.tvQuestionTitle, "${position + 1}.${item.title.safeValue()}")
                // A template has no answers; its text questions show their hint instead.
                vh.setText(R.id.tvQuestionValue, if (type == null) item.tip.safeValue() else item.answer.safeValue())
                // Only the last row hides its divider; INVISIBLE keeps the divider's space. With 5
                // rows, only position 4 hides it.
                vh.getView<View>(R.id.vLine).visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
            }
        }
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Only a template (no type) gets the toolbar's edit button.
        if (type == null) {
            view.findViewById<TextView>(R.id.toolbar_right_text).run {
                text = "编辑"
                show()
                onClick {
                    // Started under REQUEST_EDIT so that onActivityResult can match the edit's
                    // result.
                    InquiryEditDecorator.start(decorated, InquiryEditDecorator.LAUNCH_BY_UPDATE, REQUEST_EDIT, inquiryId)
                }
            }
        }
        loadQuestions()
    }

    private fun loadQuestions() {
        // follow_up and inquiry load a patient's filled form; any other value, null included,
        // loads the template.
        val request = when (type) {
            TYPE_FOLLOW_UP -> DoctorHttp.api().followUpDetail(inquiryId)
            TYPE_INQUIRY -> DoctorHttp.api().inquiryQuestions(inquiryId)
            else -> DoctorHttp.api().inquiryTemplateDetail(inquiryId)
        }
        request.compose(netTransformer())
                .subscribe(simpleNetAction<GetInquiryList> {
                    onSuccess {
                        decorators.setTitle(it.inquiry_name.safeValue())
                        // System questions come first and custom questions after, so row numbering
                        // runs across both parts. A null part is skipped, and an empty response
                        // gives an empty list.
                        val list = ArrayList<InquirySubQuestions>()
                        it.questions?.systemList?.let { basic -> list.addAll(basic) }
                        it.questions?.questions?.let { questions -> list.addAll(questions) }
                        // setData replaces the whole list, so a reload after an edit shows no
                        // duplicate rows.
                        adapter.setData(list)
                        adapter.notifyDataSetChanged()
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a saved edit counts; other request codes and a cancelled edit go to super.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            // Passes RESULT_OK on to whoever opened this screen, so that caller also learns the
            // template changed.
            setResult(Activity.RESULT_OK)
            loadQuestions()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_TYPE = "type"
        private const val TYPE_INQUIRY = "inquiry"
        private const val TYPE_FOLLOW_UP = "follow_up"
        private const val REQUEST_EDIT = 60010

        /** A template's questions. */
        @JvmStatic
        fun start(context: Context, id: String, requestCode: Int) {
            // No type is put here, so type reads null and the screen works as a template view with
            // the edit button.
            IntentUtils.gotoActivityForResult(context, "inquiry/questions", requestCode, Bundle().apply {
                putString(KEY_ID, id)
            })
        }

        /** A patient's filled form; type is "inquiry" or "follow_up". */
        @JvmStatic
        fun start(context: Context, id: String, requestCode: Int, patientId: String, type: String) {
            // type decides the request in loadQuestions; a value other than inquiry or follow_up
            // falls back to the template request.
            IntentUtils.gotoActivityForResult(context, "inquiry/questions", requestCode, Bundle().apply {
                putString(KEY_ID, id)
                putString(KEY_TYPE, type)
            })
        }
    }
}
