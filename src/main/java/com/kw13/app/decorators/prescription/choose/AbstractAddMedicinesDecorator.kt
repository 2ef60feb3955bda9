/*
 * Runs an activity screen where the user builds a list of chosen medicines. Groups are fetched
 * page by page into one list, and tapping a group opens a reusable selection dialog. A pick from
 * that dialog goes to showEditDialog, and a search result goes to onMedicineEdit; both end in
 * selectMedicines. selectMedicines is the working list: after each change the chosen-list adapter
 * is synced by a diff against its own data, and the title and empty hint are refreshed.
 * onViewCreated assigns view and both adapters, which every later update relies on. Subclasses
 * supply the data sources, adapter, dialog, search and editing.
 */
package com.kw13.app.decorators.prescription.choose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.app.BaseActivity
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.zenlenix.widget.WholeShowRV
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.IMedicineData
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.IMedicine
import com.kw13.app.model.response.IMedGroup
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

import rx.Observable

abstract class AbstractAddMedicinesDecorator<T : IMedicine, Group : IMedGroup<T>> : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator,
        Decorator.BackInstigator {
    lateinit var chooseAdapter: BaseMedicineAdapter<T>
    /**
     * The chosen adapter is given copies of this list, so a change here shows only after it is
     * diffed into the adapter.
     */
    var selectMedicines: MutableList<T> = arrayListOf()
    lateinit var groupAdapter: UniversalRVAdapter<Group>
    /**
     * Built on the first group tap and reused for every later tap.
     */
    var selectMedicineDialog: BaseMedicinesDialog2<Group, T>? = null
    lateinit var view: View
    abstract fun getGroupObserver(page: Int): Observable<List<Group>>
    /**
     * Returning null skips every recent request and hides the recent entry.
     */
    abstract fun getRecentObserver(): Observable<Group>?
    abstract fun createSelectAdapter(activity: BaseActivity): BaseMedicineAdapter<T>
    abstract fun gotoSearch()
    /**
     * Set only by a successful recent request; until then, tapping the recent entry does nothing.
     */
    private var recentGroup: Group? = null
    abstract fun showEditDialog(it: T)

    abstract fun createSelectMedicinesDialog(decorated: BusinessActivity): BaseMedicinesDialog2<Group, T>

    override fun getLayoutId(): Int {
        return R.layout.activity_add_chinese_medicines
    }

    /**
     * Page 1 replaces the group list and later pages append to it. An unavailable result leaves
     * the list unchanged and skips the recent request, which otherwise repeats after each good
     * page.
     */
    private fun requestGroup(page: Int) {
        showLoading()
        getGroupObserver(page).subscribe(simpleNetAction {
            onSuccess { `is` ->
                hideLoading()
                if (CheckUtils.isAvailable(`is`)) {
                    if (page == 1) {
                        groupAdapter.setData(`is`)
                    } else {
                        groupAdapter.addData(`is`)
                    }
                    groupAdapter.notifyDataSetChanged()
                    if (getRecentObserver() != null) {
                        requestRecent()
                    }
                }
            }
            // On failure the loading state is cleared, and nothing is retried here.
            onError { hideLoading() }
        }
        )
    }

    /**
     * 请求最近用药
     */
    private fun requestRecent() {
        getRecentObserver()?.run {
            // The loading indicator appears when the subscription starts, not before the call.
            doOnSubscribe { showLoading() }.subscribe(simpleNetAction {
                onSuccess {
                    // The qualified this is needed because inside run the receiver is the
                    // Observable.
                    this@AbstractAddMedicinesDecorator.recentGroup = it
                    // The server's group name is replaced with a fixed label.
                    recentGroup?.name = "最近用药"
                }
                onFinish { hideLoading() }
            })
        }
    }

    override fun inflateMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_save)
    }

    /**
     * Always consumes the click without doing anything here; onBack routes the save choice through
     * it.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    /**
     * Consumes back only when something is selected. The dialog's cancel button finishes without
     * saving, and its ok button calls onMenuItemClick(null). With an empty selection it returns
     * false, so the default back handling runs.
     */
    override fun onBack(): Boolean {
        if (selectMedicines.isNotNullOrEmpty) {
            DialogFactory.confirm(activity.supportFragmentManager, "提示", "是否保存药材", "不保存", "保存", object : OnOkCancelClick {
                override fun onCancel() {
                    activity.finish()
                }

                override fun onOk() {
                    onMenuItemClick(null)
                }
            })
            return true
        }
        return false
    }

    fun check(): Boolean {
        return PrescribeHelper.checkLackMedicines(decorated as BusinessActivity, selectMedicines)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no parcel under DATA, the screen starts with an empty selection.
        val medicineData = bundleArgs.getParcelable<IMedicineData<T>?>(DATA)
        if (medicineData != null) {
            selectMedicines.addAll(medicineData.medicines)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with RESULT_OK is handled; the "search_medicine" extra is cast to
        // T unchecked.
        if (requestCode == 50067 && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<IMedicine>("search_medicine")?.run {
                onMedicineEdit(this as T)
            }
        }
    }

    fun onMedicineEdit(item: T) {
        //添加后修改或者重新添加
        val index = selectMedicines.indexOfFirst { it.id == item.id }
       if (index == -1) {
           selectMedicines.add(item)
       } else {
           selectMedicines[index] = item
       }
        // A fresh snapshot is diffed against the adapter's current rows, so the adapter never
        // shares the mutable list.
        ViewUtils.updateRVWhitDiffResult(view.findViewById<WholeShowRV>(R.id.rv_choose), selectMedicines.toList(), chooseAdapter.getDatas())
        updateSelectTitle()
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        view = rootView
        view.findViewById<TextView>(R.id.search_btn_show).text = "拼音首字母、全拼、药材名"
        chooseAdapter = createSelectAdapter(activity)
        // Passes a copy so the adapter's data and selectMedicines stay separate lists.
        chooseAdapter.setData(ArrayList(selectMedicines))
        // Deletion removes by T's equality, then resyncs the rows and the title.
        chooseAdapter.onDelete {
            selectMedicines.remove(it)
            ViewUtils.updateRVWhitDiffResult(rootView.findViewById<WholeShowRV>(R.id.rv_choose), selectMedicines.toList(), chooseAdapter.getDatas())
            updateSelectTitle()
        }
        chooseAdapter.onClick {
            showEditDialog(it)
        }
        rootView.findViewById<WholeShowRV>(R.id.rv_choose).adapter = chooseAdapter
        updateSelectTitle()
        // Each group row is a bare TextView that opens the dialog with the default empty text and
        // selection enabled.
        groupAdapter = object : UniversalRVAdapter<Group>(activity, R.layout.item_group_med_choose) {
            override fun onBindViewHolder(holder: UniversalRVVH, item: Group, position: Int) {
                val tvCat = holder.convertView as TextView
                tvCat.text = item.name
                tvCat.setOnClickListener {
                    showSelectMedicineDialog(item)
                }
            }
        }
        rootView.findViewById<WholeShowRV>(R.id.class_recycler).adapter = groupAdapter

        rootView.findViewById<View>(R.id.btn_search).setOnClickListener {
            gotoSearch()
        }
        rootView.findViewById<TextView>(R.id.recent_medicines).setVisible(getRecentObserver() != null)
        rootView.findViewById<TextView>(R.id.recent_medicines).onClick {
            recentGroup?.run {
                // The recent group opens with its own empty message and no selection display. The
                // two tab highlights swap here, and the dismiss listener swaps them back.
                showSelectMedicineDialog(this, "暂无最近用药", false)
                rootView.findViewById<TextView>(R.id.title_class_show).isSelected = false
                rootView.findViewById<TextView>(R.id.recent_medicines).isSelected = true
            }
        }
        requestGroup(1)
    }

    private fun updateSelectTitle() {
        val layoutChoose = view.findViewById<LinearLayout>(R.id.layout_choose)
        // The empty hint shows only while nothing is selected.
        ViewUtils.setVisible(view.findViewById<TextView>(R.id.empty_show), selectMedicines.isEmpty())
        val selectNum = StringUtils.changeColor("#2F7759", selectMedicines.size.toString())
        // The label text depends on the runtime subclass.
        if (this is AddMedicinesDecorator) {
            ViewUtils.setHtmlText(layoutChoose.findViewById<TextView>(R.id.tv_label_select), "已选成药($selectNum)")

        } else {
            ViewUtils.setHtmlText(layoutChoose.findViewById<TextView>(R.id.tv_label_select), "已选养生方($selectNum)")
        }
    }


    private fun showSelectMedicineDialog(group: Group, emptyShow: String? = null, showSelect: Boolean = true) {
        // The class check is exact, so a further subclass of either type logs no event.
        if (javaClass == AddMedicinesDecorator::class.java) {
            KwEvent.onEvent("online_choose_medicine_by_office", null)
        } else if (javaClass == AddCpmDecorator::class.java) {
            KwEvent.onEvent("online_choose_cpm_by_office", null)
        }
        if (selectMedicineDialog == null) {
            selectMedicineDialog = createSelectMedicinesDialog(decorated as BusinessActivity)
        }
        // The listener is set again on every show and restores the class tab highlight.
        selectMedicineDialog?.setOnDismissListener {
            view.findViewById<TextView>(R.id.title_class_show).isSelected = true
            view.findViewById<TextView>(R.id.recent_medicines).isSelected = false
        }
        // A choice in the dialog goes through showEditDialog and never straight into
        // selectMedicines.
        selectMedicineDialog?.show(group, emptyShow, showSelect) { _, bean -> showEditDialog(bean) }
    }

    companion object {
        const val DATA = "data"
    }

}
