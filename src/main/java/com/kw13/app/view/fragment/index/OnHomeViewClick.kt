/*
 * Click callback for home views that takes any view and does nothing with it.
 */
package com.kw13.app.view.fragment.index

import android.view.View

object OnHomeViewClick : kotlin.Function1<View, Unit> {
    override fun invoke(view: View) {
        onViewClicked(view)
    }

    fun onViewClicked(view: View) {
        // No action on click.
    }
}
