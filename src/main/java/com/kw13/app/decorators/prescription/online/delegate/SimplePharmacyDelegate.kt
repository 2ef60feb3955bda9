/*
 * Lets the user choose a manufacture method and a pharmacy, shows the choice in the pharmacy row
 * and writes it into the prescription form. A selection arrives either from the dialog callback or
 * from update() with page data, and both paths end in refreshPharmacyText. An id of -1 means
 * nothing is chosen. saveData copies the choice only when both ids and both names are present. The
 * province picked inside the dialog is kept, so reopening the dialog restores it.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.edit.SelectPharmacyDialog
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.tackpic.AddressInfoDelegateTag
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.Province
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator

class SimplePharmacyDelegate(
  decorator: BaseDecorator,
  private val addressDelegate: AddressInfoDelegateTag? = null
) : BaseOnlineDelegate<HerbsPageData>(decorator) {
  /**
   * Assigned in init; refreshPharmacyText reads it, so calling update before init would throw.
   */
  lateinit var container: View
  private var selectDialog: SelectPharmacyDialog? = null

  /**
   * -1 means no method is chosen; it changes only through the dialog callback or update.
   */
  var currentMethodId: Int = -1
    private set
  private var currentMethodName: String? = null
  var currentPharmacyId: Int = -1
    private set
  private var currentPharmacyName: String? = null
  private var province: Province? = null

  fun getCurrentMethodName(): String = currentMethodName.safeValue()

  @SuppressLint("SetTextI18n")
  private fun refreshPharmacyText() {
    // If either id is -1 the row shows the optional placeholder with the tip, so method 3 with
    // pharmacy -1 still reads "选填".
    if (currentMethodId == -1 || currentPharmacyId == -1) {
      container.findViewById<TextView>(R.id.pharmacy_name_show).text = "选填"
      container.findViewById<TextView>(R.id.tv_pharmacy_tip).setVisible(true)
    } else {
      // For example, method "A" and pharmacy "B" display as "A-B".
      container.findViewById<TextView>(R.id.pharmacy_name_show).text =
        "${currentMethodName.safeValue()}-${currentPharmacyName.safeValue()}"
      container.findViewById<TextView>(R.id.tv_pharmacy_tip).setVisible(false)
    }
  }

  override fun init(view: View) {
    super.init(view)
    container = view
    container.findViewById<ConstraintLayout>(R.id.layout_pharmacy).onClick {
      // A fresh Param is built on every tap from the current method id and the address delegate's
      // result, if there is one.
      val param = SelectPharmacyDialog.Param(
        emptyList(),
        currentMethodId,
        currentMethodId,
        0,
        null,
        addressDelegate?.result,
        true,
        true
      )
      param.limitDelivery = true
      // Writes the province back so the next dialog opens with it.
      param.onProvinceChangeListener = { province = it }
      param.province = province
      selectDialog = SelectPharmacyDialog(activity)
      // The callback replaces all four fields together and redraws the row.
      selectDialog?.show(param) { method, _, pharmacy ->
        currentMethodId = method.id
        currentMethodName = method.name
        currentPharmacyId = pharmacy.id
        currentPharmacyName = pharmacy.name
        refreshPharmacyText()
      }
    }
    refreshPharmacyText()
  }

  override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
    // A partial or unnamed selection writes nothing, and the form keeps whatever manufacture and
    // pharmacy values it already had.
    if (currentMethodId != -1 && currentPharmacyId != -1 && CheckUtils.isAvailable(
        currentMethodName
      ) && CheckUtils.isAvailable(currentPharmacyName)
    ) {
      form.manufacture_id = currentMethodId
      form.pharmacy_id = currentPharmacyId
      form.manufactureName = currentMethodName
    }
    return super.saveData(form)
  }

  override fun update(data: HerbsPageData?, extra: Any?) {
    super.update(data, extra)
    // Null data keeps the current selection but still redraws the row.
    data?.let {
      currentMethodId = it.methodId
      currentMethodName = it.methodName

      currentPharmacyId = it.pharmacyId
      currentPharmacyName = it.pharmacyName
    }
    refreshPharmacyText()
  }
}
