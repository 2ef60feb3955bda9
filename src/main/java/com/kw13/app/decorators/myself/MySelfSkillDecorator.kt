/*
 * A skill-picking screen: the doctor chooses up to ten skills from grouped candidate lists,
 * reorders the chosen ones by dragging, then either hands them back to the caller or saves them to
 * the server. loadSkills fetches the groups, marks candidates that are already chosen through
 * syncSelected, and fills both adapters. A tap on a candidate goes through CanSelectSkillAdapter's
 * itemSelectListener to updateSelection, which calls addSkill or removeSkill. A tap on a chosen
 * skill's remove icon calls removeSkill with isUpdate so the matching candidate is unmarked. The
 * confirm menu item reads the chosen list in its current order.
 */
package com.kw13.app.decorators.myself

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.widget.WholeShowRV
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.model.response.DoctorSkill
import com.kw13.lib.decorator.Decorator
import java.util.Collections

/**
 *@Description: 我的擅长
 */
class MySelfSkillDecorator : TitleDecorator(), Decorator.IMenuDecorator {

    /**
     * Chosen skills in display order; onMenuItemClick returns or saves exactly this list.
     */
    private lateinit var selectedAdapter: SelectedSkillAdapter
    /**
     * Candidate category groups; each group row renders its own inner SkillAdapter.
     */
    private lateinit var skillsAdapter: CanSelectSkillAdapter

    /**
     * When true, the starting selection comes from the bundle list rather than the server, and
     * confirm returns an intent result instead of saving.
     */
    private var needResult = false
    /**
     * Lazy, so the dialog is built on the first tap of service_tv, when the activity already
     * exists.
     */
    private val phoneDialog by lazy {
        CallDialog(activity!!, decorated.kwLifecycleObserver)
    }

    /**
     * Selection passed in under "list"; loadSkills reads it only when needResult is true.
     */
    private var initSkillList: ArrayList<DoctorSkill.DoctorSkillsBean> = arrayListOf()
    /**
     * True when the starting selection was empty or null; only then may the user confirm with
     * nothing chosen.
     */
    private var isInitEmpty = false


    /**
     * 需要返回结果时直接回传已选的擅长
     * 否则请求网络保存
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val selecteds = selectedAdapter.getDatas()
        // Example: the screen opens with two skills and the user removes both, so isInitEmpty is
        // false and the list is empty; a toast shows and the screen stays open.
        if (!isInitEmpty && selecteds.isEmpty()) {
            toast("请选择擅长")
            return true
        }
        if (needResult) {
            val intent = Intent()
            intent.putParcelableArrayListExtra("data", selecteds)
            setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        } else {
            showLoading()
            // Only ids are sent, in list order, so the drag order is what gets saved.
            DoctorHttp.api()
                    .saveDoctorSkill(mapOf("skill_ids" to selecteds.map(DoctorSkill.DoctorSkillsBean::id)))
                    .compose(netTransformer())
                    .subscribe(simpleNetAction {
                        onSuccess {
                            toast("保存成功")
                            val doctor = DoctorApp.getDoctor()
                            // Updates the cached doctor's skills from the response, or sets an
                            // empty list when the response is null.
                            doctor.skill_data = it?.skill_data ?: arrayListOf()
                            activity!!.finish()
                        }
                        // Runs after success or failure, so the loading indicator is cleared
                        // either way.
                        onFinish { hideLoading() }
                    })
        }

        return true
    }

    /**
     * Reuses an existing menu resource and relabels its item as the confirm button; clicks arrive
     * in onMenuItemClick.
     */
    override fun inflateMenu(toolbar: Toolbar?) {
        toolbar?.inflateMenu(R.menu.menu_patient_chat_toggle)
        val menuChat = toolbar?.menu?.findItem(R.id.menu_chat_toggle)
        menuChat?.title = "确定"
    }

    override fun getTitle(): String = "擅长"

    override fun getLayoutId(): Int = R.layout.activity_myself_skill


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The customer-service phone number is filled in asynchronously once the config arrives.
        ConfigUtils.safeGetConfig(decorated.kwLifecycleObserver) {
            activity!!.findViewById<TextView>(R.id.phone_tv).text = safeValue(it.kefu_telephone)
        }

        getBundleArgs()?.let {
            if (it.containsKey("list"))
                initSkillList = it.getParcelableArrayList<DoctorSkill.DoctorSkillsBean>("list") ?: arrayListOf()
            if (it.containsKey("needResult")) {
                needResult = it.getBoolean("needResult", false)
            }
        }

        // Both adapters must exist before the listeners below and loadSkills' callback touch them.
        selectedAdapter = SelectedSkillAdapter(activity!!)
        skillsAdapter = CanSelectSkillAdapter(activity!!)

