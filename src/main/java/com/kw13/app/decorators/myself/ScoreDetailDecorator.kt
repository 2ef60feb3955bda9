package com.kw13.app.decorators.myself

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.kw13.app.R
import com.kw13.app.model.bean.IntegralCreditListBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator

/**
 * The detail of one score record of the history list, which passes the record as its argument.
 * The record's type picks the view and the request: a manual award, a prescription's points, or
 * any other record.
 */
class ScoreDetailDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    lateinit var scoreState: TextView

    override fun getLayoutId() = R.layout.activity_score_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("积分详情")
        val record = objArgs as IntegralCreditListBean.DepositsBean
        view.findViewById<TextView>(R.id.integral_tv).text = record.credit
        scoreState = view.findViewById(R.id.score_state_tv)
        scoreState.text = record.type_text
        val delegate = when (record.type) {
            TYPE_MANUAL -> ManualDetailViewDelegate()
            TYPE_PRESCRIPTION -> ScriptionDetailViewDelegate()
            else -> RecordDetailViewDelegate()
        }
        delegate.run {
            onViewCreated(view, this@ScoreDetailDecorator)
            requestDate(record)
        }
    }

    companion object {
        const val TYPE_MANUAL = "Manual"
        const val TYPE_PRESCRIPTION = "Prescription"
    }
}
