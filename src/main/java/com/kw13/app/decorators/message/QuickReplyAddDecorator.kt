/*
 * A screen for adding a quick-reply template, or editing one. onViewCreated reads the bundle built
 * by addReply or editReply. In edit mode the stored template's content goes into
 * QuickReplyViewModel; otherwise any prefilled text does. The layout is bound with this decorator
 * as handler, and then loadClassify fills classifyList. The classifyList observer builds the
 * classification dialog, picks a default classification, hides loading and focuses the input after
 * 300 ms. The submit menu item adds or updates depending on whether template was set. When
 * publishSuccess becomes true, the screen posts "quick_reply_change" on RxBus and finishes.
 */
package com.kw13.app.decorators.message

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.hwangjr.rxbus.RxBus
import com.kw13.app.R
import com.kw13.app.databinding.ActivityQuickReplyAddBinding
import com.kw13.app.dialog.BottomItemDialog
import com.kw13.app.model.bean.DialogItem
import com.kw13.app.model.bean.MessageTemplate
import com.kw13.app.model.response.QuickReplyClassify
import com.kw13.app.viewmodel.QuickReplyViewModel
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class QuickReplyAddDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator {

    /**
     * Assigned only in the classifyList observer, so it exists only once the list has arrived.
     */
    private lateinit var classifyDialog: BottomItemDialog
    private lateinit var viewModel: QuickReplyViewModel

    // 修改的时候才有值
    private var template: MessageTemplate? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Its signature fits a bound click handler. It needs classifyDialog to have been built first,
     * otherwise the lateinit access throws.
     */
    fun changeClassify(view: View) {
        classifyDialog.show()
    }

    override fun inflateMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_quick_reply_add)
    }

    override fun onDestroy() {
        // Drops the delayed focus-and-keyboard callback so that it does not run after the screen
        // is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * addQuickReply takes no arguments, so the content and the classification must already be in
     * the view model. A non-null template means edit mode.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_submit -> {
                // 新增/修改
                if (template == null) {
                    viewModel.addQuickReply()
                } else {
                    viewModel.updateQuickReply(template!!)
                }
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The keyboard starts hidden on purpose, because it is opened later by the delayed
        // callback once the classifications load.
        decorated.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Loading stays visible until the first classifyList emission calls hideLoading.
        showLoading()

        decorators.setTitle(activity.getString(R.string.quick_reply_title_edit))

        // Scoping the ViewModel to the activity gives the binding and every observer here the same
        // instance.
        viewModel = ViewModelProvider(activity).get(QuickReplyViewModel::class.java)
        viewModel.setLifecycle(netLifecycleObserver)

        // A missing type falls back to TYPE_ADD.
        val type = bundleArgs.getInt(TYPE_KEY, TYPE_ADD)

        val initialClassify = bundleArgs.getParcelable<QuickReplyClassify>(CLASSIFY_KEY)

        // Edit mode requires DATA_KEY in the bundle, because template!! throws if it is absent.
        if (type == TYPE_EDIT) {
            template = bundleArgs.getParcelable(DATA_KEY)
            viewModel.content.postValue(template!!.content)
        } else {
            val string = bundleArgs.getString(TEXT_KEY)
            viewModel.content.postValue(string)
        }

        val binding = ActivityQuickReplyAddBinding.bind(view)
        binding.handlers = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = activity
        // The max length comes from a resource and is passed to the layout through the binding.
        binding.maxLength = activity.resources.getInteger(R.integer.quick_replay_max_length)

        // 初始化分类下拉框
        viewModel.classifyList.observe(activity, object : Observer<List<QuickReplyClassify>> {
            override fun onChanged(list: List<QuickReplyClassify>) {

                // A new dialog replaces the previous one on every emission, so it always lists the
                // latest classifications.
                classifyDialog = BottomItemDialog(activity,
                        activity.getString(R.string.quick_reply_classify_title),
                        list,
                        object : BottomItemDialog.OnItemClickListener {
                            override fun onItemClick(item: DialogItem) {
                                viewModel.changeClassify(item as QuickReplyClassify)
                            }
                        })

                hideLoading()

                // 初始化分类
                if (list.isNotEmpty()) {
                    if (initialClassify == null) {
                        // 第一个作为默认分类
                        viewModel.classify.postValue(list.first())
                    } else {
                        viewModel.classify.postValue(initialClassify)
                    }
                }

                // 自动弹出键盘
                mainHandler.postDelayed({
                    // This runs 300 ms after the list arrives. It puts the cursor after any
                    // prefilled or edited text before asking the InputMethodManager for the
                    // keyboard.
                    binding.input.run {
                        requestFocus()
                        // 光标定位到末尾
                        setSelection(text.length)
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding.input, 0)
                    }
                }, 300)
            }
        })

        // 刷新状态
        viewModel.refresh.observe(activity, object : Observer<Boolean> {
            override fun onChanged(loading: Boolean) {
                // refresh mirrors the view model's loading state onto the loading indicator.
                if (loading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        })

        //监听发布成功
        viewModel.publishSuccess.observe(activity, object : Observer<Boolean> {
            override fun onChanged(success: Boolean) {
                // Only a true value finishes the screen, so a false value leaves the user on the
                // form.
                if (success) {
                    RxBus.get().post("quick_reply_change", "")
                    activity.finish()
                }
            }
        })

        // Starts the chain, because the dialog, the default classification and the keyboard all
        // wait on classifyList.
        viewModel.loadClassify()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_quick_reply_add
    }

    companion object {

        const val TYPE_KEY = "type"
        const val DATA_KEY = "data"
        const val CLASSIFY_KEY = "classify"
        const val TEXT_KEY = "text"
        const val TYPE_ADD = 0
        const val TYPE_EDIT = 1
        const val ROUTE_REPLY_ADD = "message/reply/add"

        /**
         * classify and content may be null: a null classification falls back to the first in the
         * list.
         */
        fun addReply(context: Context, classify: QuickReplyClassify? = null, content: String? = null) {
            IntentUtils.gotoActivity(context, ROUTE_REPLY_ADD, bundleOf(
                    TYPE_KEY to TYPE_ADD,
                    CLASSIFY_KEY to classify,
                    TEXT_KEY to content))
        }

        /**
         * data must not be null, because onViewCreated dereferences it in edit mode.
         */
        fun editReply(context: Context, classify: QuickReplyClassify? = null, data: MessageTemplate? = null) {
            IntentUtils.gotoActivity(context, ROUTE_REPLY_ADD, bundleOf(
                    TYPE_KEY to TYPE_EDIT,
                    CLASSIFY_KEY to classify,
                    DATA_KEY to data))
        }
    }
}
