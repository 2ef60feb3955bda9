/*
 * Carries weight bounds and packing options, and turns a list of strings into dialog items.
 */
package com.kw13.app.model.response

class Specifications {

    var max_finished_weight: Int = 0

    var min_finished_weight: Int = 0
    var packing_specification: List<String>? = null

    companion object {
        /**
         * A null list gives a new empty list. Otherwise each string becomes one item, in the same
         * order.
         */
        fun toDialogItem(list: List<String>?): List<SpecificationsItem> {
            val result = ArrayList<SpecificationsItem>()
            if (list != null) {
                for (s in list) {
                    result.add(SpecificationsItem(s))
                }
            }
            return result
        }
    }
}
