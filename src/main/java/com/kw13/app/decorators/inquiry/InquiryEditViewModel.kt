/*
 * Holds the editable list of inquiry questions for one screen, fills it from either a default set
 * or a saved template, and saves it through a create or update call. Edits read the list with
 * getCurrentData, change it, then hand it to publishQuestions, which posts the list and the count
 * of basic questions. After each load, a deep copy of the list and the loaded title become the
 * baseline that checkChange compares against as serialized JSON. Each network call posts loading
 * true on subscribe and false on finish, and messages go out through their own LiveData.
 */
package com.kw13.app.decorators.inquiry

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ObjectUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.noToastSimpleNetAction
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.InquiryJsonBean
import com.kw13.lib.model.inquiry.InquirySubQuestions

class InquiryEditViewModel(private val launchType:String, private val observer: KwLifecycleObserver) : ViewModel() {
    private var id: String? = null
    var data = MutableLiveData<ArrayList<InquirySubQuestions>>()
    var basicLimitPosition = MutableLiveData<Int>()
    var inquiryTitle = MutableLiveData<String>()
    var loadingState = MutableLiveData<Boolean>()
    var msg = MutableLiveData<String>()
    var titleErrorMsg = MutableLiveData<String>()
    /**
     * 提问记录最初的数据
     */
    private var oldData: ArrayList<InquirySubQuestions> = arrayListOf()
    /**
     * Splits the list into basic and non-basic groups, keeping the order within each group, then
     * serializes both; saving and change checks share this form. For example, [A basic, B extra, C
     * basic] gives basic [A, C] and additional [B].
     */
    private fun toInquiryJson(list: ArrayList<InquirySubQuestions>): String {
        val basicQuestions = ArrayList<InquirySubQuestions>()
        list.forEach {
            if (it.isBasic) {
                basicQuestions.add(it)
            }
        }
        val additionalQuestions = ArrayList<InquirySubQuestions>()
        list.forEach {
            if (!it.isBasic) {
                additionalQuestions.add(it)
            }
        }
        val json = InquiryJsonBean(basicQuestions, additionalQuestions)
        return GsonUtils.get().toJson(json)
    }
    /**
     * basicLimitPosition receives the number of basic questions, so two basic questions out of
     * five posts 2.
     */
    private fun publishQuestions(list: ArrayList<InquirySubQuestions>){
        data.postValue(list)
        val tmpList = ArrayList<InquirySubQuestions>()
        list.forEach {
            if (it.isBasic){
                tmpList.add(it)
            }
        }
        basicLimitPosition.postValue(tmpList.size)
    }

    fun setId(id: String) {
        this.id = id
    }

    /**
     * The passed question's id is overwritten with newId, and the question is then appended at the
     * end.
     */
    fun addInquiryQuestion(data: InquirySubQuestions, newId: Int) {
        val list = getCurrentData()
        data.id = newId
        list.add(data)
        publishQuestions(list)
    }

    /**
     * Any incoming question whose id matches one already present is removed from the passed list
     * itself, with a notice. For example, current ids 1 and 2 with incoming 2 and 3 append only 3.
     */
    fun addInquiryQuestions(data: ArrayList<InquirySubQuestions>) {
        val list = getCurrentData()
        val removeList = ArrayList<InquirySubQuestions>()
        data.forEach { q ->
            if (list.any { q.id == it.id }) {
                removeList.add(q)
            }
        }
        if (removeList.isNotNullOrEmpty()) {
            data.removeAll(removeList)
            msg.postValue("已移除重复的问题")
        }
        list.addAll(data)
        publishQuestions( list)
    }

    /**
     * Returns true if either the title or the question JSON differs from the baseline. Because the
     * JSON is compared per group, reordering questions within a group also counts as a change.
     */
    fun checkChange(currentTitle: String): Boolean {
        val list = getCurrentData()
        val originJson = toInquiryJson(oldData)
        val originTitle = inquiryTitle.value.safeValue()
        val newJson = toInquiryJson(list)
        val newTitle = currentTitle
        return !(newTitle == originTitle && newJson == originJson)
    }

