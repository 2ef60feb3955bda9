package com.kw13.app.decorators.myself

import android.view.View
import android.view.ViewStub
import androidx.annotation.IdRes
import com.kw13.app.model.bean.IntegralCreditListBean

/**
 * One kind of score detail, laid out in its own ViewStub of the score detail screen. A subclass
 * names the stub and loads and shows the detail of a score record.
 */
abstract class IntegralViewHolderDelegate {

    lateinit var decorator: ScoreDetailDecorator
    lateinit var view: View

    @IdRes
    abstract fun getViewStubIdRes(): Int

    abstract fun requestDate(b: IntegralCreditListBean.DepositsBean?)

    /**
     * The stub can be inflated only once, so call this once per rootView.
     */
    fun onViewCreated(rootView: View, decorator: ScoreDetailDecorator) {
        this.decorator = decorator
        view = rootView.findViewById<ViewStub>(getViewStubIdRes()).inflate()
    }
}
