/*
 * Request body naming a pharmacy, a manufacturer and optional herb and template id lists;
 * serializable.
 */
package com.kw13.app.model.request

import java.io.Serializable

data class GetTHFullInfoBody (
    var pharmacy_id: Int,
    //原老处方id
    var herb_list: List<Int>?,
    //中药厂id
    var manufacture_id: Int,
    //模板idtemplate_list
    var template_list: List<Int>?
): Serializable
