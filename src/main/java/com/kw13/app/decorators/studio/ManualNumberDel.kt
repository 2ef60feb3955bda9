/*
 * Connects the online-inquiry switch and two price rows in a settings view to the owning
 * OnlineInquirySettingDecorator. initView must run before update, because bindState reads the
 * lateinit view. update must run before any click, because the click handlers read the lateinit
 * config. A switch click only works out the requested state and hands it to
 * decorator.onAutoChange, sometimes after a server check and a confirm dialog. Each price edit
 * goes through the decorator's input dialog and submit call, then writes the value back into
 * config and redraws through update.
 */
package com.kw13.app.decorators.studio

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.schedule.ScheduledEditDecorator
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.response.StudioConfig
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory
import rx.Observable

class ManualNumberDel(val decorator: OnlineInquirySettingDecorator) {

    /**
     * Asks the server whether numbers remain and maps the "is_has_online" entry through isY; a
     * missing key passes null to isY.
     */
    private fun queryHasLeftNumber(): Observable<Boolean> {
        return DoctorHttp.api().hasLeftOnlineNumber()
            .compose(decorator.netTransformer())
            //result :   is_has_online
            .map { map: Map<String, String> ->
                return@map isY(map["is_has_online"])
            }
    }

    lateinit var view: View
    lateinit var config: StudioConfig.AppointmentConfig

    fun initView(view: View) {
        this.view = view
        val cbManualNumber = view.findViewById<ImageView>(R.id.cbManualNumber)
        // 开启接诊
        cbManualNumber.setOnClickListener { v1: View ->
            val currentVisible = !v1.isSelected

            // A request that already matches config does nothing, for example config "Y" while the
            // switch shows unselected.
            if (currentVisible == isY(config.isOnlineSchedule)) {
                return@setOnClickListener
            }
            if (!currentVisible) {
                // Only a request for the false state waits on the server check;
                // hideLoadingNetAction wraps the success lambda.
                queryHasLeftNumber().subscribe(hideLoadingNetAction(decorator, {
                    if (it) {
                        // With numbers left, the change waits for the user to accept this dialog;
                        // cancelling leaves everything unchanged.
                        DialogFactory.confirm(
                            decorator.activity.supportFragmentManager,
                            "确定开启线上问诊？",
                            "您的预约问诊还有剩余号，开启后患者将直接支付问诊费用向您咨询，无需购号。",
                            View.OnClickListener {
                                decorator.onAutoChange(false, currentVisible)
                            }
                        )
                    } else {
                        decorator.onAutoChange(false, currentVisible)
                    }
                }))

            } else {
                decorator.onAutoChange(false, currentVisible)

            }
        }
        val tvNumberPrice = view.findViewById<TextView>(R.id.tvNumberPrice)
        onClick(tvNumberPrice) {
            decorator.showPriceInputDialog {
                decorator.submitPrice("online_price", it) {
                    // config is changed only inside submitPrice's success callback, so a failed
                    // submit leaves the old price shown.
                    config.onlinePrice = it
                    update(config)
                }
            }
        }

        val tvPatientApplyPrice = view.findViewById<TextView>(R.id.tvPatientApplyPrice)
        onClick(tvPatientApplyPrice) {
            decorator.showPriceInputDialog {
                decorator.submitPrice("appointment_price", it) {
                    config.onlineAddNumberPrice = it
                    update(config)
                }
            }
        }

    }

    /**
     * The positive button opens the schedule edit screen with scheduleType "Online".
     */
    fun showAddScheduleDialog() {
        DialogFactory.confirm(
            decorator.activity.supportFragmentManager,
            "预约问诊已开启",
            "开启后，你需要先放号患者才可购买线上问诊服务",
            "取消",
            "去放号",
            View.OnClickListener {
                val params =
                    ScheduledEditDecorator.Params()
                params.scheduleType = "Online"
                IntentUtils.gotoActivity(
                    decorator.activity, "schedule/edit",
                        params
                )
            }
        )
    }

    /**
     * Stores the new config, then redraws the switch, both price rows and both price texts from
     * it.
     */
    fun update(config: StudioConfig.AppointmentConfig) {
        this.config = config
        bindState(isY(config.isOnlineSchedule), config.onlinePrice, config.onlineAddNumberPrice)

    }

    private fun bindState(visible:Boolean, onlinePrice:String, onlineAddNumberPrice :String){
        val cbManualNumber = view.findViewById<ImageView>(R.id.cbManualNumber)
        // Writes isSelected only when it differs from the wanted state.
        if (cbManualNumber.isSelected != visible)
            cbManualNumber.isSelected = visible

        // Both price rows are shown or hidden together with the switch state.
        setVisible(view.findViewById<RelativeLayout>(R.id.layNumberPrice), visible)
        setVisible(view.findViewById<RelativeLayout>(R.id.layPatientApplyPrice), visible)
        val tvNumberPrice = view.findViewById<TextView>(R.id.tvNumberPrice)
        setPrice(tvNumberPrice, onlinePrice)
        val tvPatientApplyPrice = view.findViewById<TextView>(R.id.tvPatientApplyPrice)
        setPrice(tvPatientApplyPrice, onlineAddNumberPrice)

    }

}
