/*
 * Models a list of records, each holding its goods, as nested data classes; each level implements
 * Serializable, which Java serialization needs for every object in the tree.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class RecordingListBean(
    var list :List<Record>
):Serializable{
    data class Record(
        var id: Int,
        var order_sn:String,
        var state: String,
        var state_text:String,
        var total_price: Int,
        var goods:List<Good>,
        var is_show_express:Boolean,
    ):Serializable{
        /**
         * Unlike in Record, state and state_text may be null here.
         */
        data class Good(
            var id: Int,
            var goods_id: Int,
            var order_id: Int,
            var goods_title:String,
            var goods_sub_title:String,
            var goods_image:String,
            var attribute_name:String,
            var attribute_type:String,
            var number: Int,
            var price: Int,
            var state: String?,
            var state_text: String?,
        ):Serializable
    }
}
