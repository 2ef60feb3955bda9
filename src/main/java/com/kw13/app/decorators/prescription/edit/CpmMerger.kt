/*
 * Copies price, unit and standard from a priced CPM bean onto an existing one; if either bean is
 * null, nothing changes.
 */
package com.kw13.app.decorators.prescription.edit

import com.kw13.app.model.bean.CpmBean

/**
 * 中成药信息合并
 */
internal object CpmMerger : (CpmBean?, CpmBean?) -> Unit {
  override fun invoke(oldCpm: CpmBean?, priceCpm: CpmBean?) {
    oldCpm.mergeCpm(priceCpm)
  }

  private fun CpmBean?.mergeCpm(price: CpmBean?) {
    if (price != null) {
      this?.price = price.price
      this?.unit = price.unit
      this?.standard = price.standard
    }
  }
}
