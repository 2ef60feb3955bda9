/*
 * Adds an image and a pharmacy list, read from the JSON key pharmacy_list, to a medicine.
 */
package com.kw13.app.model.bean

import com.google.gson.annotations.SerializedName

class MedicineDetailInfo : MedicineBean() {

    var image = ""

    @SerializedName("pharmacy_list")
    var pharmacyList: MutableList<MedicinePharmacy> = ArrayList()

}
