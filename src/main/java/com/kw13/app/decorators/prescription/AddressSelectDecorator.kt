package com.kw13.app.decorators.prescription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.model.bean.PatientAddressInfoBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

/**
 * Lists a patient's delivery addresses; the one tapped goes back to the caller as "address".
 */
class AddressSelectDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    override fun getLayoutId(): Int = R.layout.activity_address_select

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener { decorated.finish() }
        val addresses = bundleArgs?.getParcelableArrayList<PatientAddressInfoBean>(KEY_ADDRESSES) ?: arrayListOf()
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(decorated)
            adapter = AddressAdapter(addresses) { select(it) }
        }
    }

    private fun select(address: PatientAddressInfoBean) {
        decorated.setResult(Activity.RESULT_OK, Intent().putExtra("address", address as Parcelable))
        decorated.finish()
    }

    private class AddressAdapter(
        private val addresses: List<PatientAddressInfoBean>,
        private val onSelect: (PatientAddressInfoBean) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_address_select, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val address = addresses[position]
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.tv_name_phone).text = "${address.name.orEmpty()}  ${address.phone.orEmpty()}"
            itemView.findViewById<TextView>(R.id.tv_address).text =
                address.province.orEmpty() + address.city.orEmpty() + address.zone.orEmpty() + address.address.orEmpty()
            itemView.setOnClickListener { onSelect(address) }
        }

        override fun getItemCount(): Int = addresses.size
    }

    companion object {
        const val ROUTE = "prescribe/online/select_address"
        private const val KEY_ADDRESSES = "addresses"

        /**
         * The callers pass the patient's id, name and phone with the list; choosing needs only the
         * addresses.
         */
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
            args.putParcelableArrayList(KEY_ADDRESSES, ArrayList(addresses))
            IntentUtils.gotoActivityForResult(context, ROUTE, requestCode, args)
        }
    }
}
