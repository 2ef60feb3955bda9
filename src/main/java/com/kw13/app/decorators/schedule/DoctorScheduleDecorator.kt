package com.kw13.app.decorators.schedule

import android.content.Context
import android.os.Bundle
import android.view.View
import com.kw13.app.R
import com.kw13.app.view.fragment.assistant.ScheduleFragment
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

/**
 * The schedule screen (appointments, online and offline schedules, extra numbers, free clinic)
 * on its own, with its toolbar: the same page the assistant shows as a tab.
 */
class DoctorScheduleDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    override fun getLayoutId(): Int = R.layout.activity_doctor_schedule_host

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated activity brings its fragment back by itself.
        if (savedInstanceState == null) {
            activity.supportFragmentManager.beginTransaction()
                .add(R.id.frame, ScheduleFragment())
                .commit()
        }
    }

    companion object {
        const val ROUTE = "schedule/doctor_schedule"

        fun start(context: Context) {
            IntentUtils.gotoActivity(context, ROUTE)
        }
    }
}
