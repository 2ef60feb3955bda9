/*
 * Adapts a view lambda to View.OnClickListener; the lambda's return value is discarded.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View

internal class HerbsDelegateTagClickAdapter(private val action: (View) -> Any) : View.OnClickListener {

    override fun onClick(v: View) {
        action(v)
    }
}
