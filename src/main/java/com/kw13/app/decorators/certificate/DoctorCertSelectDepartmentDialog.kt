/*
 * Lets the user pick a department from a list fetched from the server, and reports the choice
 * through onItemSelectListener. show(Int) either starts loadDepartments or shows the list already
 * held in MyAdapter. loadDepartments fills the adapter, marks the row matching the stored id and
 * then opens the dialog. onCreate wires the cancel and phone links, sets up the recycler with
 * MyItemDecoration spacing and anchors the window to the bottom. Tapping a row forwards its bean,
 * closes the dialog and marks that row selected.
 */
package com.kw13.app.decorators.certificate

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.CallDialog
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.matchParentLayoutParams
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.response.CertDepartmentBean
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator

/**
 * Full-width list of departments at the bottom of the screen. The list is fetched until a request
 * succeeds, then kept for later shows.
 */
class DoctorCertSelectDepartmentDialog(private val activity: BaseDecorator)
    : Dialog(activity.activity, R.style.Theme_Design_BottomSheetDialog) {

    private lateinit var recycler: RecyclerView

    /**
     * A value of 0 means no preselection, because the success handler searches the list only when
     * this is non-zero.
     */
    private var initDepartmentId: Int = 0

    private val adapter = MyAdapter()

    /**
     * Only the success handler clears this flag, so after a failed request the next show(Int)
     * requests the list again.
     */
    private var needsLoad = true

    /**
     * The call dialog is built on the first tap of the phone number, not when this dialog is
     * created.
     */
    private val phoneDialog by lazy {
        CallDialog(activity.activity, activity.netLifecycleObserver)
    }

    var onItemSelectListener: (CertDepartmentBean) -> Unit = {}

    /**
     * Shows the host's loading indicator and hides it in onFinish. Only on success does it store
     * the list, preselect a row and open the dialog.
     */
    private fun loadDepartments() {
        activity.showLoading()
        DoctorHttp.api().doctorDepartmentList
                .compose(activity.netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        needsLoad = false
                        adapter.setData(it)
                        if (initDepartmentId != 0) {
                            // For example, with ids 3, 7 and 9 and initDepartmentId 7, index is 1
                            // and row 1 is selected. An id not in the list gives -1 and selects
                            // nothing.
                            val index = it.indexOfFirst { it.id == initDepartmentId }
                            if (index != -1) {
                                adapter.setSelected(index)
                            }
                        }
                        // The no-argument show() resolves to Dialog.show, so this call does not
                        // re-enter show(Int) or trigger another load.
                        show()
                    }
                    onFinish {
                        activity.hideLoading()
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = inflate(context, R.layout.dialog_doctor_cert_select_department)
        val cancelTv = view.findViewById<View>(com.kw13.app.appmt.R.id.cancel_tv)
        cancelTv.onClick { dismiss() }
        val phoneTv = view.findViewById<TextView>(com.kw13.app.appmt.R.id.phone_tv)
        activity.netLifecycleObserver.let { observer ->
            ConfigUtils.safeGetConfig(observer) { config ->
                phoneTv.text = config.kefu_telephone.safeValue()
            }
        }
        phoneTv.onClick { phoneDialog.show() }
        recycler = view.findViewById(com.kw13.proxylib.R.id.recycler)
        recycler.addItemDecoration(MyItemDecoration())
        recycler.layoutManager = verticalLayoutManager(context)
        recycler.adapter = adapter
        // The chosen bean is forwarded before the dialog closes. The adapter marks the row
        // selected after this lambda returns.
        adapter.onItemClickListener = {
            onItemSelectListener(it)
            dismiss()
        }
        setContentView(view)
        // The window fills the width, is 510 dp tall and is pinned to the bottom edge.
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = DisplayUtils.dip2px(activity.activity, 510)
        attributes.gravity = Gravity.BOTTOM
        window!!.attributes = attributes
    }

    /**
     * Adds 29 dp above the first row, 29 dp below the last row and 20 dp below every other row.
     * With three rows, rows 0 and 1 get 20 dp below and row 2 gets 29 dp. A single row gets 29 dp
     * both above and below.
     */
    class MyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            if (childAdapterPosition == 0) {
                outRect.top = DisplayUtils.dip2px(parent.context, 29)
            }
            // With no adapter the count falls back to 0, so the compared position is -1, which is
            // RecyclerView's NO_POSITION.
            if (childAdapterPosition == (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.bottom = DisplayUtils.dip2px(parent.context, 29)
            } else {
                outRect.bottom = DisplayUtils.dip2px(parent.context, 20)
            }
        }
    }

    class MyAdapter : BaseRecyclerAdapter<CertDepartmentBean>() {

        var onItemClickListener: (CertDepartmentBean) -> Unit = {}

        override fun getView(parent: ViewGroup, viewType: Int): View {
            val view = parent.inflate(R.layout.item_cert_department)
            view.layoutParams = matchParentLayoutParams(
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return view
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.department_tv).text = getItem(position).name
            // The selected state drives the look of department_tv for this row.
            holder.itemView.findViewById<TextView>(R.id.department_tv).isSelected = selectList[position]
            holder.itemView.onClick {
                // position is captured when the row is bound, so the click reports the item bound
                // at that time.
                onItemClickListener(getItem(position))
                setSelected(position)
            }
        }
    }

    /**
     * Until the list has loaded, each call stores initDepartmentId. Later calls show the loaded list
     * and ignore the id passed in.
     */
    fun show(initDepartmentId: Int) {
        // Until a load succeeds, each call loads the list and shows the dialog once it has arrived
        if (needsLoad) {
            // The id is stored for the success handler, which uses it once the list arrives.
            this.initDepartmentId = initDepartmentId
            loadDepartments()
        } else {
            // The selection is left as it is, so the row picked last time stays marked.
            super.show()
        }
    }
}
