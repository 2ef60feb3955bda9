/*
 * Binds prescription templates to rows in item_templete, with an optional checkbox mode for
 * picking several. Listeners are attached in onCreateViewHolder and look up the holder's current
 * item when an event fires, so reused holders act on whatever they now show. Selection lives in
 * checkList, matched by id, and each bind resets the checkbox from it. Callers learn about changes
 * through onCheckChange and act on rows through onShowDetail and onEdit.
 */
package com.kw13.app.decorators.prescription.templete

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.ViewUtils
import com.kw13.app.R
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.removeElementIf
import com.kw13.app.model.bean.PTemplateBean

class TemplateAdapter(
        activity: Context,
        private val isCheckMode:Boolean = false,
        private val onShowDetail: ((PTemplateBean) -> Unit)? = null,
        private val isDefaultTemplate:Boolean = true,
        private val onEdit:((PTemplateBean) -> Unit)? = null
) : UniversalRVAdapter<PTemplateBean>(activity, R.layout.item_templete) {
    /**
     * Selected templates, compared by id rather than object equality; callers read it to get the
     * current selection.
     */
    val checkList: MutableSet<PTemplateBean> = mutableSetOf()
    /**
     * Called after each checked-state change the checkbox listener handles, once checkList is
     * updated.
     */
    var onCheckChange: (() -> Unit)? = null

    override fun onCreateViewHolder(holder: UniversalRVVH, viewType: Int) {
        val checkBox = holder.getView(com.zenlenix.R.id.checkbox) as CheckBox
        val rlyEdit = holder.getView(R.id.rly_edit) as RelativeLayout
        holder.setOnClickListener(View.OnClickListener {
            // A null item means the holder has no current row, so the tap is ignored.
            val item = holder.getItem(this@TemplateAdapter) ?: return@OnClickListener
            if(isCheckMode) {
                // Flipping the box here goes through the checked listener below, so a row tap also
                // updates checkList.
                checkBox.isChecked = !checkBox.isChecked
            }
            onShowDetail?.invoke(item)
        })
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            val item = holder.getItem(this@TemplateAdapter) ?: return@setOnCheckedChangeListener
            if(isChecked) {
                // The set compares whole objects, so this id check keeps one entry per template
                // id.
                if(checkList.none { it.id == item.id }) {
                    checkList.add(item)
                }

            } else {
                // Removes every entry with this id, including copies that are different objects.
                checkList.removeElementIf { it.id == item.id }
            }
            onCheckChange?.invoke()
        }
        rlyEdit.setOnClickListener(View.OnClickListener {
            val item = holder.getItem(this@TemplateAdapter) ?: return@OnClickListener
            onEdit?.invoke(item)
        })
        ViewUtils.setVisible(checkBox, isCheckMode)
        // The edit area only shows in check mode and only for non-default templates.
        ViewUtils.setVisible(rlyEdit, isCheckMode && !isDefaultTemplate)
    }

    override fun onBindViewHolder(holder: UniversalRVVH, item: PTemplateBean, position: Int) {
        val checkBox = holder.getView(com.zenlenix.R.id.checkbox) as CheckBox
        // Reused holders keep their old checked state, so each bind restores it from checkList.
        checkBox.isChecked = checkList.any { it.id == item.id }
        holder.setText(com.kw13.app.appmt.R.id.name_show, item.name)
        // Entries are joined with an ideographic comma, and each one runs together with no spaces:
        // name "A", weight 10, unit "g" gives "A10g". A null list gives empty text.
        val herbs = item.herbs?.joinToString("\u3001") { it.name + it.weight + it.compatUnit } ?: ""
        holder.setText(R.id.tv_herbs_content, herbs)
        val medicines = item.medicines?.joinToString("\u3001") { it.name + it.dose + it.compatUnit } ?: ""
        holder.setText(R.id.tv_chinese_content, medicines)
        val cmps = item.products?.joinToString("\u3001") { it.name + it.dose + it.compatUnit } ?: ""
        holder.setText(R.id.tv_cmps_content, cmps)
        // A group is hidden when its list is null or empty.
        holder.setVisible(R.id.herb_group, item.herbs.isNotNullOrEmpty())
        holder.setVisible(R.id.chinese_group, item.medicines.isNotNullOrEmpty())
        holder.setVisible(com.kw13.app.appmt.R.id.cpm_group, item.products.isNotNullOrEmpty())
    }
}
