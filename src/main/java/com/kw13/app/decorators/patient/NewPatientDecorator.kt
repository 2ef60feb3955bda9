/*
 * Shows recent new-patient consultation message sessions, or a placeholder when there are none.
 * onViewCreated sets the title, finds the recycler and empty view, and attaches a
 * MessageSessionAdapter. It then issues a single request through loadRecentMessages. That request
 * fills the adapter when the returned list has entries. The companion's start opens this screen by
 * route.
 */
package com.kw13.app.decorators.patient

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.message.MessageSessionAdapter
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.show
import com.kw13.app.model.response.FilterMessageSession
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class NewPatientDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    /**
     * This field and the next two are assigned in onViewCreated before loadRecentMessages runs,
     * because its success callback uses them.
     */
    lateinit var recyclerView: RecyclerView

    lateinit var emptyView: View

    lateinit var adapter: MessageSessionAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("新增患者")
        recyclerView = view.findViewById(R.id.recycler)
        emptyView = view.findViewById<TextView>(R.id.empty_show)
        adapter = MessageSessionAdapter(activity!!, false, true)
        recyclerView.adapter = adapter
        loadRecentMessages()
    }

    override fun getLayoutId(): Int = R.layout.activity_new_patient

    private fun loadRecentMessages() {
        // The loader is shown when the request is subscribed and hidden when it completes or fails.
        DoctorHttp.api().getRecentMessage("NewPatient", "Consultation")
                .compose(netTransformer())
                .doOnSubscribe({ showLoading() })
                .doOnTerminate { hideLoading() }
                .subscribe(object : SimpleNetAction<FilterMessageSession>() {
                    override fun onSuccess(data: FilterMessageSession?) {
                        // A null response leaves both the empty view and the recycler unchanged.
                        if (data != null) {
                            // The check is true for a null list (null != false) and for an empty
                            // one, so both show the placeholder.
                            if (data.list?.isEmpty() != false) {
                                emptyView.show()
                                recyclerView.hide()
                            } else {
                                adapter.setData(data.list)
                                // The whole list is refreshed after setData.
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                })
    }

    companion object {
        fun start(context: Context) {
            // Opens this screen through IntentUtils with a route string instead of an activity
            // class.
            IntentUtils.gotoActivity(context, "patient/newPatient")
        }
    }
}
