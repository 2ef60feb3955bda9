/*
 * Shows a bottom sheet dialog, full width and 500 dp tall, where the user edits a tag selection
 * through AuDelegate and then confirms it. show stores the Param and the callback before the
 * platform calls onCreate on first display. onCreate then builds the views and a delegate seeded
 * with the passed list. Confirm dismisses the dialog and hands onSave a copy of the delegate's
 * checked items, while close only dismisses.
 */
package com.kw13.app.decorators.prescription.edit

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.SubsidiaryMaterials
import com.kw13.lib.base.BusinessActivity

class AuEditTagDialog(val activity: BusinessActivity) : Dialog(activity, R.style.Theme_MaterialComponents_BottomSheetDialog) {

    data class Param(
        var mid: Int,
        var pid: Int,
        var list: List<SubsidiaryMaterials>?
    )

    /**
     * This is set only by show(param, onSave). Calling a plain show() would reach onCreate with it
     * unset and fail there.
     */
    private lateinit var param: Param
    private lateinit var editTagLayout: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var tvConfirm: TextView

    var onSave: ((List<SubsidiaryMaterials>) -> Unit)? = null
    private lateinit var _tagDelegate: AuDelegate

    private fun initViews() {
        val v = context.inflate(R.layout.dialog_edit_tag)
        setContentView(v)

        // The inflated root is itself the LinearLayout that AuDelegate.init searches for its
        // container and refresh views.
        editTagLayout = v as LinearLayout
        titleView = v.findViewById(R.id.title_tv)
        tvConfirm = v.findViewById(R.id.tv_confirm)
        val closeBtn = v.findViewById<ImageView>(R.id.close_btn)
        closeBtn.onClick {
            dismiss()
        }
        tvConfirm.onClick {
            dismiss()
            // toMutableList copies the set, so later changes to the delegate's selection do not
            // reach the list that was saved.
            onSave?.invoke(_tagDelegate.checkedList.toMutableList())
        }

        val p = window!!.attributes
        p.width = WindowManager.LayoutParams.MATCH_PARENT //宽度
        p.height = DisplayUtils.dip2px(context, 500) //高度
        p.gravity = Gravity.BOTTOM
        window!!.attributes = p
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        val mid = param.mid
        val pid = param.pid
        val oldList = param.list
        // The delegate gets only the ids of the old list and uses them to re-check matching tags
        // after loading.
        _tagDelegate = AuDelegate(activity, mid, pid, oldList?.map { it.id })
        // Saved as passed until the tags load, so a confirm before that keeps the selection.
        oldList?.let { _tagDelegate.checkedList.addAll(it) }
        _tagDelegate.init(editTagLayout)
    }

    fun show(param: Param, onSave: (List<SubsidiaryMaterials>) -> Unit) {
        this.param = param
        this.onSave = onSave
        super.show()
    }
}
