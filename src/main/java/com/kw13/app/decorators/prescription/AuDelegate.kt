/*
 * Loads the material tags for the two given ids, shows each group as a titled block of check boxes
 * inside the container, and keeps checkedList in step with which boxes are ticked. init must run
 * first because it sets layout, which renderGroups and createTagBox both use. The refresh spinner
 * is turned on when the request starts and turned off on success or error. On success the
 * selection is rebuilt from initCheck before any box is made, so each box starts in the state
 * checkedList gives it.
 */
package com.kw13.app.decorators.prescription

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
import com.kw13.lib.base.BaseDecorator

class AuDelegate(
        val ctx: BaseDecorator,
        private val mId: Int,
        private val pId: Int,
        val initCheck: List<Int>? = null) {

    private val checkBoxes = HashMap<SubsidiaryMaterials, CheckBox>()
    /**
     * Holds the current selection. The caller may fill it with the passed items; once the tags
     * load it is seeded anew from initCheck before rendering, then kept in step by each box's
     * listener.
     */
    val checkedList = mutableSetOf<SubsidiaryMaterials>()
    lateinit var layout: ViewGroup

    /**
     * For each group, in order, this inflates a title block and fills its FlexLayout with one box
     * per item. It then appends the block to layout. Nothing is removed first, so a second call
     * would add the groups again below the first ones.
     */
    private fun renderGroups(data: List<MaterialsGroup>) {
        for (group in data) {
            val groupView = group.title.run {
                R.layout.item_group_tag.inflate(layout.context, layout, false).apply {
                    findViewById<TextView>(R.id.title_show).text = this@run
                }
            }
            val tagContainer = groupView.findViewById<FlexLayout>(R.id.layout_tags)
            group.items.run {
                for (item in this) {
                    tagContainer.addView(createTagBox(tagContainer, item))
                }
            }
            layout.addView(groupView)
        }
    }

    /**
     * The view must contain R.id.container and R.id.refresh. layout is assigned before the request
     * because the success callback renders into it.
     */
    fun init(view: ViewGroup) {
        layout = view.findViewById<LinearLayout>(R.id.container)
        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.refresh).apply { isRefreshing = true }
        DoctorHttp.api()
                .getSubsidiaryMaterialsTag(mId, pId)
                .compose(ctx.netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        swipe.isRefreshing = false
                        // Clearing drops whatever the caller put in beforehand. After a load, the
                        // selection is exactly the loaded items whose id appears in initCheck. For
                        // example, with initCheck [3, 7] and loaded items 3 and 5, only item 3
                        // stays selected and id 7 is dropped.
                        checkedList.clear()
                        // When initCheck is null the selection simply stays empty.
                        initCheck?.apply {
                            // pre-check the materials whose ids were passed in
                            val materials = it.flatMap { group -> group.items }
                                    .filter { item -> initCheck.contains(item.id) }
                            checkedList.addAll(materials)
                        }
                        // This must come after the seeding, because createTagBox reads checkedList
                        // to set each box's starting state.
                        renderGroups(it)
                    }
                    onError {
                        swipe.isRefreshing = false
                    }
                })
    }

    private fun createTagBox(group: ViewGroup, materials: SubsidiaryMaterials): CheckBox {
        val box = R.layout.item_tag_secondry_metrials.inflate(layout.context, group, false) as CheckBox
        box.text = materials.name
        checkBoxes[materials] = box
        // The starting state is set before the listener is attached, so it does not trigger the
        // listener. From then on each toggle adds the material to checkedList or removes it.
        box.isChecked = checkedList.contains(materials)
        box.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkedList.add(materials)
            } else {
                checkedList.remove(materials)
            }
        }
        return box
    }
}
