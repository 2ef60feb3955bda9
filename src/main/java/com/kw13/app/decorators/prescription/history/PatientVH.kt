/*
 * Binds a PatientBean into an inflated item_my_patient row for a MultiType list, filling avatar,
 * name, sex, age and phone, and passes a tap anywhere on the row to the onClick callback given at
 * construction.
 */
package com.kw13.app.decorators.prescription.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.extensions.loadImg
import com.kw13.app.model.bean.PatientBean
import me.drakeet.multitype.ItemViewBinder

class PatientVH(val onClick: (PatientBean)->Unit) : ItemViewBinder<PatientBean, UniversalRVVH>() {

    override fun onBindViewHolder(holder: UniversalRVVH, item: PatientBean) {
        val rootView = holder.convertView
        // A null avatar is passed to loadImg as an empty string rather than null.
        rootView.findViewById<ImageView>(R.id.icon_iv).loadImg(item.avatar ?:"")
        rootView.findViewById<TextView>(R.id.name_tv).text = item.name
        rootView.findViewById<TextView>(R.id.sex_tv).text = item.sex
        // Age text is empty when age is missing, else has 岁 appended, e.g. 30 shows as "30岁".
        rootView.findViewById<TextView>(R.id.age_tv).text = if (item.age!=null) "${item.age}岁" else ""
        rootView.findViewById<TextView>(R.id.phone_tv).text = item.phone

        // The listener is set again on every bind, so a recycled row reports the item it shows
        // now, not one it showed earlier.
        rootView.setOnClickListener { onClick(item) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UniversalRVVH {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return UniversalRVVH.getHolder(inflater.inflate(R.layout.item_my_patient, parent, false))
    }
}
