package com.kw13.app.decorators.assistant.chat

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator

/**
 * Holds the bottom function grid and its expand/collapse toggle icon.
 */
abstract class BaseBottomFunctionAssistantChatDelegate(val decorator: BaseDecorator) :
    BaseAssistantChatDelegate() {

    lateinit var recycler: RecyclerView
    var functionIv: ImageView? = null

    val adapter = FunctionAdapter()

    abstract fun getBottomFunctionBeanList(): ArrayList<BottomFunctionBean>
    abstract fun getRecyclerView(activity: Activity): RecyclerView
    abstract fun setOnFunctionClickListener(action: (String) -> Unit)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // The toggle icon comes from the passed view and may be null, so every use of it is
        // null-safe.
        functionIv = view?.findViewById(R.id.show_function_iv)
        // The grid is looked up in the activity, not in the passed view.
        recycler = getRecyclerView(decorator.activity)
        recycler.adapter = adapter
        // With four columns, single mode shows exactly one row.
        recycler.layoutManager = GridLayoutManager(decorator.activity, 4, RecyclerView.VERTICAL, false)
        adapter.list = getBottomFunctionBeanList()
        adapter.notifyDataSetChanged()
    }

    /**
     * Flips between one row and the full list, flips the icon's selected state to match, and
     * returns the new single value.
     */
    fun changeShowLines() = adapter.single.let {
        adapter.single = !it
        adapter.notifyDataSetChanged()
        functionIv?.apply {
            isSelected = !isSelected
        }
        return@let adapter.single
    }

    fun hideFunctionIv() {
        functionIv?.visibility = View.GONE
    }

    fun showFunctionIv() {
        functionIv?.visibility = View.VISIBLE
    }

    class FunctionAdapter : BaseRecyclerAdapter<BottomFunctionBean>() {
        var single = true
        var listener:(Int)->Unit = {}

        override fun getItemCount(): Int {
            // In single mode only the first four items are shown.
            if (single)return 4
            return list.size
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.item_message_function,null,false)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            getItem(position).let {
                holder.itemView.findViewById<ImageView>(R.id.label_iv).setImageResource(it.resId)
                holder.itemView.findViewById<TextView>(com.kw13.app.appmt.R.id.label_tv).text = it.tag
                // listener is read at click time, so a listener set after binding still takes
                // effect.
                holder.itemView.setOnClickListener {
                    listener(position)
                }
            }
        }
    }
}
