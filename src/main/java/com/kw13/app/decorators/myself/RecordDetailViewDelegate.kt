/*
 * Fetches the record's detail by ch_id, type and credit and writes it into the views inflated from
 * manual_viewstub. The decorator's loading indicator is shown while the request runs.
 */
package com.kw13.app.decorators.myself

import android.widget.TextView
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.IntegralCreditListBean

/**
 * Any other score record: the server's note on it and its date.
 */
class RecordDetailViewDelegate : IntegralViewHolderDelegate() {
    override fun getViewStubIdRes(): Int = R.id.manual_viewstub

    /**
     * Needs onViewCreated to have run first, since it uses the lateinit decorator and view, and
     * needs a non-null b.
     */
    override fun requestDate(b: IntegralCreditListBean.DepositsBean?) {
        decorator.showLoading()
        DoctorHttp.api().getScoreRecordDetail(b!!.ch_id, b.type, b.credit)
                .compose(decorator.netTransformer())
                .subscribe(simpleNetAction<IntegralCreditListBean.ScoreDetail> {
                    onSuccess {
                        // title_tv and integral_date_tv are looked up inside the inflated stub,
                        // not the whole screen.
                        view.findViewById<TextView>(R.id.title_tv).text = it.comment
                        view.findViewById<TextView>(R.id.integral_date_tv).text = it.created_at
                    }
                    onFinish { decorator.hideLoading() }
                })
    }
}
