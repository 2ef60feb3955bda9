/*
 * Shows patient inquiry entries in a RecyclerView, one inflated row per bean with name, sex, age,
 * symptoms and fill-in time. The two constructor flags shape behaviour: isFromPatientInfo caps how
 * many rows are counted, and isFromHerb makes a row tap show a toast instead of reaching
 * onItemClickListener.
 */
package com.kw13.app.decorators.patient

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.app.extensions.getSex
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.model.response.GetPatientInquiryList
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.utils.StringConverter

class InquiryAdapter(val isFromPatientInfo: Boolean,private val isFromHerb:Boolean=false) : BaseRecyclerAdapter<GetPatientInquiryList.SimpleInquiryBean>() {

    /**
     * The default listener does nothing, so taps are ignored until the caller assigns one.
     */
    var onItemClickListener: ((GetPatientInquiryList.SimpleInquiryBean) -> Unit) = {

    }

    override fun getItemCount(): Int {

        // From the patient info page only the first two entries are shown
        return if(isFromPatientInfo){
            // A list of 0 or 1 keeps the base count, and a list of 5 reports 2, so only positions
            // 0 and 1 are ever bound.
            if(list.size<2){
                super.getItemCount()
            }else{
                2
            }
        }else{
            super.getItemCount()
        }

    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        val adapterView = parent.inflate(R.layout.item_patient_info_inquiry)
        // Sets explicit params so each row fills the list's width and sizes its height to its
        // content.
        adapterView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return adapterView
    }

    override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = getItem(position)

        itemView.findViewById<TextView>(R.id.name_tv).text = item.name
        itemView.findViewById<TextView>(R.id.sex_tv).text = item.sex.getSex()
        // The age text is derived from the birthday by StringConverter, not read from the bean.
        itemView.findViewById<TextView>(R.id.age_tv).text = StringConverter.getAgeDetail(item.birthday)
        itemView.findViewById<TextView>(R.id.content_tv).text = item.symptoms
        itemView.findViewById<TextView>(R.id.date_tv).text = "填写时间：${item.create_date}"
        itemView.onClick {
            // While a prescription is in progress, taps are blocked with a toast and the listener
            // is never invoked.
            if(isFromHerb) {
                ToastUtils.show("你正在开方，暂不能进行其他操作")
            }else{
                onItemClickListener.invoke(getItem(position))
            }
        }
    }
}
