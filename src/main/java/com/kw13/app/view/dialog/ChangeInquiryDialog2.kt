/*
 * Shows a full-screen sheet of consultations in which an edit mode lets the user remove items or
 * restore them, then returns the items that remain. displayedItems starts as allData without those
 * flagged hasRemoved. The adapter's state callback routes each change to removeItem or
 * restoreItem, which update the item's flags and displayedItems and then refresh the list.
 * Pressing confirm in edit mode only leaves edit mode; a second press hands displayedItems to
 * onConfirm and closes the dialog.
 */
package com.kw13.app.view.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.app.model.Config
import com.kw13.lib.base.BaseDialogFragment
import kotlinx.android.synthetic.main.layout_change_inquiry.view.*

class ChangeInquiryDialog2(
   private val allData: List<Config.Consultation>,
   private val onConfirm: (List<Config.Consultation>) -> Unit
) : BaseDialogFragment() {

    // Decides whether confirm ends editing or finishes the dialog.
    private var editMode = false

    override fun getContentViewLayoutResId(): Int = R.layout.layout_change_inquiry

    private lateinit var mAdapter: ChangeInquiryAdapter2

    // Items that have not been removed
    private val displayedItems = arrayListOf<Config.Consultation>().apply {
        allData.forEach {
            if (!it.hasRemoved) this.add(it)
        }
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle)
    }

    override fun setWindowLayout(window: Window?) {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun removeItem(consultation: Config.Consultation) {
        // At least one item must stay visible.
        if (displayedItems.size == 1) {
            ToastUtils.show("不能删除最后一个问题")
            return
        }
        consultation.hasRemoved = true
        consultation.selection = true
        displayedItems.remove(consultation)
        mAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun restoreItem(consultation: Config.Consultation) {
        consultation.hasRemoved = false
        // add(index) throws when the index is past the size, so a larger position appends instead;
        // e.g. position 5 with 3 items shown appends at index 3.
        if (consultation.position > displayedItems.size) {
            displayedItems.add(consultation)
        } else {
            displayedItems.add(consultation.position, consultation)
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)

        if (view != null) {
            mAdapter = ChangeInquiryAdapter2(requireContext())

            // The cast only changes the declared type, and the same list object is passed.
            mAdapter.setData(displayedItems as MutableList<Config.Consultation?>)

            // true restores the item, false removes it.
            mAdapter.onStateChange = { item, state ->
                if (state) restoreItem(item)
                else removeItem(item)
            }

            view.recycler.adapter = mAdapter

            view.tvEdit.onClick {
                editMode = true
                // Editing is handed allData, so removed items stay listed and can be restored.
                mAdapter.updateEditMode(editMode , allData)
                view.tvEdit.gone()
            }

            view.tvConfirm.onClick {
                if (editMode) {
                    editMode = false
                    mAdapter.updateEditMode(editMode, displayedItems)
                    view.tvEdit.show()
                    return@onClick
                }
                // onConfirm receives the live displayedItems list, not a copy.
                onConfirm(displayedItems)
                dismiss()
            }

            // Closes without calling onConfirm, but flags changed during editing stay on the
            // items.
            view.toolbar.setNavigationOnClickListener {
                dismiss()
            }

            view.toolbar_title.text = "简易问诊"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
