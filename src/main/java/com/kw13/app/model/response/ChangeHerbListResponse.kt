/*
 * Serializable list of herb change entries, each pairing a herb ID and an optional group ID with
 * related IDs and a list of herb beans.
 */
package com.kw13.app.model.response

import com.kw13.app.model.bean.HerbsBean
import java.io.Serializable

data class ChangeHerbListResponse(var herbs: List<ChangeHerbData>) : Serializable {
    data class ChangeHerbData(var herb_id: Int,
                              var group_id: Int?,
                              var relations: List<Int>,
                              var herbs: List<HerbsBean>) : Serializable
}
