package com.kw13.app.decorators.myself

import android.app.Activity
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.simpleNetAction
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator

/**
 * Saves the description typed on the simple edit screen ("myself/edit/desc/:content"): posts it
 * with saveinfo, keeps it on the current doctor, so the description screen shows it, and closes
 * with RESULT_OK.
 */
class MyDescEditDecorator : BaseDecorator(), Decorator.SubmitInstigator {

    override fun onSubmitMenuClick(content: String) {
        showLoading()
        DoctorHttp.api().saveInfo(mapOf("description" to content))
                .compose(netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        DoctorApp.getDoctor()?.description = content
                        setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    onFinish { hideLoading() }
                })
    }
}
