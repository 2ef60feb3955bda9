/*
 * Binds a String item to a title row. onCreateViewHolder inflates the history title layout into a
 * holder. onBindViewHolder then casts that holder's root view to a TextView and sets the string as
 * its text.
 */
package com.kw13.app.decorators.prescription.history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import me.drakeet.multitype.ItemViewBinder

class TitleVH : ItemViewBinder<String, UniversalRVVH>() {
    override fun onBindViewHolder(holder: UniversalRVVH, item: String) {
        (holder.convertView as TextView).text = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UniversalRVVH {
        return UniversalRVVH.getHolder(
            inflater.inflate(
                R.layout.item_history_title,
                parent,
                false
            )
        )
    }
}
