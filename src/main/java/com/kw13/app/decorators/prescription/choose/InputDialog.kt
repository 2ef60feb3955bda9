/*
 * Shows a dialog with a title, a text field with a hint, an emoji input filter and a live
 * character counter, and passes the entered text to a callback supplied by the caller. The
 * constructor arguments are copied into read-only fields. onSafeViewCreated looks up the views and
 * wires every listener, so the callback must be set before the user presses confirm. Confirm
 * rejects an empty value with the caller's error text and rejects fewer than 2 code points with a
 * fixed toast. Otherwise it invokes the callback and then dismisses.
 */
package com.kw13.app.decorators.prescription.choose

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.filter.EmojiInputFilter
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.toast
import com.kw13.lib.base.BaseDialogFragment

/**
 * 带有输入功能的Dialog弹窗
 * The texts and the callback are not kept when the system recreates the dialog, so it closes then.
 */
class InputDialog(title: String = "", hint: String = "", emptyErrorText: String = "", limit: Int = 10) : BaseDialogFragment() {

    /**
     * The constructor parameters are plain parameters, not properties, so init copies them into
     * these fields.
     */
    private val title: String
    private val hint: String
    private val emptyErrorText: String
    private val limit: Int
    /**
     * These stay null until onSafeViewCreated. Every use goes through ?., so an id that is not
     * found just skips that view's setup.
     */
    private var titleView: TextView? = null
    private var maxCountView: TextView? = null
    private var nameInput: EditText? = null
    private var inputCountView: TextView? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null

    /**
     * 确认后的回调 主要用于获取到用户输入后的值
     */
    private var onConfirmCallBack: (String) -> Unit = {}

    /**
     * Replaces the default no-op. Only the last callback set here runs, and it is read when
     * confirm is tapped.
     */
    fun setOnConfirmCallBack(callBack: (String) -> Unit) {
        onConfirmCallBack = callBack
    }

    init {
        this.title = title
        this.hint = hint
        this.emptyErrorText = emptyErrorText
        this.limit = limit
    }

    companion object {
        /**
         * Same as calling the constructor. Nothing is put into the fragment's arguments.
         */
        fun newInstance(title: String, hint: String, emptyErrorText: String, limit: Int): InputDialog {
            return InputDialog(title, hint, emptyErrorText, limit)
        }
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        // A non-null bundle means the fragment was recreated with its fields at the constructor
        // defaults and a no-op callback, so it closes right away.
        if (savedInstanceState != null) dismiss()
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)

        view?.apply {
            titleView = findViewById(R.id.tv_input_title)
            maxCountView = findViewById(R.id.tv_input_max)
            nameInput = findViewById(R.id.et_template_name)
            // These three ids come from the com.kw13.app.appmt R class, while the three above come
            // from this module's R.
            inputCountView = findViewById(com.kw13.app.appmt.R.id.tv_input_count)
            cancelView = findViewById(com.kw13.app.appmt.R.id.tv_cancel)
            confirmView = findViewById(com.kw13.app.appmt.R.id.tv_confirm)
        }

        titleView?.run {
            //Title
            this.text = title
        }

        nameInput?.run {
            //hint
            this.hint = this@InputDialog.hint
            //  这里可以加上字数限制
            filters = arrayOf(EmojiInputFilter(limit))
        }

        maxCountView?.run {
            this.text = limit.toString()
        }

        cancelView?.apply {
            onClick {
                //关闭弹窗
                dismiss()
            }
        }

        confirmView?.apply {
            onClick {
                val name = nameInput?.text.toString().safeValue()

                if (!CheckUtils.isAvailable(name)) {
                    toast(emptyErrorText)
                    return@onClick
                }

                //  判断字数
                val count = name.codePointCount(0, name.length)
                // Counting code points makes a surrogate-pair character count as 1. For example,
                // "ab" gives 2 and passes, while "a" gives 1 and shows the toast. On either
                // rejection the dialog stays open.
                if (count < 2) {
                    toast("名称至少要2个中文字符")
                    return@onClick
                }

                // The callback receives the value before the dialog is dismissed.
                onConfirmCallBack.invoke(name)
                //关闭弹窗
                dismiss()
            }
        }


        nameInput?.apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    super.onTextChanged(s, start, before, count)
                    var name = s.toString().safeValue()
                    // Uses the same code-point count as the confirm check, so the number shown
                    // matches what validation sees.
                    inputCountView?.text = name.codePointCount(0, name.length).toString()
                }
            })

            // The keyboard is requested only after the watcher is attached.
            SoftInputUtils.showSoftInput(this)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_herb_save_template
    }
}
