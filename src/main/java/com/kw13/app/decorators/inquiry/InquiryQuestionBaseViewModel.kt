/*
 * Backs a screen where questions from a fetched question bank are picked, searched by keyword and
 * sent back to the caller. init loads the bank into sourceData, marks questions already picked and
 * posts a deep copy to data. Each keyword from queryKey reruns search, which always starts from
 * sourceData and posts a filtered copy, so the source itself is never narrowed. The
 * updateSelectedState overloads and updateSelectedAll rewrite selectedQuestionIds by question id,
 * and confirm returns that list as the Activity result.
 */
package com.kw13.app.decorators.inquiry

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ObjectUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.QuestionBase
import com.kw13.lib.databinding.livedata.ThrottleLiveData
import com.kw13.lib.model.inquiry.InquirySubQuestions

class InquiryQuestionBaseViewModel(private val observer: KwLifecycleObserver) : ViewModel() {
    /**
     * Unfiltered bank from the last successful load; it stays null until then, and search does
     * nothing while it is null.
     */
    private var sourceData: QuestionBase? = null

    var data: MutableLiveData<QuestionBase> = MutableLiveData()
    //已经选中的问题
    var selectedQuestionIds: MutableLiveData<List<InquirySubQuestions>> = MutableLiveData()
    //关键词搜索
    var queryKey: ThrottleLiveData<String> = ThrottleLiveData(100)
    var loadingState = MutableLiveData<Boolean>()
    val msg = MutableLiveData<String>()

    init {
        // Uses observeForever, so every value the throttled key emits reruns search, with no
        // lifecycle owner involved.
        queryKey.observeForever { search(it) }
    }

    /**
     * 根据已经选择的问题,补全问题清单的check值
     */
    private fun markCheckedQuestions(base: QuestionBase): QuestionBase {
        // This only sets isCheck to true for selected ids and never clears it. It also mutates
        // base in place, so callers pass a fresh or cloned object.
        val checkedQuestions = SafeValueUtils.getList(selectedQuestionIds)
        base.department.forEach {
            it.question_list.forEach { q ->
                val select = checkedQuestions.firstOrNull { checked -> checked.id == q.id }
                if (select != null) {
                    q.isCheck = true
                }
            }
        }
        return base
    }

    /**
     * 搜索
     */
    private fun search(key: String) {
        val source = sourceData ?: return
        if (CheckUtils.isAvailable(key)) {
            // Works on a deep clone because the steps below reassign question_list and count,
            // which would otherwise shrink sourceData for later searches.
            val newData = ObjectUtils.deepClone(source)
            // For example, key 咳 against department A (咳嗽, 发热) and department B (头痛) keeps only A,
            // then narrows A to 咳嗽 with count 1.
            val sectionFiltered = newData.department.filter { section ->
                section.question_list.any { it.title.contains(key) }
            }
            sectionFiltered.forEach { section ->
                val questionFiltered = section.question_list.filter {
                    it.title.contains(key)
                }
                section.question_list = questionFiltered
                section.count = questionFiltered.size
            }
            // When nothing matches, one placeholder department with count 0 and no questions is
            // posted, so the list still has a section to show.
            if(sectionFiltered.isEmpty()){
                //空搜索结果
                val data = QuestionBase(listOf(QuestionBase.Department("","全部",0, listOf())))
                this.data.postValue(markCheckedQuestions(data))
            }else{
                this.data.postValue(markCheckedQuestions(QuestionBase(sectionFiltered)))
            }
        } else {
            data.postValue(ObjectUtils.deepClone(source))
        }
    }

    /**
     * 确认事件,将选择的问题和id返回上级Activity
     */
    fun confirm(activity: Activity) {
        val selected = SafeValueUtils.getList(selectedQuestionIds)
        val it = Intent()
        it.putExtra("data", ArrayList(selected))
        activity.setResult(Activity.RESULT_OK, it)
        activity.finish()
    }

    fun init() {

        val request = DoctorHttp.api().getQuestionBaseData()
        request.compose(observer.netTransformer<QuestionBase>())
            .doOnSubscribe {
                // The loading flag is raised only on the first load; a reload with data already
                // present stays silent.
                if (sourceData == null) {
                    loadingState.postValue(true)
                }
            }
            .subscribe(simpleNetAction<QuestionBase> {
                onSuccess {
                    it?.let {
                        // Checks are applied before storing, so questions picked before the
                        // response arrives show as checked.
                        sourceData = markCheckedQuestions(it)
                        data.postValue(ObjectUtils.deepClone(sourceData))
                    }
                }
                onError { msg.postValue(it?.message.safeValue()) }
                onFinish { loadingState.postValue(false) }
            })
    }


    fun isPositionSelectionAll(position: Int): Boolean {
        val value = data.value ?: return false
        val selected = ArrayList(SafeValueUtils.getList(selectedQuestionIds))
        val currentData = value.department[position].question_list
        // An empty or missing group counts as not fully selected.
        if (currentData.isNullOrEmpty()) return false
        //判断分组内的问题是否全部选中
        return currentData.all {
            selected.any { e ->
                e.id == it.id
            }
        }
    }

    fun updateSelectedAll(position: Int, check: Boolean) {
        val value = data.value ?: return
        if (value.department.size > position) {
            val q = value.department[position].question_list
            updateSelectedState(q.map { it.question }, check)
        }

    }

    fun updateSelectedState(selections: List<InquirySubQuestions>, selected: Boolean) {
        if (selections.isNotNullOrEmpty()) {
            //刷新已经选中的问题清单
            val selectedData = ArrayList(SafeValueUtils.getList(selectedQuestionIds))
            // Entries with matching ids are dropped before adding, so each id appears at most
            // once. Re-checking a group does not duplicate it, and unchecking removes all of its
            // questions.
            val removeList = selectedData.filter {
                selections.any { e -> e.id == it.id }
            }
            if (removeList.isNotNullOrEmpty()) {
                selectedData.removeAll(removeList)
            }
            if (selected) {
                selectedData.addAll(selections)
            }
            selectedQuestionIds.postValue(selectedData)
        }
    }

    fun updateSelectedState(selection: InquirySubQuestions, selected: Boolean) {
        val selectedData = ArrayList(SafeValueUtils.getList(selectedQuestionIds))
        // This uses the same id-based replace as the list overload: any old entry is removed, then
        // the question is re-added only when selected.
        val old = selectedData.firstOrNull { it.id == selection.id }
        if (old != null) {
            selectedData.remove(old)
        }
        if (selected) {
            selectedData.add(selection)
        }
        selectedQuestionIds.postValue(selectedData)
    }
}
