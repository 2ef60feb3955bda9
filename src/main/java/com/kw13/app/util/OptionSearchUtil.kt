package com.kw13.app.util

import android.os.Handler
import android.os.Looper

/**
 * Searches only when the input has settled: each call cancels the one before it, and the last key
 * reaches its callback, on the main thread, after a short quiet time.
 */
class OptionSearchUtil {

    private val handler = Handler(Looper.getMainLooper())

    private var pending: Runnable? = null

    fun optionSearch(key: String, callback: (String) -> Unit) {
        pending?.let { handler.removeCallbacks(it) }
        val task = Runnable {
            pending = null
            callback(key)
        }
        pending = task
        handler.postDelayed(task, QUIET_TIME)
    }

    companion object {
        private const val QUIET_TIME = 400L
    }
}
