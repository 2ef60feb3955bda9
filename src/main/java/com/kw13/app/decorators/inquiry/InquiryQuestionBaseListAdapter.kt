/*
 * Binds each question row to a selection icon, a title and tips. A tap reports the inverted check
 * state through onCheckChanged, then flips the icon locally.
 */
package com.kw13.app.decorators.inquiry

import android.content.Context
import android.widget.ImageView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.response.QuestionBase
import com.kw13.lib.model.inquiry.InquirySubQuestions

class InquiryQuestionBaseListAdapter(
    context: Context
) : UniversalRVAdapter<QuestionBase.Department.Question>(context, R.layout.item_question_base) {

    /**
     * Receives the row's question and the requested new state. While it is null, taps only flip
     * the icon.
     */
    var onCheckChanged: ((InquirySubQuestions, isCheck: Boolean) -> Unit)? = null

    override fun onBindViewHolder(holder: UniversalRVVH, item: QuestionBase.Department.Question, position: Int) {
        val selectView = holder.getView<ImageView>(R.id.iv_select)
        selectView.isSelected = item.isCheck
        holder.setText(com.kw13.proxylib.R.id.tv_title, item.title.safeValue())
        holder.setText(R.id.tv_desc, item.tips.safeValue())

        holder.setOnClickListener {
            // The handler never writes item.isCheck, so the next bind shows isCheck as it stands,
            // whatever the icon showed.
            val selected = item.isCheck
            onCheckChanged?.invoke(item.question, !selected)
            selectView.isSelected = !selected
        }
    }
}
