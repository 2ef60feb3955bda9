/*
 * Keeps three app-wide values (config, usage tags and system settings) in a singleton, each in a
 * lateinit field mirrored into LiveData for observers. Callers go through the safeGet methods,
 * which answer from memory when a value is set. Otherwise config and usage tags first try a JSON
 * copy in shared preferences and then fetch from the network, while settings go straight to the
 * network. Refresh methods write a successful response to the field and the LiveData, and for
 * config and tags also to preferences. On a null body or an error they fall back to the value
 * already held. A config refresh ends in applyConfig, which copies the H5 fields onto the
 * application object before the callback runs.
 */
package com.kw13.app.decorators.prescription.special

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.noToastSimpleNetAction
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.Config
import com.kw13.app.model.bean.GetUsageTag
import com.kw13.app.model.response.SystemSettingResponse
import com.kw13.lib.base.BusinessActivity

object ConfigUtils {

    /**
     * Preference key under which refreshConfig writes config JSON and loadConfigFromCache reads
     * it.
     */
    val configCache: String = "ConfigCacheV3"

    val usageTagCache: String = "usageTagCacheV3"

    /**
     * Reading any of these lateinit fields before it is set throws, so guard with the matching
     * hasXxxInit check. They are set only by a cache load or a refresh.
     */
    lateinit var configInfo: Config
    lateinit var usageTag: GetUsageTag
    lateinit var settingInfo: SystemSettingResponse

    /**
     * Private mutable holders exposed read-only below; config and tags use setValue, settings use
     * postValue.
     */
    private val mConfigInfo = MutableLiveData<Config>()
    private val mUsageTag = MutableLiveData<GetUsageTag>()
    private val mSettingInfo = MutableLiveData<SystemSettingResponse>()

    val configInfoLiveData: LiveData<Config> =
        mConfigInfo
    val userTagLiveData: LiveData<GetUsageTag> =
        mUsageTag
    val settingInfoLiveData: LiveData<SystemSettingResponse> =
        mSettingInfo

