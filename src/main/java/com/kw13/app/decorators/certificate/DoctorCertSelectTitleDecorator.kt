/*
 * Shows a bottom-anchored, fixed-height dialog listing certification titles fetched from the
 * server and reports the tapped title to the caller. The first call to show(Int) loads the list
 * with a loading indicator. On success it fills MyAdapter, preselects the row whose id equals the
 * given id, and only then shows the dialog. Later calls reuse the loaded list. onCreate wires the
 * adapter's click callback to the public onItemClickListener and dismisses the dialog, while
 * MyItemDecoration adds extra spacing above the first row and below the last.
 */
package com.kw13.app.decorators.certificate

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.matchParentLayoutParams
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.response.CertTitleBean
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator

class DoctorCertSelectTitleDecorator(private val activity: BaseDecorator) : Dialog(
    activity.activity, R.style.Theme_Design_BottomSheetDialog
) {
    private val adapter: MyAdapter = MyAdapter()
    lateinit var recycler: RecyclerView
    /**
     * Cleared only inside the success callback, so after a failed load the next show(Int) call
     * fetches the list again.
     */
    private var firstShow = true

    var onItemClickListener: (CertTitleBean) -> Unit = {}

    /**
     * Zero means "no preselection"; it is read only when the list arrives.
     */
    private var initTitleId = 0

    private fun loadCertTitles() {
        activity.showLoading()
        val api = DoctorHttp.api()
        api.certTitleList.compose(activity.netTransformer<List<CertTitleBean>?>())
            .subscribe(simpleNetAction<List<CertTitleBean>> {
                onSuccess {
                    firstShow = false
                    adapter.setData(it.toMutableList())
                    // If no title has this id, indexOfFirst gives -1 and no row is marked.
                    if (initTitleId != 0) {
                        val index =
                            it.indexOfFirst { title -> title.id == initTitleId }
                        if (index != -1) {
                            adapter.setSelected(index)
                        }
                    }
                    // Calls the no-argument Dialog.show(), not show(Int), so the dialog appears
                    // only after the data is set.
                    show()
                }
                onFinish {activity.hideLoading()}
            })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context
        val view = context.inflate(R.layout.dialog_doctor_cert_select_title)
        view.findViewById<View>(R.id.cancel_tv).onClick { dismiss() }
        recycler = view.findViewById(R.id.recycler)
        recycler.layoutManager = context.verticalLayoutManager()
        recycler.addItemDecoration(MyItemDecoration())
        recycler.adapter = adapter
        // The wrapper reads the outer onItemClickListener at click time, so a listener assigned
        // after onCreate still receives the bean before the dialog closes.
        adapter.onItemClickListener = {
            onItemClickListener(it)
            dismiss()
        }
        setContentView(view)
        // The attributes are changed after setContentView: full width, 510dp tall, pinned to the
        // bottom edge.
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = DisplayUtils.dip2px(activity.activity, 510)
        attributes.gravity = Gravity.BOTTOM
        window!!.attributes = attributes
    }

    /**
     * Until the list has loaded, each call stores initTitleId and fetches the list. Later calls
     * ignore the argument and re-show the existing list, so the highlighted row is whatever was
     * last clicked.
     */
    fun show(initTitleId: Int) {
        // 职称列表加载成功前，每次显示都先加载列表，加载成功后再显示
        if (firstShow) {
            this.initTitleId = initTitleId
            loadCertTitles()
        } else {
            super.show()
        }
    }

    class MyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // With 3 items, lastPosition is 2, so rows 0 and 1 get 20dp below and row 2 gets 29dp.
            // A single item is both first and last and gets 29dp above and below.
            if (childAdapterPosition == 0) {
                outRect.top = DisplayUtils.dip2px(parent.context, 29)
            }
            val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
            when (childAdapterPosition) {
                lastPosition
                -> outRect.bottom = DisplayUtils.dip2px(parent.context, 29)
                else -> outRect.bottom = DisplayUtils.dip2px(parent.context, 20)
            }
        }
    }

    class MyAdapter : BaseRecyclerAdapter<CertTitleBean>() {
        var onItemClickListener: (CertTitleBean) -> Unit = {}
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return parent.inflate(R.layout.item_cert_title).apply {
                layoutParams = matchParentLayoutParams(height = ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemView.apply {
                findViewById<TextView>(R.id.title_tv).text = getItem(position).name
                // Mirrors the adapter's selection state so the row's selected appearance follows
                // the last setSelected call.
                findViewById<TextView>(R.id.title_tv).isSelected = selectList[position]
                // The click uses the position captured at bind time. The listener runs before
                // setSelected, so the dialog is dismissed before the new highlight is stored.
                onClick {
                    onItemClickListener(getItem(position))
                    this@MyAdapter.setSelected(position)
                }
            }
        }
    }
}
