package com.kw13.app.decorators.message

import android.content.Context

/**
 * The patient data kept on the device, in its own preferences file.
 */
object PatientLocalCacheManager {

    private const val SP_NAME = "patient_local_cache"

    fun clearAll(context: Context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
