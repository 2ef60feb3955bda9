/*
 * Copies standard, starnum, starnum100, unit and price from a priced medicine bean onto an
 * existing one; if either bean is null, nothing changes.
 */
package com.kw13.app.decorators.prescription.edit

import com.kw13.app.model.bean.MedicineBean

/**
 * 西药信息合并
 */
internal object MedicineMerger : (MedicineBean?, MedicineBean?) -> Unit {
  override fun invoke(medicineBean: MedicineBean?, medicinPrice: MedicineBean?) {
    medicineBean.mergeMedicine(medicinPrice)
  }

  /**
   * The fields are overwritten as they are, so a null field in the priced bean clears the existing
   * value.
   */
  fun MedicineBean?.mergeMedicine(price: MedicineBean?) {
    if (price != null) {
      this?.standard = price.standard
      this?.starnum = price.starnum
      this?.starnum100 = price.starnum100
      this?.unit = price.unit
      this?.price = price.price
    }
  }
}
