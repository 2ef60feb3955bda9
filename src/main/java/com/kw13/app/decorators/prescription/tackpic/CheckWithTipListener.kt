/*
 * Click handler that runs a validation triple's third item, the action leading to the failing
 * field.
 */
package com.kw13.app.decorators.prescription.tackpic

import android.view.View

class CheckWithTipListener(private val triple: Triple<Boolean, String, () -> Unit>): View.OnClickListener {
    override fun onClick(v: View?) {
        //点击了立即填写，定位到出现问题的地方
        triple.third.run {
            this()
        }
    }
}
