package com.kw13.app.model.request

/**
 * Dates and times are sent as strings in the formats shown, for example "2019-11-02" and "08:00".
 */
data class FreeClinicCommitData(
        val start_date: String,//时段"2019-11-02"
        val start_time: String,//开始时间"08:00"
        val end_time: String,//结束时间"12:00"
        val number: Int,///门诊人数
        val is_timing: String,//是否定时开诊 1：定时开诊  2：立即开诊
        var cycle_type: String? = null,  //0: 只有开始日期  1：隔月同日 2:每周
        var cycle_value: Int = -1   //表示设置的星期几或每月几号
)
