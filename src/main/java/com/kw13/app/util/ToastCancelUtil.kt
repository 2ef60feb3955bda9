/*
 * Tracks toasts per owner object so that all toasts for that owner can be cancelled together. An
 * owner must be registered before toasts are added. Adds for an unregistered owner are dropped
 * without error, though addToast with a message still shows and returns its toast.
 */
package com.kw13.app.util

import android.widget.Toast
import com.kw13.lib.KwApp

object ToastCancelUtil {
    private val toastsByTarget = HashMap<Any, MutableList<Toast>>()

    fun register(target: Any) {
        // Registering an owner twice swaps in a new empty list without cancelling toasts already
        // tracked.
        toastsByTarget[target] = ArrayList()
    }

    fun unregister(target: Any) {
        toastsByTarget[target]?.clear()
        // Stops tracking without cancelling. Call cancelAll first to hide toasts that are still
        // visible.
        toastsByTarget.remove(target)
    }

    fun addToast(target: Any, msg: String, duration: Int = Toast.LENGTH_SHORT): Toast {
        val toast = getToast(msg, duration);
        addToast(target, toast)
        return toast
    }

    fun addToast(target: Any, toast: Toast) {
        toastsByTarget[target]?.add(toast)
    }

    fun cancelAll(target: Any) {
        for (toast in (toastsByTarget[target] ?: mutableListOf())) {
            toast.cancel()
        }
        toastsByTarget[target]?.clear()
    }

    fun addAllToast(target: Any, toastList: List<Toast>) {
        toastsByTarget[target]?.addAll(toastList)
    }

    fun getToast(msg: String, duration: Int = Toast.LENGTH_SHORT): Toast {
        // Shows the toast as soon as it is made, so every toast from addToast is already on screen
        // when it is stored.
        return Toast.makeText(KwApp.getInstance(), msg, duration).also {
            it?.show()
        }
    }
}
