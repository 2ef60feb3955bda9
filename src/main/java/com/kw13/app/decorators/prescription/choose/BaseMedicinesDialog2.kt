/*
 * Shows one medicine group in a bottom-anchored dialog and passes the medicine the user taps to a
 * callback. show stores the group, callback, empty text and dismiss flag, then opens the dialog.
 * The first show runs onCreate, which builds the views once through initView. Every show runs
 * onStart, which refills the shared medicines list from the group's own meds. Later pages come
 * from the subclass's getMedicineObserver through loadMore and are appended to that same list.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ResourcesHelper
import com.zenlenix.utils.ViewUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.IMedicine
import com.kw13.app.model.response.IMedGroup
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.itemdecoration.FixedSpaceItemDecoration
import com.kw13.lib.view.iview.ILoadMoreView
import java.util.ArrayList
import rx.Observable

abstract class BaseMedicinesDialog2<Group : IMedGroup<Med>, Med : IMedicine>(val activity: BaseDecorator) : BuriedDialog(activity.activity, R.style.ActionSheetDialogStyle2), ILoadMoreView {

    lateinit var loadMoreDelegate: LoadMoreDelegate

    lateinit var mContentView: View

    lateinit var rightMedicineAdapter: BaseMedicineAdapter<Med>
    lateinit var rightRv: RecyclerView

    var onSave: ((Group, Med) -> Unit)? = null

    abstract fun createMedicinesAdapter(context: Context): BaseMedicineAdapter<Med>

    abstract fun getMedicineObserver(group: String, page: Int): Observable<List<Med>>

    lateinit var mGroup: Group
    /**
     * onStart hands this list to the adapter; later pages are appended to it and followed only by
     * notifyDataSetChanged, with no new setData call.
     */
    private val medicines = ArrayList<Med>()
    /**
     * Holds the layout's own empty text so onStart can restore it when a later show passes no
     * emptyText.
     */
    private var defaultEmptyText: CharSequence? = null

    open fun initView() {
        mContentView = R.layout.dialog_medicine_select2.inflate(context, null, false)
        setContentView(mContentView)
        setOnShowListener(this)
        setOnDismissListener(this)
        mContentView.findViewById<TextView>(R.id.tv_title_show).text = mGroup.name
        // This must be read before customEmptyText overwrites the view, or the layout default
        // would be lost.
        defaultEmptyText = mContentView.findViewById<TextView>(R.id.empty_show).text
        customEmptyText?.let {
            mContentView.findViewById<TextView>(R.id.empty_show).text = it.safeValue()
        }

        rightMedicineAdapter = createMedicinesAdapter(context).apply {
            // mGroup is read when the item is clicked, so the callback gets whichever group was
            // last passed to show.
            onClick { medicine ->
                onSave?.invoke(mGroup, medicine)
                if (autoDismiss) {
                    dismiss()
                }
            }
        }

        rightRv = mContentView.findViewById(R.id.recyclerView_list)
        // The delegate is created with this dialog as its ILoadMoreView, which is how loadMore is
        // reached.
        loadMoreDelegate = activity.setLoadMore(rightRv, rightMedicineAdapter, this)
        rightRv.addItemDecoration(
                FixedSpaceItemDecoration(DisplayUtils.dip2px(context, 12), DisplayUtils.dip2px(context, 6),
                        DisplayUtils.dip2px(context, 12), DisplayUtils.dip2px(context, 6)))
        mContentView.findViewById<SwipeRefreshLayout>(R.id.frame_pharmacy).setColorSchemeColors(
                ResourcesHelper.getColor(R.color.theme))

        mContentView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getLifecycle(): Lifecycle = activity.lifecycle

    private fun loadMedicines(group: Group, page: Int) {
        // The group's classIdentity is the key passed to the subclass's paging source.
        getMedicineObserver(group.classIdentity, page).subscribe(simpleNetAction {
            // An empty page still triggers a notify. hideLoading runs on both success and error,
            // so a failed request does not leave the loading state showing.
            onSuccess { list ->
                medicines.addAll(list)
                rightMedicineAdapter.notifyDataSetChanged()
                loadMoreDelegate.hideLoading()
            }
            onError {
                loadMoreDelegate.hideLoading()
            }
        })
    }

    override fun loadMore(page: Int) {
        loadMedicines(mGroup, page)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        window!!.let { window ->
            val lp = window.attributes
            window.setBackgroundDrawable(ColorDrawable(ResourcesHelper.getColor(R.color.window_bg_theme)))
            lp.width = DisplayUtils.getScreenWidth(context) // 设置宽度
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onStart() {
        super.onStart()
        // The list is cleared first so that reopening with another group drops the previous
        // group's items and any pages loaded earlier.
        medicines.clear()
        medicines.addAll(mGroup.meds.safe())

        mContentView.findViewById<TextView>(R.id.tv_title_show).text = mGroup.name
        mContentView.findViewById<TextView>(R.id.empty_show).text = customEmptyText ?: defaultEmptyText
        // Visibility is decided only from the group's initial meds, so pages loaded later do not
        // switch the empty view off.
        ViewUtils.setVisible(mContentView.findViewById<TextView>(R.id.empty_show), medicines.isEmpty())
        ViewUtils.setVisible(mContentView.findViewById<RecyclerView>(R.id.recyclerView_list), !medicines.isEmpty())

        rightMedicineAdapter.setData(medicines)
        rightMedicineAdapter.notifyDataSetChanged()

        if (medicines.size > 0) {
            rightRv.scrollToPosition(0)
        }
        // Resetting the page makes paging start over for the group now shown.
        loadMoreDelegate.resetPage()
    }

    var customEmptyText: String? = null
    var autoDismiss = true

    /**
     * mGroup is lateinit and read in initView and onStart, which run inside super.show(). That is
     * why every field is assigned before the dialog opens, and why opening it any other way would
     * fail on the unset group.
     */
    open fun show(group: Group, emptyText: String? = null, autoDismiss: Boolean = true, onSave: (Group, Med) -> Unit) {
        this.onSave = onSave
        this.mGroup = group
        this.customEmptyText = emptyText
        this.autoDismiss = autoDismiss
        super.show()
    }

}
