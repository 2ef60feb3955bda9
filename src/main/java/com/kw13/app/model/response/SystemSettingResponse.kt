/*
 * Maps system settings JSON. Gson reads the snake_case keys into the annotated properties,
 * including a nested privacy block.
 */
package com.kw13.app.model.response

import com.google.gson.annotations.SerializedName

data class SystemSettingResponse(
        @SerializedName("is_have_medi_liab_insu")
        val isHaveMediLiabInsu: Boolean,
        val privacy: Privacy
) {
    data class Privacy(
            @SerializedName("enable_pres_reco")
            val enablePresrecco: String
    )
}
