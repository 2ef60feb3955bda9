/*
 * Drives a screen that creates or edits one inquiry question: a title, a required flag, a type
 * (single choice, multiple choice or text), and either a list of choice strings or a hint text.
 * The companion launchers put a launch type, and in update mode the question, into the start
 * bundle. onPreCreate reads these, and onViewCreated fills the views and wires the listeners, so
 * the lateinit fields are set before any view callback runs. The radio group keeps questionType
 * current and mAdapter holds the option strings. buildQuestion turns both into a model that
 * submitQuestion sends and that onBack compares with originalJson.
 */
package com.kw13.app.decorators.inquiry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.KeyboardChangeListener
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.model.request.InquiryQuestionSubRequest
import com.kw13.app.model.response.InquiryQuesiontUpdateResponse
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.model.inquiry.InquirySubQuestions
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import com.kw13.lib.view.itemdecoration.RecyclerDivider
import com.kw13.lib.decorator.Decorator

/**
 * Besides supplying the layout, it handles back presses, so onBack can hold the user on the screen
 * while unsaved changes are confirmed.
 */
class InquiryQuestionEditDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId,
        Decorator.BackInstigator {
    companion object {
        const val QUESTION_DATA_KEY = "question_data"
        const val LAUNCH_TYPE_KEY = "launch_type"
        const val LAUNCH_CREATE = "launch_create"
        const val LAUNCH_UPDATE = "launch_update"

        /**
         * 以新建模式打开问题编辑页 [requestCode]:请求码
         */
        fun create(context: Context, requestCode: Int) {
            val bundle = Bundle()
            // No question is passed here, so originalQuestion stays null and the saved question
            // carries id -1.
            bundle.putSerializable(LAUNCH_TYPE_KEY, LAUNCH_CREATE)
            IntentUtils.gotoActivityForResult(context, "inquiry/question/edit", requestCode, bundle)
        }

        fun update(context: Context, data: InquirySubQuestions, requestCode: Int) {
            val bundle = Bundle()
            // The id of this question later becomes oldQuestionId, which decides between the
            // update and create requests.
            bundle.putParcelable(QUESTION_DATA_KEY, data)
            bundle.putSerializable(LAUNCH_TYPE_KEY, LAUNCH_UPDATE)
            IntentUtils.gotoActivityForResult(context, "inquiry/question/edit", requestCode, bundle)
        }
    }

    /**
     * Null in create mode; it is dereferenced with !! only when launchType is LAUNCH_UPDATE.
     */
    private var originalQuestion: InquirySubQuestions? = null //原始问卷数据
    private lateinit var launchType: String //启动类型
    /**
     * Set by the radio group listener, and directly from the loaded question in update mode.
     */
    private var questionType = InquirySubQuestions.TYPE_RADIO //当前问题类型,默认单选
    private lateinit var mAdapter: QuestionChoiceAdapter //选择适配器
    private lateinit var mSystemKeyboardListener: KeyboardChangeListener //键盘改变监听器
    /**
     * Stays empty in create mode, so in that mode any question with content counts as changed in
     * onBack.
     */
    private var originalJson = "" //原始数据json
    /**
     * Used to delay focusing a newly added option row until it has been laid out.
     */
    private val handler = Handler(Looper.getMainLooper()) //主线程Handler

    /**
     * The target scroll is the field's window Y minus the scroll view's window Y, minus a 16dp
     * margin, plus the current scrollY. For example, a field at 900px, a scroll view at 200px, a
     * margin of 48px and scrollY 300 give 900-200-48+300 = 952.
     */
    private fun scrollAndFocus(text: EditText) {
        val location = IntArray(2)
        text.getLocationInWindow(location)
        val scrollLocation = IntArray(2)
        activity.findViewById<NestedScrollView>(R.id.scrollView)
                .getLocationInWindow(scrollLocation)
        activity.findViewById<NestedScrollView>(R.id.scrollView)
                .smoothScrollTo(0, location[1] - scrollLocation[1] - 16.dip2px() + activity.findViewById<NestedScrollView>(R.id.scrollView)
                        .scrollY)
        // The keyboard is requested 100 ms later, after the scroll has started.
        text.postDelayed({
            SoftInputUtils.showSoftInput(text)
        }, 100)
    }

    /**
     * Keeps the first occurrence and the original order: ["a","b","a"] gives ["a","b"].
     */
    private fun removeDuplicates(list: List<String>): ArrayList<String> {
        val set = HashSet<String>()
        val newList = ArrayList<String>()
        list.forEach {
            if (set.add(it)) {
                newList.add(it)
            }
        }
        return newList
    }

    /**
     * 刷新选项列表,清除重复或者空选项
     */
    private fun refreshChoices() {
        // No toast for text questions, because their option list is hidden and only cleared
        // quietly.
        val showToast = questionType != InquirySubQuestions.TYPE_TEXT
        val datas = mAdapter.datas
        if (datas == null || datas.isEmpty()) return
        activity.currentFocus?.clearFocus()
        //清除空选项
        val realDatas = datas.filter { CheckUtils.isAvailable(it) }
        //去除重复选项
        val uniqueData = removeDuplicates(realDatas)
        // Blanks are checked first, so with ["a","","a"] both the blank and the duplicate are
        // removed, giving ["a"], but only the empty-answer message is shown.
        if (realDatas.size != datas.size) {
            mAdapter.setData(ArrayList(uniqueData))
            if (showToast) toast("选项答案不能为空")
            mAdapter.notifyDataSetChanged()
        } else if (uniqueData.size != datas.size) {
            mAdapter.setData(ArrayList(uniqueData))
            if (showToast) toast("已有相同问题答案")
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 返回 成功状态,提示语,到达状态的回调函数
     * @return Boolean,String,Function
     */
    private fun dialogCheck(): Triple<Boolean, String, () -> Unit> {
        // The title is checked first, so at most one problem is reported. The third element is the
        // action that takes the user to that problem.
        if (!CheckUtils.isAvailable(activity.findViewById<EditText>(R.id.tv_question_name).text.toString())) {
            return Triple(false, "标题不能为空", {
                scrollAndFocus(activity.findViewById(R.id.tv_question_name))
            })
        }
        when (questionType) {
            InquirySubQuestions.TYPE_RADIO,
            InquirySubQuestions.TYPE_CHECKBOX -> {
                // Text questions skip this check. Choice questions need at least one option, and
                // the fix action opens the add row.
                if (mAdapter.isEmpty()) {
                    return Triple(false, "选项不能为空", {
                        clickFirstAddItem()
                    })
                }
            }
        }
        return Triple(true, "", {})
    }

    /**
     * 保存问题
     */
    private fun onSave() {
        // Both checks run up front, but a dialogCheck failure is shown first. Its confirm button
        // runs the returned action.
        val dialogPair = dialogCheck()
        val fieldPair = validateFields()
        if (!dialogPair.first) {
            DialogFactory.confirm(decorated.supportFragmentManager, "提示",
                    dialogPair.second, "立即填写") {
                dialogPair.third()
            }
            return
        }
        if (!fieldPair.first) {
            toast(fieldPair.second)
            return
        }
        submitQuestion()
    }

    private fun clickFirstAddItem() {
        // Acts only if the row at position 0 is currently bound and has view type 1. Otherwise
        // nothing happens.
        activity.findViewById<RecyclerView>(R.id.rv_choice)
                .findViewHolderForAdapterPosition(0)?.let {
                    if (it.itemViewType == 1) {
                        it.itemView.findViewById<View>(R.id.lly_question_add)?.performClick()
                    }
                }
    }

    /**
     * 保存问卷
     */
    private fun submitQuestion() {
        // -1 marks a new question. It also reaches the result intent as "other".
        val oldQuestionId = if (launchType != LAUNCH_UPDATE) -1 else originalQuestion!!.id
        val questionTitle = activity.findViewById<EditText>(R.id.tv_question_name).text.toString().safeValue()
        val question = buildQuestion()
        // An unknown question type builds null, and then nothing is sent and no message appears.
        if (question != null) {
            DoctorHttp.api()
                    .run {
                        val request = InquiryQuestionSubRequest(questionTitle, questionType,
                                GsonUtils.getGson().toJson(question), oldQuestionId)
                        // The update endpoint is used only in update mode with an id other than
                        // -1. Every other case creates a question.
                        if (launchType == LAUNCH_UPDATE && oldQuestionId != -1) {
                            updateInquiryQuestion(request)
                        } else {
                            newInquiryQuestion(request)
                        }
                    }
                    .compose(netTransformer())
                    .doOnSubscribe {
                        showLoading();
                    }
                    .subscribe(simpleNetAction<InquiryQuesiontUpdateResponse> {
                        onSuccess {
                            val intent = Intent()
                            // The result carries the built question, the id returned by the server
                            // and the previous id (-1 when new).
                            intent.putExtra("data", question as Parcelable)
                            intent.putExtra("id", it.question_id)
                            intent.putExtra("other", oldQuestionId)
                            setResult(Activity.RESULT_OK, intent)
                            toast("保存成功")
                            decorated.finish()
                        }
                        // Hides the loading view that doOnSubscribe showed, whatever the outcome.
                        onFinish {
                            hideLoading()
                        }
                    })
        }
    }

    /**
     * 验证输入框,返回是否有效
     */
    private fun validateFields(): Pair<Boolean, String> {
        // The length is measured after safeValue, so exactly 30 characters still passes. The
        // 200-character hint limit applies only to text questions.
        if (activity.findViewById<EditText>(R.id.tv_question_name).text.toString().safeValue().length > 30) {
            return Pair(false, "标题文字不能超过30字符")
        }
        if (questionType == InquirySubQuestions.TYPE_TEXT) {
            if (activity.findViewById<EditText>(R.id.ev_question_hint).text.toString().safeValue().length > 200) {
                return Pair(false, "示例文字不能超过200字符")
            }
        }
        return Pair(true, "")
    }

    /**
     * 构建实体类数据
     */
    private fun buildQuestion(): InquirySubQuestions? {
        val oldQuestionId = if (launchType != LAUNCH_UPDATE) -1 else originalQuestion!!.id
        val title = activity.findViewById<EditText>(R.id.tv_question_name).text.toString().safeValue()
        val require = activity.findViewById<CheckBox>(R.id.cb_must).isChecked
        // Holds the hint string for text questions and the adapter list for choice questions. The
        // casts below rely on this pairing.
        val other: Any? = when (questionType) {
            InquirySubQuestions.TYPE_TEXT -> activity.findViewById<EditText>(R.id.ev_question_hint).text.toString().safeValue()
            InquirySubQuestions.TYPE_RADIO, InquirySubQuestions.TYPE_CHECKBOX -> mAdapter.datas
            else -> null
        }
        return when (questionType) {
            InquirySubQuestions.TYPE_RADIO -> {
                InquirySubQuestions.buildChoice(title, require, other as ArrayList<String>, false)
            }
            InquirySubQuestions.TYPE_CHECKBOX -> {
                InquirySubQuestions.buildChoice(title, require, other as ArrayList<String>, true)
            }
            InquirySubQuestions.TYPE_TEXT -> {
                InquirySubQuestions.buildTextArea(title, require, other as String)
            }
            else -> null
        }?.also {
            // The id is copied so that an unchanged edited question serializes the same way as
            // originalJson.
            it.id = oldQuestionId
        }
    }


    /**
     * Returning true consumes the back press while the dialog is shown. Returning false lets the
     * default back handling proceed.
     */
    override fun onBack(): Boolean {
        val question = buildQuestion()
        val nowJson = if (question == null) "" else GsonUtils.get().toJson(question)

        //已填写内容且与原始数据不同时,提示是否保存
        if (question != null && (CheckUtils.isAvailable(question.title)
                        || !question.isRequire
                        || (question.type == InquirySubQuestions.TYPE_TEXT && CheckUtils.isAvailable(question.tip))
                        || (question.type != InquirySubQuestions.TYPE_TEXT && question.options.isNotNullOrEmpty()))
                && nowJson != originalJson) {
            // Cancel leaves without saving. Save runs the same checks as the save button, so a
            // failed check keeps the screen open.
            DialogFactory.confirm(decorated.supportFragmentManager, "提示", "是否保存该问题", "取消", "保存", object : OnOkCancelClick {
                override fun onCancel() {
                    decorated.finish()
                }

                override fun onOk() {
                    onSave()
                }
            })

            return true
        }

        return false
    }

    override fun onDestroy() {
        SoftInputUtils.hideSoftInput()
        super.onDestroy()
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Falls back to create mode when no launch type was passed.
        launchType = bundleArgs?.getString(LAUNCH_TYPE_KEY) ?: LAUNCH_CREATE
        originalQuestion = bundleArgs?.getParcelable(QUESTION_DATA_KEY)
        mAdapter = QuestionChoiceAdapter()
        // Only created here. Its callback is attached in onViewCreated, once views exist.
        mSystemKeyboardListener = KeyboardChangeListener(decorated)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (launchType == LAUNCH_UPDATE) {
            decorators.setTitle("编辑问题")
        } else {
            decorators.setTitle("新建问题")
        }

        // Options are cleaned each time the keyboard closes, and the save button is hidden while
        // the keyboard is up.
        mSystemKeyboardListener.setKeyBoardListener { isShow, _ ->
            if (!isShow) {
                refreshChoices()
            }
            activity.findViewById<TextView>(R.id.tv_save).setVisible(!isShow)
        }

        view.findViewById<TextView>(R.id.tv_save).onClick {
            onSave()
        }
        view.findViewById<RadioGroup>(R.id.rg_question_type).setOnCheckedChangeListener { _, checkedId ->
            view.findViewById<RecyclerView>(R.id.rv_choice).setVisible(R.id.rv_input != checkedId)
            view.findViewById<FrameLayout>(R.id.fly_input_holder).setVisible(R.id.rv_input == checkedId)
            when (checkedId) {
                R.id.rv_single_choice -> questionType = InquirySubQuestions.TYPE_RADIO
                R.id.rv_multiple_choice -> questionType = InquirySubQuestions.TYPE_CHECKBOX
                R.id.rv_input -> {
                    // questionType is set before refreshChoices, so switching to text removes
                    // blank or duplicate options without a toast.
                    questionType = InquirySubQuestions.TYPE_TEXT
                    refreshChoices()
                }
            }
            SoftInputUtils.hideSoftInput()
        }

        view.findViewById<RecyclerView>(R.id.rv_choice).run {
            layoutManager = LinearLayoutManager(decorated)
        }
        view.findViewById<RecyclerView>(R.id.rv_choice).addItemDecoration(RecyclerDivider.Build().setType(256)
                .setColor(Color.parseColor("#F8F8F8"))
                .setSize(1.dip2px())
                .build())
        view.findViewById<RecyclerView>(R.id.rv_choice).adapter = mAdapter

        mAdapter.onAddItem = {
            handler.postDelayed({
                val edit = view.findViewById<RecyclerView>(R.id.rv_choice).
                        findViewHolderForAdapterPosition(mAdapter.itemCount - 2)
                        ?.itemView?.findViewById<EditText>(R.id.et_text)
                if (edit != null) {
                    SoftInputUtils.showSoftInput(edit)
                }
            }, 250)
        }

        if (LAUNCH_CREATE == launchType) {
            // Selecting single choice fires the group listener, which sets questionType and the
            // visible input area.
            view.findViewById<RadioGroup>(R.id.rg_question_type).check(R.id.rv_single_choice)
        } else {
            originalQuestion?.let {
                // Captured from the original before any view is filled, so onBack compares against
                // what was loaded.
                originalJson = GsonUtils.getGson().toJson(it)

                questionType = it.type

                view.findViewById<EditText>(R.id.tv_question_name).setText(it.title)
                view.findViewById<CheckBox>(R.id.cb_must).isChecked = it.isRequire

                val checkID = when (it.type) {
                    InquirySubQuestions.TYPE_RADIO -> R.id.rv_single_choice
                    InquirySubQuestions.TYPE_CHECKBOX -> R.id.rv_multiple_choice
                    InquirySubQuestions.TYPE_TEXT -> R.id.rv_input
                    else -> R.id.rv_single_choice
                }

                // When this changes the selection, the group listener runs and updates visibility.
                // It may reassign questionType and, for text, clean the still-empty option list.
                view.findViewById<RadioGroup>(R.id.rg_question_type).check(checkID)

                if (it.type == InquirySubQuestions.TYPE_RADIO
                        || it.type == InquirySubQuestions.TYPE_CHECKBOX) {
                    // Only the option labels are edited here. buildQuestion rebuilds the options
                    // from these strings.
                    mAdapter.setData(ArrayList(it.options.map { it.label }))
                    mAdapter.notifyDataSetChanged()
                } else {
                    view.findViewById<EditText>(R.id.ev_question_hint).setText(it.tip.safeValue())
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_inquiry_question_edit


}
