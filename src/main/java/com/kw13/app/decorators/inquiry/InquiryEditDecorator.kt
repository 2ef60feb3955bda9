/*
 * Runs a screen for creating or editing an inquiry form, made of a title field and a list of
 * questions shown through InquiryQuestionAdapter. onPreCreate reads the launch type and model id
 * from the launch bundle and wires the adapter's edit and delete callbacks. onViewCreated then
 * builds InquiryEditViewModel from those values and observes its LiveData to fill the list, the
 * title and the loading state. Question editors and the question picker are started for a result,
 * and onActivityResult passes what they return to the view model. Saving checks the title and the
 * list first, and the back press offers to save when checkChange reports a change.
 */
package com.kw13.app.decorators.inquiry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.toast
import com.kw13.lib.KwLibConstants
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.model.inquiry.InquirySubQuestions
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

class InquiryEditDecorator : BaseDecorator(),
        Decorator.InstigateGetLayoutId,
        Decorator.IMenuDecorator,
        Decorator.BackInstigator {
    private lateinit var viewModel: InquiryEditViewModel
    private lateinit var launchType: String
    private lateinit var adapter: InquiryQuestionAdapter
    private var modelId: String? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Position of the question whose editor is open, or -1 when no edit is pending.
     * onQuestionEditClick sets it, and onActivityResult reads it and then resets it.
     */
    private var updatePosition = -1

    override fun onPreCreate() {
        super.onPreCreate()
        // ADJUST_PAN pans the window instead of resizing the list when the keyboard opens.
        // STATE_HIDDEN keeps the keyboard closed when the screen first opens.
        getDecorated().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // A missing launch type falls back to create.
        launchType = bundleArgs?.getString(LAUNCH_TYPE_KEY) ?: LAUNCH_BY_CREATE
        modelId = bundleArgs.getString(MODEL_ID_KEY)


        // An update launch needs a usable model id. Without one, the screen shows a toast and
        // finishes.
        if (LAUNCH_BY_UPDATE == launchType && !CheckUtils.isAvailable(modelId)) {
            ToastUtils.show("数据异常")
            getDecorated().finish()
        }
        adapter = InquiryQuestionAdapter()
        // The editor result arrives later in onActivityResult, so the tapped position is stored
        // here for updateInquiryQuestion.
        adapter.onQuestionEditClick = { position: Int, question: InquirySubQuestions ->
            InquiryQuestionEditDecorator.update(getDecorated(), question, KwLibConstants.RequestCode.REQUEST_QUESTION_EDIT)
            updatePosition = position
        }
        adapter.onDeleteClick = { question: InquirySubQuestions, position: Int ->
            DialogFactory.confirm(decorated.supportFragmentManager, "是否确认删除该问题？", View.OnClickListener {
                // Deleting a question whose isBasic is true lowers basicLimitPosition by one, so
                // the adapter's boundary stays in step with the shrunken list.
                if (question.isBasic())
                    adapter.basicLimitPosition = adapter.basicLimitPosition - 1
                // The count is read before removal, so itemCount - position covers every row from
                // the removed index to the old end. For example, with 5 rows and a delete at 1,
                // rows 1 to 4 rebind with their shifted positions.
                val itemCount = adapter.getItemCount()
                adapter.removeData(position)
                adapter.notifyItemRemoved(position)

                adapter.notifyItemRangeChanged(position, itemCount - position)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = InquiryEditViewModelFactory(launchType, netLifecycleObserver)
        // The view model is scoped to the activity, so it can outlive this view and may already
        // hold data. The data.value check below relies on that.
        viewModel = ViewModelProvider(activity, factory).get(InquiryEditViewModel::class.java)
        viewModel.setId(modelId.safeValue())
        viewModel.loadingState.observe(this, Observer {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })

        viewModel.msg.observe(this, Observer {
            toast(it.safeValue())
        })

        // The dialog's second button focuses the title field and opens the keyboard so the user
        // can correct it.
        viewModel.titleErrorMsg.observe(this, Observer {
            DialogFactory.confirm(getDecorated().supportFragmentManager, "提示", it, "取消", "修改", View.OnClickListener {
                SoftInputUtils.showSoftInput(activity.findViewById<EditText>(R.id.et_new_inquiry_name))
            })
        })

        // Each emission replaces the whole adapter list and redraws every row.
        viewModel.data.observe(this, Observer {
            adapter.setData(it)
            adapter.notifyDataSetChanged()
        })

        viewModel.basicLimitPosition.observe(this, Observer {
            adapter.basicLimitPosition = it
        })

        viewModel.inquiryTitle.observe(this, Observer {
            activity.findViewById<EditText>(R.id.et_new_inquiry_name).setText(it.safeValue())
        })
        decorators.setTitle("编辑问诊单")
        view.findViewById<RecyclerView>(R.id.rv_question).layoutManager = LinearLayoutManager(getDecorated())
        view.findViewById<RecyclerView>(R.id.rv_question).adapter = adapter
        view.findViewById<TextView>(R.id.tv_new_question).onClick {
            InquiryQuestionEditDecorator.create(getDecorated(), KwLibConstants.RequestCode.REQUEST_QUESTION_NEW)
        }
        view.findViewById<TextView>(R.id.tv_insert_question).onClick {
            InquiryQuestionBaseDecorator.start(getDecorated(), KwLibConstants.RequestCode.REQUEST_QUESTION_LOAD)
        }

        // Only a create launch with no model id starts from the default content. Update launches
        // and creates with an id load the template. A retained view model that already holds a
        // list keeps it.
        if (viewModel.data.value == null) {
            if (LAUNCH_BY_CREATE != launchType || CheckUtils.isAvailable(modelId)) {
                viewModel.loadTemplate()
            } else {
                viewModel.loadDefault()
            }
        }


    }

    private fun scrollToBottom() {
        // Clearing pending callbacks means several results in quick succession give a single
        // scroll. The 300 ms delay runs the scroll after the view model has had time to post the
        // added items.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val itemCount = adapter.getItemCount()
            // An empty list has no last position to scroll to.
            if (itemCount > 0) {
                activity.findViewById<RecyclerView>(R.id.rv_question).smoothScrollToPosition(itemCount - 1)
            }
        }, 300)
    }


    override fun inflateMenu(toolbar: Toolbar) {
        // The menu has one text item titled as save. onMenuItemClick calls save for any item.
        toolbar.inflateMenu(R.menu.menu_single)
        val item = toolbar.menu.findItem(R.id.menu_item_text)
        item.title = "保存"
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_inquiry_edit
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 20100: new question, 20101: edited question, 20102: questions picked from the base list
            when (requestCode) {
                KwLibConstants.RequestCode.REQUEST_QUESTION_NEW, KwLibConstants.RequestCode.REQUEST_QUESTION_EDIT -> {
                    // A missing or null question extra skips the update entirely.
                    val question = data?.getSerializableExtra("data") as InquirySubQuestions?
                    val otherQuestionType = data?.getIntExtra("id", -1) ?: -1
                    val oldQuestionType = data?.getIntExtra("other", -1) ?: -1

                    question?.let {
                        if (KwLibConstants.RequestCode.REQUEST_QUESTION_NEW == requestCode) {
                            viewModel.addInquiryQuestion(it, otherQuestionType)
                            scrollToBottom()
                        } else {
                            // The stored position tells the view model which row to replace. It is
                            // reset so a later result cannot reuse it.
                            viewModel.updateInquiryQuestion(it, oldQuestionType, otherQuestionType, updatePosition)
                            updatePosition = -1
                        }
                    }
                }
                KwLibConstants.RequestCode.REQUEST_QUESTION_LOAD -> {
                    // The picker returns a list of questions. A null or empty list changes nothing
                    // and does not scroll.
                    val questionList = data?.getSerializableExtra("data") as ArrayList<InquirySubQuestions>?
                    if (questionList.isNotNullOrEmpty()) {
                        viewModel.addInquiryQuestions(questionList!!)
                        scrollToBottom()
                    }
                }
            }
        }
    }


    companion object {
        const val LAUNCH_BY_UPDATE = "update"
        const val LAUNCH_BY_CREATE = "create"
        private const val LAUNCH_TYPE_KEY = "launch_type"
        private const val MODEL_ID_KEY = "model_id"

        /**
         * Opens this screen for a result through the "inquiry/edit" route. The model id is put in
         * the bundle only when CheckUtils.isAvailable accepts it, so onPreCreate then sees null.
         */
        fun start(context: Context, launchType: String, requestCode: Int, modelId: String? = null) {
            val bundle = Bundle()
            bundle.putString(LAUNCH_TYPE_KEY, launchType)
            if (CheckUtils.isAvailable(modelId)) {
                bundle.putString(MODEL_ID_KEY, modelId)
            }
            IntentUtils.gotoActivityForResult(context, "inquiry/edit", requestCode, bundle)
        }
    }

    /**
     * The title is checked first and the question list second. Each failure shows a dialog whose
     * action goes straight to fixing it: focusing the title, or opening a new-question editor.
     * Only when both pass does the view model save.
     */
    private fun save() {
        val inquiryTitle = activity.findViewById<EditText>(R.id.et_new_inquiry_name).text.toString().safeValue()
        val isTitleNull = !CheckUtils.isAvailable(inquiryTitle)
        // A null list from getCurrentData counts as empty, just like a list with no items.
        val isQuestionListNull = viewModel.getCurrentData()?.isNotEmpty() != true
        if (isTitleNull) {
            DialogFactory.confirm(getDecorated().supportFragmentManager, "提示", "问诊单标题不能为空", "立即填写", View.OnClickListener {
                SoftInputUtils.showSoftInput(activity.findViewById<EditText>(R.id.et_new_inquiry_name))
            })

        } else if (isQuestionListNull) {
            DialogFactory.confirm(getDecorated().supportFragmentManager, "提示", "问诊单问题不能为空", "立即填写", View.OnClickListener {
                InquiryQuestionEditDecorator.create(getDecorated(), KwLibConstants.RequestCode.REQUEST_QUESTION_NEW)
            })
        } else {
            viewModel.saveInquiry(inquiryTitle, getDecorated())
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        save()
        return true
    }

    /**
     * Returning true consumes the back press while the dialog asks whether to save. OK runs save,
     * which may still stop on a validation dialog, and cancel finishes without saving. Returning
     * false lets the normal back handling close the screen.
     */
    override fun onBack(): Boolean {
        val inquiryTitle = activity.findViewById<EditText>(R.id.et_new_inquiry_name).text.toString().safeValue()
        val hasChange = viewModel.checkChange(inquiryTitle)
        return if (hasChange) {
            DialogFactory.confirm(getDecorated().supportFragmentManager, "提示", "是否保存该问诊单？", "取消", "保存", object : OnOkCancelClick {
                override fun onOk() {
                    save()
                }

                override fun onCancel() {
                    getDecorated().finish()
                }
            })
            true
        } else {
            false
        }
    }


}
