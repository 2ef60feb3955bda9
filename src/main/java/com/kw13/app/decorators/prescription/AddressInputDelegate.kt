/*
 * Binds an address form of four rows (name, phone, area, detail). It prefills the form from an
 * Address in the decorator's "data" bundle argument and builds a new Address from the current
 * input. init must run before any other method, because it creates the lateinit rows. The area is
 * picked in a lazily created AddressSelectDialog that calls back into setAddressZone, which holds
 * the chosen province, city and zone used by validation and getResult.
 */
package com.kw13.app.decorators.prescription

import android.view.View
import android.widget.RelativeLayout

import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.City
import com.kw13.app.model.bean.Province
import com.kw13.app.model.bean.Zone
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity

class AddressInputDelegate(private val decorator: BaseDecorator) {

  private lateinit var addresseeInputItem: SingleInputDelegate
  private lateinit var phoneInputItem: SingleInputDelegate
  private lateinit var areaInputItem: SingleTextDelegate
  private lateinit var detailInputItem: SingleInputDelegate
  private lateinit var container: View
  private var address: Address? = null
  private var currentProvince: Province? = null
  private var currentCity: City? = null
  private var currentZone: Zone? = null
  private var selectDialog: AddressSelectDialog? = null
  /**
   * True only when init found an address argument, and clear does not reset it.
   */
  var isEdit = false
    private set

  internal fun setAddressZone(province: Province?, city: City?, zone: Zone?) {
    this.currentProvince = province
    this.currentCity = city
    this.currentZone = zone
    // The three names are joined with no separator between them.
    areaInputItem.setText(safe(this.currentProvince?.name) + safe(this.currentCity?.name) + safe(this.currentZone?.name))
  }

  private fun isInputEmpty(): Boolean {
    // Filling any single text row, or any area part, makes the form non-empty and sends getResult
    // into validation.
    return !CheckUtils.isAvailable(addresseeInputItem.result) &&
            !CheckUtils.isAvailable(phoneInputItem.result) &&
            !CheckUtils.isAvailable(detailInputItem.result) &&
            currentProvince == null && currentCity == null && currentZone == null
  }

  fun clear() {
    // Passing null blanks every row and the area selection. Dropping the dialog makes the next
    // area tap build a new one.
    showAddress(null)
    selectDialog = null
  }

  fun getResult(): Address? {
    // An empty form returns null silently, while a failed validation shows a toast before
    // returning null. The return value alone doesn't tell the two cases apart.
    if (isInputEmpty()) {
      return null
    }
    if (validateInput()) {
      val result = Address()
      result.provinceBean = currentProvince
      result.cityBean = currentCity
      // Zone may be null, because validation requires only province and city.
      result.zoneBean = currentZone
      result.addressDetail = detailInputItem.result
      result.name = addresseeInputItem.result
      result.phone = phoneInputItem.result
      return result
    }
    return null
  }

  fun init(view: View) {
    container = view
    addresseeInputItem = SingleInputDelegate("收件人", "请输入收件人姓名")
    phoneInputItem = SingleInputDelegate("联系电话", "请输入手机号码")
    areaInputItem = SingleTextDelegate("所在城市", "请选择省市区、乡镇等")
    detailInputItem = SingleInputDelegate("详细地址", "请输入街道地址")
    addresseeInputItem.init(container.findViewById(R.id.name_show))
    phoneInputItem.init(container.findViewById(R.id.phone_show))
    areaInputItem.init(container.findViewById<RelativeLayout>(R.id.area_show))
    detailInputItem.init(container.findViewById(R.id.detail_show))
    container.findViewById<RelativeLayout>(R.id.area_show).onClick {
      // The dialog is built on the first tap and reused on later taps.
      if (selectDialog == null) {
        (decorator.activity as BusinessActivity).let { activity ->
          selectDialog = AddressSelectDialog(activity)
          selectDialog?.onSelectComplete = { province, city, zone ->
            setAddressZone(province, city, zone)
          }
        }
      }
      // Seeding the dialog with the current selection makes it reopen on the previous or prefilled
      // choice.
      selectDialog?.setInitSelect(currentProvince, currentCity, currentZone)
      selectDialog?.show()
    }
    address = decorator.bundleArgs?.get("data") as Address?
    isEdit = address != null
    showAddress(address)
  }

  /**
   * Fields are checked in form order and the first failure stops the check, so only one missing
   * field is reported per call.
   */
  private fun validateInput(): Boolean {
    if (!CheckUtils.isAvailable(addresseeInputItem.result)) {
      ToastUtils.show("请填写收货人姓名")
      return false
    }
    if (!CheckUtils.isAvailable(phoneInputItem.result)) {
      ToastUtils.show("请填写收货人手机号")
      return false
    }
    if (currentProvince == null || currentCity == null) {
      ToastUtils.show("请选择所在地区")
      return false
    }
    if (!CheckUtils.isAvailable(detailInputItem.result)) {
      ToastUtils.show("请输入详细地址")
      return false
    }
    return true
  }

  private fun showAddress(address: Address?) {
    addresseeInputItem.text = safeValue(address?.name)
    detailInputItem.text = safeValue(address?.addressDetail)
    // The phone is shown formatted, while getResult returns whatever the row's result holds.
    phoneInputItem.text = StringUtils.formatPhone(safeValue(address?.phone))
    // A non-null address without both province and city names leaves the current area selection
    // untouched.
    address?.let { address ->
      if (CheckUtils.isAvailable(address.province) && CheckUtils.isAvailable(address.city)) {
        // provinceId and cityId must be non-null here, or !! throws. Without a zoneId no zone is set.
        val newProvince = Province(safe(address.province), address.provinceId!!)
        val newCity = City(safe(address.city), address.cityId!!, address.provinceId!!)
        val newZone = address.zoneId?.let { Zone(safe(address.zone), it, address.cityId!!) }
        setAddressZone(newProvince, newCity, newZone)
      }
    }
    // Only a null address clears the area selection explicitly.
    if (address == null) {
      setAddressZone(null, null, null)
    }
  }

}
