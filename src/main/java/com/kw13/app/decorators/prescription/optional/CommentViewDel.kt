/*
 * Manages two free-text comment boxes in a prescription options section, one for the pharmacy and
 * one for customer service. init binds the views, sets titles and hints, and attaches watchers
 * that copy every edit into the two comment properties. update pushes outside values into the
 * boxes, setInputEnable toggles editing, and check blocks submission when the pharmacy comment
 * contains emoji.
 */
package com.kw13.app.decorators.prescription.optional

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenlenix.utils.filter.EmojiUtil
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.extensions.textWatch
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

class CommentViewDel(private val decorator: BaseDecorator) {
    lateinit var container: View
    lateinit var pharmacyLayout: View
    lateinit var serviceLayout: View

    /** 药房备注  */
    var mPharmacyComment: String? = null
        private set

    /** 客服备注  */
    var mServiceComment: String? = null
        private set

    /**
     * Must run before any other method, because the lateinit views are only assigned here and
     * reading them earlier throws.
     */
    fun init(view: View) {
        container = view.findViewById(com.kw13.app.R.id.option_comment)
        pharmacyLayout = container.findViewById(com.kw13.app.R.id.pharmacy_comment)
        serviceLayout = container.findViewById(com.kw13.app.R.id.service_comment)

        //药房备注
        pharmacyLayout.findViewById<TextView>(com.kw13.app.R.id.comment_title).text = "药房备注"
        val pharmacyEdit = pharmacyLayout.findViewById<EditText>(com.kw13.app.R.id.comment_show)
        pharmacyEdit.hint = "填写备注，告知药房如煎法，分开包装等"
        pharmacyEdit.textWatch {
            // A null Editable is stored as an empty string, so after any edit the property is
            // non-null.
            onAfterTextChanged { mPharmacyComment = if (it == null) "" else it.toString() }
        }

        //客服备注
        serviceLayout.findViewById<TextView>(com.kw13.app.R.id.comment_title).text = "客服备注"
        val serviceEdit = serviceLayout.findViewById<EditText>(com.kw13.app.R.id.comment_show)
        serviceEdit.hint = "填写备注，告知客服更改患者信息、调整处方等"
        serviceEdit.textWatch {
            onAfterTextChanged { mServiceComment = if (it == null) "" else it.toString() }
        }
    }

    fun setInputEnable(enable: Boolean) {
        pharmacyLayout.findViewById<EditText>(com.kw13.app.R.id.comment_show)?.isEnabled = enable
        serviceLayout.findViewById<EditText>(com.kw13.app.R.id.comment_show)?.isEnabled = enable
    }

    fun update(pharmacyComment: String?, serviceComment: String?) {
        // Equal values are skipped, so the EditText is not rewritten and the watcher from init
        // does not fire again.
        if (!StringUtils.isEquals(this.mPharmacyComment, pharmacyComment)) {
            this.mPharmacyComment = pharmacyComment
            // setText also fires the watcher, so a null argument ends up stored as "" rather than
            // null.
            pharmacyLayout.findViewById<EditText>(com.kw13.app.R.id.comment_show).setText(pharmacyComment)
        }
        if (!StringUtils.isEquals(this.mServiceComment, serviceComment)) {
            this.mServiceComment = serviceComment
            serviceLayout.findViewById<EditText>(com.kw13.app.R.id.comment_show).setText(serviceComment)
        }
    }

    /**
     * Only the pharmacy comment is checked; the service comment never causes a false result.
     */
    fun check(): Boolean {
        if (EmojiUtil.containsEmoji(mPharmacyComment)) {
            val buffer = StringBuffer()
            // Each character is tested on its own, so the dialog can list exactly which characters
            // were rejected.
            for (s in mPharmacyComment.orEmpty()) {
                if (EmojiUtil.containsEmoji(s.toString())) {
                    buffer.append(s)
                }
            }
            DialogFactory.confirm(decorator.activity.supportFragmentManager, "提示", "药房备注中特殊字符$buffer" + "无法传送至药房，请修改", "修改"
            ) { PrescribeHelper.notifyScrollAndShowInput(pharmacyLayout.findViewById<EditText>(com.kw13.app.R.id.comment_show)) }

            return false
        }
        return true
    }
}
