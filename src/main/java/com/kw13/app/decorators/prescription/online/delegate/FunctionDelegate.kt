/*
 * Drives the mandatory 功效 input of an online prescription, reusing BaseInputOnlineDelegate for its
 * layout, editor and stored content. init builds on the base view setup and then replaces the
 * title with a marked version. check fails while the delegate's content is empty, and saveData
 * copies result into effect before passing the form to the base implementation.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

class FunctionDelegate(decorator: BaseDecorator) : BaseInputOnlineDelegate(decorator, R.id.layout_prescription_function, "功效", "填写功效", editHint = "请在此处填写秘方的功效，适用症状等", showTag = true) {

    private var viewInitDone = false
    private val itemChecker by lazy {
        // The closure reads the inner delegate's content each time, so it reflects the latest
        // edit.
        ItemChecker(activity, {CheckUtils.isAvailable(_delegate.content)})
    }

    override fun init(view: View) {
        super.init(view)
        val spannableString = SpannableString("功效*")
        // In "功效*" the characters sit at indices 0, 1 and 2, so the span from 2 up to 3
        // (exclusive) colours only the asterisk.
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.prescription_required)), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val contentShow = _delegate.container.findViewById<TextView>(R.id.title_show)
        // Overwrites the title that super.init set, which is why it runs after that call.
        contentShow.text = spannableString
        viewInitDone = true
    }

    override fun isViewInitComplete(): Boolean {
        return viewInitDone
    }

    /**
     * There is no optional mode here, so an empty entry always fails and opens the scroll-and-edit
     * dialog.
     */
    override fun check(): Boolean {
        val checker = itemChecker
        val result = checker.checkClosure.invoke()
        if (!result) {
            DialogFactory.alert(checker.activity.supportFragmentManager, "提示", "功效不能为空", "立即填写", View.OnClickListener {
                PrescribeHelper.notifyScrollTo(_delegate.container)
                _delegate.gotoEdit()
            })
        }
        return result
    }

    override fun saveData(form: OnlinePrescriptionForm) : OnlinePrescriptionForm {
        // effect is filled first; the form returned by the base saveData is what the caller
        // receives.
        form.effect = result
        return super.saveData(form)
    }

}
