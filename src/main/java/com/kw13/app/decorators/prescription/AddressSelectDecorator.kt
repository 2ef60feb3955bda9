/*
 * Shows a patient's addresses, passed in the start arguments, and routes the adapter's row
 * callbacks to private handlers. Tapping a row ends the screen with that row as the result.
 * Editing opens the input screen for a result, and a successful edit or delete refetches the whole
 * list by patient id. The manage label toggles the adapter's update mode.
 */
package com.kw13.app.decorators.prescription

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.City
import com.kw13.app.model.bean.PatientAddressInfoBean
import com.kw13.app.model.bean.PatientAddressListBean
import com.kw13.app.model.bean.Province
import com.kw13.app.model.bean.Zone
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

/**
 * Lists a patient's delivery addresses; the one tapped goes back to the caller as "address". A row
 * can be edited (on the input screen, with the patient's data) or, in manage mode, deleted; the
 * list then reloads from the server.
 */
class AddressSelectDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    private lateinit var adapter: AddressSelectAdapter
    /**
     * Patient details from the start arguments, each null if absent. They are passed unchanged to
     * the input screen on edit, and patientId keys the refetch.
     */
    private var patientId: String? = null
    private var patientName: String? = null
    private var patientPhone: String? = null
    private var patientPhoneShow: String? = null

    override fun getLayoutId(): Int = R.layout.activity_address_select

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener { decorated.finish() }
        val args = bundleArgs
        patientId = args?.getString(KEY_PATIENT_ID)
        patientName = args?.getString(KEY_PATIENT_NAME)
        patientPhone = args?.getString(KEY_PATIENT_PHONE)
        patientPhoneShow = args?.getString(KEY_PATIENT_PHONE_SHOW)
        adapter = AddressSelectAdapter(decorated).apply {
            onItemClick = { select(it) }
            onItemEdit = { edit(it) }
            onItemDelete = { delete(it) }
            onItemCopy = { copy(it) }
        }
        // Must follow the adapter's creation, since showAddresses writes into it.
        showAddresses(args?.getParcelableArrayList<PatientAddressInfoBean>(KEY_ADDRESSES))
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(decorated)
            // Qualified because inside apply the bare name adapter means the RecyclerView's own
            // property.
            adapter = this@AddressSelectDecorator.adapter
        }
        val manage = view.findViewById<TextView>(R.id.tv_manage)
        manage.setOnClickListener {
            adapter.changeUpdateMode(!adapter.isUpdateMode)
            // Read after the toggle, so the label shows the new mode.
            manage.text = if (adapter.isUpdateMode) "完成" else "管理"
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showAddresses(addresses: List<PatientAddressInfoBean>?) {
        // The whole list is replaced, so the full refresh that the lint suppression allows is
        // needed.
        adapter.setData(addresses)
        adapter.notifyDataSetChanged()
    }

    private fun select(address: PatientAddressInfoBean) {
        // The cast picks putExtra's Parcelable overload, storing the row under the key address.
        decorated.setResult(Activity.RESULT_OK, Intent().putExtra("address", address as Parcelable))
        decorated.finish()
    }

    private fun edit(item: PatientAddressInfoBean) {
        // Each region object gets its own name and id plus its parent's id, so the city links to
        // the province and the zone to the city.
        val address = Address().apply {
            name = item.name
            phone = item.phone
            provinceBean = Province(item.province, item.province_id)
            cityBean = City(item.city, item.city_id, item.province_id)
            zoneBean = Zone(item.zone, item.zone_id, item.city_id)
            addressDetail = item.address
        }
        // item.id tells the input screen which stored address to change; a RESULT_OK under
        // REQUEST_EDIT triggers reload in onActivityResult.
        AddressInputDecorator.actionStart(decorated, REQUEST_EDIT, address, patientId, item.id,
            patientName, patientPhone, patientPhoneShow)
    }

    private fun delete(item: PatientAddressInfoBean) {
        DoctorHttp.api().deletePatientAddress(item.id)
            .compose(netTransformer())
            .subscribe(simpleNetAction<Any> {
                // Only a successful delete refetches; otherwise the list stays as it was.
                onSuccess { reload() }
            })
    }

    private fun copy(item: PatientAddressInfoBean) {
        // Name and phone are separated by spaces, the region and detail parts are joined with
        // nothing, and null parts become empty. For example, name A, phone 1, province P, city C,
        // zone Z and address D give A 1 PCZD.
        val text = "${item.name.orEmpty()} ${item.phone.orEmpty()} " +
                item.province.orEmpty() + item.city.orEmpty() + item.zone.orEmpty() + item.address.orEmpty()
        val clipboard = decorated.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("address", text))
        ToastUtils.show("已复制")
    }

    private fun reload() {
        DoctorHttp.api().getPatientAddressList(patientId)
            .compose(netTransformer())
            .subscribe(simpleNetAction<PatientAddressListBean> {
                // The server's list bean is converted to the row type before it replaces what is
                // shown.
                onSuccess { showAddresses(it.toPatientAddressInfoBeanList()) }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            reload()
        }
    }

    companion object {
        const val ROUTE = "prescribe/online/select_address"
        private const val REQUEST_EDIT = 50083
        private const val KEY_ADDRESSES = "addresses"
        private const val KEY_PATIENT_ID = "patient_id"
        private const val KEY_PATIENT_NAME = "patient_name"
        private const val KEY_PATIENT_PHONE = "patient_phone"
        private const val KEY_PATIENT_PHONE_SHOW = "patient_phone_show"

        fun actionStart(
            context: Context,
            requestCode: Int,
            addresses: List<PatientAddressInfoBean>,
            patientId: String?,
            patientName: String?,
            patientPhone: String?,
            patientPhoneShow: String?
        ) {
            val args = Bundle()
            // putParcelableArrayList needs an ArrayList, so the list is copied into one; these
            // keys must match those read in onViewCreated.
            args.putParcelableArrayList(KEY_ADDRESSES, ArrayList(addresses))
            args.putString(KEY_PATIENT_ID, patientId)
            args.putString(KEY_PATIENT_NAME, patientName)
            args.putString(KEY_PATIENT_PHONE, patientPhone)
            args.putString(KEY_PATIENT_PHONE_SHOW, patientPhoneShow)
            // Opened by ROUTE for a result, so the chosen row reaches the caller under
            // requestCode.
            IntentUtils.gotoActivityForResult(context, ROUTE, requestCode, args)
        }
    }
}
