/*
 * Runs a text-entry screen set up by a parcelable Config that arrives as objArgs. onCreate reads
 * the config, and onViewCreated fills the limited input box. When hasTag is set, onViewCreated
 * also picks a TagDelegate by title, loads its tags and keeps their checks in step with the typed
 * text. Saving from the menu, or choosing to save on back, returns the text and the title as
 * result extras. config must be set in onCreate before onViewCreated uses it, and edtInput must
 * exist before the menu or back paths read it.
 */
package com.kw13.app.decorators.prescription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.extensions.simpleNetAction
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import com.kw13.lib.widget.LimitedEditLayout
import kotlinx.android.synthetic.main.activity_edit_with_tag.view.*

/**
 * desc   : 附带标签的文本输入页面
 */
class EditWithTagDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator,
        Decorator.BackInstigator {

    private lateinit var config: Config
    private lateinit var edtInput: EditText
    private lateinit var contentView: ViewGroup
    private var _tagDelegate: TagDelegate? = null

    // maxLen of zero or less leaves the input layout's own limit; a non-empty emptyTip makes empty
    // text block saving and shows that tip instead.
    data class Config(val title: String, val hint: String?, var initContent: String?, val hasTag: Boolean = false, var maxLen: Int = 0, var emptyTip: String? = null, var buriedName: String? = null) : Parcelable {

        /**
         * Reads the fields in exactly the order writeToParcel writes them, so any new field must
         * be added at the same position in both; title is asserted non-null, so a null title in
         * the parcel throws.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readByte() != 0.toByte(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(hint)
            parcel.writeString(initContent)
            parcel.writeByte(if (hasTag) 1 else 0)
            parcel.writeInt(maxLen)
            parcel.writeString(emptyTip)
            parcel.writeString(buriedName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Config> {
            override fun createFromParcel(parcel: Parcel): Config {
                return Config(parcel)
            }

            override fun newArray(size: Int): Array<Config?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_with_tag
    }

    override fun inflateMenu(toolbar: Toolbar?) {
        toolbar?.inflateMenu(R.menu.menu_save)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if objArgs is missing or is not a Config.
        config = objArgs as Config
        // Keeps the decorator's existing buriedName when the config carries none.
        buriedName = config.buriedName ?: buriedName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.title = config.title
        contentView = view as ViewGroup
        val vEditTextLimit = view.findViewById<LimitedEditLayout>(R.id.content_input)
        // For example, maxLen 200 caps input at 200 characters, while 0 skips this and keeps the
        // layout default.
        if (config.maxLen > 0) {
            vEditTextLimit.maxCount = config.maxLen
        }
        vEditTextLimit.hint = config.hint
        vEditTextLimit.text = config.initContent
        edtInput = vEditTextLimit.inputEdit

        // The watcher is registered before any delegate exists, so the null-safe call does nothing
        // until _tagDelegate is assigned; after that, every edit re-syncs which tags are checked.
        edtInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                _tagDelegate?.updateCheckWithText(s.toString())
            }
        })
        if (config.hasTag) {
            // A title outside the three matched labels leaves _tagDelegate null even though hasTag
            // is true, so no tag area is loaded.
            _tagDelegate = when (config.title) {
                "医嘱" -> DoctorUsageDelegate(this)
                "功效" -> FunctionDelegate(this)
                "诊断" -> DiagnosesDelegate(this)
                else -> null
            }?.apply {
                init(view.container)
                bindToEdit(this@EditWithTagDecorator.edtInput)
                // The refresh indicator is turned on before the load and cleared on both success
                // and error, so it cannot stay spinning.
                contentView.refresh.isRefreshing = true
                getObserver().subscribe(simpleNetAction {
                    onSuccess {
                        contentView.refresh.isRefreshing = false
                        updateView(it)
                    }
                    onError {
                        contentView.refresh.isRefreshing = false
                    }
                })
            }
        }

        edtInput.requestFocus()
        // Posting defers the keyboard request to the view's message queue, after focus has been
        // requested.
        edtInput.post {
            SoftInputUtils.showSoftInput(edtInput)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        finishWithResult()
        return true
    }

    private fun finishWithResult() {
        // The empty check runs only when emptyTip is set; without it, empty text is returned as
        // the result.
        if (CheckUtils.isAvailable(config.emptyTip) && !CheckUtils.isAvailable(edtInput.text)) {
            ToastUtils.show(config.emptyTip)
            return
        }
        val intent = Intent()
        intent.putExtra("content", edtInput.text.toString())
        // The title goes back as "type", so the caller can tell which field was edited.
        intent.putExtra("type", config.title)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    override fun onBack(): Boolean {
        // Only non-empty text prompts. Returning true consumes back and leaves the dialog to
        // decide, where save goes through finishWithResult and cancel finishes without setting a
        // result. Empty text returns false, so default back handling runs.
        if (CheckUtils.isAvailable(edtInput.text)) {
            DialogFactory.confirm(activity.supportFragmentManager,
                    "提示",
                    "是否保存" + config.title, "不保存", "保存", object : OnOkCancelClick {
                override fun onOk() {
                    finishWithResult()
                }

                override fun onCancel() {
                    activity.finish()
                }
            })
            return true
        }
        return false
    }


}
