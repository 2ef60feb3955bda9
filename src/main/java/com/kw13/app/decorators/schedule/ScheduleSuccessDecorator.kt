/*
 * Shows the screen that follows adding schedules and lets the doctor share them. onCreate reads
 * the AddScheduleResult argument. onViewCreated builds a ShareScheduleHelper and gives it the
 * first schedule's type and every schedule id. The helper's success hook finishes the activity.
 * The buttons either finish the activity or hand off to the helper's patient or WeChat share.
 * Activity results are passed to the helper so it can act on the patient selection.
 */
package com.kw13.app.decorators.schedule

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlenix.utils.ResourcesHelper
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.R
import com.kw13.app.model.response.AddScheduleResult
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.utils.buried.BuriedManager

class ScheduleSuccessDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    /**
     * This default is always replaced in onCreate by the type of the first returned schedule.
     */
    private var type: String = "Offline"
    /**
     * This is assigned only in onViewCreated, so an activity result arriving before the view
     * exists would throw UninitializedPropertyAccessException.
     */
    private lateinit var shareHelper : ShareScheduleHelper
    private lateinit var scheduleResult: AddScheduleResult

    public override fun getLayoutId(): Int {
        return R.layout.activity_schedule_success
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This lets the helper turn a patient-selection result into a notice request.
        shareHelper.onActivityResult(requestCode,resultCode,data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hard cast throws ClassCastException if the argument is not an AddScheduleResult.
        scheduleResult = getObjArgs() as AddScheduleResult
        // One type is taken for the whole batch, and an empty schedules list throws here.
        type = scheduleResult.schedules[0].type
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = getActivity()
        UserWindowCompat(activity).setStatusBarColor(ResourcesHelper.getColor(R.color.theme))
        // The anonymous subclass closes the screen after either a successful notice send or a
        // matched WeChat result.
        shareHelper = object : ShareScheduleHelper(getDecorated()) {
            override fun onShareSuccess() {
                this.activity.finish()
            }
        }
        shareHelper.type = type
        shareHelper.ids = scheduleResult.schedules.map { it.id }
        view.findViewById<TextView>(R.id.btn_back).setOnClickListener { v -> getActivity().finish() }
        view.findViewById<LinearLayout>(R.id.btn_share_to_patient).setOnClickListener {
            BuriedManager.onClickEven("a2011")
            // Passing true opens the selector through the overload that also offers groups.
            shareHelper.shareToPatient(true)
        }
        view.findViewById<LinearLayout>(R.id.btn_share_to_wechat).setOnClickListener {
            BuriedManager.onClickEven("a2040")
            shareHelper.shareToWecaht()
        }
    }


}
