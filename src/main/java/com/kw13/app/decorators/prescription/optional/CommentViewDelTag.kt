/*
 * Binds three comment sections (pharmacy, service, doctor) inside a given view, each with a title
 * and an EditText, and mirrors their text into private fields. init must run first, because every
 * other member reads the lateinit layouts. After that, text watchers copy user edits into the
 * fields, and update pushes outside values into both the fields and the inputs. check validates
 * only the pharmacy comment for emoji before the caller proceeds, and setInputEnable toggles
 * editing on all three inputs together.
 */
package com.kw13.app.decorators.prescription.optional

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.zenlenix.utils.filter.EmojiUtil
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.textWatch
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

/**
 * 备注delegate
 */
class CommentViewDelTag(private val decorator: BaseDecorator) {
    /**
     * Latest text of each section: null until the user types or update supplies a value, and ""
     * when the watcher sees a null Editable.
     */
    private var pharmacyComment: String? = null
    private var serviceComment: String? = null
    private var doctorComment: String? = null

    lateinit var pharmacyLayout: View
    lateinit var serviceLayout: View
    lateinit var doctorLayout: View

    /**
     * Read-only views of the fields above, so outside code gets the current text but changes it
     * only through update.
     */
    val mDoctorComment get() = doctorComment
    val mPharmacyComment get() = pharmacyComment
    val mServiceComment get() = serviceComment

    /**
     * Looked up on every access rather than cached, so it works only after init has assigned
     * pharmacyLayout.
     */
    val pharmacyEditText: EditText
        get() {
            return pharmacyLayout.findViewById(R.id.comment_show)
        }

    fun init(view: View) {
        pharmacyLayout = view.findViewById(com.kw13.app.appmt.R.id.pharmacy_comment)
        serviceLayout = view.findViewById(com.kw13.app.appmt.R.id.service_comment)
        doctorLayout = view.findViewById(com.kw13.app.appmt.R.id.doctor_comment)

        pharmacyLayout.findViewById<TextView>(R.id.comment_title).run {
            (this as TextView).text = "药房备注"
        }
        pharmacyLayout.findViewById<EditText>(R.id.comment_show).run {
            (this as EditText).hint = "填写备注，告知药房如煎法，分开包装等"
        }
        // Runs after every edit, so the field always follows what the user last typed.
        pharmacyLayout.findViewById<EditText>(R.id.comment_show).textWatch {
            onAfterTextChanged {
                pharmacyComment = it?.toString() ?: ""
            }
        }

        serviceLayout.findViewById<TextView>(R.id.comment_title).run {
            (this as TextView).text = "客服备注"
        }
        serviceLayout.findViewById<EditText>(R.id.comment_show).run {
            (this as EditText).hint = "填写备注，告知客服更改患者信息、调整处方等"
        }

        serviceLayout.findViewById<EditText>(R.id.comment_show).textWatch {
            onAfterTextChanged {
                serviceComment = it?.toString() ?: ""
            }
        }

        doctorLayout.findViewById<TextView>(R.id.comment_title).run {
            (this as TextView).text = "医生备注"
        }
        doctorLayout.findViewById<EditText>(R.id.comment_show).run {
            (this as EditText).hint = "医生备注仅您自己可见"
        }
        doctorLayout.findViewById<EditText>(R.id.comment_show).textWatch {
            onAfterTextChanged {
                doctorComment = it?.toString() ?: ""
            }
        }
    }

    fun update(pharmacyComment: String?, serviceComment: String?, doctorComment: String?) {
        // Compares before writing because setText fires the watcher registered in init, which
        // writes the field again from the view; skipping equal values leaves the input's text
        // untouched.
        if (!StringUtils.isEquals(this.pharmacyComment, pharmacyComment)) {
            this.pharmacyComment = pharmacyComment
            pharmacyLayout.findViewById<EditText>(R.id.comment_show).setText(this.pharmacyComment.safeValue())
        }

        if (!StringUtils.isEquals(this.serviceComment, serviceComment)) {
            this.serviceComment = serviceComment
            serviceLayout.findViewById<EditText>(R.id.comment_show).setText(this.serviceComment.safeValue())
        }

        if (!StringUtils.isEquals(this.doctorComment, doctorComment)) {
            this.doctorComment = doctorComment
            doctorLayout.findViewById<EditText>(R.id.comment_show).setText(this.doctorComment.safeValue())
        }
    }

    fun setInputEnable(enable: Boolean) {
        // The safe call keeps a section without this child from throwing; the others are still
        // toggled.
        pharmacyLayout.findViewById<EditText>(R.id.comment_show)?.run {
            this.isEnabled = enable
        }
        serviceLayout.findViewById<EditText>(R.id.comment_show)?.run {
            this.isEnabled = enable
        }
        doctorLayout.findViewById<EditText>(R.id.comment_show)?.run {
            this.isEnabled = enable
        }
    }

    /**
     * Returns true unless the pharmacy comment contains emoji; the service and doctor comments are
     * not checked.
     */
    fun check(): Boolean {
        if (EmojiUtil.containsEmoji(pharmacyComment)) {
            val tips = StringBuffer()
            // Tests each character on its own and collects those EmojiUtil flags, so the dialog
            // can list the offending characters.
            pharmacyComment?.forEach { ch ->
                if (EmojiUtil.containsEmoji("$ch")) {
                    tips.append(ch)
                }
            }
            // Tapping the confirm button scrolls to the pharmacy input and brings up input on it.
            DialogFactory.confirm(decorator.activity.supportFragmentManager, "提示", "药房备注中特殊字符${tips}无法传送至药房，请修改", "修改") { _ ->
                PrescribeHelper.notifyScrollAndShowInput(pharmacyLayout.findViewById(R.id.comment_show))
            }
            // Returns false right away while the dialog is shown; the dialog does not block the
            // call.
            return false
        }

        return true
    }
}
