/*
 * Adapts an AddressInfoDelegateTag, built from the patient delegate's own delegate, to the online
 * prescription delegate contract. It forwards checks, emptiness, activity results and address
 * updates to that tag. init must run first: it binds the address view, sets the flag that
 * isViewInitComplete reports, and installs the callback that fires when the patient's address info
 * arrives. saveData copies the chosen address into the form's shippingInfo.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.content.Intent
import android.view.View
import com.kw13.app.decorators.prescription.tackpic.AddressInfoDelegateTag
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.toShippingInfo
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator

class AddressOnlineDelegator(
    onlineEditDecorator: BaseDecorator,
    patientDel: PatientOnlineDelegate
) : BaseOnlineDelegate<Address>(onlineEditDecorator) {

    val _delegate = AddressInfoDelegateTag(patientDel.patientDelegate)
    private var viewInitComplete = false

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        // A null result sets shippingInfo to null, overwriting any value the form already held.
        form.shippingInfo = _delegate.result?.toShippingInfo()
        return form
    }

    override fun check(): Boolean = _delegate.checkWithTip()

    /**
     * [view] 地址选择栏
     * [interceptLoading] 控制加载框
     */
    fun init(view: View, interceptLoading: Boolean = false, autoUpdate: Boolean = false) {
        _delegate.init(view, interceptLoading)
        viewInitComplete = true
        // A newly fetched patient address triggers updateFormJson only when autoUpdate was
        // requested and the host decorator is an OnlineDecorator; otherwise the callback does
        // nothing.
        _delegate.onGetPatientAddressInfoCallBack = {
            if (autoUpdate && decorator is OnlineDecorator) {
                decorator.updateFormJson()
            }
        }
    }

    override fun editing(): Boolean = !_delegate.isEmpty()

    override fun isEmpty(): Boolean = _delegate.isEmpty()

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        _delegate.onActivityResult(requestCode, resultCode, data)
    }

    fun scrollToAddress() {
        _delegate.scrollToAddress()
    }
    override fun isViewInitComplete(): Boolean {
        return viewInitComplete
    }
    override fun update(data: Address?, extra: Any?) {
        _delegate.updateAddressShow(data)
    }
}
