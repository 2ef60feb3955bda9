package com.kw13.app.decorators.message

import android.content.Context
import com.zenlenix.utils.PreferencesUtils2

/**
 * The patient data kept on the device: the server answers that the app caches (CacheUtils), its
 * lists of patients, follow-ups, schedules and prescriptions among them.
 */
object PatientLocalCacheManager {

    fun clearAll(context: Context) {
        PreferencesUtils2.getNetCacheSp(context).removeIfKeyMatch { true }
    }
}
