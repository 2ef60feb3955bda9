/*
 * Fetches the prescription behind a score record and hands its notifies list to a
 * ScoreDetailScriptionDelegate built on the views inflated from scription_viewstub.
 */
package com.kw13.app.decorators.myself

import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.IntegralCreditListBean
import com.kw13.app.model.bean.ScoreDetailScriptionBean

/**
 * The points of a prescription: the prescription that earned them.
 */
class ScriptionDetailViewDelegate : IntegralViewHolderDelegate() {
    override fun getViewStubIdRes(): Int = R.id.scription_viewstub

    /**
     * Requires onViewCreated first, because decorator and view are lateinit, and a non-null b.
     */
    override fun requestDate(b: IntegralCreditListBean.DepositsBean?) {
        decorator.showLoading()
        DoctorHttp.api().getScoreDetailScription(b!!.ch_id, b.type, b.credit)
                .compose(decorator.netTransformer())
                .subscribe(simpleNetAction<ScoreDetailScriptionBean> {
                    // A new delegate is built for each response, around the same inflated view.
                    onSuccess { ScoreDetailScriptionDelegate(decorator, view).swapData(it.notifies) }
                    onFinish { decorator.hideLoading() }
                })
    }
}
