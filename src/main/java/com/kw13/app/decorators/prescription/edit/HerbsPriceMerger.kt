/*
 * Sets a herb's price from a priced herb bean, multiplying by pack size when it is positive; if
 * either bean is null, nothing changes.
 */
package com.kw13.app.decorators.prescription.edit

import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.model.bean.HerbsBean

/**
 * 草药价格合并
 */
internal object HerbsPriceMerger : (HerbsBean?, HerbsBean?) -> Unit {
  override fun invoke(herbs: HerbsBean?, price: HerbsBean?) {
    herbs.mergeHerbPrice(price)
  }

  private fun HerbsBean?.mergeHerbPrice(price: HerbsBean?) {
    if (price != null) {
      if (price.pack_size > 0) {
        // Example: price "2.5" with pack_size 4 becomes "10.0"; a pack size of zero or below keeps
        // the price string as it is.
        this?.price = (SafeValueUtils.toFloat(price.price) * price.pack_size).toString()
      } else {
        this?.price = price.price
      }
    }
  }
}
