/*
 * Base for the online prescription delegates, supplying no-op or permissive defaults for the
 * OnlineDelegate contract, plus loading and red-marking helpers. The decorator's activity must be
 * a BusinessActivity, because the cast runs at construction. isEmpty is derived from editing, so a
 * subclass that overrides only editing gets both.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import butterknife.ButterKnife
import com.zenlenix.utils.ResourcesHelper
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.SecreteOnlineDecorate
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity

abstract class BaseOnlineDelegate<T>(val decorator: BaseDecorator) : OnlineDelegate<T> {
    val activity = decorator.activity as BusinessActivity

    fun hideLoading() {
        activity.hideLoading()
    }

    open fun isSecrete() = decorator is SecreteOnlineDecorate

    fun showLoading() {
        activity.showLoading()
    }

    override fun check(): Boolean = true

    override fun init(view: View) {
        // Binds the subclass's ButterKnife-annotated fields to views found under the given view.
        ButterKnife.bind(this, view)
    }

    override fun editing(): Boolean = false

    override fun isEmpty(): Boolean {
        return !editing()
    }

    override fun clear() {
    }

    override fun update(data: T?, extra: Any?) {
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        return form
    }

    open fun destroy() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
    /**
     * The markToRed overloads resolve by static type: a plain View gets a red stroke background, a
     * TextView gets red text, and an EditText gets a red hint.
     */
    fun View.markToRed() {
        setBackgroundResource(R.drawable.ic_stroke_mark_red)
    }
    fun TextView.markToRed() {
        setTextColor(ResourcesHelper.getColor(R.color.text_warning_red))
    }
    fun EditText.markToRed() {
        setHintTextColor(ResourcesHelper.getColor(R.color.text_warning_red))
    }

}
