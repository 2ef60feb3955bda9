/*
 * Shows the user's receiving addresses in a list, marks the currently selected one, and hands a
 * chosen address back to the caller as the activity result. The base refresh/load decorator drives
 * loading through the request, list-conversion and show hooks overridden here, while the adapter
 * binds each row and wires its select, edit and delete actions. selectedId is shared state: it is
 * read from the launch arguments, compared against item ids while binding, and changed when the
 * selected address is deleted or an add/edit screen returns an address.
 */
package com.kw13.app.decorators.market

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.network.JsonDataResponse
import com.zenlenix.utils.ToastUtils
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.fill
import com.kw13.app.model.response.AddressItemBean
import com.kw13.app.model.response.AddressUpdateBean
import com.kw13.app.model.response.GetAddress
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.decorators.RefreshLoadBaseDecorator
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

import rx.Observable

/**
 * 收货地址列表
 */
class ReceivingAddressListDecorator : RefreshLoadBaseDecorator<GetAddress, AddressItemBean>() {
    /**
     * Created once on the first getAdapter call and reused afterwards; the show/clear hooks skip
     * their work while it is still null.
     */
    private var mAdapter: UniversalRVAdapter<AddressItemBean>? = null
    /**
     * Holds the id of the highlighted address, or -1 when nothing is selected.
     */
    var selectedId = -1
    override fun getLayoutId(): Int {
        return R.layout.activity_market_address_list
    }

    override fun getRequestId(): String {
        return "/api/doctor/address/list"
    }

    /**
     * The page number is ignored, so every reload sends the same request.
     */
    override fun getRequestObservable(page: Int): Observable<JsonDataResponse<GetAddress>> {
        return DoctorHttp.api().doctorReceivingList
    }

    /**
     * The whole list arrives in one response, so load-more is switched off on every conversion. A
     * null response yields an empty list.
     */
    override fun getListFrom(data: GetAddress?): List<AddressItemBean> {
        decorators.canLoadMore(false)
        return if (data != null) ArrayList(data.list) else ArrayList()
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        if (mAdapter == null) {
            mAdapter = object : UniversalRVAdapter<AddressItemBean>(activity, R.layout.item_market_address) {
                override fun onBindViewHolder(holder: UniversalRVVH?, item: AddressItemBean?, position: Int) {
                    if (holder == null || item == null) {
                        return
                    }
                    holder.setText(R.id.tv_name, safeValue(item.name))
                    holder.setText(R.id.tv_phone, safeValue(item.phone))
                    // The parts are joined with no separators. For example, province "A", city
                    // "B", zone "C" and address "D" display as "ABCD".
                    holder.setText(R.id.tv_detail, safeValue(item.province) + safeValue(item.city) + safeValue(item.zone) + safeValue(item.address))
                    val ivSelection: View = holder.getView(R.id.iv_selection)
                    // Both the tick icon and the whole row take the selected state when the item
                    // id equals selectedId. With selectedId 5, only the row whose id is 5 is
                    // highlighted.
                    ivSelection.setSelected(safeValue(item.id) == this@ReceivingAddressListDecorator.selectedId)
                    holder.getConvertView().setSelected(safeValue(item.id) == this@ReceivingAddressListDecorator.selectedId)
                    // Tapping a row sets it as the result and closes the screen at once.
                    holder.setOnClickListener(View.OnClickListener {
                        returnAddress(item)
                        activity.finish()
                    })
                    holder.setOnClickListener(R.id.lly_edit_holder, View.OnClickListener {
                        // The editor's result comes back through onActivityResult under
                        // REQUEST_EDIT.
                        ReceivingAddressEditDecorator.startForResult(activity, REQUEST_EDIT, Address().fill(item), item.id)
                    })
                    holder.setOnClickListener(R.id.lly_delete_holder, View.OnClickListener {
                        // The check counts the adapter's current rows, so the last remaining
                        // address can never be deleted from this screen.
                        if (mAdapter!!.getDatas().size > 1) {
                            DialogFactory.confirm(activity.getSupportFragmentManager(), "是否删除当前收货地址", "否", "是", object : OnOkCancelClick {
                                public override fun onOk() {
                                    deleteAddress(item)
                                }

                                public override fun onCancel() {}
                            })
                        } else {
                            ToastUtils.show("不能删除最后一个地址")
                        }
                    })
                }
            }
        }
        return mAdapter!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("收货地址")
        // Falls back to -1 when the launch arguments carry no id.
        selectedId = getIntArgs(-1)
        val btnConfirm = view.findViewById<TextView>(R.id.confirm_btn)
        btnConfirm.onClick {
            ReceivingAddressEditDecorator.startForResult(activity, REQUEST_ADD)
        }
        // The loading indicator stays up until the base class shows either the empty layout or the
        // content layout, and both overrides hide it.
        showLoading()
        reload()
    }

