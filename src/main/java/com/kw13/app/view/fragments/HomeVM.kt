/*
 * Holds the doctor home screen state as LiveData: the fixed menu grid, today's date text,
 * counters, banner and H5 settings, and the last assistant message. The caller passes in network
 * observables, and fetchConfigData and getLastAssistantMessage subscribe to them and write the
 * results into the matching LiveData. Setting doctorBean drives both the workspace title, through
 * a map, and the three counters, through a forever observer set up in init.
 */
package com.kw13.app.view.fragments

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.zenlenix.app.BaseApp
import com.zenlenix.utils.DateUtils
import com.kw13.app.R
import com.kw13.app.extensions.getResDrawable
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.successNetAction
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.model.response.GetHomeConfig
import com.kw13.app.model.response.GetPatientChat
import com.kw13.lib.databinding.KwViewModel
import java.util.Calendar
import java.util.Objects
import rx.Observable

class HomeVM : KwViewModel<Objects?>() {
    val menusList = MutableLiveData<List<ItemMenu>>()
    val dateTime: String
    val pscripNumberLD = MutableLiveData<Int>()
    val followUpNumber = MutableLiveData<Int>()
    val patientNumber = MutableLiveData<Int>()
    val doctorBean = MutableLiveData<DoctorBean?>()
    val bannerImage = MutableLiveData<List<GetHomeConfig.BannerItem>?>()
    val h5Domain = MutableLiveData<String>()
    val h5PayEnable = MutableLiveData<Boolean>()
    val lastAssistantMessage = MutableLiveData<String>()

    /**
     * Each successful response overwrites all three values together.
     */
    fun fetchConfigData(observable: Observable<GetHomeConfig>) {
        observable.subscribe(simpleNetAction<GetHomeConfig> {
            onSuccess {
                bannerImage.value = it.advertisement
                h5Domain.value = it.h5_domain
                h5PayEnable.value = it.h5_pay_enable
            }
        })

    }

    /**
     * Only the newest message, the last in the list, is shown. A notification shows its title and
     * any other type shows its content. A null or empty list leaves the previous text unchanged.
     */
    fun getLastAssistantMessage(observable: Observable<GetPatientChat>) {
        observable.subscribe(successNetAction<GetPatientChat> {
            val list = it.msg
            if (list.isNotNullOrEmpty()) {
                val messageBean = list.last()
                if ("notification" == messageBean.type)
                    lastAssistantMessage.value = messageBean.title
                else
                    lastAssistantMessage.value = messageBean.content
            }
        })

    }

    /**
     * A menu entry. Its eventId is chosen from type in init and is null for SETTING or any other
     * type not listed.
     */
    class ItemMenu(val type: Int, val title: String, val icon: Drawable) {
        var eventId: String? = null

        init {
            eventId = when (type) {
                ADD_PATIENT -> "home_doctor_into_add_patient"
                PRESCRIBE -> "enter_prescribe"
                INQUIRY -> "to_inquiry"
                DOCTOR_POSTER -> "into_get_patient_poster"
                SCHEDULE -> "into_schedule"
                NOTICE -> "to_notice"
                else -> null

            }
        }
    }


    /**
     * This is an empty string while no doctor is set; otherwise it is the doctor's name followed
     * by the studio suffix.
     */
    val workSpaceTitle: LiveData<String> = Transformations.map(doctorBean) {
        if (it != null) it.name + "医生工作室" else ""
    }

    init {
        // The drawables are loaded through the application instance, and !! makes construction
        // fail if getResDrawable returns null.
        menusList.value = listOf(
                ItemMenu(ADD_PATIENT, "添加患者", R.drawable.ic_home_add_patient.getResDrawable(BaseApp.getInstance())!!),
                ItemMenu(PRESCRIBE, "开方", R.drawable.ic_home_choose_meidcine.getResDrawable(BaseApp.getInstance())!!),
                ItemMenu(INQUIRY, "问诊单", R.drawable.ic_home_inquiry.getResDrawable(BaseApp.getInstance())!!),
                ItemMenu(DOCTOR_POSTER, "患教图文", R.drawable.ic_home_article.getResDrawable(BaseApp.getInstance())!!),
                ItemMenu(SCHEDULE, "预约放号", R.drawable.ic_home_scheduler.getResDrawable(BaseApp.getInstance())!!),
                ItemMenu(NOTICE, "公告", R.drawable.ic_home_notice.getResDrawable(BaseApp.getInstance())!!),
                ItemMenu(SETTING, "设置", R.drawable.ic_home_settings.getResDrawable(BaseApp.getInstance())!!))
        val ca = Calendar.getInstance()
        val dayNumberOfWeek = DateUtils.getWeekNumber(ca)
        val showWeek = dayNumberOfWeek.replace("周", "星期")
        // Calendar.MONTH is zero-based, hence the + 1. For example, 15 March with getWeekNumber
        // giving "周二" yields "3月15日 星期二". The text is computed only once, when the view model is
        // created.
        dateTime = (ca[Calendar.MONTH] + 1).toString() + "月" + ca[Calendar.DATE] + "日" + " " + showWeek


        // observeForever has no lifecycle owner, so this observer stays attached as long as
        // doctorBean exists. A null doctor leaves the counters at their last values.
        doctorBean.observeForever {
            if (it != null) {
                followUpNumber.value = it.follow_up_count
                patientNumber.value = it.patient_count
                pscripNumberLD.value = it.prescriptionCount
            }
        }

    }

    companion object {
        const val ADD_PATIENT = 0
        const val PRESCRIBE = 1
        const val INQUIRY = 2
        const val DOCTOR_POSTER = 4
        const val SCHEDULE = 5
        const val NOTICE = 6
        const val SETTING = 7
    }

}
