/*
 * Shows the details of one schedule and lets the doctor share it or close its remaining slots.
 * onCreate casts the object arguments to the schedule and builds the share helper. onViewCreated
 * then sets the title, attaches the patient list adapter and binds the text fields, so the adapter
 * exists before binding. hasAvailableSlots controls both the send button's visibility and whether
 * the toolbar gets a close-remaining menu item. Confirming that item calls the close endpoint,
 * posts a "close_scheduled" bus event and finishes the activity, while activity results are passed
 * on to the share helper.
 */
package com.kw13.app.decorators.schedule

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.widget.WholeShowRV
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.schedule.adapter.ScheduleProgressingItemAdapter
import com.kw13.app.extensions.show
import com.kw13.app.model.bean.ScheduleBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory

class ScheduleDetailDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator {

    companion object {
        const val OFFLINE_TYPE = "Offline"
        const val ONLINE_TYPE = "Online"
        const val APPLY_APPOINTMENT_TYPE = "ApplyAppointment"
        const val VIDEO_TYPE = "Video"
        /**
         * Maps type codes to display labels; bindDetails falls back to an unknown-type label when
         * the type is null or not in this map.
         */
        val TYPE_NAMES = hashMapOf(
                OFFLINE_TYPE to "线下咨询",
                ONLINE_TYPE to "线上问诊",
                APPLY_APPOINTMENT_TYPE to "单独预约",
                VIDEO_TYPE to "视频问诊")

        fun start(activity: Activity, scheduleBean: ScheduleBean) {
            // Navigates by route string and hands the bean over as the object argument that
            // onCreate reads back.
            IntentUtils.gotoActivity(activity, "schedule/schedule_detail", scheduleBean)
        }
    }

    private var placeholder = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_schedule_detail
    }

    private lateinit var scheduleBean: ScheduleBean
    private lateinit var adapter: ScheduleProgressingItemAdapter
    private lateinit var shareHelper: ShareScheduleHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the launch did not carry a ScheduleBean, so this screen must be
        // opened through start.
        scheduleBean = objArgs as ScheduleBean
        shareHelper = ShareScheduleHelper(decorated)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("预约详情")
        // setupRecycler has to run before initData, because bindDetails writes into the adapter it
        // creates.
        setupRecycler()
        initData()
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetails(bean: ScheduleBean) {
        if (bean.type == null) {
            activity.findViewById<TextView>(R.id.type_show).text = "类型：未知类型"
        } else {
            activity.findViewById<TextView>(R.id.type_show).text = "类型：${TYPE_NAMES[scheduleBean.type] ?: "未知类型"}"
        }

        activity.findViewById<TextView>(R.id.date_show).text = "时间：${scheduleBean.date}"
        activity.findViewById<TextView>(R.id.price_show).text = "费用：¥${scheduleBean.unitPrice}"
        activity.findViewById<TextView>(R.id.count_show).text = "放号数：${scheduleBean.availidNum}"
        activity.findViewById<TextView>(R.id.number_tv).text = "${scheduleBean.appointNum}"
        // Address and comment rows are revealed only for offline schedules; for other types they
        // keep whatever visibility the layout gives them.
        if (bean.type == OFFLINE_TYPE) {
            activity.findViewById<TextView>(R.id.address_show).show()
            activity.findViewById<TextView>(R.id.comment_show).show()
            activity.findViewById<TextView>(R.id.address_show).text = "地址：${scheduleBean.addr}"
            activity.findViewById<TextView>(R.id.comment_show).text = "备注：${scheduleBean.comment ?: "无"}"
        }
        // Uses the same check as the toolbar menu, so sending and closing are offered together,
        // e.g. hidden once 8 of 8 slots are booked.
        ViewUtils.setVisible(activity.findViewById<FrameLayout>(R.id.btn_send),hasAvailableSlots())

        activity.findViewById<FrameLayout>(R.id.btn_send).setOnClickListener {
            // Shares just this schedule's id, passing the flag through to the helper unchanged.
            shareHelper.showShareDialog(listOf(scheduleBean.id),true)
        }
        adapter.setData(scheduleBean.patients)
        adapter.notifyDataSetChanged()
    }

    private fun confirmCloseSchedule() {
        DialogFactory.confirm(activity.supportFragmentManager, "关闭未预约的号？") {
            DoctorHttp.api()
                    .closeOtherSchedule(scheduleBean.id)
                    .compose(netTransformer())
                    .subscribe(object : SimpleNetAction<Any>() {
                        override fun onSuccess(data: Any?) {
                            // Posted before finishing so screens listening on the bus can refresh
                            // their schedule lists.
                            RxBus.get().post("close_scheduled", "")
                            activity.finish()
                            ToastUtils.show("关闭成功！")
                        }

                    })
        }
    }

    private fun setupRecycler() {
        // The adapter receives the schedule type so it can render rows for that type.
        adapter = ScheduleProgressingItemAdapter(scheduleBean.type)
        activity.findViewById<WholeShowRV>(R.id.recycler).adapter = adapter
    }

    private fun initData() {
        bindDetails(scheduleBean)
    }

    // Open slots remain only while the schedule is neither complete nor expired
    private fun hasAvailableSlots(): Boolean {
        // Worked example: 5 booked of 8 released, not complete and not expired, gives true; 8
        // booked of 8 gives false.
        return !scheduleBean.isComplete && !scheduleBean.expire && scheduleBean.appointNum < scheduleBean.availidNum
    }

    override fun inflateMenu(toolbar: Toolbar) {
        // With no open slots no menu is inflated, so onMenuItemClick cannot fire, which is why it
        // does not check which item was tapped.
        if (hasAvailableSlots()) {
            toolbar.inflateMenu(R.menu.menu_single)
            toolbar.menu.findItem(R.id.menu_item_text).title = "关闭剩余号"
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        confirmCloseSchedule()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the base handling so share flows started from the dialog receive their
        // results.
        shareHelper.onActivityResult(requestCode, resultCode, data)
    }
}
