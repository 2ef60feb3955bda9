/*
 * Shows a full-width dialog anchored to the bottom of the screen, with medicine groups on the left
 * and the checked group's medicines on the right, and passes the chosen group and medicine to a
 * callback. Subclasses supply the medicine adapter and the Observables that fetch the groups and
 * one page of medicines for a group name. show stores the callback, shows the dialog (onCreate
 * builds the views through initView) and then fetches groups page 1. Paging the right list calls
 * loadMore, which fetches the next page for the checked group, with the last loaded page kept per
 * group in groupPages.
 */
package com.kw13.app.decorators.prescription.choose

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ResourcesHelper
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.IMedicine
import com.kw13.app.model.response.IMedGroup
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.itemdecoration.FixedSpaceItemDecoration
import com.kw13.lib.view.iview.ILoadMoreView
import kotlin.DeprecationLevel
import rx.Observable

/**
 * 之前药品列表弹框，左边类别，右边药品列表
 */
@Deprecated(level = DeprecationLevel.HIDDEN, message = "之前药品列表弹框，左边类别，右边药品列表")
abstract class BaseMedicinesDialog<Left : IMedGroup<Med>, Med : IMedicine>(val activity: BaseDecorator) : Dialog(activity.activity, R.style.ActionSheetDialogStyle2), ILoadMoreView {

    var onSave: ((Left, Med) -> Unit)? = null

    override fun getLifecycle(): Lifecycle = activity.lifecycle

    internal val groups = mutableListOf<Left>()

    /**
     * Last loaded page per group, keyed by the group object; loadGroups sets every group to 1, so
     * the first loadMore for a group requests page 2.
     */
    internal val groupPages = HashMap<Left, Int>()

    lateinit var mContentView: View

    lateinit var leftClassAdapter: GroupAdapter<Left>
    lateinit var rightMedicineAdapter: BaseMedicineAdapter<Med>
    lateinit var loadMoreDelegate: LoadMoreDelegate

    lateinit var leftRv: RecyclerView
    lateinit var rightRv: RecyclerView
    /**
     * Null until loadGroups succeeds and checks the first group.
     */
    val currentGroup: Left? get() = leftClassAdapter.checkItem

    open fun initView() {
        mContentView = R.layout.dialog_medicine_select.inflate(getContext(), null, false)
        setContentView(mContentView)

        leftClassAdapter = GroupAdapter(getContext())
        leftRv = mContentView.findViewById(R.id.recyclerView)
        leftRv.adapter = leftClassAdapter

        rightMedicineAdapter = createMedicinesAdapter(getContext())
        // The dialog is dismissed before the callback runs, and the `!!` relies on a group being
        // checked by the time a medicine is clicked.
        rightMedicineAdapter.onClick { item ->
            dismiss()
            onSave?.invoke(leftClassAdapter.checkItem!!, item)
        }
        rightRv = mContentView.findViewById(R.id.recyclerView_list)
        // Passes this dialog as the ILoadMoreView, so paging requests from the right list come
        // back through loadMore.
        loadMoreDelegate = activity.setLoadMore(rightRv, rightMedicineAdapter, this)
        rightRv.addItemDecoration(FixedSpaceItemDecoration(DisplayUtils.dip2px(getContext(), 12), DisplayUtils.dip2px(getContext(), 6),
                DisplayUtils.dip2px(getContext(), 12), DisplayUtils.dip2px(getContext(), 6)))

        mContentView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }

    override fun loadMore(page: Int) {
        if (leftClassAdapter.checkItem != null) {
            // The page argument is ignored; the next page comes from groupPages, e.g. a stored 3
            // requests 4, and a missing entry falls back to 1 and requests 2.
            loadMedicines(leftClassAdapter.checkItem!!, (groupPages[leftClassAdapter.checkItem!!] ?: 1) + 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Runs after initView has set the content view, then sizes the window to the screen width
        // and anchors it to the bottom.
        with(window!!) {
            val mLayoutParams = attributes
            setBackgroundDrawable(ColorDrawable(ResourcesHelper.getColor(R.color.window_bg_theme)))
            mLayoutParams.width = DisplayUtils.getScreenWidth(getContext())
            setGravity(Gravity.BOTTOM)
        }
    }

    open fun show(onSave: (Left, Med) -> Unit) {
        this.onSave = onSave
        super.show()
        // Called after super.show, so onCreate has already built the adapters that loadGroups
        // fills.
        loadGroups(1)
    }

    private fun loadGroups(page: Int) {
        activity.showLoading()
        getGroupObserver(page).subscribe(simpleNetAction {
            onSuccess {
                activity.hideLoading()
                if (!CheckUtils.isAvailable(it)) return@onSuccess
                // New groups are appended, and the loop resets the page counter of every group
                // held so far to 1.
                groups.addAll(it)
                groups.forEach {
                    it.meds = it.meds.safe()
                    groupPages[it] = 1
                }
                leftClassAdapter.setData(it)
                leftClassAdapter.checkItem = it[0]
                // Switching groups only shows that group's medicines already held in meds; no
                // request is made.
                leftClassAdapter.onClick { _, item ->
                    rightMedicineAdapter.setData(item.meds.toMutableList())
                    rightMedicineAdapter.notifyDataSetChanged()
                }
                rightMedicineAdapter.setData(it[0].meds.toMutableList())
                rightMedicineAdapter.notifyDataSetChanged()
                loadMoreDelegate.hideLoading()
            }

            onError {
                activity.hideLoading()
                loadMoreDelegate.hideLoading()
            }
        })
    }

    private fun loadMedicines(group: Left, page: Int) {
        getMedicineObserver(group.name, page).subscribe(simpleNetAction {
            onSuccess {
                group.meds.addAll(it)
                // The identity check limits the list refresh to the group that is still checked;
                // results for a group the user has left stay in its meds and appear when it is
                // clicked again.
                if (group === leftClassAdapter.checkItem) rightMedicineAdapter.setData(group.meds.toMutableList())
                // The page is recorded only on success, so after an error the next loadMore asks
                // for the same page again.
                groupPages[group] = page
                rightMedicineAdapter.notifyDataSetChanged()
                loadMoreDelegate.hideLoading()
            }

            onError {
                loadMoreDelegate.hideLoading()
            }
        })
    }

    abstract fun createMedicinesAdapter(context: Context): BaseMedicineAdapter<Med>

    abstract fun getGroupObserver(page: Int): Observable<MutableList<Left>>

    abstract fun getMedicineObserver(group: String, page: Int): Observable<MutableList<Med>>
}
