/*
 * Shows the confirmation screen after a market order succeeds, opened by its route string through
 * start. onCreate tints the navigation bar, and onViewCreated sets the title and wires two
 * buttons. Both buttons open the "main" route with SingleTaskActivity. The order button also
 * starts RecordListDecorator after that. cleanAndOpenActivity is a separate helper for clearing
 * the activity stack around a launch.
 */
package com.kw13.app.decorators.market

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlenix.app.AppManager
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.lib.SingleTaskActivity
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class OrderSubmitSuccessDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    companion object {
        fun start(context: Context) {
            // The screen is opened through the route string, so this string must match the route
            // under which this decorator is registered.
            IntentUtils.gotoActivity(context, "market/confirm/result")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = ContextCompat.getColor(activity, R.color.activity_rank_bg)
        UserWindowCompat(activity).navigationBarColor = color
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_market_confirm_success
    }

    fun cleanAndOpenActivity(openCall: () -> Unit) {
        // When there is no current activity, nothing is finished and openCall is never run.
        // Otherwise the other activities are closed first, then the new screen opens, and only
        // then does the current one finish.
        AppManager.getAppManager().currentActivity()?.let {
            AppManager.getAppManager().finishOther(it)
            openCall()
            it.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("支付成功")

        val backTv = activity.findViewById<TextView>(R.id.btn_back)
        backTv.onClick {
            IntentUtils.gotoActivity(activity, "main", SingleTaskActivity::class.java)
        }
        val orderTv = activity.findViewById<TextView>(R.id.btn_order)
        orderTv.onClick {
            IntentUtils.gotoActivity(activity, "main", SingleTaskActivity::class.java)
            // The record list is started after the main route, so it is the last screen launched.
            RecordListDecorator.start(activity)
        }
    }
}
