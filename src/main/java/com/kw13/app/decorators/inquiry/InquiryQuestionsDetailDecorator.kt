/*
 * Shows a read-only list of question titles with their answers. start opens the screen by route
 * and puts the list in the bundle under data. onViewCreated reads it back through DATA_KEY and
 * feeds it to a RecyclerView adapter that binds each row from a fixed item layout.
 */
package com.kw13.app.decorators.inquiry

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.model.inquiry.InquirySubQuestions

class InquiryQuestionsDetailDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    companion object {

        const val DATA_KEY = "data"

        fun start(context: Context, list: ArrayList<InquirySubQuestions>) {
            // The bundle key here must match DATA_KEY, or the detail screen reads no list.
            IntentUtils.gotoActivity(
                context,
                "inquiry/questions/detail",
                bundleOf("data" to list)
            )
        }
    }

    @BindView(R.id.recycler_view)
    lateinit var list: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("问题详情")

        val adapter = object : UniversalRVAdapter<InquirySubQuestions>(view.context, R.layout.item_interrogation_patient_questions_item) {
            override fun onBindViewHolder(vh: UniversalRVVH?, item: InquirySubQuestions?, position: Int) {
                vh?.setText(R.id.tvQuestionTitle,item?.title.safeValue())
                vh?.setText(R.id.tvQuestionValue,item?.answer.safeValue())
                // Only the last row hides its divider; for example, with 3 items only position 2
                // does.
                val visible = position == itemCount - 1
                vh?.getView<View>(R.id.vLine)?.visibility = if (visible) View.INVISIBLE else View.VISIBLE
            }

        }
        list.adapter = adapter
        adapter.setData(bundleArgs.getParcelableArrayList(DATA_KEY))
        // The adapter was attached while empty, so this call is what draws the rows once the data
        // is set.
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_interrogation_patient_detail
    }


}
