/*
 * Fetches and shows the detail of one manual entry from a credit list. requestDate asks the server
 * for it by the bean's ch_id and keeps the loading indicator up until the call returns. On success
 * it hides the score state view and fills the title and date text views.
 */
package com.kw13.app.decorators.myself

import android.widget.TextView
import com.zenlenix.app.DLog
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.KtNetAction
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.IntegralCreditListBean
import com.kw13.app.model.bean.ScoreDetailScriptionBean

class ManualDetailViewDelegate : IntegralViewHolderDelegate() {
    override fun getViewStubIdRes(): Int {
        return R.id.manual_viewstub
    }
    override fun requestDate(b: IntegralCreditListBean.DepositsBean?) {
        decorator.showLoading()
        DoctorHttp.api().getManualDetail(b!!.ch_id.toString())
                .compose(decorator.netTransformer())
                .subscribe(simpleNetAction<ScoreDetailScriptionBean.NotifiesBean> {
                    onSuccess {
                        decorator.hideLoading()
                        decorator.scoreState.gone()
                        decorator.activity.findViewById<TextView>(R.id.title_tv).text = "原因：" + it.comment
                        DLog.d("ManualDetailViewDelegate","it.create_date:"+ it.create_date)
                        // The date shown comes from the list bean's created_at; the fetched
                        // detail's create_date is only logged.
                        decorator.activity.findViewById<TextView>(R.id.integral_date_tv).text = b!!.created_at
                    }
                    onError {
                        decorator.hideLoading()
                    }
                })
    }
}
