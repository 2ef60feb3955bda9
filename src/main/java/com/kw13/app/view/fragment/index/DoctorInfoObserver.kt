/*
 * Pushes a doctor's profile into the home view model and the home views each time the observed
 * doctor changes. Counts, greeting and level become view-model strings. The avatar, level group
 * and mission float are set directly on the fragment's views. Whether the doctor has silver beans
 * picks between showing tips and the activity flow, or hiding those parts and marking the banner
 * ready. Every non-null update ends with theme refreshes and an assistant refresh.
 */
package com.kw13.app.view.fragment.index

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.decorators.guide.TipUtil
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.util.ThemeHelper
import com.kw13.app.view.fragments.DoctorHomeVM
import com.kw13.app.widget.ActivityFloatView

class DoctorInfoObserver(
    private val vm: DoctorHomeVM,
    private val fragment: DoctorHomeFragment
) : Observer<DoctorBean?> {
    override fun onChanged(doctorBean: DoctorBean?) {
        // A null doctor leaves the view model and views exactly as they were.
        if (doctorBean == null) return
        vm.prescribeNumber.value = safeValue(doctorBean.prescriptionCount).toString()
        vm.followUpNumber.value = safeValue(doctorBean.follow_up_count).toString()
        vm.patientNumber.value = safeValue(doctorBean.patient_count).toString()
        // Only the exact string "Verified" counts. An unverified doctor gets no avatar source,
        // only the default drawable as placeholder, with a 1dp border in the fixed colour.
        val isVerify = "Verified" == doctorBean.verify_state
        val iconIv = fragment.requireView().findViewById<ImageView>(R.id.icon_iv)
        ImageViewAttrAdapter.loadCircleImage(
            iconIv,
            if (isVerify) doctorBean.avatar else "",
            ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_doctor_default),
            DisplayUtils.dip2px(fragment.activity, 1),
            Color.parseColor("#E2C685")
        )
        // Falls back to the phone number when the name is not available.
        val name = if (CheckUtils.isAvailable(doctorBean.name)) doctorBean.name else doctorBean.phone
        vm.doctorName.value = "您好！${name}医生"
        // The level group shows only for a verified doctor while bannerReady is still false. Once
        // the else branch below sets bannerReady, later updates keep the group hidden.
        setVisible(fragment.requireView().findViewById<Group>(R.id.g_lv_holder), isVerify && !fragment.bannerReady)
        vm.doctorLevel.value = "LV" + safeValue(doctorBean.level, "1")
        // Doctors without silver beans get the level group and mission float hidden and pending
        // tips cleared.
        if (doctorBean.is_have_silver_bean) {
            fragment.checkAndShowTip()
            fragment.showActivityFlow()
        } else {
            fragment.bannerReady = true
            gone(fragment.requireView().findViewById<Group>(R.id.g_lv_holder))
            gone(fragment.requireView().findViewById<ActivityFloatView>(R.id.fv_mission))
            TipUtil.cleanTip()
        }
        // These theme updates and the assistant refresh run after either branch.
        val holder = fragment.requireView().findViewById<FrameLayout>(R.id.flyCertMissionHolder)
        ThemeHelper.handleVerifyBtnState(holder)
        val infoHolder = fragment.requireView().findViewById<LinearLayout>(R.id.info_holder)
        ThemeHelper.updateHome(infoHolder)
        fragment.vm.refreshAssistant()
    }
}
