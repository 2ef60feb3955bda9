/*
 * Runs the callback only when the app may draw overlays, and reports whether it ran.
 */
package com.kw13.app.decorators.trtc

import android.content.Context
import android.os.Build
import android.provider.Settings

class WindowUtils {
    companion object {
        fun checkWindowPermission(
                context: Context,
                callback: () -> Unit
        ): Boolean {
            // Before API 23 there is no runtime overlay check, so the callback always runs.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    callback.invoke()
                    true
                } else {
                    false
                }
            } else {
                callback.invoke()
                true
            }
        }
    }
}
