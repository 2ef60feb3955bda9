/*
 * Shows a single weekly report. start opens the route with the report id in the bundle, and
 * onViewCreated binds the layout, sets the partner flag and title, then fetches that id. A loading
 * indicator covers the request, a success hands the detail to the binding, and an error closes the
 * screen.
 */
package com.kw13.app.decorators.doctor

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.databinding.ActivityWeeklyReportBinding
import com.kw13.app.model.response.WeeklyReportResponse
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class WeeklyReportDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    private lateinit var binding: ActivityWeeklyReportBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ActivityWeeklyReportBinding.bind(view)
        binding.setIsPartner(DoctorApp.getDoctor().is_partner)
        decorators.setTitle(activity.getString(R.string.weekly_report))
        // Bundle.getInt returns 0 when ID_KEY is absent, so a screen opened without start requests
        // id 0.
        loadReport(bundleArgs.getInt(ID_KEY))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_weekly_report
    }

    private fun loadReport(id: Int) {
        DoctorHttp.api()
            .getWeeklyReport(id)
            .compose(netTransformer<WeeklyReportResponse>())
            .doOnSubscribe { showLoading() }
            .doOnTerminate { hideLoading() }
            .subscribe(object : SimpleNetAction<WeeklyReportResponse>() {
                // After the base error handling, the activity is finished so that no empty report
                // stays open.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    activity?.finish()
                }

                override fun onSuccess(data: WeeklyReportResponse?) {
                    // A null response passes a null detail to the binding.
                    binding.setReport(data?.detail)
                }
            })
    }

    companion object {
        const val ID_KEY = "id"

        /**
         * Stores the id under ID_KEY, the same key onViewCreated reads back.
         */
        fun start(activity: Activity, id: Int) {
            IntentUtils.gotoActivity(activity, "doctor/weekly_report", bundleOf(ID_KEY to id))
        }
    }
}
