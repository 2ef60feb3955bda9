/*
 * Shows a refund picker as a dialog: the window spans the full width and is 340dp tall at the
 * bottom of the screen, and it lists the schedules passed to the constructor. When the view is
 * created, that list goes into ScheduleAdapter, which keeps at most one selected schedule and
 * redraws every row on each tap. Confirm reads the adapter's selection. With none selected it
 * shows a toast and stays open; otherwise it calls the callback given to setOnConfirmClick, then
 * dismisses.
 */
package com.kw13.app.view.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.model.response.ReFundSchedule
import com.kw13.lib.base.BaseDialogFragment
import com.kw13.lib.view.itemdecoration.RecyclerDivider

/**
 * 问诊类型退款选择Dialog
 * The list and the callback are not kept when the system recreates the dialog, so it closes then.
 */
class ConsultRefundDialog(private val data: List<ReFundSchedule> = emptyList()) : BaseDialogFragment() {
    /**
     * Single-choice adapter: a row tap stores that row's item, and the confirm button reads it
     * through getSelectedSchedule.
     */
    class ScheduleAdapter(context: Context) :
            UniversalRVAdapter<ReFundSchedule>(context, R.layout.item_consult_refund) {
        /**
         * Null until the first row tap, so confirm is refused until then.
         */
        private var selectedSchedule: ReFundSchedule? = null
        fun getSelectedSchedule(): ReFundSchedule? {
            return selectedSchedule
        }

        override fun onBindViewHolder(vh: UniversalRVVH?, item: ReFundSchedule, position: Int) {
            // Only type "Offline" gets ic_schedule_online and #F1AC3C; every other type, including
            // unknown ones, gets ic_schedule_outline and #56997D.
            val iconRes = if (item.type == "Offline") R.drawable.ic_schedule_online else R.drawable.ic_schedule_outline
            val textColor = if (item.type == "Offline") Color.parseColor("#F1AC3C") else Color.parseColor("#56997D")
            if (vh == null) return
            vh.setImageResource(com.kw13.app.appmt.R.id.ivIcon, iconRes)
            vh.setTextColor(com.kw13.app.appmt.R.id.tvName, textColor)
            // Types outside the three listed show an empty name.
            vh.setText(com.kw13.app.appmt.R.id.tvName, when (item.type) {
                "Gratuitous" -> "线上义诊"
                "Online" -> "线上问诊"
                "Offline" -> "线下咨询"
                else -> ""
            })
            vh.setText(R.id.tvTime, "预约时间:${item.time_text}")
            // Selection is matched by id, not by reference, so every row whose id equals the
            // stored item's id shows as selected.
            vh.getView<ImageView>(R.id.ivSelection).isSelected = selectedSchedule?.id == item.id
            // Rebinding every row clears the old indicator. For example, tapping row 2 after row 0
            // stores row 2 and redraws both.
            vh.setOnClickListener {
                selectedSchedule = item
                notifyDataSetChanged()
            }
        }
    }

    private var onConfirmClick: ((reFund: ReFundSchedule) -> Unit)? = null
    private lateinit var mAdapter: ScheduleAdapter
    override fun getContentViewLayoutResId(): Int = R.layout.dialog_consult_refund

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun setDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle)
    }

    override fun setWindowLayout(window: Window?) {
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            // The height is fixed at 340dp, converted to pixels with the application instance
            // rather than the dialog's context.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxInt(DoctorApp.getInstance(), 340))
        }
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        mAdapter = ScheduleAdapter(requireContext())
        // The data is set before the null check on view, so the adapter is always filled.
        mAdapter.setData(data)
        if (view == null) return
        view.findViewById<ImageView>(R.id.ivClose).onClick { dismiss() }
        view.findViewById<TextView>(R.id.tvConfirm).onClick {
            val selected = mAdapter.getSelectedSchedule()
            if (selected == null) {
                ToastUtils.show("请选择要退款的预约信息")
            } else {
                // The dialog closes after a valid selection even when no callback was set.
                onConfirmClick?.invoke(selected)
                dismiss()
            }
        }
        view.findViewById<RecyclerView>(R.id.recycler).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
            // Adds a 10dp divider between the rows.
            addItemDecoration(RecyclerDivider.Build()
                    .setType(64)
                    .setSize(DisplayUtils.dip2px(requireContext(), 10))
                    .build())
        }
    }

    fun setOnConfirmClick(onConfirmClick: ((reFund: ReFundSchedule) -> Unit)?) {
        this.onConfirmClick = onConfirmClick
    }

    fun getOnConfirmClick(): ((reFund: ReFundSchedule) -> Unit)? {
        return this.onConfirmClick
    }
}
