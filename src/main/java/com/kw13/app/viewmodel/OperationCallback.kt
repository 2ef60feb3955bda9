package com.kw13.app.viewmodel

/**
 * Result of one model request: onSuccess with the data (which may be null) or onError with the
 * error message (which may be null).
 */
interface OperationCallback<out T> {
    fun onSuccess(data: @UnsafeVariance T?)

    fun onError(error: String?)
}
