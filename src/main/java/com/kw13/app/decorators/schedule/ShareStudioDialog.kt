/*
 * Shows a bottom sheet that lists clinics and reports the one the user taps. The constructor
 * inflates the layout, wires the list and the cancel button, sets the content view and then
 * stretches the window across the screen bottom. setData fills the list, and tapping a row calls
 * onItemClickListener with that clinic and then closes the dialog. The listener is read at tap
 * time, so it can be assigned after construction.
 */
package com.kw13.app.decorators.schedule

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.app.view.weight.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.dialog_share_studio.view.*

class ShareStudioDialog(context: Context) : BuriedDialog(context, R.style.ActionSheetDialogStyle) {
    // The adapter keeps a reference to this dialog so each row can call the listener and dismiss
    // the sheet.
    private val adapter = MyAdapter(this)

    init {
        val v = context.inflate(R.layout.dialog_share_studio)
        v.recycler.apply {
            adapter = this@ShareStudioDialog.adapter
            layoutManager = context.verticalLayoutManager()
        }
        val cancelTxt = v.cancel_tv
        cancelTxt.onClick {
            this@ShareStudioDialog.dismiss()
        }
        setContentView(v)
        // The window attributes are changed after setContentView. Full width, wrap-content height
        // and bottom gravity make the dialog sit as a sheet along the bottom edge. The !! throws
        // if the dialog has no window.
        with(window!!) {
            val p = attributes
            p.width = ViewGroup.LayoutParams.MATCH_PARENT
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT
            p.gravity = Gravity.BOTTOM
            attributes = p
        }
    }

    // The list is copied into a new mutable list before it goes to the adapter.
    fun setData(list: List<DoctorBean.Clinic>) {
        adapter.setData(list.toMutableList())
    }

    class MyAdapter(private val dialog: ShareStudioDialog) : BaseRecyclerAdapter<DoctorBean.Clinic>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            val itemTxt = TextView(parent.context)
            // Rows are plain TextViews built in code. Their height is 44dp converted to pixels for
            // the current screen density.
            itemTxt.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(parent.context, 44))
            itemTxt.gravity = Gravity.CENTER
            itemTxt.setTextColor(0xff333333.toInt())
            itemTxt.setBackgroundColor(0xffffffff.toInt())
            itemTxt.textSize = 16f
            return itemTxt
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val view = holder.itemView as TextView
            view.text = getItem(position).name
            // The click listener is replaced on every bind, so a recycled view never keeps the
            // previous row's handler.
            holder.itemView.onClick {
                // The listener runs before dismiss, so it still sees an open dialog.
                dialog.onItemClickListener(getItem(position))
                dialog.dismiss()
            }
        }
    }

    // The default does nothing, so a tap with no listener assigned only closes the dialog.
    var onItemClickListener: (DoctorBean.Clinic) -> Unit = {}

}
