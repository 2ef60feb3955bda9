package com.kw13.app.viewmodel

/**
 * Told when a model request starts (on subscribe) and when it ends, with success or error.
 */
interface NetworkLifecycle {
    fun onStart()

    fun onComplete()
}