    /**
     * Returns true only when the stored string passes CheckUtils.isAvailable and parses to a
     * non-null Config, and then sets both the field and the LiveData. A parse exception is printed
     * and yields false, leaving configInfo unchanged.
     */
    private fun loadConfigFromCache() : Boolean {
        val configStr = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getString(configCache)
        try {
            if (CheckUtils.isAvailable(configStr)) {
                val config: Config? = GsonUtils.getGson().fromJson(configStr, Config::class.java)
                if (config != null) {
                    configInfo = config
                    mConfigInfo.value = configInfo
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun loadUsageTagFromCache(): Boolean {
        val usageTagStr = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getString(usageTagCache)
        try {
            if (CheckUtils.isAvailable(usageTagStr)) {
                val usageTag: GetUsageTag? = GsonUtils.getGson().fromJson(usageTagStr, GetUsageTag::class.java)
                if (usageTag != null) {
                    this.usageTag = usageTag
                    mUsageTag.value = usageTag
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The property reference's isInitialized lets callers test the lateinit field without
     * triggering the exception.
     */
    fun hasConfigInit() = ConfigUtils::configInfo.isInitialized

    fun hasSettingInfoInit() = ConfigUtils::settingInfo.isInitialized

    fun hasTagInit() = ConfigUtils::usageTag.isInitialized

    fun refreshConfig(observer: KwLifecycleObserver, businessActivity: BusinessActivity? = null, callback: ((Config) -> Unit)? = null) {
        // When an activity is given, loading shows on subscribe, and every success and error path
        // hides it.
        DoctorHttp.api().refreshConfig().compose(observer.netTransformer())
                .doOnSubscribe { businessActivity?.showLoading() }
                .subscribe(noToastSimpleNetAction {
                    onSuccess {
                        businessActivity?.hideLoading()
                        // A null body falls back to the config already held. Only when nothing is
                        // held does the toast appear, and then the callback is skipped.
                        val c = it ?: (if (hasConfigInit()) configInfo else null)
                        if (c == null) {
                            ToastUtils.show("获取数据异常，请稍后再试")
                        } else {
                            PreferencesUtils.putString(DoctorApp.getInstance(), configCache, GsonUtils.get().toJson(c))
                            configInfo = c
                            mConfigInfo.setValue(c)
                            applyConfig(businessActivity, callback)
                        }
                    }
                    onError {
                        businessActivity?.hideLoading()
                        // On error the callback runs only with an already-held config. With
                        // nothing held, the error message is toasted and the callback is dropped.
                        if (!hasConfigInit()) {
                            ToastUtils.show(it?.message.safeValue())
                        } else {
                            applyConfig(businessActivity, callback)
                        }
                    }
                })
    }

    fun refreshSetting(observer: KwLifecycleObserver, callback: ((SystemSettingResponse) -> Unit)? = null) {
        DoctorHttp.api().systemSetting.compose(observer.netTransformer())
                .subscribe(noToastSimpleNetAction {
                    onSuccess {
                        // Unlike config and tags, settings are not written to preferences, and a
                        // null result with nothing held is silently ignored.
                        val c = it ?: (if (hasSettingInfoInit()) settingInfo else null)
                        c?.run {
                            mSettingInfo.postValue(this)
                            settingInfo = c
                            callback?.invoke(c)
                        }
                    }
                    onError {
                        // If no settings are held, a failed request never invokes the callback.
                        if (hasSettingInfoInit()) {
                            callback?.invoke(settingInfo)
                        }
                    }
                })
    }

    fun refreshUsageTag(observer: KwLifecycleObserver, callback: ((GetUsageTag) -> Unit)? = null) {
        DoctorHttp.api().getDoctorUsageTagV2().compose(observer.netTransformer()).subscribe(noToastSimpleNetAction {
            onSuccess {
                // Same fallback rule as refreshConfig, but without a loading indicator or
                // applyConfig step.
                val c = it ?: (if (hasTagInit()) usageTag else null)
                if (c == null) {
                    ToastUtils.show("获取数据异常，请稍后再试")
                } else {
                    PreferencesUtils.putString(DoctorApp.getInstance(), usageTagCache, GsonUtils.get().toJson(c))
                    usageTag = c
                    mUsageTag.setValue(c)
                    callback?.invoke(usageTag)
                }
            }
            onError {
                if (!hasTagInit()) {
                    ToastUtils.show(it?.message.safeValue())
                } else {
                    callback?.invoke(usageTag)
                }
            }
        })
    }

    fun safeGetConfig(observer: KwLifecycleObserver, businessActivity: BusinessActivity? = null, callback : (Config) -> Unit) {
        // Three cases: a held value calls back at once; a cache hit calls back with the cached
        // value and also starts a refresh without a callback; with neither, the callback waits for
        // the network and never runs if that fails with nothing held.
        if (hasConfigInit()) {
            callback.invoke(configInfo)
        } else if (loadConfigFromCache()) {
            //先回调 再拉 将到更新后的值
            refreshConfig(observer)
            // The refresh above gets no callback, so a fresher value reaches callers only through
            // configInfoLiveData or the field.
            callback.invoke(configInfo)
        } else {
            //上边回调不执行 因为不知道 本地是否有缓存
            refreshConfig(observer, businessActivity, callback)
        }
    }

    fun safeGetSettingInfo(observer: KwLifecycleObserver, callback: (SystemSettingResponse) -> Unit) {
        // Settings have no cache step, so a first call always depends on the network.
        if (hasSettingInfoInit()) {
            callback.invoke(settingInfo)
        } else {
            refreshSetting(observer, callback)
        }
    }

    fun safeGetUsageTag(observer: KwLifecycleObserver, callback : (GetUsageTag) -> Unit) {
        if (hasTagInit()) {
            callback.invoke(usageTag)
        } else if (loadUsageTagFromCache()) {
            //先回调 再拉 将到更新后的值
            refreshUsageTag(observer)
            callback.invoke(usageTag)
        } else {
            //上边回调不执行 因为不知道 本地是否有缓存
            refreshUsageTag(observer, callback)
        }
    }

    /**
     * Reads configInfo directly, so it must run only once the field is set; both callers guarantee
     * this via hasConfigInit or a fresh assignment.
     */
    private fun applyConfig(activity: BusinessActivity? = null, function: ((Config) -> Unit)? = null) {
        val app = DoctorApp.getInstance()
        app.h5Domain = configInfo.h5_domain
        app.h5PayEnable = configInfo.h5_pay_enable
        activity?.hideLoading()
        function?.invoke(configInfo)
    }
}
