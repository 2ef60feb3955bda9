/*
 * Forwards an OK result from a started screen to the hosting activity's caller and finishes the
 * activity, but only for the request code last used to start a screen. Each startActivityForResult
 * overload stores its code in initRequestCode before starting. Results with other codes or non-OK
 * results pass to the base handling only.
 */
package com.kw13.app.decorators.prescription.history

import android.app.Activity
import android.os.Bundle
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.delegate.SimpleViewDelegate
import android.content.Intent

class OnResultDelegate(val activity: Activity, var initRequestCode: Int = 0) : SimpleViewDelegate() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == initRequestCode && resultCode == Activity.RESULT_OK) {
            activity.setResult(resultCode, data)
            activity.finish()
        }
    }

    fun startActivityForResult(routPath: String, requestCode: Int = initRequestCode, setArgs: IntentUtils.SetArgs? = null) {
        initRequestCode = requestCode
        IntentUtils.gotoActivityForResult(activity, routPath, requestCode, setArgs)
    }

    fun startActivityForResult(routPath: String, requestCode: Int = initRequestCode, bundle: Bundle? = null) {
        initRequestCode = requestCode
        IntentUtils.gotoActivityForResult(activity, routPath, requestCode, bundle)
    }

    /**
     * Lets the caller start the screen itself while the code to match is still recorded first.
     */
    fun startActivityForResult(requestCode: Int = initRequestCode, starter: () -> Unit) {
        initRequestCode = requestCode
        starter.invoke()
    }
}
