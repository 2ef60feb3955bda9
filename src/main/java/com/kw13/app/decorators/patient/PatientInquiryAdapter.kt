/*
 * Shows each of a patient's schedule entries as a list row with a type label, a time, and refund
 * and complete actions. Tapping refund fetches the refund application info and opens
 * PatientApplyRefundDecorator. Tapping complete asks for confirmation, then finishConsult reports
 * the entry as done, calls onFinishInquiryListener and posts an RxBus event. When isFromHerb is
 * set, both actions only show a toast. When isAliHealth is set, both buttons are hidden.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zenlenix.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.getBoolResult
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.request.CompleteScheduleRecent
import com.kw13.app.model.response.GetPatientInfo
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory
import kotlinx.android.synthetic.main.item_patient_inquiry.view.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PatientInquiryAdapter(
        private val decorator: BaseDecorator,
        private val patientId: String,
        private val isFromHerb: Boolean = false,
        private val isAliHealth: Boolean = false
) : BaseRecyclerAdapter<GetPatientInfo.SchedulesBean>() {
    /**
     * Runs only after completeScheduleRecent succeeds. It defaults to a no-op, so callers may
     * leave it unset.
     */
    var onFinishInquiryListener: () -> Unit = {}

    companion object {
        /**
         * Maps a schedule type to its display label. "Online" and "AliHealthy" share one label,
         * and any type missing from the map gets the fallback label in onBindViewHolder.
         */
        private val typeLabels = HashMap<String, String>().apply {
            put("Online", "线上问诊")
            put("AliHealthy", "线上问诊")
            put("Offline", "线下咨询")
            put("Video", "视频问诊")
            put("Gratuitous", "图文义诊")
        }
    }

    /**
     * Sends a single ProgressSchedule built from this entry, with its numeric id turned into a
     * string and its type copied as is.
     */
    fun finishConsult(bean: GetPatientInfo.SchedulesBean, patient_id: String) {
        val scheduleRecent = CompleteScheduleRecent()
        val temp = GetPatientInfo.ProgressSchedule()
        temp.id = bean.id.toString()
        temp.type = bean.type
        scheduleRecent.patient_id = patient_id
        scheduleRecent.schedules = listOf(temp)
        // The loading indicator is hidden on both error and completion, so it closes whichever way
        // the request ends.
        DoctorHttp
                .api()
                .completeScheduleRecent(scheduleRecent)
                .compose(decorator.netTransformer())
                .doOnSubscribe { decorator.showLoading() }
                .doOnError { decorator.hideLoading() }
                .doOnCompleted { decorator.hideLoading() }
                .subscribe(simpleNetAction {

                    onSuccess {
                        onFinishInquiryListener()
                        // Posts the schedule id as a string under the tag "hide_chat_limit_time"
                        // for any subscriber of that tag.
                        RxBus.get().post("hide_chat_limit_time", bean.id.toString())
                    }
                })
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return parent.inflate(R.layout.item_patient_inquiry)
    }

    /**
     * The position must be a valid index into list. notifyDataSetChanged rebinds every row, so the
     * positions captured in click listeners are refreshed.
     */
    fun refundSuccess(position: Int) {
        list.removeAt(position)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
        with(holder.itemView) {
            val item = getItem(position)
            val _label = typeLabels[item.type]
            // For example, type "Video" takes its label from typeLabels, while an unmapped type
            // such as "Foo" gets the fallback text.
            val typeName = when {
                _label == null -> "未知类型"
                _label == "Offline" -> {
                    if (item.schedule_num != null) {
                        "线下咨询(编号:${item.schedule_num})"
                    } else {
                        ""
                    }
                }
                else -> _label
            }
            // For an "Offline" entry with schedule_num 12, the text ends with "(编号:12)" after the
            // label.
            type_tv.text = "预约类型：$typeName ${if (item.type == "Offline") "(编号:${item.schedule_num})" else ""}"

            // The prefix switches between purchase time and appointment time, depending on
            // is_free_number_allocation.
            date_tv.text = "${if (item.is_free_number_allocation.getBoolResult()) "购买时间" else "预约时间"}：${item.schedule_time}"

            refund_tv.setOnClickListener {
                //不能在开方的时候申请退款
                if (!isFromHerb) {
                    // Disabling the button blocks repeat taps while the request runs. onFinish
                    // turns it back on whatever the outcome.
                    refund_tv.isEnabled = false;
                    DoctorHttp.api()
                            .getRefundApplyInfo(getItem(position).type, getItem(position).id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(simpleNetAction {
                                onSuccess {
                                    // A response can arrive with isSuccess false. Its message is
                                    // shown as a toast and no screen is opened.
                                    if (!it.isSuccess) {
                                        ToastUtils.show(it.erroMsg)
                                        return@onSuccess
                                    }
                                    // Assumes the row's context is an Activity, and passes on the
                                    // nested data object.
                                    PatientApplyRefundDecorator.actionStart(holder.itemView.context as Activity, it.data.data)
                                }
                                onFinish {
                                    refund_tv.isEnabled = true;
                                }
                            })
                } else {
                    ToastUtils.show("你正在开方，暂不能进行其他操作")
                }

            }
            completed_tv.onClick {
                if (!isFromHerb) {
                    // The confirmation text embeds typeName, and finishConsult runs only when the
                    // confirm button is clicked.
                    DialogFactory.confirm(decorator.activity.supportFragmentManager, "确定完成该$typeName?", View.OnClickListener {
                        finishConsult(getItem(position), patientId)
                    })
                } else {
                    ToastUtils.show("你正在开方，暂不能进行其他操作")
                }
            }
            // The visibility blocks run in order and later ones override earlier ones. For
            // example, a "Processing" entry with is_first_free set ends up with the refund button
            // gone.
            if (item.state == "Processing") {
                refund_tv.show()
            } else {
                refund_tv.hide()
            }
            if (item.is_first_free) {
                //首次免费标签设置为显示
                first_free_tv.show()
                refund_tv.gone()
            } else {
                first_free_tv.gone()
                if (item.is_free) {
                    refund_tv.gone()
                    free_tv.show()
                } else {
                    free_tv.gone()
                    // For entries that are neither first-free nor free, the refund button depends
                    // only on the current doctor's isDoctor flag and ignores the state check
                    // above.
                    if (DoctorApp.getDoctor().isDoctor) {
                        refund_tv.show()
                    } else {
                        refund_tv.gone()
                    }
                }
            }
            //支付宝健康不能申请退款和完成问诊
            if (isAliHealth) {
                refund_tv.gone()
                completed_tv.gone()
            }
        }
    }
}
