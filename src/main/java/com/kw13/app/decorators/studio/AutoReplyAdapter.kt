/*
 * Shows each auto-reply's name and content in a list row and forwards taps on its edit view to
 * onEditClick with that row's item. A null holder or item leaves the row unbound.
 */
package com.kw13.app.decorators.studio

import android.content.Context
import android.view.View
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.AutoReplyBean

class AutoReplyAdapter(context: Context) : UniversalRVAdapter<AutoReplyBean.Replay>(context, R.layout.item_auto_replay) {
    /**
     * When null, edit taps do nothing.
     */
    var onEditClick: ((AutoReplyBean.Replay) -> Unit)? = null
    override fun onBindViewHolder(holder: UniversalRVVH?, item: AutoReplyBean.Replay?, position: Int) {
        if (item != null && holder != null){
            holder.setText(com.kw13.lib.R.id.tvTitle,item.name)
            holder.setText(R.id.tvContent,item.content)
            holder.getView<View>(R.id.tvEdit).onClick {
                onEditClick?.invoke(item)
            }
        }
    }

}
