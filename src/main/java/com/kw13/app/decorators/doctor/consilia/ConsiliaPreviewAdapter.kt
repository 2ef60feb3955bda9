/*
 * Binds each preview entry as a timeline row, showing its title and time. Connector lines are
 * shown or hidden by the row's position, and a nested vertical list shows the entry's data. A
 * fresh inner adapter and layout manager are made on every bind, and the nested list is hidden
 * when the data is empty.
 */
package com.kw13.app.decorators.doctor.consilia

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.ConsiliaPreviewItem

class ConsiliaPreviewAdapter(val context: Context) : UniversalRVAdapter<ConsiliaPreviewItem>(context, R.layout.item_consilia_preview) {

    override fun onBindViewHolder(holder: UniversalRVVH?, item: ConsiliaPreviewItem?, position: Int) {
        if(holder != null && item != null){
            holder.setText(R.id.tvConsiliaType, item.title)
            holder.setText(R.id.tvConsiliaTime, item.time)
            val vlTop : View = holder.getView(R.id.vLineTop)
            val vlFull : View = holder.getView(R.id.vLineFull)
            val vlmiddle : View = holder.getView(R.id.vLineMiddle)
            // With 3 items, row 0 hides the top line, and row 2 hides the full line. Row 2 shows
            // the middle line only if its data is not empty.
            val first = position == 0
            val last = position == itemCount - 1
            vlTop.setVisible(!first)
            vlFull.setVisible(!last)
            vlmiddle.setVisible(last && item.data.isNotEmpty())

            val dataAdapter = ConsiliaPreviewInnerAdapter(item.data)
            val rvData : RecyclerView = holder.getView(R.id.rvData)
            rvData.layoutManager = LinearLayoutManager(context)
            rvData.adapter = dataAdapter
            rvData.setVisible(item.data.isNotEmpty())
        }
    }
}
