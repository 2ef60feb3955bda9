/*
 * Bottom-anchored dialog with a numeric keypad that edits one text field and hands back a
 * confirmed numeric string. An optional title layout is inflated into titleContainer and passed to
 * titleInit. Each key goes through appendKey, which blocks a leading dot, a second dot and extra
 * decimals beyond accuracy. Presses and deletes are also reported to onKeyPressListener. Confirm
 * accepts only text that parses as a Double, stores it in confirmStr, which show clears, and calls
 * confirmCallback.
 */
package com.kw13.app.decorators.studio

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.app.widget.SimpleNumberKeyboardView
import com.kw13.lib.base.BaseDialogFragment
import kotlin.math.max

/**
 * 键盘弹窗
 */
class NumberKeyBoardDialog(
    @LayoutRes private var inputTitleRes: Int? = null,// 标题自定义视图
    private var accuracy: Int? = null,// 精度
    private var titleInit: ((View) -> Unit)? = null // 自定义视图的初始化
) : BaseDialogFragment() {

    var confirmCallback: ((String) -> Unit)? = null

    private fun inflateTitle(parent: ViewGroup): View? {
        // Inflates nothing when no title layout was given or the fragment is detached.
        val layoutId = inputTitleRes ?: return null
        val ctx = activity ?: return null
        // Because a root is passed, the layout is attached to it and inflate returns the root, so
        // titleInit receives the container.
        val view = LayoutInflater.from(ctx).inflate(layoutId, parent)
        titleInit?.invoke(view)
        return view
    }

    var confirmStr: String? = null
        private set
    var onKeyPressListener: ((key: String, isDel: Boolean) -> Unit)? = null

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        val titleLayout = view.findViewById<FrameLayout>(R.id.titleContainer)
        inflateTitle(titleLayout)
        // Declared nullable: without this view, keys change nothing and confirm reads "", which
        // fails the number check.
        val textInput = view.findViewById<TextView?>(R.id.textInput)

        view.findViewById<SimpleNumberKeyboardView>(R.id.keyboardView)
            .keyPressListener = (
                object : SimpleNumberKeyboardView.KeyPressListener {
                    override fun onConfirm() {
                        val input = textInput?.text?.toString().safeValue()
                        // An empty or non-numeric input shows a toast and keeps the dialog open
                        // without setting confirmStr.
                        if (input.toDoubleOrNull() == null) {
                            ToastUtils.show("请输入有效数值")
                            return
                        }
                        confirmStr = input
                        confirmCallback?.invoke(confirmStr!!)
                    }

                    override fun onKeyPress(key: String) {
                        textInput?.apply {
                            setText(appendKey(key, text?.toString()))
                        }
                        onKeyPressListener?.invoke(key, false)
                    }

                    override fun onDelete() {
                        textInput?.apply {
                            // Removes the last character; an empty field stays empty.
                            text.toString().safeValue().run {
                                setText(
                                    if (this.isNotEmpty())
                                        substring(
                                            0,
                                            (max(0, this.length - 1))
                                        )
                                    else safeValue()
                                )
                            }
                        }
                        // Deletes are reported with an empty key and isDel true.
                        onKeyPressListener?.invoke("", true)
                    }
                }
            )
    }

    override fun getContentViewLayoutResId(): Int = R.layout.dialog_number_keyborad

    override fun setWindowLayout(window: Window) {
        super.setWindowLayout(window)
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun show(fm: FragmentManager) {
        // Clears the previous result so a dialog that is reused does not report a stale value.
        confirmStr = null
        super.show(fm)
    }

    private fun appendKey(key: String, current: String?): String {
        // 点击点
        if (key == ".") {
            // A dot is ignored on empty text or when one already exists, so "" stays "" and "1.5"
            // stays "1.5".
            if (current == null || current.isEmpty() || current.contains('.')) {
                return current.safeValue()
            }
        } else {
            if (current != null && accuracy != null && current.contains('.')) {
                // Counts the digits after the dot; with accuracy 2, "3.14" plus "5" stays "3.14"
                // with a toast, while "3.1" becomes "3.15".
                val itemCount = current.split(".")[1].length

                accuracy?.let {
                    if (it == itemCount) {
                        ToastUtils.show("只能输入${accuracy}位小数")
                        return current.safeValue()
                    }
                }
            }
        }
        return current + key
    }


}
