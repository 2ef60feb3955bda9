/*
 * Wraps a boolean check given at construction and reacts when it returns false: by showing a
 * toast, by showing an alert dialog on the given activity, by turning an EditText's hint red, or
 * only by running a callback. Every method except checkWith returns the check's result, so callers
 * can test several fields in sequence.
 */
package com.kw13.app.decorators.prescription.online

import android.view.View
import android.widget.EditText
import com.zenlenix.app.BaseActivity
import com.zenlenix.utils.ResourcesHelper
import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.lib.view.dialog.DialogFactory

class ItemChecker {

    @Suppress("unused")
    inline fun checkWithToast(alertTip: String, crossinline action: () -> Unit = {} ): Boolean {
        val result: Boolean = checkClosure()
        if (!result) {
            ToastUtils.show(alertTip)
            action.invoke()
        }
        return result
    }

    @Suppress("unused")
    inline fun checkWithAlert(alertTip: String,
                              btnText: String = "立即填写",
                              crossinline action: () -> Unit): Boolean {
        val result: Boolean = checkClosure()
        if (!result) {
            // Unlike checkWithToast, action does not run right away; it runs only when the
            // dialog's button is clicked.
            DialogFactory.alert(activity.supportFragmentManager,
                    "提示",
                    alertTip,
                    btnText,
                    View.OnClickListener { action.invoke() })
        }
        return result
    }

    @Suppress("unused")
    inline fun checkWithMarkRed(
        view: EditText,
        action: () -> Unit = {}
    ): Boolean {
        val result: Boolean = checkClosure()
        if (!result) {
            // Only the hint colour changes, so the red mark shows while the field is empty, and
            // nothing here restores the colour when a later check passes.
            view.setHintTextColor(ResourcesHelper.getColor(R.color.text_warning_red))
            action()
        }
        return result
    }

    @Suppress("unused")
    inline fun checkWith( action: () -> Unit) {
        val result: Boolean = checkClosure()
        if (!result) {
            action.invoke()
        }
    }


    inline fun check(): Boolean {
        return checkClosure()
    }

    val checkClosure: () -> Boolean
    val activity: BaseActivity

    @Suppress("unused")
    constructor(activity: BaseActivity,
                checkClosure: () -> Boolean) {
        this.checkClosure = checkClosure
        this.activity = activity
    }
}
