/*
 * Switches between three fragments behind a row of tab views by hiding and showing them inside one
 * fragment transaction. fragments caches each tab's fragment by index and currentIndex remembers
 * the one shown. As a result, showTab creates a fragment only the first time its tab is picked and
 * after that just shows it again. Tabs 0 and 1 are the same QuestionListFragment class. They
 * differ by the mine argument, which picks the endpoint, the request id, the tip and what a row
 * tap does. Tab 2 is DoctorResponseFragment.
 */
package com.kw13.app.decorators.kd

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.PatientQuestionBean
import com.kw13.app.view.fragment.kd.DoctorResponseFragment
import com.kw13.app.view.fragment.kd.PatientQuestionFragment
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.StringConverter

/**
 * 快速回复: the question pool to race for, the questions put to this doctor and the doctor's
 * answers, one tab each. start's index picks the first tab shown.
 */
class AnswerQuicklyDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    /**
     * Indexed by tab position; a slot stays null until its tab is first shown.
     */
    private val fragments = arrayOfNulls<Fragment>(3)
    /**
     * -1 means nothing is shown yet, so the first showTab has nothing to hide and never returns
     * early.
     */
    private var currentIndex = -1

    override fun getLayoutId() = R.layout.activity_answer_quickly

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("快速回复")
        val tabs = view.findViewById<ViewGroup>(R.id.lly_tab)
        // Each child passes its own index i, so the tab row's children must be in the same order
        // as fragment slots 0 to 2.
        for (i in 0 until tabs.childCount) {
            tabs.getChildAt(i).setOnClickListener { showTab(i) }
        }
        // The index given to start picks the first tab; it is 0 when the key is missing.
        showTab(bundleArgs.getInt(KEY_INDEX, 0))
    }

    private fun showTab(index: Int) {
        // Tapping the tab already shown does nothing, which avoids an empty transaction.
        if (index == currentIndex) {
            return
        }
        // The tab row is looked up again through the activity; each child is marked selected only
        // when its index equals the new one.
        val tabs = activity.findViewById<ViewGroup>(R.id.lly_tab)
        for (i in 0 until tabs.childCount) {
            tabs.getChildAt(i).isSelected = i == index
        }
        val ft = decorated.supportFragmentManager.beginTransaction()
        // Skipped on the first call, while currentIndex is still -1.
        if (currentIndex >= 0) {
            fragments[currentIndex]?.let { ft.hide(it) }
        }
        val fragment = fragments[index]
        if (fragment == null) {
            // 0 is the question pool, 1 the questions put to this doctor, 2 the doctor's answers.
            val created = when (index) {
                0 -> QuestionListFragment.newInstance(false)
                1 -> QuestionListFragment.newInstance(true)
                else -> DoctorResponseFragment()
            }
            fragments[index] = created
            // Each fragment is added into answer_content only once; later visits just show it, so
            // it keeps its state and loaded pages while hidden.
            ft.add(R.id.answer_content, created)
        } else {
            ft.show(fragment)
        }
        // Recorded before commit, so a second tap on the same tab returns early.
        currentIndex = index
        ft.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A question answered in its detail leaves the list shown: it loads again from page 1.
        if (requestCode == DoctorConstants.RequestCode.KD_STEAL_QUESTION && resultCode == Activity.RESULT_OK) {
            (fragments[currentIndex] as? QuestionListFragment)?.startReload()
        }
    }

    /**
     * The pool (mine false: racing for a question first, then answering it) or the questions put to
     * this doctor (mine true: answered straight away).
     */
    class QuestionListFragment : PatientQuestionFragment() {

        private lateinit var adapter: UniversalRVAdapter<PatientQuestionBean.QuestionsBean>

        /**
         * Read from the arguments on each access; missing arguments count as false, which means
         * the pool.
         */
        private val mine: Boolean
            get() = arguments?.getBoolean(KEY_MINE) == true

        override fun initAdapter() {
            adapter = object : UniversalRVAdapter<PatientQuestionBean.QuestionsBean>(context, R.layout.item_patient_question) {
                override fun onBindViewHolder(holder: UniversalRVVH, item: PatientQuestionBean.QuestionsBean, position: Int) {
                    // Every row, in both modes, hides the answered layout and shows the race
                    // layout.
                    holder.setVisible(R.id.answered_layout, false)
                    holder.setVisible(R.id.race_answer_layout, true)
                    holder.setText(R.id.tv_patient_info, patientInfo(item))
                    holder.setText(R.id.question_content_show, item.q_content.safeValue().trim())
                    holder.setText(R.id.question_answered_time_show, item.created_at)
                    holder.setOnClickListener {
                        // A question put to this doctor opens its detail at once; a pool question
                        // has to be won through raceToAnswer first.
                        if (mine) {
                            PatientQuestionDetailDecorator.start(requireActivity(), item.question_id)
                        } else {
                            raceToAnswer(item.question_id)
                        }
                    }
                }
            }
        }

        /** The name shows only its first character. */
        private fun patientInfo(item: PatientQuestionBean.QuestionsBean): String {
            // Non-empty parts are joined with a full-width comma. Example: name "Li", a sex value
            // and age 30 give "L**，<sex>，30岁"; with no name and age 0, only the sex text is left.
            val parts = ArrayList<String>()
            if (!item.patient_name.isNullOrEmpty()) {
                parts.add(item.patient_name.substring(0, 1) + "**")
            }
            if (!item.question_sex.isNullOrEmpty()) {
                parts.add(StringConverter.getSexZH(item.question_sex))
            }
            // An age of 0 or less is left out.
            if (item.question_age > 0) {
                parts.add("${item.question_age}岁")
            }
            return parts.joinToString("，")
        }

        private fun raceToAnswer(questionId: Int) {
            // The detail opens only when this request succeeds.
            DoctorHttp.api().RaceToAnswerQuestion(questionId)
                    .compose(netTransformer())
                    .subscribe(simpleNetAction {
                        onSuccess {
                            PatientQuestionDetailDecorator.start(requireActivity(), questionId)
                        }
                    })
        }

        override fun setWrapAdapter() {
            // The list adapter is wrapped, and the load-more delegate gets both the wrapper and
            // the inner adapter for the recycler.
            val wrap = WrapAdapter(adapter)
            mRecycler.adapter = wrap
            mLoadMoreDelegate.setupRecyclerView<Any>(mRecycler, wrap, adapter)
        }

        override fun requestPageData(page: Int) {
            // mine picks which endpoint serves the page.
            val request = if (mine) DoctorHttp.api().getMyPatientQuestions(page) else DoctorHttp.api().getPatientQuestion(page)
            request.compose(netTransformer())
                    .subscribe(simpleNetAction<PatientQuestionBean> {
                        onSuccess {
                            // A null questions list from the response becomes empty, so an empty
                            // later page appends nothing.
                            val questions = it.questions.orEmpty()
                            // Page 1 replaces the list; later pages append.
                            if (page == 1) {
                                // Only page 1 tells setViewState whether there are any rows; later
                                // pages leave that state alone.
                                setViewState(questions.isNotEmpty())
                                adapter.setData(questions)
                            } else {
                                adapter.addData(questions)
                            }
                            adapter.notifyDataSetChanged()
                        }
                    })
        }

        /**
         * Each mode has its own request id, matching its endpoint.
         */
        override fun getRequestId(): String = if (mine) "/api/doctor/kd/myquestions" else "/api/doctor/kd/questions"

        /**
         * Only the pool offers the tip.
         */
        override fun canShowTip() = !mine

        companion object {
            private const val KEY_MINE = "mine"

            /**
             * mine travels in the fragment arguments, so it is still there when the fragment is
             * recreated.
             */
            fun newInstance(mine: Boolean) = QuestionListFragment().apply {
                arguments = Bundle().apply { putBoolean(KEY_MINE, mine) }
            }
        }
    }

    companion object {
        private const val KEY_INDEX = "index"

        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity?, index: Int = 0) {
            // The index travels in the bundle and is read back in onViewCreated.
            IntentUtils.gotoActivity(activity, "kd/answer_quickly", AnswerQuicklyActivity::class.java,
                    Bundle().apply { putInt(KEY_INDEX, index) })
        }
    }
}
