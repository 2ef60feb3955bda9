/*
 * Shows a full-screen action sheet for the patient in followUpList. The user can open the
 * "schedule/edit" route for an online or an offline schedule. Both option handlers build
 * ScheduledEditDecorator.Params from the patient's id and name, then start the route for a result.
 * They pass ONLINE or OFFLINE as the request code so the caller can tell the results apart. Every
 * tap on an option, on cancel or on the root view dismisses the dialog.
 */
package com.kw13.app.decorators.message

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import android.widget.TextView

import com.kw13.app.R
import com.kw13.app.decorators.schedule.ScheduledEditDecorator
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.decorator.utils.IntentUtils

class MessageScheduleDialog(private val activity: Activity) : Dialog(activity, R.style.ActionSheetDialogStyle) {
    /**
     * Read only when an option is tapped, so it can be assigned after construction; if it is still
     * null, the tap just dismisses without navigating.
     */
    var followUpList: PatientBean? = null


    init {
        val content = activity.inflate(R.layout.dialog_message_schedule)
        content.findViewById<TextView>(R.id.online_tv).onClick {
            if (followUpList != null) {
                val params = ScheduledEditDecorator.Params()
                params.patientId = followUpList!!.id
                params.patientName = followUpList!!.name
                params.separateType = "separate"
                params.editType = 0
                params.scheduleType = "Online"
                // Only the online path sets showFree; the offline path leaves whatever default
                // Params carries.
                params.showFree = false
                IntentUtils.gotoActivityForResult(activity, "schedule/edit", ONLINE, params)
            }
            // Runs whether or not a patient was set, so the sheet closes even when nothing is
            // launched.
            dismiss()
        }
        content.findViewById<TextView>(R.id.take_tv).onClick {
            if (followUpList != null) {
                val params = ScheduledEditDecorator.Params()
                params.patientId = followUpList!!.id
                params.patientName = followUpList!!.name
                params.separateType = "separate"
                params.editType = 0
                params.scheduleType = "Offline"
                IntentUtils.gotoActivityForResult(activity, "schedule/edit", OFFLINE, params)
            }
            dismiss()
        }
        // The root view fills the window, so a tap anywhere outside the option views closes the
        // sheet; the option views consume their own clicks.
        content.onClick { dismiss() }
        content.findViewById<TextView>(R.id.cancel_tv).onClick { dismiss() }
        setContentView(content)
        val dialogWindow = window
        // The window is stretched to the whole screen here, after setContentView, so that the root
        // view's click area covers everything around the sheet.
        val lp = dialogWindow!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = lp
    }

    // Copies the basic fields of the follow-up patient into a new bean
    private fun copyPatient(): PatientBean {
        val patientBean = PatientBean()
        patientBean.name = followUpList!!.name
        patientBean.id = followUpList!!.id.toString()
        patientBean.sex = followUpList!!.sex
        patientBean.age_month = followUpList!!.age_month
        patientBean.phone = followUpList!!.phone
        return patientBean
    }

    /**
     * Request codes handed to gotoActivityForResult; the returned requestCode identifies which
     * schedule type was edited.
     */
    companion object {
        const val ONLINE = 2005
        const val OFFLINE = 2006
    }
}
