/*
 * Opens the pharmacy selection dialog when clicked, building its parameters from the tag's page
 * data, usage list, address result and checked usage radio button. A chosen pharmacy flows back
 * through HerbsDelegateTagPharmacyCallback. The province picked in the dialog is kept in the
 * shared HerbsDelegateTag.pharmacyDialogProvince, so later dialogs start from it.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.OnlineChooseMedicineDecorator
import com.kw13.app.decorators.prescription.edit.SelectPharmacyDialog
import android.widget.RadioGroup

internal class HerbsDelegateTagPharmacyClickListener(val tag: HerbsDelegateTag) : View.OnClickListener {

    override fun onClick(v: View) {
        val data = tag.herbsData
        // The address result is null when either addressDelegate or its _delegate is missing.
        val param = SelectPharmacyDialog.Param(
                data.medicines,
                data.methodId,
                data.pharmacyId,
                data.dose,
                tag.usagesInfoList,
                tag.addressDelegate?._delegate?.result,
                tag.decorator is OnlineChooseMedicineDecorator
        )
        // Delivery is limited only for OnlineChooseMedicineDecorator, the same test that is passed
        // as the last constructor argument.
        param.limitDelivery = (tag.decorator is OnlineChooseMedicineDecorator)
        // 0 when the inner usage button is checked, otherwise 1
        param.usageType = if (tag.container.findViewById<RadioGroup>(R.id.rg_usage).checkedRadioButtonId == com.kw13.app.appmt.R.id.rb_usage_inner) 0 else 1
        param.onNoAddressListener = HerbsDelegateTagNoAddressListener(this)
        param.onProvinceChangeListener = HerbsDelegateTagProvinceSetter
        // Reuses the province saved by HerbsDelegateTagProvinceSetter from an earlier dialog.
        param.province = HerbsDelegateTag.pharmacyDialogProvince
        // Stored on tag so HerbsDelegateTagNoAddressListener can dismiss it.
        tag.pharmacySelectDialog = SelectPharmacyDialog(tag.activity)
        // Each click builds a new dialog and replaces the earlier reference held on tag.
        tag.pharmacySelectDialog?.show(param, HerbsDelegateTagPharmacyCallback(data, this))
    }
}