    override fun initListShow(data: List<AddressItemBean>?) {
        if (mAdapter != null) {
            mAdapter!!.setData(data)
        }
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun appendListShow(data: List<AddressItemBean>?) {
        if (mAdapter != null) {
            // The old count is read before addData, so the inserted range begins right after the
            // existing rows. With 3 rows and 2 new items, rows 3–4 are notified.
            val start: Int = mAdapter!!.getItemCount()
            mAdapter!!.addData(data)
            mAdapter!!.notifyItemRangeInserted(start, data!!.size)
        }
    }

    override fun clearListShow() {
        if (mAdapter != null) {
            mAdapter!!.clearData()
        }
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun showEmptyLayout() {
        super.showEmptyLayout()
        hideLoading()
    }

    override fun showContentLayout() {
        super.showContentLayout()
        hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tints the system navigation bar to match this screen.
        val color: Int = ContextCompat.getColor(activity, R.color.gray_pharmacy_select)
        UserWindowCompat(activity).setNavigationBarColor(color)
    }

    private fun deleteAddress(bean: AddressItemBean) {
        showLoading()
        // The loading state shown above is cleared in onFinish, whether or not the request
        // succeeds.
        DoctorHttp.api().deleteDoctorReceivingAddress(bean.id).compose<AddressUpdateBean>(netTransformer()).subscribe(simpleNetAction<AddressUpdateBean> {
            onSuccess {
                // The deleted address was the selected one: fall back to another remaining address
                if (bean.id == selectedId) {
                    if (mAdapter != null && mAdapter!!.getDatas() != null) {
                        // Takes the first row in the current list that is not the deleted one.
                        // With ids [4, 7, 9] and selected 4 deleted, selection moves to 7 and 7
                        // becomes the result, but the screen stays open.
                        val nextAddress: AddressItemBean? = mAdapter!!.getDatas().firstOrNull { address: AddressItemBean -> address.id != bean.id }
                        if (nextAddress != null) {
                            selectedId = nextAddress.id
                            returnAddress(nextAddress)
                        }
                    }
                }
                toast("删除成功")
                // Refreshes the list from the server so the deleted row disappears.
                reload()
            }

            onFinish {
                hideLoading()
            }
        })
    }

    /**
     * Only sets the result and leaves the screen open; each caller decides whether to call finish.
     */
    private fun returnAddress(bean: AddressItemBean) {
        val intent: Intent = Intent()
        intent.putExtra("address", bean)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * The request code is not checked, so an OK result from either the add or the edit screen that
     * carries an "address" extra selects that address and closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val bean: AddressItemBean? = data?.getSerializableExtra("address") as AddressItemBean?
            if (bean != null) {
                selectedId = bean.id
                returnAddress(bean)
                activity.finish()
            }
        }
    }

    companion object {
        const val REQUEST_ADD: Int = 200
        const val REQUEST_EDIT: Int = 201
        fun start(context: Context) {
            IntentUtils.gotoActivity(context, "market/address")
        }

        /**
         * selected is passed through SimpleSetArgs as the id of the address to highlight when the
         * list opens.
         */
        fun startForResult(context: Context, requestCode: Int, selected: Int) {
            IntentUtils.gotoActivityForResult(context, "market/address",
                    requestCode, IntentUtils.SimpleSetArgs(selected))
        }
    }
}
