package com.kw13.app.util

import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.KtNetAction
import com.kw13.app.extensions.noToastSimpleNetAction
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.StudioConfig
import com.kw13.lib.base.BusinessActivity

/**
 * The studio's price configuration (online price, secrete price, consult settings …), kept once
 * loaded.
 */
object PriceConfigUtil {

    private var priceConfig: StudioConfig? = null

    fun updatePriceConfig(config: StudioConfig?) {
        priceConfig = config
    }

    /**
     * With refresh false a kept config is answered at once; otherwise it is loaded from the
     * server. The callback gets null when the request fails; noToast keeps that failure silent.
     */
    fun getPriceConfig(activity: BusinessActivity, refresh: Boolean, noToast: Boolean = false, callback: (StudioConfig?) -> Unit) {
        val config = priceConfig
        if (!refresh && config != null) {
            callback(config)
            return
        }
        val action: KtNetAction<StudioConfig>.() -> Unit = {
            onSuccess {
                updatePriceConfig(it)
                callback(it)
            }
            onError { callback(null) }
        }
        DoctorHttp.api().studioConfig
                .compose(activity.netTransformer<StudioConfig>())
                .subscribe(if (noToast) noToastSimpleNetAction(action) else simpleNetAction(action))
    }
}
