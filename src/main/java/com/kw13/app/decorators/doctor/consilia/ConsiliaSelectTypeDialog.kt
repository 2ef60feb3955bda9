/*
 * Shows the doctor's consilia types in a full-screen list dialog and reports the picked type, or
 * null, through onItemSelect. getInstance stores an optional preselected id in the arguments, and
 * onSafeCreate reads it back. Once the view exists, init builds the adapter and calls refresh,
 * which loads the types from DoctorHttp and marks the preselected row. Adding, editing and
 * deleting a type happen in child dialogs, and each of these leads back to refresh. refresh sets
 * selectedItemId and inputItemInTypeList, and the dismiss listener reads them to decide whether to
 * report null.
 */
package com.kw13.app.decorators.doctor.consilia

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.ConsiliaType
import com.kw13.app.model.response.ConsiliaTypeResponse
import com.kw13.lib.base.BaseDialogFragment
import com.kw13.lib.view.dialog.DialogFactory

/**
 *@描述 选择医案分类
 * The two flags and the callback are not kept when the system recreates the dialog, so it closes then.
 */
class ConsiliaSelectTypeDialog(private val isFromList: Boolean = false,
                               private val isFromCreate: Boolean = false) : BaseDialogFragment() {


    /**
     * Gets the tapped type, or null from the "all" row and from the dismiss listener; while unset,
     * selections go nowhere.
     */
    var onItemSelect: ((ConsiliaType?) -> Unit)? = null

    /**
     * Assigned in init; refresh writes the fetched list into it.
     */
    lateinit var mAdapter: ConsiliaSelectTypeAdapter

    /**
     * Null means no preselection; a row tap also sets it back to null.
     */
    var selectedItemId: Int? = null

    /**
     * Only refresh sets this, to whether the last fetched list held selectedItemId; it stays false
     * until a fetch succeeds.
     */
    var inputItemInTypeList: Boolean = false

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
        // getInstance leaves the key out for a null id, so -1000 is the fallback that marks
        // "none". For example, getInstance(true, false) stores no key, getInt returns -1000, and
        // the field becomes null; missing arguments give null directly.
        selectedItemId = arguments?.getInt(ARG_ITEM_ID, -1000)
        if (selectedItemId != null && selectedItemId == -1000) {
            selectedItemId = null
        }
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        view?.apply {
            init(this)

            // The "all" row reports null, so the caller filters by no single type.
            findViewById<TextView>(R.id.tv_all).onClick {
                this@ConsiliaSelectTypeDialog.onItemSelect?.invoke(null)
                dismiss()
            }

            findViewById<ImageView>(R.id.iv_close).onClick { dismiss() }

            // The analytics event name depends on the opening screen: isFromList wins when both
            // flags are set, and with neither flag nothing is logged. The edit dialog opens with
            // no type, which means create.
            findViewById<TextView>(R.id.tv_add_consilia_type).onClick {
                if (isFromList) {
                    KwEvent.onEvent("consilia_add_type", null)
                } else if (isFromCreate) {
                    KwEvent.onEvent("consilia_create_add_type", null)
                }
                showEditDialog()
            }
        }

        setOnDismissListener(DialogInterface.OnDismissListener {
            // Runs on every dismiss. When a preselected id was supplied, no type was tapped and the
            // last fetched list no longer contains it, for example after that type was deleted, the
            // caller gets null so it can drop the stale selection.
            if (selectedItemId != null && !inputItemInTypeList) {
                onItemSelect?.invoke(null)
            }
        })
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle)
    }

    override fun setWindowLayout(window: Window?) {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Does nothing when the fragment has no context, so the adapter and first fetch are then
     * skipped.
     */
    private fun init(view: View) {
        context?.apply {
            mAdapter = ConsiliaSelectTypeAdapter(this)
            mAdapter.onItemClick = { item ->
                this@ConsiliaSelectTypeDialog.onItemSelect?.invoke(item)
                // The tapped type replaces the preselection, so the dismiss reports no null after it.
                selectedItemId = null
                dismiss()
            }
            // A row's control button opens an edit/delete menu for that type.
            mAdapter.onControlClick = {
               showConsiliaTypeControlDialog(it)
            }
            view.findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
            view.findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)

            refresh()
        }
    }

    private fun showConsiliaTypeControlDialog(type: ConsiliaType) {
        val dialog = ConsiliaSelectTypeControlDialog()
        dialog.apply {
            onEdit = { showEditDialog(type) }
            // Deletion runs only from the confirm dialog's positive button; the confirm dialog is
            // hosted by this dialog's child fragment manager.
            onDelete = {
                DialogFactory.confirm(this@ConsiliaSelectTypeDialog.childFragmentManager,
                        "是否删除该医案分类？删除后该分类下医案将归类至未分类列表",
                        View.OnClickListener { this@ConsiliaSelectTypeDialog.delete(type) })
            }
        }
        dialog.show(childFragmentManager)
    }

    private fun showEditDialog(type: ConsiliaType? = null) {
        ConsiliaSelectTypeEditDialog.getInstance(type).apply {
            // Refetches after a save so an added or renamed type shows up.
            onSave = {
                this@ConsiliaSelectTypeDialog.refresh()
            }
        }.show(childFragmentManager)
    }

    private fun delete(type: ConsiliaType) {
        // Sends the id as a string; loading shows on subscribe and hides on completion or error.
        DoctorHttp.api().deleteConsiliaType(type.id.toString())
                .compose(getNetLifecycleObserver().netTransformer())
                .doOnSubscribe { showLoading() }
                .doOnCompleted { hideLoading() }
                .doOnError { hideLoading() }
                .subscribe(simpleNetAction<Any?> {
                    onSuccess {
                        ToastUtils.show("删除成功")
                        // Refetching after deleting the preselected type turns inputItemInTypeList
                        // false, so the later dismiss reports null.
                        refresh()
                    }
                })
    }

    private fun refresh() {
        // On success, shows the total count badge only when the total is above zero, then marks
        // the preselected row and updates the adapter.
        DoctorHttp.api().doctorAllConsiliaType
                .compose(getNetLifecycleObserver().netTransformer())
                .doOnSubscribe { showLoading() }
                .doOnCompleted { hideLoading() }
                .doOnError { hideLoading() }
                .subscribe(simpleNetAction<ConsiliaTypeResponse> {
                    onSuccess {
                        it.apply {
                            requireView().findViewById<TextView>(R.id.tv_all_count).text = total.toString()
                            requireView().findViewById<TextView>(R.id.tv_all_count).setVisible(total > 0)
                            if (selectedItemId != null) {
                                // For example, with selectedItemId 7 and ids [3, 7], row 7 is
                                // marked and the flag becomes true; with ids [3], the flag becomes
                                // false.
                                val findItem = list.firstOrNull { item -> item.id == selectedItemId }
                                findItem?.isSelected = true
                                inputItemInTypeList = findItem != null
                            }
                            mAdapter.setData(list)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                })
    }

    override fun getContentViewLayoutResId(): Int = R.layout.dialog_consilia_type_selector

    companion object {

        /**
         * When this key is absent, there is no preselection.
         */
        const val ARG_ITEM_ID = "item_id"

        /**
         * Only the id goes into the arguments; the two flags go through the constructor.
         */
        fun getInstance(isFromList: Boolean
                        , isFromCreate: Boolean
                        , selectedItemId: Int? = null): ConsiliaSelectTypeDialog {
            val bundle = Bundle()
            if (selectedItemId != null) {
                bundle.putInt(ARG_ITEM_ID, selectedItemId)
            }
            val fragment = ConsiliaSelectTypeDialog(isFromList, isFromCreate)
            fragment.arguments = bundle
            return fragment
        }
    }
}
