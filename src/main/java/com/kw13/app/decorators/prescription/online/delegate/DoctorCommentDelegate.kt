/*
 * Manages the doctor's-advice (医嘱) section of an online prescription form: init binds the views
 * and makes the section open an edit screen, and the text that screen returns flows through
 * onActivityResult into update. update keeps usage and the visible views in step, and check,
 * checkForMarkRed, isEmpty and saveData all read usage. Validation applies only when isMust is
 * true, so init must run before update or check touch the lateinit views.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.EditWithTagDecorator
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory

class DoctorCommentDelegate(decorator: BaseDecorator, val isMust: Boolean) :
        BaseOnlineDelegate<String>(decorator) {

    lateinit var container: View
    lateinit var tipShow: TextView
    lateinit var contentShow: TextView
    var usage = ""
    private var viewInitDone = false
    /**
     * Built lazily on first use; the closure re-reads usage on every call, so a later update
     * changes the outcome.
     */
    private val itemChecker by lazy {
        ItemChecker(activity, {CheckUtils.isAvailable(usage)})
    }

    override fun init(view: View) {
        container = view.findViewById(R.id.layout_doctor_comment)
        tipShow = container.findViewById(R.id.tip_tv)
        contentShow = container.findViewById(R.id.usage_tv)
        if (isMust) {
            container.findViewById<TextView>(R.id.must_tip_tv).gone()
        } else {
            container.findViewById<TextView>(R.id.must_tip_tv).show()
        }
        // Tapping anywhere in the section opens the editor with the current text.
        container.onClick() { gotoEdit()  }
        viewInitDone = true
    }

    override fun isViewInitComplete(): Boolean {
        return viewInitDone
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result is accepted only when it is OK, carries the edit request code and has a
        // non-null intent.
        if (resultCode == Activity.RESULT_OK && requestCode == DoctorConstants.RequestCode.EDIT_OPTION_INFO && data != null) {
            // The type extra must equal the section's own label, so results from the edit screen
            // with any other type are ignored.
            if (data.getStringExtra("type").equals("医嘱")) {
                // A missing content extra arrives as null, which update treats as clearing the
                // advice.
                update(data.getStringExtra("content"))
            }
        }
    }

    override fun check(): Boolean {
        // An optional section always passes; a mandatory one fails while usage is empty.
        return if (!isMust) {
            true
        } else {
            val checker = itemChecker
            val result = checker.checkClosure.invoke()
            if (!result) {
                // The dialog button scrolls to the section, marks the tip and reopens the editor,
                // but check has already returned false.
                DialogFactory.alert(checker.activity.supportFragmentManager, "提示", "医嘱不能为空", "立即填写", View.OnClickListener {
                    PrescribeHelper.notifyScrollTo(container)
                    tipShow.markToRed()
                    gotoEdit()
                })
            }
            result
        }
    }

    /**
     * Marks the tip without showing a dialog, for a mandatory section whose usage is still empty.
     */
    fun checkForMarkRed() {
        if (isMust) {
            if (!itemChecker.checkClosure.invoke()) {
                tipShow.markToRed()
            }
        }
    }

    override fun update(data: String?, extra: Any?) {
        // Null and empty input both clear usage and show the tip in place of the content.
        if (data == null || data.isEmpty()) {
            usage = ""
            contentShow.text = ""
            contentShow.gone()
            tipShow.show()
        } else {
            usage = data
            contentShow.text = data
            contentShow.show()
            tipShow.gone()
            // Resets the tip colour to grey whenever non-empty text arrives.
            tipShow.setTextColor(Color.parseColor("#ffbfbfbf"))
        }
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        form.usage = usage
        return form
    }

    override fun isEmpty(): Boolean {
        // An optional section never counts as empty, whatever usage holds.
        return if (!isMust) {
            false
        } else {
            usage.isEmpty()
        }
    }

    private fun gotoEdit() {
        // The current usage is passed in, so the editor opens with the existing text.
        val config = EditWithTagDecorator.Config("医嘱", "请在此填写医嘱，如用法用量、用药时间、服药忌口等，您也可以在下方快捷选择", usage, true, Int.MAX_VALUE)
        IntentUtils.gotoActivityForResult(activity, "prescribe/option/edit", DoctorConstants.RequestCode.EDIT_OPTION_INFO, config)
    }


}
