/*
 * Keeps a market order's delivery address in result and draws it into a layout that init inflates
 * into the caller's holder. update before init only stores the address; init later draws it.
 * gotoEdit opens the add screen when there is no address, otherwise the list screen with the
 * current id. The host must forward its onActivityResult here so that a returned address replaces
 * result and is redrawn.
 */
package com.kw13.app.decorators.market

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kw13.app.R
import com.kw13.app.model.response.AddressItemBean
import com.kw13.lib.base.BaseDecorator

/**
 * The delivery address of a market order: shown in its holder; tapping it picks another address
 * from the list, or adds one when there is none yet.
 */
class OrderReceivingAddressDelegator(private val decorator: BaseDecorator) {

    /**
     * The address the order is sent to; null until there is one.
     */
    var result: AddressItemBean? = null
        /**
         * Changed only through update, which also redraws.
         */
        private set

    private lateinit var rootView: View

    fun init(holder: ViewGroup) {
        // Inflated with attachToRoot false, then added explicitly, so the holder's layout params
        // apply and the view is added once.
        rootView = LayoutInflater.from(holder.context).inflate(R.layout.layout_order_receiving_address, holder, false)
        holder.addView(rootView)
        rootView.setOnClickListener { gotoEdit() }
        show()
    }

    fun update(address: AddressItemBean?) {
        result = address
        show()
    }

    fun isEmpty(): Boolean = result == null

    fun gotoEdit() {
        val address = result
        if (address == null) {
            // Each screen has its own request code, but onActivityResult treats both results the
            // same way.
            ReceivingAddressEditDecorator.startForResult(decorator.activity, REQUEST_ADD)
        } else {
            ReceivingAddressListDecorator.startForResult(decorator.activity, REQUEST_SELECT, address.id)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == REQUEST_ADD || requestCode == REQUEST_SELECT) && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra("address") as AddressItemBean?)?.let { update(it) }
        }
    }

    private fun show() {
        // Lets update run before init without touching views that do not exist yet.
        if (!::rootView.isInitialized) return
        val address = result
        rootView.findViewById<TextView>(R.id.tv_address_empty).visibility = if (address == null) View.VISIBLE else View.GONE
        val consignee = rootView.findViewById<TextView>(R.id.tv_address_consignee)
        val detail = rootView.findViewById<TextView>(R.id.tv_address_detail)
        consignee.visibility = if (address == null) View.GONE else View.VISIBLE
        // The detail line always takes the consignee's visibility.
        detail.visibility = consignee.visibility
        if (address != null) {
            // Name and phone are split by two spaces, and a missing part becomes empty; name "Li"
            // with no phone shows "Li" followed by two spaces.
            consignee.text = "${address.name.orEmpty()}  ${address.phone.orEmpty()}"
            // Province, city, zone and street address are joined with no separator.
            detail.text = address.province.orEmpty() + address.city.orEmpty() + address.zone.orEmpty() + address.address.orEmpty()
        }
    }

    companion object {
        private const val REQUEST_ADD = 50301
        private const val REQUEST_SELECT = 50302
    }
}
