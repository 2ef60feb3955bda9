/*
 * Describes one pharmacy's offer for a medicine: its id and name map from the JSON keys
 * pharmacy_id and pharmacy_name, along with price, stock text and rating.
 */
package com.kw13.app.model.bean

import com.google.gson.annotations.SerializedName
import com.kw13.app.extensions.safeToDouble
import java.io.Serializable

class MedicinePharmacy : Serializable {

    @SerializedName("pharmacy_id")
    var id = ""

    @SerializedName("pharmacy_name")
    var name = ""

    var price = ""

    var factor: String? = null

    var stock: String? = null

    var starnum = 0

    var starnum100: String? = null

    var medicine_usage_must: String? = null

    //库存，为空时返回 Double.MAX_VALUE
    val safeStock: Double get() = stock?.safeToDouble() ?: Double.MAX_VALUE

}
