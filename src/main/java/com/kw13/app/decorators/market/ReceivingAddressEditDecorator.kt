/*
 * Shows a form for adding or editing a receiving address and returns the saved address to the
 * caller. AddressInputDelegate owns the input fields and decides whether the form is in edit mode.
 * onViewCreated builds the delegate, reads the address id from the arguments, sets the title and
 * hooks the confirm button to save. save takes the delegate's result and calls either the update
 * or the add API. On success it builds an AddressItemBean, attaches the id from the response and
 * finishes the activity with RESULT_OK, carrying the bean as the "address" extra.
 */
package com.kw13.app.decorators.market

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.AddressInputDelegate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.toAddressItemBean
import com.kw13.app.model.bean.toCommitAddress
import com.kw13.app.model.response.AddressItemBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class ReceivingAddressEditDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    companion object {
        /**
         * Argument key for the address id. A missing key leaves addressId at -1.
         */
        const val ADDRESS_ID = "address_id"

        fun start(context: Context) {
            IntentUtils.gotoActivity(context, "market/address/edit")
        }

        fun startForResult(context: Context, requestCode: Int) {
            IntentUtils.gotoActivityForResult(context, "market/address/edit", requestCode)
        }

        fun startForResult(context: Context, requestCode: Int, address: Address?, addressId: Int) {
            // The address goes under "data" and the id under ADDRESS_ID, which onViewCreated reads
            // back with a default of -1.
            val bundle = bundleOf("data" to address, ADDRESS_ID to addressId)
            IntentUtils.gotoActivityForResult(context, "market/address/edit", requestCode, bundle)
        }
    }

    /**
     * Assigned in onViewCreated. save can only run from the confirm button set up after that, so
     * it never sees this field uninitialised.
     */
    lateinit var addressInputDelegate: AddressInputDelegate

    /**
     * -1 means no id was supplied. In edit mode that makes onViewCreated close the screen.
     */
    var addressId = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_market_address_eidt
    }

    private fun finishWithResult(bean: AddressItemBean) {
        val intent = Intent()
        // Callers read the result bean under the "address" key when resultCode is RESULT_OK.
        intent.putExtra("address", bean)
        decorated.setResult(Activity.RESULT_OK, intent)
        decorated.finish()
    }

    private fun save() {
        // A null result ends the save before any request is sent or any loading indicator is
        // shown.
        val b = addressInputDelegate.getResult() ?: return

        val upload = if (addressInputDelegate.isEdit) {
            DoctorHttp.api().updateDoctorReceivingAddress(addressId, b.toCommitAddress())
        } else {
            DoctorHttp.api().addDoctorReceivingAddress(b.toCommitAddress())
        }
        showLoading()
        upload.compose(netTransformer()).subscribe(simpleNetAction {
            onSuccess {
                val bean = b.toAddressItemBean()
                // The id comes from the response, not from addressId, so it may be null if the
                // response or its id is null.
                bean.id = it?.id
                finishWithResult(bean)
            }
            onFinish {
                // hideLoading sits in onFinish so that the loading indicator started above is
                // cleared again.
                hideLoading()
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addressInputDelegate = AddressInputDelegate(this)
        addressInputDelegate.init(view)
        // bundleArgs may be null, and getInt defaults to -1, so in either case addressId keeps -1.
        bundleArgs?.getInt(ADDRESS_ID, -1)?.let {
            addressId = it
        }

        val title = if (addressInputDelegate.isEdit) {
            "编辑收货地址"
        } else {
            "新增收货地址"
        }
        decorators.setTitle(title)

        val btn = view.findViewById<TextView>(R.id.confirm_btn)
        btn.onClick {
            save()
        }

        // editing requires an address id passed in the arguments
        if (addressInputDelegate.isEdit && addressId == -1) {
            ToastUtils.show("获取地址信息失败")
            // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
            decorated.finish()
        }
    }
}
