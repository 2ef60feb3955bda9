/*
 * Binds the auto-grab settings panel of the studio screen. update stores a StudioConfig and pushes
 * its appointment settings into the views. initView wires the switch, price text, first-time-free
 * toggle and refund-period row to the decorator. Price choices go through a free/paid dialog and
 * then to decorator.submitAuto, and refund-period choices are sent over DoctorHttp before the
 * local state changes. Because view and config are lateinit, initView must run before update, and
 * update before any click.
 */
package com.kw13.app.decorators.studio

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.enjoin.ConsultActiveTimeDialog
import com.kw13.app.dialog.BottomItemDialog
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeToDouble
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.DialogItem
import com.kw13.app.model.response.StudioConfig
import com.kw13.lib.utils.buried.BuriedManager

class AutoNumberDel(val decorator: OnlineInquirySettingDecorator){
    lateinit var view:View
    lateinit var config:StudioConfig

    fun initView(view: View){
        this.view = view
        //自动抢单
        view.findViewById<ImageView>(R.id.cbAutoNumber).setOnClickListener {v ->
            val target = !v.isSelected
            //如果这个状态和配置的一样，不应该触发各种变化
            if(target == config.appointmentCfg.isAutoNumber.isY){
                return@setOnClickListener
            }
            // The switch's selected state is not changed here; only applyConfigToViews sets it.
            decorator.onAutoChange(true,target)
        }


        //设置问诊自动抢单的价格
        view.findViewById<TextView>(R.id.tvAutoPrice).onClick {
            // The current auto-grab setting is passed on as the notify flag.
            setAutoPriceAndSubmit(config.appointmentCfg.isAutoNumber.isY)
        }

        //免费问诊不良反应赔付
        view.findViewById<ImageView>(R.id.cbFirstTimeFree).onClick {v ->
            decorator.submitButton("is_first_free",!v.isSelected){
                // The checkbox and config.appointmentCfg.autoFreeFirstTime change only inside this
                // callback, with the boolean stored as "Y" or "N".
                v.isSelected = it
                config.appointmentCfg.autoFreeFirstTime = if(it) "Y" else "N"
            }
        }

        //退款周期
        view.findViewById<RelativeLayout>(R.id.rlyConsultTimeArea).onClick {
            // items is passed with the selected flags that selectConsultTime last set.
            ConsultActiveTimeDialog.create(decorator.activity,items,object: BottomItemDialog.OnItemClickListener{
                override fun onItemClick(item: DialogItem) {
                    changeRefundDuration(item.itemValue)
                }

            }).show()
        }
    }

    /**
     * Adapts a refund period in hours to DialogItem; itemValue is the hour count as a string, e.g.
     * 48 gives "48", which changeRefundDuration parses back.
     */
    data class TimeItem(var name:String, var value:Int, var selected:Boolean = false) : DialogItem {
        override val itemName: String
            get() = name

        override val itemValue: String
            get() = value.toString()

        override val isSelected: Boolean
            get() = selected

    }

    /**
     * Fixed choices from 24 to 120 hours in 12-hour steps; selectConsultTime keeps at most one of
     * them selected.
     */
    val items = listOf(TimeItem("24小时",24),
            TimeItem("36小时",36),
            TimeItem("48小时",48),
            TimeItem("60小时",60),
            TimeItem("72小时",72),
            TimeItem("84小时",84),
            TimeItem("96小时",96),
            TimeItem("108小时",108),
            TimeItem("120小时",120)
    )

    /**
     * 接诊时间变化
     */
    @SuppressLint("SetTextI18n")
    private fun changeRefundDuration(newDuration:String){
        // The stored period and label change only in onSuccess; on error only the loading
        // indicator is hidden, so the shown period stays as it was.
        DoctorHttp
                .api()
                .setRefundDuration(newDuration)
                .compose(decorator.netTransformer())
                .doOnSubscribe {
                    decorator.showLoading()
                }
                .subscribe(simpleNetAction<Any> {
                    onSuccess {
                        decorator.hideLoading()
                        // "72" becomes 72, used for both the stored config and the list selection.
                        config.freeNumberRefundDuration = SafeValueUtils.toInt(newDuration)
                        selectConsultTime(SafeValueUtils.toInt(newDuration))
                    }
                    onError {
                        decorator.hideLoading()
                    }
                })
    }

    /**
     * 设置自动抢单价格之后提交数据
     */
    fun setAutoPriceAndSubmit(notify:Boolean){
        // A free choice submits price "0.0" and records event "a2027"; otherwise the string from
        // the decorator's price dialog is submitted unchanged. In both cases the first submitAuto
        // argument is true.
        showAutoPriceDialog{
            if(it){
                //免费
                decorator.submitAuto(true,notify,"0.0")
                BuriedManager.onClickEven("a2027")
            }else{
                decorator.showPriceInputDialog {rs->
                    decorator.submitAuto(true,notify,rs)
                }
            }
        }
    }

    /**
     * 显示选择开启自动抢单面板
     */
    private fun showAutoPriceDialog(onClick: (isFree:Boolean) -> Unit) {
        val dialog = SelectAutoPriceDialog()
        // The dialog's result reaches the caller as the isFree flag.
        dialog.onResult = onClick
        dialog.show(decorator.activity.supportFragmentManager)
    }

    fun update(config: StudioConfig) {
        this.config = config
        config.appointmentCfg.let {
            // Only the appointment settings go here; the refund period is applied separately
            // below.
            applyConfigToViews(it.isAutoNumber.isY,it.autoFreeFirstTime,it.autoPrice)
        }

        selectConsultTime(config.freeNumberRefundDuration)
    }

    private fun applyConfigToViews(autoNumber:Boolean,autoFirst:String,price:String){
        //批量更新，这里只是初始化页面，所以需要更新前对比

        view.let {

            //自动抢单开关
            if(it.findViewById<ImageView>(R.id.cbAutoNumber).isSelected != autoNumber)
                it.findViewById<ImageView>(R.id.cbAutoNumber).isSelected = autoNumber

            //自动抢单设置区
            it.findViewById<RelativeLayout>(R.id.layAutoNumberPrice).setVisible(autoNumber)
            it.findViewById<TextView>(R.id.tvAutoPrice).setPrice(price)
            // These two rows show only when auto-grab is on and the price parses above zero, e.g.
            // "0.0" from the free choice hides them while "20" shows them.
            it.findViewById<RelativeLayout>(R.id.layAutoFirstTime).setVisible(autoNumber && price.safeToDouble() > 0)
            it.findViewById<RelativeLayout>(R.id.rlyConsultTimeArea).setVisible(autoNumber && price.safeToDouble() > 0)
            //免费不良赔付
            if(it.findViewById<ImageView>(R.id.cbFirstTimeFree).isSelected != autoFirst.isY)
                it.findViewById<ImageView>(R.id.cbFirstTimeFree).isSelected = autoFirst.isY
        }

    }

    private fun selectConsultTime(time:Int){
        // A time of 0 or less leaves both the selection and the label unchanged.
        if(time > 0){
            items.firstOrNull { it.selected }?.selected = false
            // If no entry matches, e.g. 30, the old selection is still cleared and nothing is
            // marked, yet the label shows "30小时".
            items.firstOrNull { it.value == time }?.selected = true
            view.findViewById<TextView>(R.id.tvConsultTime).text = "${time}小时"
        }
    }


}
