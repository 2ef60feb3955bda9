/*
 * Bundles a doctor's text details and an integer age into one Java Serializable value.
 */
package com.kw13.app.model.bean

import java.io.Serializable

/**
 * Every property is mutable and non-null, and none has a default, so each caller must supply all
 * nine values.
 */
data class NotifyInfomationCallBackData(
    var doctorName : String,
    var hospital : String,
    var phone : String,
    var gender : String,
    var age : Int,// 用户年龄
    var refDept : String,// 用户科室
    var refOldPlatformDoctorId : String,
    var designImage : String,
    var desc : String
):Serializable
