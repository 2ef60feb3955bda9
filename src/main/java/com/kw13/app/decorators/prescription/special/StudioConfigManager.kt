/*
 * Keeps the server studio config in three places: an in-memory field, a LiveData for observers,
 * and a JSON string in the default SharedPreferences. safelyGetStudioConfig resolves a value in
 * order: memory first, then the disk cache plus a background refresh, then the network alone. A
 * network success writes all three places. Reading studioConfig before hasInit returns true
 * throws, so callers go through safelyGetStudioConfig or check hasInit.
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
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.StudioConfig

object StudioConfigManager {

    /**
     * The SharedPreferences key under which the config is stored as JSON.
     */
    private var SPKEY = "spStudioConfigCache"
    private val _studioConfig = MutableLiveData<StudioConfig>()
    val studioConfigLiveData: LiveData<StudioConfig> = _studioConfig

    /**
     * lateinit: any read before initCache or a network success has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var studioConfig: StudioConfig

    // 从本地缓存恢复配置，成功时返回true
    private fun initCache(): Boolean {
        val cacheString = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getString(SPKEY)
        try {
            if (CheckUtils.isAvailable(cacheString)) {
                // Malformed JSON throws inside the try block, so initCache then returns false
                // instead of crashing.
                val configCache: StudioConfig? = GsonUtils.getGson().fromJson(cacheString, object : TypeToken<StudioConfig>() {}.type)
                if (configCache != null) {
                    studioConfig = configCache
                    // LiveData.setValue must run on the main thread; the network path below uses
                    // postValue instead.
                    _studioConfig.value = studioConfig
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun hasInit() = this::studioConfig.isInitialized

    fun refreshStudioConfig(observer: KwLifecycleObserver, callback: ((StudioConfig) -> Unit)? = null) {
        DoctorHttp.api().studioConfig
                .compose(observer.netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        // Order on success: post to observers, set the field, run the callback,
                        // then persist the JSON so the next cold start can restore it.
                        _studioConfig.postValue(it)
                        studioConfig = it
                        callback?.invoke(it)
                        PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putString(SPKEY, GsonUtils.getGson().toJson(it))
                    }
                })
    }

    /**
     * 安全的获取当前服务端配置，避免获取到空指针配置
     */
    fun safelyGetStudioConfig(observer: KwLifecycleObserver, callback: (StudioConfig) -> Unit) {
        if (hasInit()) {
            callback(studioConfig)
        } else {
            if (initCache()) {
                // The cached value serves the caller at once; this refresh passes no callback, so
                // the newer value reaches only the field, the LiveData and the disk.
                this.refreshStudioConfig(observer)
                callback(studioConfig)
            } else {
                // With no memory or cache value, the callback runs only from the success handler
                // of the request.
                this.refreshStudioConfig(observer, callback)
            }
        }
    }
}
