/*
 * Shows a bottom sheet with a grid of taboo tags, and reports the chosen tags through
 * OnSelectListener. A sentinel entry is always placed first as the "no taboo" choice. confirm
 * turns a selection of only that entry into null. show(list) syncs the adapter's selection with
 * the given tags before showing, so call it rather than plain show() to restore earlier choices.
 */
package com.kw13.app.decorators.prescription.enjoin

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator

import com.kw13.app.R
import com.kw13.app.adapter.TabooAdapter
import com.kw13.app.databinding.DialogMedicineTabooBinding
import com.kw13.app.model.bean.CommentTag
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.app.widget.GridItemDecoration

class MedicineTabooDialog(context: Context, data: List<CommentTag>?) :
    BuriedDialog(context, R.style.ActionSheetDialogStyle) {
    val adapter: TabooAdapter

    var listener: OnSelectListener? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_medicine_taboo, null)
        setContentView(view)
        val binding = DialogMedicineTabooBinding.bind(view)
        // Gives the layout binding this dialog as handlers, so layout expressions can call close
        // and confirm, which take the clicked View.
        binding.handlers = this
        val spaceSize =
            context.resources.getDimensionPixelSize(R.dimen.dialog_enjoin_item_divider)
        binding.tabooList.addItemDecoration(GridItemDecoration(spaceSize))
        val animator = DefaultItemAnimator()
        // With change animations off, rebinding an item when its selection toggles does not
        // cross-fade it.
        animator.supportsChangeAnimations = false
        binding.tabooList.itemAnimator = animator

        // Copies the input so that adding the sentinel never changes the caller's list. A null
        // input gives a list holding only the sentinel.
        val tabooList = if (data == null) ArrayList<CommentTag>() else ArrayList(data)
        val emptyTaboo = CommentTag()
        // Int.MIN_VALUE is the id confirm checks to recognise the "no taboo" entry.
        emptyTaboo.id = Int.MIN_VALUE
        emptyTaboo.name = context.getString(R.string.medicine_taboo_empty)
        tabooList.add(0, emptyTaboo)
        adapter = TabooAdapter(tabooList)
        binding.tabooList.adapter = adapter

        // Fills the screen width and anchors the sheet to the bottom edge.
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
    }

    fun close(view: View) {
        dismiss()
    }

    fun confirm(view: View) {
        // Dismisses first, then tells the listener.
        dismiss()
        val tabooList = adapter.getSelectItem()
        // Only a selection made of the sentinel alone becomes null. Any other result from
        // getSelectItem, including an empty one, is passed on as returned.
        if (tabooList.size == 1 && tabooList[0].id == Int.MIN_VALUE) {
            listener?.onSelect(null)
        } else {
            listener?.onSelect(tabooList)
        }
    }

    fun show(medicineTabooList: List<CommentTag>?) {
        // Null or empty clears every selection. Otherwise the adapter selects the given tags.
        if (medicineTabooList == null || medicineTabooList.isEmpty()) {
            adapter.clearSelect()
        } else {
            adapter.select(medicineTabooList)
        }
        show()
    }

    interface OnSelectListener {
        fun onSelect(medicineTabooList: List<CommentTag>?)
    }

}
