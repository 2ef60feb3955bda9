/*
 * Hosts the scheduling tab, where click handlers open the schedule list, number adding, free
 * clinic and offline or online schedule editors, and log analytics events for some of them. When
 * the view is created, it hides or titles the toolbar according to the SHOW_TOOLBAR argument. It
 * also copies the doctor's shared clinics into clinics for the studio dialog and binds the pending
 * appointment count from a view model chosen by helper status. Finally it shows the online entry
 * according to the price config. onShow and onHide toggle that view model's loadPending flag once
 * it has been assigned.
 */
package com.kw13.app.view.fragment.assistant

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import butterknife.OnClick
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.databinding.ActivityDoctorScheduleBinding
import com.kw13.app.decorators.MainDecorator
import com.kw13.app.decorators.assistant.AssistantMainDecorator
import com.kw13.app.decorators.schedule.FreeClinicEditDecorator
import com.kw13.app.decorators.schedule.ScheduleListDecorator
import com.kw13.app.decorators.schedule.ScheduledEditDecorator
import com.kw13.app.decorators.schedule.ShareStudioDialog
import com.kw13.app.decorators.viewmodel.MainViewModel
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.DoctorBean.Clinic
import com.kw13.app.model.response.PatientPending
import com.kw13.app.util.PriceConfigUtil
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.decorator.utils.IntentUtils
import kotlinx.android.synthetic.main.activity_doctor_schedule.view.*

class ScheduleFragment : ItemFragment() {
    // Built in onSafeActivityCreated, so toStudio relies on that having run; choosing a clinic
    // opens the "clinics" route with that clinic's id.
    lateinit var dialog: ShareStudioDialog
    val clinics = ArrayList<Clinic>()
    // Assigned only when the chosen decorator instance exposes a view model, which is why onShow
    // and onHide check isInitialized first.
    private lateinit var mainViewModel: MainViewModel
    private var showToolbar = true

    @OnClick(R.id.schedule_list)
    fun bookList() {
        ScheduleListDecorator.start(requireActivity())
        KwEvent.onEvent("into_schedule_list", null)
    }

    override fun onHide() {
        super.onHide()
        if (this::mainViewModel.isInitialized) {
            // Posting false stops pending loading while this tab is hidden, and postValue may be
            // called from any thread.
            mainViewModel.loadPending.postValue(false)
        }
    }

    override fun onSafeActivityCreated(savedInstanceState: Bundle?) {
        super.onSafeActivityCreated(savedInstanceState)
        dialog = ShareStudioDialog(requireActivity())
        dialog.onItemClickListener = { clinic: Clinic ->
            IntentUtils.gotoActivity(
                activity, "clinics", IntentUtils.SimpleSetArgs(clinic.id)
            )
        }
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both fall back to true, so the toolbar is
        // shown by default.
        showToolbar = arguments?.getBoolean(SHOW_TOOLBAR, true) ?: true
    }

    override fun onSafeViewCreated(
        view: View?,
        savedInstanceState: Bundle?
    ) {
        super.onSafeViewCreated(view, savedInstanceState)
        (view?:return).let {

            if (!showToolbar){
                it.toolbar_holder.setVisible(false)
            }else {
                it.toolbar_title.text = "预约放号"
            }

            var share_hospital_list: Collection<Clinic>? = null
            val doctor = DoctorApp.getDoctor()
            if (doctor != null) {
                share_hospital_list = DoctorApp.getDoctor().share_hospital_list
            }
            // Cleared before refilling so that a recreated view does not append duplicates; the
            // studio row is only shown when the list is non-empty.
            clinics.clear()
            if (share_hospital_list != null && !share_hospital_list.isEmpty()) {
                view.findViewById<View>(R.id.studio_ll).show()
                clinics.addAll(share_hospital_list)
            }
            val databinding = ActivityDoctorScheduleBinding.bind(it)
            // Helpers use the assistant decorator's view model, and everyone else, including a
            // null doctor, uses the main one; either instance may be null.
            val mainViewModel =
                if (doctor?.isDoctorHelper == true) AssistantMainDecorator.instance?.viewModel else MainDecorator.instance?.viewModel
            if (mainViewModel != null) {
                this.mainViewModel = mainViewModel
                // Tied to the fragment's lifecycle, the observer writes apply_appointment into the
                // binding's count on every change.
                mainViewModel.pendingCount.observe(
                    this,
                    Observer { patientPending: PatientPending ->
                        databinding.count = patientPending.apply_appointment
                    })
            }
            PriceConfigUtil.getPriceConfig(activity as BusinessActivity, true, true) {priceConfig->
                val onlineSchedule = view.findViewById<View>(R.id.online)
                // With a null config or no appointmentCfg, null is what isY receives.
                onlineSchedule.setVisible(isY(priceConfig?.appointmentCfg?.isOnlineSchedule))
            }
        }
    }

    override fun onShow() {
        super.onShow()
        if (this::mainViewModel.isInitialized) {
            // Mirrors onHide by resuming pending loading when the tab becomes visible.
            mainViewModel.loadPending.postValue(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @OnClick(R.id.schedule_numbers)
    fun toAddNumber() {
        gotoActivity("schedule/add_number/list")
    }

    @OnClick(R.id.free_clinic)
    fun freeClinic() {
        FreeClinicEditDecorator.start(requireActivity())
    }

    @OnClick(R.id.schedule_offline)
    fun newOfflineSchedule() {
        val params = ScheduledEditDecorator.Params()
        // Only this type string and the event name distinguish the offline path from
        // newOnlineSchedule on the shared "schedule/edit" route.
        params.scheduleType = "Offline"
        IntentUtils.gotoActivity(activity, "schedule/edit", params)
        KwEvent.onEvent("schedule_offline", null)
    }

    @OnClick(R.id.schedule_online)
    fun newOnlineSchedule() {
        val params = ScheduledEditDecorator.Params()
        params.scheduleType = "Online"
        IntentUtils.gotoActivity(activity, "schedule/edit", params)
        KwEvent.onEvent("schedule_online", null)
    }

    @OnClick(R.id.studio_ll)
    fun toStudio() {
        // The dialog is refilled from clinics on each open, so it reflects the latest view
        // creation.
        dialog.setData(clinics)
        dialog.show()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_doctor_schedule
    }
    companion object{
        /**
         * Argument key that onSafeCreate reads to decide toolbar visibility.
         */
        val SHOW_TOOLBAR: String = "show_toolbar"
    }
}
