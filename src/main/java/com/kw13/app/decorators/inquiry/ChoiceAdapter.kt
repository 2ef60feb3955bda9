/*
 * Binds each string item to the choice-name text view of its recycler row. A null holder is
 * skipped, and the item goes through safeValue before it is shown.
 */
package com.kw13.app.decorators.inquiry

import android.content.Context
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.extensions.safeValue

class ChoiceAdapter(context: Context) : UniversalRVAdapter<String>(context, R.layout.item_question_choice) {

    override fun onBindViewHolder(holder: UniversalRVVH?, item: String?, position: Int) {
        holder?.setText(
            R.id.tv_choice_name,
            item.safeValue()
        )
    }
}
