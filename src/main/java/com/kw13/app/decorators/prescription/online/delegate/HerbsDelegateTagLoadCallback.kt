/*
 * Routes a load result: on success it runs the supplied onSuccess action, otherwise it shows the
 * message as a toast.
 */
package com.kw13.app.decorators.prescription.online.delegate

import com.zenlenix.utils.ToastUtils
import com.kw13.app.extensions.safeValue

internal class HerbsDelegateTagLoadCallback(val onSuccess: () -> Unit) : Function2<Boolean, String?, Unit> {

    override fun invoke(success: Boolean, message: String?) {
        // The message is read only on failure; a successful result ignores it.
        if (success)
            onSuccess()
        else
            ToastUtils.show(message.safeValue())
    }
}
