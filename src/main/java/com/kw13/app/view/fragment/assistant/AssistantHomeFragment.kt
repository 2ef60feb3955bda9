/*
 * Builds the assistant's studio workspace screen. It hides each entry group the current doctor's
 * studio does not permit, makes each entry area open its own screen, and shows a badge with the
 * number of pending appointment applications. The MainViewModel is taken from the host activity's
 * scope, so the pending counts come from state shared with that activity. The badge updates each
 * time pendingCount emits.
 */
package com.kw13.app.view.fragment.assistant

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.decorators.notice.NoticeListDecorator
import com.kw13.app.decorators.schedule.DoctorScheduleDecorator
import com.kw13.app.decorators.studio.StudioSetDecorator
import com.kw13.app.decorators.viewmodel.MainViewModel
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible
import com.kw13.lib.base.StatusBarFragment
import com.kw13.lib.utils.buried.BuriedManager

import kotlinx.android.synthetic.main.fragment_assistant_studio.*
import kotlinx.android.synthetic.main.fragment_assistant_studio.view.*

/**
 * **助手端工作台**
 */
class AssistantHomeFragment : StatusBarFragment() {
    private lateinit var mainViewModel: MainViewModel
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_assistant_studio
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(baseActivity).get(MainViewModel::class.java)
        toolbar.navigationIcon = null
        toolbar.toolbar_title.text = "工作室"

        val studio = DoctorApp.getDoctor().studio
        // When the doctor has no studio, nothing is hidden and all three groups stay visible.
        if (studio != null) {
            if (!isY(studio.scheduleAdd)) {
                g_schedule.gone()
            }
            if (!isY(studio.announcementRelease)) {
                g_notice.gone()
            }
            if (!isY(studio.studioSetting)) {
                g_studio.gone()
            }
        }

        view?.run {
            v_schedule_area.onClick {
                // activity is null once the fragment is detached, so a tap at that moment opens
                // nothing.
                activity?.let { DoctorScheduleDecorator.start(it) }
            }
            v_notice_area.onClick {
                activity?.let { NoticeListDecorator.start(it) }
            }
            v_studio_area.onClick {
                activity?.let { StudioSetDecorator.start(it) }
            }
        }

        // A null emission is ignored, so the badge keeps its last value.
        mainViewModel.pendingCount.observe(this, Observer {
            it?.run {
                val apply_appointment = it.apply_appointment
                tv_count.setVisible(apply_appointment > 0)
                // For example, 0 hides the badge, 42 shows "42", and 100 or more shows "99+". A
                // value of exactly 99 shows "99".
                tv_count.text = if (apply_appointment >= 100) "99+" else "$apply_appointment"
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onShow() {
        super.onShow()
        BuriedManager.clearAndPushPage("Assistant_home", true)
    }
}
