/*
 * Carries a shipment's tracking record: carrier details, address, state and a list of dated status
 * entries, all Java-serializable.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class RecordLogisticsBean(
    var id: Int,
    var express_number: String, //物流单号
    var express_company: String,//物流公司
    var list: List<Logistics>,
    var address: String,        //地址
    var state: String           //状态
) : Serializable {
    /**
     * Must stay Serializable, or serializing the parent record fails on its list.
     */
    data class Logistics(
        var day: String,        //具体日期
        var time: String,       //时间
        var status: String,     //状态描述
        var ftime: String       //具体时间
    ) : Serializable
}
