/*
 * Turns any value into JSON with the shared Gson instance, for use as a joinToString transform.
 */
package com.kw13.app.decorators.prescription.edit

import com.zenlenix.utils.GsonUtils

internal object JsonStringifier : (Any?) -> String {
  override fun invoke(value: Any?): String {
    return GsonUtils.get().toJson(value)
  }

}
