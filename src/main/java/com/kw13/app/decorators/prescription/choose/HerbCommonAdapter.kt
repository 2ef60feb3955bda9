/*
 * Shows herbs as tags in a flow layout. A tap records a "common_drug" event with the herb's name,
 * using an empty string when the name is null. It then passes the herb to addHerbListener.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context
import android.view.View
import android.widget.TextView
import com.kw13.app.R
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.HerbsBean
import java.util.HashMap

class HerbCommonAdapter(context: Context) : BaseHerbSelectorDecorator.FlowAdapter<HerbsBean>(context, R.layout.item_new_herbs_tag) {
    var addHerbListener: ((herb: HerbsBean) -> Unit)? = null
    override fun onBindViewHolder(view: View, item: HerbsBean, position: Int) {
        (view as TextView).text = item.name
        view.setOnClickListener {
            // The event is recorded even when no listener is set.
            HashMap<String, String>().let {
                it.put("herbName", item.name ?: "")
                KwEvent.onEvent("common_drug", it)
            }
            addHerbListener?.invoke(item)
        }
    }
}
