package com.kw13.app.model.response

/**
 * 退款进度
 */
data class ReFundSchedule(
    val id: Int,            //处方ID
    val type: String,
    val type_name: String,  //进度状态
    val time_text: String,  //进度说明
    val time_label: String
)