    fun getCurrentData(): ArrayList<InquirySubQuestions> {
        return SafeValueUtils.getValue(data, arrayListOf())
    }

    fun loadDefault() {
        DoctorHttp.api().defaultInquiryQuestion
                .compose(observer.netTransformer())
                .doOnSubscribe { loadingState.postValue(true) }
                .subscribe(simpleNetAction {
                    onSuccess {
                        if (it != null) {
                            val list = ArrayList<InquirySubQuestions>()
                            list.addAll(it)
                            // The deep copy keeps later in-place edits to these question objects
                            // from altering the baseline.
                            oldData = ObjectUtils.deepClone(list)
                            publishQuestions(list)
                        }
                    }
                    onFinish {
                        loadingState.postValue(false)
                    }
                })
    }

    fun loadTemplate() {
        // Without a usable id nothing is fetched, and loading state is left untouched.
        if (!CheckUtils.isAvailable(id)) {
            return
        }
        DoctorHttp.api().inquiryTemplateDetail(id)
                .compose(observer.netTransformer())
                .doOnSubscribe { loadingState.postValue(true) }
                .subscribe(simpleNetAction {
                    onSuccess {
                        val list = ArrayList<InquirySubQuestions>()
                        if (it != null) {
                            // System questions are placed before the custom ones in the combined
                            // list.
                            list.addAll(it.questions.systemList)
                            list.addAll(it.questions.questions)
                            inquiryTitle.postValue(it.inquiry_name.safeValue())
                        }
                        // A null response still publishes an empty list and resets the baseline to
                        // empty.
                        publishQuestions(list)
                        oldData = ObjectUtils.deepClone(list)
                    }
                    onFinish {
                        loadingState.postValue(false)
                    }
                })
    }

    fun saveInquiry(name: String, activity: Activity) {
        val list = getCurrentData()
        // Only launchType "update" sends the stored id; any other value creates a new inquiry.
        val observable = if (launchType == "update") {
            DoctorHttp.api().updateInquiry(name, toInquiryJson(list), id.safeValue())
        } else {
            DoctorHttp.api().createNewInquiry(name, toInquiryJson(list))
        }
        observable.compose(observer.netTransformer())
                .doOnSubscribe {
                    loadingState.postValue(true)
                }
                .subscribe(noToastSimpleNetAction {
                    onSuccess {
                        msg.postValue("操作成功")
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    onError {
                        val errMsg = it?.message.safeValue()
                        // Errors whose message contains that phrase go to titleErrorMsg for the
                        // title field; all other errors go to msg.
                        if (errMsg.contains("同名")){
                            //标题重复
                            titleErrorMsg.postValue(errMsg)
                        } else {
                            msg.postValue(errMsg)
                        }
                    }
                    onFinish {
                        loadingState.postValue(false)
                    }
                })
    }

    /**
     * Finds the question to replace by data's current id when oldId is not -1, otherwise by
     * position, and appends when neither applies. data.id is read here before being reassigned, so
     * this order matters.
     */
    fun updateInquiryQuestion(data: InquirySubQuestions, oldId: Int, newId: Int, position: Int = -1) {
        val list = getCurrentData()
        val oldQuestion = if (oldId != -1) {
            list.firstOrNull { it.id == data.id }
        } else if (position != -1) {
            list[position]
        } else null
        data.id = newId
        if (oldQuestion != null) {
            // Removing the old question and inserting at the same index keeps its place. For
            // example, a match at index 2 is replaced at index 2.
            val oldIndex = list.indexOf(oldQuestion)
            list.removeAt(oldIndex)
            list.add(oldIndex, data)
        } else {
            list.add(data)
        }
        publishQuestions(list)

    }

}
