/*
 * Gives the pager one list-fragment page per department. getItem only creates an empty fragment.
 * The department's questions and key are set in instantiateItem, which runs both for new fragments
 * and for fragments the FragmentManager reuses.
 */
package com.kw13.app.decorators.inquiry

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.response.QuestionBase

class InquiryQuestionBasePageAdapter(fm: FragmentManager, private val data: QuestionBase) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return data.department.size
    }

    override fun getItem(position: Int): Fragment {
        return InquiryQuestionBaseListFragment.getInstance()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super returns the existing fragment for this position if there is one, otherwise the one
        // from getItem, so both kinds get fresh data.
        val any = super.instantiateItem(container, position)
        (any as InquiryQuestionBaseListFragment).also {
            it.setData(data.department[position].question_list)
            it.setDepartment(data.department[position].key.safeValue())
        }
        return any
    }

    override fun getItemPosition(`object`: Any): Int {
        // Every page counts as changed, so after notifyDataSetChanged the pages are instantiated
        // again and get their data set again.
        return POSITION_NONE
    }
}
