/*
 * Shows one schedule's details and lets the doctor share it or close its unbooked slots. onCreate
 * builds the share helper, onViewCreated reads the schedule id and type from the arguments and
 * sets up the patient list, and every onStart requests the detail again from the server. A
 * successful load stores the bean, and canSend reads that bean to decide whether the close text
 * and the send button are shown. A failed load finishes the activity, and a confirmed close posts
 * "close_scheduled" on the bus before finishing.
 */
package com.kw13.app.decorators.schedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.schedule.adapter.ScheduleProgressingItemAdapter
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.GetScheduleBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory
import kotlinx.android.synthetic.main.activity_schedule_detail.*
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class GetScheduleDetailDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    /**
     * Stays null until a load succeeds; until then showCloseDialog returns early and canSend
     * returns false.
     */
    private var scheduleBean: GetScheduleBean? = null
    private lateinit var adapter: ScheduleProgressingItemAdapter
    /**
     * Both are filled in onViewCreated and passed unchanged to every request made from onStart.
     */
    private var type = ""
    private var scheduleId: String = ""
    private lateinit var shareHelper: ShareScheduleHelper

    override fun onStart() {
        super.onStart()
        //查询预约详情，刷新。
        loadScheduleDetail(scheduleId, type)


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.title = "预约详情"
        // start() puts both in the bundle; an appointment message ("patient/appointmenting/detail")
        // gives only the id, as the single value, of its ApplyAppointment schedule.
        scheduleId = bundleArgs?.getString(SCHEDULE_ID) ?: stringArgs!!
        type = bundleArgs?.getString(TYPE) ?: APPLY_APPOINTMENT
        // Tapping before the first successful load does nothing, because showCloseDialog needs
        // scheduleBean.
        activity.backlist_tv.onClick { showCloseDialog() }
        initAdapter()
    }

    private fun loadScheduleDetail(scheduleId: String, type: String) {

        showLoading()
        DoctorHttp.api().getMyScheduleDetail(scheduleId, type).compose(netTransformer())
            .subscribe(simpleNetAction {
                onSuccess {
                    scheduleBean = it
                    // Recomputed from the fresh bean on each load, so the close text hides once
                    // the end time has passed, the state is "complete" or people_count is 0.
                    if (canSend()) activity.backlist_tv.show() else activity.backlist_tv.gone()
                    bindSchedule(it)
                }
                onError {
                    try {
                        activity.finish()
                    } catch (e: Exception) {
                    }
                }
                onFinish {
                    hideLoading()
                }
            })
    }

    private fun showCloseDialog() {
        if (scheduleBean == null) return
        DialogFactory.confirm(activity.supportFragmentManager, "关闭未预约的号？", View.OnClickListener {
            // Uses the id of the bean held when the user confirms; the bus post with key
            // "close_scheduled" reaches any subscriber before this screen finishes.
            DoctorHttp.api().closeOtherSchedule(scheduleBean!!.schedule.id).compose(netTransformer())
                .subscribe(object : SimpleNetAction<Any>() {
                    override fun onSuccess(data: Any?) {
                        RxBus.get().post("close_scheduled", "")
                        ToastUtils.show("关闭成功！")
                        activity.finish()
                    }
                })
        })
    }

    private fun initAdapter() {
        // Reads type, so this must run after type is set in onViewCreated.
        adapter = ScheduleProgressingItemAdapter(type)
        activity.recycler.adapter = adapter
    }


    private fun bindSchedule(detail: GetScheduleBean) {
        val schedule = detail.schedule
        val scheduleType = schedule.type

        // A null type or one missing from TYPE_LABELS gives "未知类型"; Online and AliHealthy map to
        // the same label.
        activity.type_show.text = "类型：" + (if (scheduleType != null) TYPE_LABELS[detail.schedule.type] ?: "未知类型" else "未知类型")
        activity.date_show.text = "时间：" + schedule.date
        activity.price_show.text = "费用：¥" + schedule.price
        activity.count_show.text = "放号数：" + schedule.scheduleNumber
        // Concatenating with "" hands setText a CharSequence, so the number is shown as text and
        // never taken as a resource id.
        activity.number_tv.text = "" + schedule.appointNumber
        // Address and comment are only made visible for Offline; nothing here hides them for other
        // types. Example: address "X", clinic_name "A", room_name null gives "地址：X A".
        if (scheduleType == "Offline") {
            activity.address_show.show()
            activity.comment_show.show()
            activity.address_show.text =
                "地址：" + schedule.address + (if (detail.clinic_name != null) " " + detail.clinic_name else "") + if (detail.room_name != null) " " + detail.room_name else ""
            activity.comment_show.text = "备注：" + (if (schedule.comment != null) schedule.comment else "无")
        }
        ViewUtils.setVisible(activity.btn_send, canSend())
        // Each bind replaces the listener, and sharing always sends only this one schedule id.
        activity.btn_send.setOnClickListener {
            shareHelper.showShareDialog(listOf(detail.schedule.id), true)
        }
        adapter.setData(detail.patient)
    }

    private fun canSend(): Boolean {
        // AliHealthy schedules can never be sent or closed from here.
        if (scheduleBean == null || scheduleBean?.schedule == null || scheduleBean!!.schedule.type == "AliHealthy") return false
        val endTimeStr = scheduleBean!!.schedule.end_time
        val endTime =
            SimpleDateFormat(DateUtils.dateFormatYMDHMS, Locale.CHINA).parse(endTimeStr).time
        // All three must hold. Example: state "open", people_count 3 and an end time one hour
        // ahead give true; the same with people_count 0 gives false.
        return "complete" != scheduleBean!!.schedule.execute_state && scheduleBean!!.schedule.people_count > 0 && endTime > System.currentTimeMillis()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_schedule_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before onViewCreated and the send button use it.
        shareHelper = ShareScheduleHelper(decorated)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on so the share flow can handle screens it started.
        shareHelper.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmField
        val SCHEDULE_ID = "schedule_id"
        @JvmField
        val TYPE = "type"

        @JvmField
        val ONLINE = "Online"
        @JvmField
        val OFFLINE = "Offline"
        @JvmField
        val ALI_HEALTHY = "AliHealthy"
        @JvmField
        val FREE_CLINIC = "Gratuitous"  //免费看病
        @JvmField
        val APPLY_APPOINTMENT = "ApplyAppointment"//单独预约
        @JvmField
        val VIDEO = "Video" //视频问诊

        @JvmField
        val TYPE_LABELS: HashMap<String, String> =object : HashMap<String,String>(){
            init {
                put(OFFLINE, "线下咨询")
                put(ONLINE , "线上问诊")
                put(ALI_HEALTHY, "线上问诊")
                put(FREE_CLINIC , "图文义诊")
                put(APPLY_APPOINTMENT , "单独预约")
                put(VIDEO, "视频问诊")
            }
        }

        /**
         * Writes the two keys that onViewCreated reads back, then opens the
         * "schedule/get_schedule_detail" route.
         */
        fun start(activity: Activity, scheduleId: String, type: String) {
            val bundle = Bundle()
            bundle.putString(SCHEDULE_ID, scheduleId)
            bundle.putString(TYPE, type)
            IntentUtils.gotoActivity(activity, "schedule/get_schedule_detail", bundle)
        }

    }
}
