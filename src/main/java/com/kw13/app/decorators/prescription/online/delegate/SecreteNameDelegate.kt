/*
 * Manages the required prescription name field of the online prescription form. init styles the
 * title, caps the input length and hooks a hint-colour watcher. content reads the field live, and
 * check, checkForMarkRed, isEmpty and saveData all work from that value. check shows an alert
 * whose action leads to the field, while checkForMarkRed only marks the field red.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

/**
 * 在线开方的处方名称输入代理
 */
class SecreteNameDelegate(decorator: BaseDecorator) : BaseOnlineDelegate<String>(decorator) {
    /**
     * Holds the name layout found inside the view given to init, not that view itself. Every
     * lookup here is relative to it, so calls made before init throw on this lateinit.
     */
    private lateinit var view: View

    private var viewInitialized = false

    override fun check(): Boolean {
        val nameChecker: ItemChecker = nameChecker
        val ok: Boolean = nameChecker.checkClosure()
        if (!ok) {
            DialogFactory.alert(
                nameChecker.activity.supportFragmentManager,
                "提示",
                "处方名称不能为空",
                "立即填写"
            ) {
                // Runs only when the alert's action is pressed; check still returns false at once.
                PrescribeHelper.notifyScrollAndShowInput(view.findViewById(R.id.content_input))
            }
        }
        return ok
    }

    /**
     * 标色检查
     */
    fun checkForMarkRed() {
        val nameChecker: ItemChecker = nameChecker
        val ok: Boolean = nameChecker.checkClosure()
        if (!ok) {
            // Unlike check, no dialog is shown here; the field is only marked.
            view.findViewById<EditText>(R.id.content_input).markToRed()
        }
    }

    override fun isEmpty(): Boolean {
        return content.isEmpty()
    }

    /**
     * Built on first use; it passes only when content is available according to CheckUtils.
     */
    private val nameChecker by lazy {
        ItemChecker(activity) {
            CheckUtils.isAvailable(content)
        }
    }

    /**
     * Read from the EditText on every access, so it always reflects the current input.
     */
    val content: String
        get() = SafeValueUtils.getString(view.findViewById<EditText>(R.id.content_input))

    override fun init(view: View) {
        this.view = view.findViewById(R.id.layout_prescription_name)

        val spannableString = SpannableString("处方名称*")
        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                activity, R.color.prescription_required
            )
        )
        // Only the trailing asterisk is colored.
        spannableString.setSpan(
            foregroundColorSpan, spannableString.length - 1, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        (this.view.findViewById<View>(R.id.title_show) as TextView).text = spannableString

        (this.view.findViewById<View>(R.id.content_input) as EditText).filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                10
            )
        )
        (this.view.findViewById<View>(R.id.content_input) as EditText).hint = "填写名称"

        (this.view.findViewById<View>(R.id.content_input) as EditText).addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // Once any text is entered, the hint colour is reset to a fixed grey; clearing
                    // the text does not change it back.
                    if (s != null && s.toString().isNotNullOrEmpty()) {
                        this@SecreteNameDelegate.view.findViewById<EditText>(R.id.content_input)
                            .setHintTextColor(Color.parseColor("#BFBFBF"))
                    }
                }
            })
        // Set last, so isViewInitComplete reports true only after all the view setup above has
        // run.
        viewInitialized = true
    }

    override fun isViewInitComplete(): Boolean = viewInitialized

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        // The form takes content, so it matches what check validated.
        form.prescription_name = content
        return super.saveData(form)
    }

    override fun update(data: String?, extra: Any?) {
        // The 10-character length filter set in init also applies to setText, so longer names are
        // cut to 10 characters, and null clears the field.
        view.findViewById<EditText>(R.id.content_input).setText(data.safeValue())
    }
}
