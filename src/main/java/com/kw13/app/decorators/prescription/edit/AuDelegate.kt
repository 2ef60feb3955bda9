/*
 * Loads grouped tags for mId and pId over the network and shows each group as a title over a flow
 * of checkable tags, inside the container of the view passed to init. checkedList is the shared
 * selection. init fills it from initCheck once the response arrives. After that, each tag's check
 * listener adds or removes its own item. init must run before addGroups or createTagView, because
 * both read layout.
 */
package com.kw13.app.decorators.prescription.edit

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.MaterialsGroup
import com.kw13.app.model.bean.SubsidiaryMaterials
import com.kw13.app.widget.FlexLayout
import com.kw13.lib.base.BusinessActivity

class AuDelegate constructor(
    val ctx: BusinessActivity,
    private val mId: Int,
    private val pId: Int,
    val initCheck: List<Int>? = null
) {
    private val checkBoxes = HashMap<SubsidiaryMaterials, CheckBox>()
    /**
     * Holds the selection even after the views are gone; as a set, it keeps an item only once even
     * if it is added twice.
     */
    val checkedList = mutableSetOf<SubsidiaryMaterials>()

    lateinit var layout: ViewGroup

    private fun addGroups(list: List<MaterialsGroup>) {
        list.forEach { group ->
            val view = R.layout.item_group_tag_new.inflate(layout.context, layout, false)
            view.findViewById<TextView>(R.id.title_show).apply {
                text = group.title
            }
            val layoutTags = view.findViewById<FlexLayout>(R.id.layout_tags)
            group.items.forEach { materials ->
                val tagView = createTagView(layoutTags, materials)
                layoutTags.addView(tagView)
            }
            layout.addView(view)
        }
    }

    private fun createTagView(parent: ViewGroup, materials: SubsidiaryMaterials): CheckBox {
        val view = R.layout.item_tag_secondry_metrials_new.inflate(layout.context, parent, false) as CheckBox
        view.text = materials.name
        checkBoxes[materials] = view
        // The state is set before the listener is attached, so this initial value does not add to
        // or remove from checkedList.
        view.isChecked = checkedList.contains(materials)
        view.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkedList.add(materials)
            } else {
                checkedList.remove(materials)
            }
        }
        return view
    }

    fun init(view: ViewGroup) {
        layout = view.findViewById<LinearLayout>(R.id.container)
        val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.refresh)
        // The spinner is stopped in both onSuccess and onError, so a failed request does not leave
        // it running.
        refreshLayout.isRefreshing = true
        DoctorHttp.api()
            .getSubsidiaryMaterialsTag(mId, pId)
            .compose(ctx.netTransformer())
            .subscribe(simpleNetAction {
                onSuccess {
                    refreshLayout.isRefreshing = false
                    // Clearing first means entries added before loading, as the dialog does, are
                    // replaced by the loaded items whose ids are in initCheck. Ids that match no
                    // loaded item drop out of the selection.
                    checkedList.clear()
                    initCheck?.let { initList ->
                        checkedList.addAll(it.flatMap { it.items }.filter {
                            initList.contains(it.id)
                        })
                    }
                    addGroups(it)
                }
                onError {
                    refreshLayout.isRefreshing = false
                }
            })
    }
}
