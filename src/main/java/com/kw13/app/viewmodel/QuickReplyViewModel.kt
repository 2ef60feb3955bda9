/*
 * Holds the quick-reply screen's state as LiveData and sends its add, update, delete and fetch
 * requests through QuickReplyModel. The screen puts the chosen classify and the typed text into
 * the classify and content fields. Add and update first pass a shared throttle and the check
 * validation, then report progress on refresh and the result on publishSuccess, while delete
 * reports its result on deleteSuccess. Loading the classify list fills classifyList, and fetching
 * one classify's templates fills contentList, with contentRefresh tracking that fetch.
 */
package com.kw13.app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.global.KwEvent
import com.kw13.app.model.QuickReplyModel
import com.kw13.app.model.bean.MessageTemplate
import com.kw13.app.model.response.QuickReplyClassify

class QuickReplyViewModel : BaseViewModel() {

    private val model: QuickReplyModel = QuickReplyModel()
    val classifyList: MutableLiveData<List<QuickReplyClassify>> = MutableLiveData()
    val contentList: MutableLiveData<List<MessageTemplate>> = MutableLiveData()
    /**
     * True only while a template fetch runs, kept apart from refresh, which add, update and delete
     * drive.
     */
    val contentRefresh: MutableLiveData<Boolean> = MutableLiveData()
    val refresh: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The current classify; check and the no-argument getQuickReply read it, and requests send its
     * value field rather than the object.
     */
    val classify: MutableLiveData<QuickReplyClassify> = MutableLiveData()
    /**
     * The text being written; nullable, and check rejects null or empty before any request uses
     * it.
     */
    val content: MutableLiveData<String?> = MutableLiveData()
    /**
     * Posted by both add and update, so an observer gets the same signal for either operation.
     */
    val publishSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val deleteSuccess: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Time in milliseconds of the last accepted add or update; both share it, so either one
     * throttles the other.
     */
    private var lastActionTime: Long = 0

    /**
     * Checks, in order, that a classify is chosen, that content is present and that it reaches the
     * minimum length from resources, toasting the first failure; the length step runs only after
     * the null/empty check, so the !! there cannot throw.
     */
    private fun check(): Boolean {
        if (classify.value == null) {
            ToastUtils.show(R.string.quick_reply_classify_empty)
            return false
        }

        val context: Context = DoctorApp.getInstance()

        if (content.value.isNullOrEmpty()) {
            ToastUtils.show(R.string.empty_quick_reply)
            return false
        }

        val limit = context.resources.getInteger(R.integer.quick_replay_min_length)
        if ((content.value)!!.length < limit) {
            ToastUtils.show(context.getString(R.string.quick_reply_content_limit, limit))
            return false
        }
        return true
    }

    fun addQuickReply() {
        val current = System.currentTimeMillis()
        // Example: an accepted call at 1000 ms means a call at 2500 ms (gap 1500) is ignored and
        // one at 3100 ms (gap 2100) proceeds.
        if (current - lastActionTime < MIN_ACTION_INTERVAL) {
            return
        }

        // Stamped before validation, so an attempt that check rejects still starts the two-second
        // window.
        lastActionTime = current

        if (!check()) {
            return
        }
        KwEvent.onEvent("add", hashMapOf("content" to content.value!!))
        // Throws if lifecycle is null, since it is forced with !!.
        model.addQuickReply(classify.value!!.value!!, (content.value)!!, lifecycle!!, object : NetworkLifecycle {
            override fun onStart() {
                refresh.postValue(true)
            }

            override fun onComplete() {
                refresh.postValue(false)
            }
        }, object : OperationCallback<Any> {
            override fun onSuccess(data: Any?) {
                publishSuccess.postValue(true)
                ToastUtils.show(R.string.quick_reply_publish_success)
            }

            override fun onError(error: String?) {
                publishSuccess.postValue(false)
                ToastUtils.show(R.string.quick_reply_publish_failure)
            }
        })
    }

    fun changeClassify(classify: QuickReplyClassify) {
        this.classify.value = classify
    }

    /**
     * Neither throttled nor validated; only the template id is sent.
     */
    fun deleteQuickReply(id: Int) {
        model.deleteQuickReply(id, lifecycle!!, object : NetworkLifecycle {
            override fun onStart() {
                refresh.postValue(true)
            }

            override fun onComplete() {
                refresh.postValue(false)
            }
        }, object : OperationCallback<Any> {
            override fun onSuccess(data: Any?) {
                deleteSuccess.postValue(true)
                ToastUtils.show(R.string.quick_reply_delete_success)
            }

            override fun onError(error: String?) {
                deleteSuccess.postValue(false)
                ToastUtils.show(R.string.quick_reply_delete_failure)
            }
        })
    }

    /**
     * Reloads templates for the current classify, and does nothing if none has been chosen yet.
     */
    fun getQuickReply() {
        classify.value?.let {
            getQuickReply(it)
        }
    }

    fun getQuickReply(classify: QuickReplyClassify) {
        // postValue applies later on the main thread, so the request below reads the argument's
        // value and not this.classify.
        this.classify.postValue(classify)
        model.getQuickReply(classify.value!!, lifecycle!!, object : NetworkLifecycle {
            override fun onStart() {
                contentRefresh.postValue(true)
            }

            override fun onComplete() {
                contentRefresh.postValue(false)
            }
        }, object : OperationCallback<List<MessageTemplate>> {
            // Failures are ignored, so contentList keeps the templates it already had.
            override fun onError(error: String?) {
            }

            override fun onSuccess(data: List<MessageTemplate>?) {
                contentList.postValue(data)
            }
        })
    }

    fun updateQuickReply(data: MessageTemplate) {
        val current = System.currentTimeMillis()
        if (current - lastActionTime < MIN_ACTION_INTERVAL) {
            return
        }

        lastActionTime = current

        if (!check()) {
            return
        }
        // Same throttle and check as add; data supplies only the id of the record, while classify
        // and text come from the fields.
        model.updateQuickReply(classify.value!!.value!!, content.value!!, data.id, lifecycle!!, object : NetworkLifecycle {
            override fun onStart() {
                refresh.postValue(true)
            }

            override fun onComplete() {
                refresh.postValue(false)
            }
        }, object : OperationCallback<Any> {
            override fun onSuccess(data: Any?) {
                publishSuccess.postValue(true)
                ToastUtils.show(R.string.quick_reply_update_success)
            }

            override fun onError(error: String?) {
                publishSuccess.postValue(false)
                ToastUtils.show(R.string.quick_reply_update_failure)
            }
        })
    }

    fun loadClassify() {
        model.getClassify(lifecycle!!, object : OperationCallback<List<QuickReplyClassify>> {
            override fun onSuccess(data: List<QuickReplyClassify>?) {
                classifyList.postValue(data)
            }

            // A failure leaves classifyList unchanged and shows nothing.
            override fun onError(error: String?) {
            }
        })
    }

    companion object {
        const val MIN_ACTION_INTERVAL = 2000L
    }
}
