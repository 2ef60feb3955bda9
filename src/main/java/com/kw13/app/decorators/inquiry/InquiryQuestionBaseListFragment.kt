/*
 * Shows one department's questions as a checkable list. Check state lives in a view model scoped
 * to the host activity, so every page and the host share it. A tick goes to the view model, not to
 * the list. The view model then emits the selected questions, and updateState sets each question's
 * isCheck from them and redraws. Questions can arrive through setData before or after the view
 * exists, so they are kept in questions and applied once the adapter is built.
 */
package com.kw13.app.decorators.inquiry

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.kw13.app.R
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.response.QuestionBase
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.model.inquiry.InquirySubQuestions
import com.kw13.lib.view.itemdecoration.RecyclerDivider

class InquiryQuestionBaseListFragment : ItemFragment() {

    companion object {
        fun getInstance(): Fragment {
            return InquiryQuestionBaseListFragment()
        }
    }

    private lateinit var mAdapter: InquiryQuestionBaseListAdapter
    private var questions: List<QuestionBase.Department.Question>? = null
    private lateinit var mMainViewModel: InquiryQuestionBaseViewModel
    private var department: String? = null

    // Marks each question as checked when it is among the selected ones
    private fun updateState(list: List<InquirySubQuestions>) {
        // If no questions have been set yet, nothing is marked.
        questions?.forEach { question ->
            question.isCheck = false
            // Every flag is cleared first, so a question that was unticked goes back to false.
            // Matching is by id: with selected ids 3 and 7, question 7 is checked and question 5
            // is not.
            if (list.any { it.id == question.id }) {
                question.isCheck = true
            }
        }
        // This guards the case where the observer fires before the adapter is created.
        if (::mAdapter.isInitialized) {
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // Using the activity as the scope gives every page the same instance, so selections are
        // kept when the user switches departments.
        mMainViewModel = ViewModelProvider(baseActivity).get(InquiryQuestionBaseViewModel::class.java)
        mMainViewModel.selectedQuestionIds.observe(viewLifecycleOwner, Observer { list ->
            updateState(list)
        })
        mAdapter = InquiryQuestionBaseListAdapter(requireContext()).apply {
            // The question is not changed here; its new state comes back through
            // selectedQuestionIds and updateState.
            onCheckChanged = { question, boolean ->
                mMainViewModel.updateSelectedState(question, boolean)
            }
            // This applies a list that setData stored before the view was created.
            if (isNotNullOrEmpty(questions)) {
                setData(questions!!)
            }
        }
        view.findViewById<RecyclerView>(R.id.recyclerview).also {
            it.adapter = WrapAdapter(mAdapter)
            it.layoutManager = LinearLayoutManager(requireContext())
            it.addItemDecoration(RecyclerDivider.Build().setType(256)
                    .setColor(Color.parseColor("#F8F8F8")).setSize(dip2px(1)).build())
        }
    }

    /**
     * The list is always stored; the adapter is updated only if it already exists, otherwise
     * onSafeViewCreated picks the list up.
     */
    fun setData(data: List<QuestionBase.Department.Question>) {
        questions = data
        if (::mAdapter.isInitialized) {
            mAdapter.setData(questions!!)
            mAdapter.notifyDataSetChanged()
        }
    }

    fun setDepartment(department: String) {
        this.department = department
    }

    override fun getContentLayoutId(): Int {
        return R.layout.layout_recyclerview
    }

    override fun destroyHideKeyBoard(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
