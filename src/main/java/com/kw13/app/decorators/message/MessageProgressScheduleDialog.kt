/*
 * Shows a bottom-anchored dialog listing ProgressSchedule items that the user toggles on or off,
 * and returns the checked ones on commit. The nested adapter keeps a Boolean list parallel to its
 * data: setData rebuilds it with every flag false, binding reads it into each row's icon, taps
 * flip it, and selectedItems collects the items whose flag is true. onCreate inflates the layout,
 * wires the cancel and commit buttons, sizes the window and sets up the RecyclerView. Commit
 * passes the checked items to onCommitListener and dismisses, or shows a toast if none are
 * checked.
 */
package com.kw13.app.decorators.message

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.matchParentLayoutParams
import com.kw13.app.extensions.onClick
import com.kw13.app.model.response.GetPatientInfo.ProgressSchedule
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.view.itemdecoration.RecyclerDivider

class MessageProgressScheduleDialog(context: Context) :
    Dialog(context, R.style.Theme_MaterialComponents_BottomSheetDialog) {

    //需要完成的咨询服务
    class MyAdapter : BaseRecyclerAdapter<ProgressSchedule>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return parent.inflate(R.layout.item_message_progress_schedule).apply {
                layoutParams = matchParentLayoutParams(height = ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        /**
         * Holds one flag per item at the same index as the adapter's list; only setData keeps its
         * length equal to the list's.
         */
        private val checkList = arrayListOf<Boolean>()

        /**
         * The flags are rebuilt before super.setData so that rows are bound with flags that match
         * the new list; e.g. a 3-item list starts as [false, false, false].
         */
        override fun setData(list: MutableList<ProgressSchedule>) {
            checkList.clear()
            repeat(list.size) {
                checkList.add(false)
            }
            super.setData(list)
        }

        /**
         * Walks the flags by index and takes the item at each true index, keeping list order; e.g.
         * flags [true, false, true] return the first and third items.
         */
        fun selectedItems(): List<ProgressSchedule> {
            val result = mutableListOf<ProgressSchedule>()
            checkList.forEachIndexed { i, b ->
                if (b) {
                    result.add(list[i])
                }
            }
            return result
        }

        override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
            holder.itemView.apply {
                findViewById<ImageView>(R.id.select_iv).isSelected = checkList[position]
                findViewById<TextView>(R.id.item_tv).text = getItem(position).name
                // The listener is replaced on every bind and flips the flag for the bound
                // position; notifyDataSetChanged then rebinds all rows so each select icon shows
                // the new state.
                onClick {
                    checkList[position] = !checkList[position]
                    notifyDataSetChanged()
                }
            }
        }
    }

    private lateinit var recyclerView: RecyclerView

    private val adapter = MyAdapter()

    /**
     * Receives the checked items; the default does nothing until the caller assigns it.
     */
    var onCommitListener: (List<ProgressSchedule>) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val v = context.inflate(R.layout.dialog_message_progress_schedule)
        recyclerView = v.findViewById(R.id.recycler)
        setContentView(v)

        v.findViewById<TextView>(R.id.cancel_tv).onClick {
            dismiss()
        }

        v.findViewById<TextView>(R.id.commit_tv).onClick {
            val result = adapter.selectedItems()
            if (result.isNotEmpty()) {
                // The listener runs before dismiss and is called only with a non-empty list.
                onCommitListener(result)
                dismiss()
            } else {
                ToastUtils.show("请选择需要完成的咨询服务")
            }
        }

        window!!.apply {
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                window!!.attributes = this
            }
        }

        // Lays the rows out vertically and adds a divider decoration whose 28 dp size is converted
        // to pixels.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(
            RecyclerDivider.Build()
                .setType(4)
                .setSize(DisplayUtils.dip2px(context, 28))
                .build()
        )
        recyclerView.adapter = adapter
    }

    /**
     * Copies into a mutable list for the adapter; each call clears any earlier checks.
     */
    fun setData(list: List<ProgressSchedule>) {
        adapter.setData(list.toMutableList())
    }
}
