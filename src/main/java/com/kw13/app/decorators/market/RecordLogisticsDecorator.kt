/*
 * Shows the shipment tracking timeline for one order. onViewCreated reads the order id from the
 * intent arguments and either closes the screen or calls loadData. loadData fills the tracking
 * number and carrier labels and hands the entries to the adapter, which getAdapter creates once
 * and reuses. When the state is not "Completed", a blank entry is put first, and the binder uses
 * row 0 for the delivery address instead of a time and status. The binder reads mData and
 * completed, which only loadData sets, and rows exist only after loadData calls setData.
 */
package com.kw13.app.decorators.market

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.ToastUtils
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.RecordLogisticsBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class RecordLogisticsDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetAdapter {
    /**
     * Set only in the success callback; the binder reads its address for row 0 of an unfinished
     * order.
     */
    private lateinit var mData: RecordLogisticsBean
    /**
     * Stays false unless the loaded state is exactly "Completed"; the binder uses it to decide
     * what row 0 shows.
     */
    private var completed = false

    private var orderId: Int = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserWindowCompat(activity).setNavigationBarColor(ContextCompat.getColor(activity, R.color.bg_content))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("订单跟踪")
        // -1 is the default returned when no int argument was passed, so it marks a missing id.
        orderId = getIntArgs(-1)
        if (orderId == -1) {
            ToastUtils.show("获取订单id是吧")
            decorated.finish()
        } else {
            loadData()
        }
    }

    private fun loadData() {
        showLoading()
        // showLoading above is paired with hideLoading in onFinish.
        DoctorHttp.api().getRecordLogisticsData(orderId).compose(netTransformer()).subscribe(simpleNetAction {
            onSuccess {
                mData = it
                activity.findViewById<TextView>(R.id.tv_order).text = mData.express_number
                activity.findViewById<TextView>(R.id.tv_passer_type).text = mData.express_company
                val logisticsList = arrayListOf<RecordLogisticsBean.Logistics>()
                // Unfinished deliveries get an empty placeholder entry at the top
                if ("Completed" != mData.state) {
                    logisticsList.add(RecordLogisticsBean.Logistics("", "", "", ""))
                } else {
                    completed = true
                }
                logisticsList.addAll(it.list)
                adapter.setData(logisticsList)
                adapter.notifyDataSetChanged()
            }
            onFinish { hideLoading() }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_market_passer
    }

    lateinit var adapter: AbsBaseRVAdapter<RecordLogisticsBean.Logistics, UniversalRVVH>
    override fun getAdapter(): RecyclerView.Adapter<*> {
        // Built once, so later calls and loadData's setData all use the same instance the list
        // shows.
        if (!this::adapter.isInitialized)
            adapter = object : AbsBaseRVAdapter<RecordLogisticsBean.Logistics, UniversalRVVH>() {
                override fun onBindViewHolder(holder: UniversalRVVH, position: Int) {
                    val item = getItem(position)!!
                    // Connector lines are cut off above the first row and below the last, so the
                    // timeline has clean ends.
                    holder.setVisible(R.id.line_top, position != 0)
                    holder.setVisible(R.id.line_bottom, position != adapter.itemCount - 1)
                    // Time views are hidden only for the blank row 0 of an unfinished order.
                    holder.setVisible(R.id.tv_time_day, position != 0 || completed)
                    holder.setVisible(R.id.tv_time, position != 0 || completed)
                    // The first and last rows get icons, and every row does when there are one or
                    // two. For example, with 5 items rows 0 and 4 show icons and rows 1 to 3 show
                    // the line holder. With a single item, row 0 takes the position == 0 branch
                    // below.
                    val hasImg = adapter.itemCount in 1..2 || listOf(0, adapter.itemCount - 1).contains(position)
                    holder.setVisible(R.id.img_line_holder, !hasImg)
                    holder.setVisible(R.id.iv_img, hasImg)

                    // Reset on every bind because holders are recycled; only icon rows turn the
                    // title back on.
                    holder.setVisible(R.id.tv_desc_title, false)
                    if (hasImg) {
                        holder.setVisible(R.id.tv_desc_title, true)
                        if (position == 0) {
                            holder.setImageResource(R.id.iv_img, R.drawable.ic_passer_top)
                            if (!completed)
                                holder.setText(R.id.tv_desc_title, mData.address.safeValue())
                            else
                                holder.setText(R.id.tv_desc_title, item.status.safeValue())
                        } else if (position == adapter.itemCount - 1) {
                            holder.setImageResource(R.id.iv_img, R.drawable.ic_passer_first)
                            holder.setText(R.id.tv_desc_title, "已发货")
                        }
                    }

                    val tvDesc = holder.getView(R.id.tv_desc) as TextView
                    // Row 0 shows no description; its status or address is in the title.
                    if (position != 0) {
                        tvDesc.setTextColor(0xff999999.toInt())
                        holder.setText(R.id.tv_desc, item.status.safeValue())
                    } else {
                        tvDesc.text = ""
                    }

                    // Expects "day time" with one space. The blank entry's "" splits into one
                    // part, so nothing is set for it.
                    val timeSplit = item.time.split(" ")
                    if (timeSplit.size == 2) {
                        holder.setText(R.id.tv_time_day, timeSplit[0])
                        holder.setText(R.id.tv_time, timeSplit[1])
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalRVVH {
                    return UniversalRVVH.getHolder(activity, parent, R.layout.item_passer)
                }

            }
        return adapter
    }


    companion object {
        /**
         * itemId is passed on through SimpleSetArgs with the route string.
         */
        fun start(context: Context, itemId: Int) {
            IntentUtils.gotoActivity(context, "market/history/passer", IntentUtils.SimpleSetArgs(itemId))
        }
    }
}
