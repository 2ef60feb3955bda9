/*
 * Shows a bottom sheet grid, three names per row, for picking one special name. The inner adapter
 * reads the dialog's currentSelectedSpecialName to highlight items. Through its click listener it
 * also rewrites that name and rebinds the list. Confirm passes the current name to
 * onSpecialConfirmListener and dismisses, while cancel only dismisses.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.widget.GridItemDecoration
import com.kw13.lib.base.BaseDialogFragment

class HerbSpecialChangeDialog(private var currentSelectedSpecialName: String, private val data: List<String>, private val onSpecialConfirmListener: (String) -> Unit) :
        BaseDialogFragment() {
    private var cancelView: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Assigned only in the context block of onSafeViewCreated. Reading it before then throws.
     */
    private lateinit var mAdapter: HerbSpecialChangeAdapter
    private var confirmView: View? = null

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        view?.run {
            cancelView = findViewById(com.kw13.app.appmt.R.id.tv_cancel)
            recyclerView = findViewById(com.kw13.proxylib.R.id.recycler)
            confirmView = findViewById(com.kw13.app.appmt.R.id.tv_confirm)
        }

        context?.run {
            mAdapter = HerbSpecialChangeAdapter(this)
            mAdapter.data = data
            // A tap only moves the pending choice, and nothing leaves the dialog until confirm.
            // notifyDataSetChanged rebinds every item so the old highlight clears.
            mAdapter.changeSpecialListener = {
                currentSelectedSpecialName = it
                mAdapter.notifyDataSetChanged()
            }
            recyclerView?.layoutManager = GridLayoutManager(this, 3)
            recyclerView?.addItemDecoration(GridItemDecoration(DisplayUtils.dip2px(context, 12)))
            recyclerView?.adapter = mAdapter
        }

        cancelView?.onClick {
            dismiss()
        }

        confirmView?.onClick {
            // If the user never taps an item, the name given at construction is returned
            // unchanged, even when data does not contain it.
            onSpecialConfirmListener(currentSelectedSpecialName)
            dismiss()
        }
    }

    override fun setDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle)
    }

    /**
     * Pins the sheet to the bottom edge at full width, with its height fitted to the content.
     */
    override fun setWindowLayout(window: Window) {
        window.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_herb_change_special

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Declared inner so that binding can compare each item with the dialog's current selection.
     */
    inner class HerbSpecialChangeAdapter(context: Context) : UniversalRVAdapter<String>(context, R.layout.item_herb_special) {
        var changeSpecialListener: ((String) -> Unit)? = null
        override fun onBindViewHolder(holder: UniversalRVVH?, item: String?, position: Int) {
            if (holder != null && item != null) {
                val view = holder.itemView as TextView
                // Matching is by text equality, so duplicate names in data are highlighted
                // together.
                view.isSelected = item == currentSelectedSpecialName
                view.text = item
                view.setOnClickListener {
                    changeSpecialListener?.invoke(item)
                }
            }
        }
    }
}
