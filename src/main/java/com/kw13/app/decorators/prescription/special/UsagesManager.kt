/*
 * Keeps one app-wide list of usage entries and exposes it both as a plain property and as
 * LiveData. The list comes from a JSON copy in the default shared preferences or from the server.
 * Callers normally go through safelyGetUsageInfo, which serves memory first, then the stored copy
 * while a network refresh runs, and otherwise waits for the network. Each successful fetch
 * rewrites the stored copy.
 */
package com.kw13.app.decorators.prescription.special

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.lang.CheckUtils
import com.google.gson.reflect.TypeToken
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.UsagesInfo

object UsagesManager {
    private var spKey = "spUsageCache"
    private val mutableUsageInfo = MutableLiveData<List<UsagesInfo>>()

    val usageInfoLiveData: LiveData<List<UsagesInfo>>
        get() = mutableUsageInfo

    lateinit var usageInfo: List<UsagesInfo>

    /**
     * Returns true only when a non-empty stored string parses into a non-null list. Parse errors
     * are printed and give false. It sets LiveData with value, so it must run on the main thread.
     */
    private fun loadUsageCache(): Boolean {
        val str = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getString(spKey)
        try {
            if (CheckUtils.isAvailable(str)) {
                val list = GsonUtils.getGson().fromJson<List<UsagesInfo>>(str, object : TypeToken<List<UsagesInfo>>() {}.type)
                if (list != null) {
                    this.usageInfo = list
                    mutableUsageInfo.value = list
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun hasInit(): Boolean {
        // usageInfo is lateinit, so reading it before this returns true throws.
        return this::usageInfo.isInitialized
    }

    fun refreshUsageInfo(observer: KwLifecycleObserver, callback: ((List<UsagesInfo>) -> Unit)? = null) {
        DoctorHttp.api().getUsagesInfo()
            .compose(observer.netTransformer())
            .map { usagesInfos ->
                for (usagesInfo in usagesInfos) {
                    if (usagesInfo.detail.isNotNullOrEmpty()) {
                        // Only a detail of exactly two entries is split: [a, b] gives usageIn = a
                        // and usageOut = b. Any other size leaves both fields as received.
                        if (usagesInfo.detail!!.size == 2) {
                            usagesInfo.usageIn = usagesInfo.detail!![0]
                            usagesInfo.usageOut = usagesInfo.detail!![1]
                        }
                    }
                }
                usagesInfos
            }
            .subscribe(simpleNetAction<List<UsagesInfo>> {
                onSuccess {
                    mutableUsageInfo.postValue(it)
                    usageInfo = it
                    callback?.invoke(it)
                    PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putString(spKey, GsonUtils.getGson().toJson(it))
                }
            })
    }

    fun safelyGetUsageInfo(observer: KwLifecycleObserver, callback: (List<UsagesInfo>) -> Unit) {
        if (hasInit()) {
            callback(usageInfo)
        } else if (loadUsageCache()) {
            // The stored list is handed back at once, while this refresh updates LiveData and
            // storage later without calling back.
            refreshUsageInfo(observer)
            callback(usageInfo)
        } else {
            // With neither a memory nor a stored copy, the callback runs only if the request
            // succeeds.
            refreshUsageInfo(observer, callback)
        }
    }
}
