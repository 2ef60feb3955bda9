/*
 * Shows a list of prices, one row per type that a subclass supplies through getPriceList, and lets
 * the user edit each row through PriceSetDecorator. onViewCreated builds the rows and keeps the
 * raw price for each type in prices, while the row text carries the UNIT_YUAN suffix. A row click
 * sends the raw value, or an empty string when the price is unset, to the editor. When the editor
 * returns RESULT_OK, onActivityResult treats the request code as the type, reformats the value and
 * refreshes the matching row. TIP_MAP and FIELD_MAP, keyed by the TYPE_ constants, give the row
 * titles here and the server field names used by PriceSetDecorator.
 */
package com.kw13.app.decorators.studio

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.delegate.SimpleViewDelegate
import com.kw13.lib.view.itemdecoration.RecyclerDivider
import java.text.DecimalFormat

abstract class PriceItemDelegate(
        internal val decorator: BaseDecorator) : SimpleViewDelegate() {

    /**
     * Raw price for each type, without the unit suffix, and possibly NOT_SET. It is read on click
     * to prefill the editor.
     */
    val prices = SparseArray<String>()
    val adapter = MyAdapter()

    /**
     * One row. type keys TIP_MAP for the title, price is the display text with the unit appended
     * unless it is NOT_SET, and tip is shown under the title only when it is available.
     */
    class PriceItem(
            val type: Int,
            var price: String = "", var tip: String = "")

    class MyAdapter : BaseRecyclerAdapter<PriceItem>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            val view = parent.inflate(R.layout.item_studio_price)
            // Forces each row to full width and 50dp height, replacing the layout params of the
            // inflated view.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(parent.context, 50))
            return view
        }

        // Returns the first row whose type matches. With no match, get(0) throws, so the type must
        // be one present in the data passed to setData.
        fun getItemByType(type: Int): PriceItem {
            return list.filter {
                it.type == type
            }.get(0)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemView.apply {
                findViewById<TextView>(R.id.title_tv)
                        .text = TIP_MAP.get(getItem(position).type)
                val price = getItem(position).price
                // The NOT_SET placeholder is drawn in gray so it reads as a prompt; a real price
                // uses the black3 color.
                if(price == NOT_SET){
                    holder.itemView.findViewById<TextView>(R.id.price_tv).setTextColor(Color.parseColor("#666666"))
                } else{
                    holder.itemView.findViewById<TextView>(R.id.price_tv).setTextColor(
                        DoctorApp.getInstance().resources.getColor(R.color.black3)
                    )
                }
                holder.itemView.findViewById<TextView>(R.id.price_tv)
                        .text = price

                val tip = getItem(position).tip
                holder.itemView.findViewById<TextView>(R.id.title_tip)
                        .setVisible(CheckUtils.isAvailable(tip))
                holder.itemView.findViewById<TextView>(R.id.title_tip)
                        .text = tip.safeValue()
                // The click handler is rebound on each bind, so it reports the type of the item
                // now at this position.
                holder.itemView.onClick {
                    onItemClick.invoke(getItem(position).type)
                }

            }
        }

        // This is a no-op until PriceItemDelegate.onViewCreated assigns the real handler.
        var onItemClick: ((Int) -> Unit) = {}
    }


    companion object {
        const val NOT_SET = "去设置"
        const val PARAM_BEAN = "bean"
        /**
         * Maps each type to its row title; PriceSetDecorator also uses it for its toolbar title
         * and input hint.
         */
        val TIP_MAP = SparseArray<String>()
        /**
         * Maps each type to the server field name that setStudioInquiryPrice receives when that
         * price is saved.
         */
        val FIELD_MAP = SparseArray<String>()
        const val TYPE_SCHEDULE_ONLINE = 0
        const val TYPE_SCHEDULE_OFFLINE = 1
        const val TYPE_SCHEDULE_ONLINE_APPLY = 2
        const val TYPE_SCHEDULE_OFFLINE_ADD_SCHEDULE = 3
        const val TYPE_PRESCRIBE_CHAT = 4
        const val TYPE_PRESCRIBE_ZJ = 5
        const val TYPE_PRESCRIBE_OTHER = 6

        init {
            TIP_MAP.put(TYPE_SCHEDULE_ONLINE, "线上问诊费用")
            TIP_MAP.put(TYPE_SCHEDULE_OFFLINE, "线下咨询费用")
            TIP_MAP.put(TYPE_SCHEDULE_ONLINE_APPLY, "线上问诊主动申请费用")
            TIP_MAP.put(TYPE_SCHEDULE_OFFLINE_ADD_SCHEDULE, "线下咨询加号费用")

            TIP_MAP.put(TYPE_PRESCRIBE_CHAT, "处方医事服务费")
            TIP_MAP.put(TYPE_PRESCRIBE_ZJ, "处方诊金")

            TIP_MAP.put(TYPE_PRESCRIBE_OTHER, "分享方附加金额")

            FIELD_MAP.put(TYPE_SCHEDULE_ONLINE, "online_price")
            FIELD_MAP.put(TYPE_SCHEDULE_OFFLINE, "outline_price")
            FIELD_MAP.put(TYPE_SCHEDULE_ONLINE_APPLY, "appointment_price")
            FIELD_MAP.put(TYPE_SCHEDULE_OFFLINE_ADD_SCHEDULE, "appointment_plus_price")

            FIELD_MAP.put(TYPE_PRESCRIBE_CHAT, "prescription_consultation_price")
            FIELD_MAP.put(TYPE_PRESCRIBE_ZJ, "diagnose_price")
            FIELD_MAP.put(TYPE_PRESCRIBE_OTHER, "exp_prescription_additional_price")
        }

        const val UNIT_YUAN = "元"
        const val PRICE_RESULT = "price_result"
    }

    abstract fun getPriceList(decorator: BaseDecorator): List<Triple<Int, String, String>>


    /**
     * Maps a null price to NOT_SET and returns any other value unchanged.
     */
    fun getDestPrice(price: String?): String {
        if (price == null) {
            return NOT_SET
        }
        return price
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(com.kw13.proxylib.R.id.recycler)
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(decorator.activity, RecyclerView.VERTICAL, false)
        recycler.addItemDecoration(RecyclerDivider
                .Build().setSize(DisplayUtils.dip2px(decorator.activity, 1)).build())


        // Each Triple is (type, price, tip), and the list order is the order of the rows.
        val priceList = getPriceList(decorator)
        val cellList = ArrayList<PriceItem>()
        priceList.forEach {
            val type = it.first
            val price = it.second
            val tip = it.third
            var destPrice: String = price
            // Stores the unsuffixed value so the editor gets a plain number: "50" is stored as
            // "50" but shown with UNIT_YUAN appended.
            prices.put(type, price)
            if (price != NOT_SET) {
                destPrice += UNIT_YUAN
            }
            cellList.add(PriceItem(type, destPrice, tip))
        }
        adapter.setData(cellList)
        // Opens the editor with the row type, which comes back as requestCode in onActivityResult.
        // An unset price is sent as an empty string so the input starts blank.
        adapter.onItemClick={
            val currPrice = prices.get(it)
            PriceSetDecorator.actionStart(decorator.activity, it, if (currPrice == NOT_SET) {
                ""
            } else {
                currPrice
            })
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data, or with a code other than RESULT_OK such as a cancel, leaves the
        // rows unchanged.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data.getStringExtra(PRICE_RESULT)
                var price = NOT_SET
                try {
                    // Uses grouping and two decimals: "1234.5" becomes "1,234.50" plus UNIT_YUAN
                    // in the row, while prices keeps "1234.5".
                    val decimalFormat = DecimalFormat("#,##0.00")
                    val formatted = decimalFormat.format(result!!.toDouble())
                    prices.put(requestCode, result)
                    price = formatted + UNIT_YUAN
                } catch (e: Exception) {
                    prices.put(requestCode, NOT_SET)
                }
                // requestCode is the type passed by actionStart, so it must match a row or
                // getItemByType throws.
                adapter.getItemByType(requestCode).price = price
                adapter.notifyDataSetChanged()
            }
        }

    }
}
