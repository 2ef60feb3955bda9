/*
 * Holds success, error and finish callbacks set through a small DSL; each is a no-op until set,
 * and a later onX call replaces the earlier one.
 */
package com.kw13.app.extensions

class KtNetAction<T> {
    var success: (T) -> Unit = {}
    var error: (Throwable) -> Unit = {}
    var finish: () -> Unit = {}

    fun onError(action: (Throwable) -> Unit) {
        error = action
    }

    fun onFinish(action: () -> Unit) {
        finish = action
    }

    fun onSuccess(action: (T) -> Unit) {
        success = action
    }

}