        val flexboxLayoutManager = FlexboxLayoutManager(activity, FlexDirection.ROW, FlexWrap.WRAP)
        flexboxLayoutManager.alignItems = AlignItems.STRETCH
        view.findViewById<WholeShowRV>(R.id.rv_selected).apply {
            layoutManager = flexboxLayoutManager
            adapter = selectedAdapter
            // Passing isUpdate true also clears the candidate's highlight in its group.
            selectedAdapter.itemClickListener = {
                removeSkill(it, true)
                updateEmptyView()
            }
        }
        //拖动排序，仅仅支持在已经选择界面进行排序
        ItemTouchHelper(itemTouchCallBack).attachToRecyclerView(view.findViewById(R.id.rv_selected))

        view.findViewById<WholeShowRV>(R.id.rv_can_select).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = skillsAdapter
            // Candidate taps arrive with the tapped skill and its group position.
            skillsAdapter.itemSelectListener = this@MySelfSkillDecorator::updateSelection
        }

        // Called last because its success callback writes into both adapters.
        loadSkills()

    }

    /**
     * Allows dragging in all four directions, which a wrapping flex layout needs; the swipe flags
     * are 0, so swiping is disabled.
     */
    private val itemTouchCallBack: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return makeMovementFlags(ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        }

        /**
         * 拖拽切换item的回调
         *
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // The adapter reorders its data and sends the move notification; returning true lets
            // the drag continue.
            selectedAdapter.onMove(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        // Dims the dragged item to half opacity; clearView restores full opacity when the drag
        // ends.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
                viewHolder.itemView.alpha = 0.5f
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.alpha = 1.0f
        }
    }

    /**
     * groupPosition identifies which inner candidate adapter must be redrawn.
     */
    private fun updateSelection(skill: DoctorSkill.DoctorSkillsBean, groupPosition: Int) {
        val isAdd: Boolean
        if (skill.isSelected) {
            //移除
            isAdd = removeSkill(skill)
        } else {
            //添加
            isAdd = addSkill(skill)
        }
        // isSelected flips only if the chosen list actually changed, so a rejected eleventh add
        // leaves the candidate unhighlighted.
        if (isAdd) {
            skill.isSelected = !skill.isSelected
            skillsAdapter.refreshSkillAdapter(groupPosition)
            updateEmptyView()
        }
    }

    /**
     * Matches by id, not identity, because chosen items may come from the bundle or server as
     * separate objects. Returns false when the id is not in the chosen list.
     */
    private fun removeSkill(skill: DoctorSkill.DoctorSkillsBean, isUpdate: Boolean = false): Boolean {
        val selected = selectedAdapter.datas
        val index = selected.indexOfFirst { it.id == skill.id }
        if (index != -1) {
            selectedAdapter.removeData(index)
            selectedAdapter.notifyItemRemoved(index)
        } else return false
        if (isUpdate) {
            // Searches the groups in order and unmarks only the first candidate with that id, then
            // redraws that group.
            for (skillGroupIndex in skillsAdapter.datas.indices) {
                val waitSelect = skillsAdapter.datas[skillGroupIndex].list
                val selectSkill = waitSelect.firstOrNull { it.id == skill.id }
                if (selectSkill != null) {
                    selectSkill.isSelected = false
                    skillsAdapter.refreshSkillAdapter(skillGroupIndex)
                    break
                }
            }
        }
        return true
    }

    private fun addSkill(skill: DoctorSkill.DoctorSkillsBean): Boolean {
        // The current size is also the insert position: with 3 chosen, the new skill goes in at
        // index 3. When 10 are already chosen, it shows a toast and returns false.
        val size = selectedAdapter.datas.size
        return if (size < 10) {
            selectedAdapter.addData(skill)
            selectedAdapter.notifyItemInserted(size)
            true
        } else {
            toast("最多只能选择10个擅长疾病")
            false
        }
    }

    private fun loadSkills() {
        showLoading()
        DoctorHttp.api()
                .getDoctorSkillList()
                .compose(netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        // With needResult the caller's list is the source of truth; otherwise the
                        // server's current skills are.
                        val selected = if (needResult) initSkillList else it!!.doctor_skills
                        // A null list counts as empty, which later allows confirming with no
                        // selection.
                        isInitEmpty = selected?.isEmpty() ?: true
                        // Flattens all groups into one list so syncSelected can mark candidates
                        // across groups.
                        val waitSelec = arrayListOf<DoctorSkill.DoctorSkillsBean>()
                        it!!.skills.forEach {
                            waitSelec.addAll(it.list)
                        }
                        syncSelected(waitSelec, selected)

                        skillsAdapter.setData(it!!.skills)
                        skillsAdapter.notifyDataSetChanged()

                        selectedAdapter.setData(selected)
                        selectedAdapter.notifyDataSetChanged()
                        updateEmptyView()
                    }
                    onFinish { hideLoading() }
                })
    }

    /**
     * Shows the empty hint instead of the chosen list whenever no skill is chosen; it is called
     * after every add, remove and load.
     */
    private fun updateEmptyView() {
        val emptyTv = activity!!.findViewById<TextView>(R.id.empty_show)
        val rv = activity!!.findViewById<WholeShowRV>(R.id.rv_selected)
        if (selectedAdapter.getDatas().isEmpty()) {
            emptyTv.show()
            rv.gone()
        } else {
            emptyTv.gone()
            rv.show()
        }

    }

    /**
     * 将待选的擅长进行规范标签，选中的擅长和当前选中的保证一致
     */
    private fun syncSelected(waitSelec: ArrayList<DoctorSkill.DoctorSkillsBean>, selected: List<DoctorSkill.DoctorSkillsBean>) {
        // Only sets isSelected to true and never clears it. It stops as soon as it has counted as
        // many matches as there are chosen skills. Example: with 2 chosen ids, the loop returns on
        // the second match.
        var keepCount = 0
        for (skill in waitSelec) {
            val selectSkill = selected.firstOrNull { it.id == skill.id }
            if (selectSkill != null) {
                keepCount++
                skill.isSelected = true
            }
            if (keepCount == selected.size) {
                return
            }
        }
    }


    /**
     * Bound by ButterKnife to the service button; shows the phone dialog.
     */
    @OnClick(R.id.service_tv)
    fun openPhone() {
        phoneDialog.show()
    }

    class CanSelectSkillAdapter(context: Context) : UniversalRVAdapter<DoctorSkill.SkillsBean>(context, R.layout.item_doctor_skill) {

        /**
         * d is the group position. Each bind creates a new layout manager and SkillAdapter, and
         * records that adapter under d, replacing the earlier one.
         */
        override fun onBindViewHolder(c: UniversalRVVH?, b: DoctorSkill.SkillsBean, d: Int) {
            c?.apply {
                setText(R.id.title_tv, b.cat_name)
                val rvSkills = getView<RecyclerView>(R.id.rv_skills)
                rvSkills.layoutManager = FlexboxLayoutManager(rvSkills.context, FlexDirection.ROW, FlexWrap.WRAP).apply {
                    alignItems = AlignItems.STRETCH
                }
                rvSkills.adapter = SkillAdapter(rvSkills.context).apply {
                    setData(b.list)
                    // Adds the group position to the tapped skill so updateSelection can refresh
                    // just that group.
                    onItemClickListener = {
                        itemSelectListener?.invoke(it, d)
                    }
                    skillAdapters.put(d, this)
                }
            }
        }

        /**
         * Holds the most recent inner adapter for each group position. refreshSkillAdapter does
         * nothing for a group that was never bound.
         */
        private val skillAdapters = hashMapOf<Int, SkillAdapter>()

        fun refreshSkillAdapter(groupPosition: Int) {
            skillAdapters[groupPosition]?.notifyDataSetChanged()
        }

        var itemSelectListener: ((skill: DoctorSkill.DoctorSkillsBean, groupPosition: Int) -> Unit)? = null

        class SkillAdapter(context: Context) : UniversalRVAdapter<DoctorSkill.DoctorSkillsBean>(context, R.layout.item_skill_label) {

            var onItemClickListener: ((skill: DoctorSkill.DoctorSkillsBean) -> Unit)? = null
            override fun onBindViewHolder(b: UniversalRVVH?, c: DoctorSkill.DoctorSkillsBean, i: Int) {
                b?.let {
                    val infoTv = it.getView<TextView>(R.id.label_tv)
                    infoTv.text = c.skill
                    // The selected state of the label drives its highlighted look.
                    infoTv.isSelected = c.isSelected

                    it.setOnClickListener { _ ->
                        onItemClickListener?.invoke(c)
                    }
                }
            }
        }

    }

    class SelectedSkillAdapter(context: Context) : UniversalRVAdapter<DoctorSkill.DoctorSkillsBean>(context, R.layout.item_skill_selected_label) {

        /**
         * item拖动排序
         * 第一个参数为开始位置
         * 第二个为目标位置
         */
        fun onMove(fromPosition: Int, toPosition: Int) {
            // Moves the item by swapping it with each neighbour in turn. Example, moving from 1 to
            // 3: swap(1,2) then swap(2,3), so the item ends at 3 and the items that were at 2 and
            // 3 move up by one.
            if (fromPosition < toPosition) {
                //交换数据
                for (i in fromPosition until toPosition) {
                    Collections.swap(datas, i, i + 1)
                }
            } else {
                // Moving backward, from 3 to 1: swap(3,2) then swap(2,1).
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(datas, i, i - 1)
                }
            }
            // A single move notification matches the net effect of the swaps.
            notifyItemMoved(fromPosition, toPosition)
        }

        var itemClickListener: ((item: DoctorSkill.DoctorSkillsBean) -> Unit)? = null

        override fun onBindViewHolder(rvvh: UniversalRVVH?, b: DoctorSkill.DoctorSkillsBean, i: Int) {
            rvvh?.apply {
                setText(R.id.label_tv, b.skill)
                // Only the remove icon triggers removal; a tap elsewhere on the label does
                // nothing.
                getView<View>(R.id.remove_iv).onClick {
                    itemClickListener?.invoke(b)
                }
            }
        }
    }
}
