/*
 * Shows the consultations passed to the constructor in a vertical list through
 * ChangeInquiryAdapter, and when confirm is pressed hands the keys of the selected ones to onSave
 * and closes. The adapter is built and filled only once the view exists, and confirm reads the
 * selections back from it.
 */
package com.kw13.app.view.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.model.Config
import com.kw13.lib.base.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_change_inquiry.view.*

/**
 * The list and onSave are not kept when the system recreates the dialog, so it closes then.
 */
class ChangeInquiryDialog(private val data: List<Config.Consultation> = emptyList()) : BaseDialogFragment() {

    // May stay null; confirm then only closes the dialog.
    var onSave: ((List<String>) -> Unit)? = null

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun getContentViewLayoutResId(): Int = R.layout.dialog_change_inquiry

    // Assigned in onSafeViewCreated, so reading it before the view exists throws
    // UninitializedPropertyAccessException.
    lateinit var adapter: ChangeInquiryAdapter

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)

        if (view != null) {
            adapter = ChangeInquiryAdapter(view.context)

            adapter.setData(data)

            view.recycler.adapter = adapter
            view.recycler.layoutManager =
                LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)

            view.tv_cancel.onClick {
                dismiss()
            }

            // Pass back the keys of the selected consultations
            view.tv_confirm.onClick {
                // Keys come out in list order, e.g. three entries with only the second selected
                // give a one-key list, and none selected gives an empty list.
                onSave?.invoke(
                    adapter.datas.filter {
                        it.selection
                    }.mapTo(
                        ArrayList<String>(), transform = {
                            it.key
                        }
                    ))
                // Runs after the callback, so onSave is called while the dialog is still showing.
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
