/*
 * Callable object that attaches a success handler with an empty body to each network action passed
 * to it.
 */
package com.kw13.app.decorators.web

import com.kw13.app.extensions.KtNetAction

object AuthCallbackAction : (KtNetAction<Any>) -> Unit {
    override fun invoke(action: KtNetAction<Any>) {
        action.applyAuthCallback()
    }

    private fun KtNetAction<Any>.applyAuthCallback() {
        onSuccess {
        }
    }
}
