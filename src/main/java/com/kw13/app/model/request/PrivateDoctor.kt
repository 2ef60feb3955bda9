package com.kw13.app.model.request

/**
 * refDept is a non-null Int defaulting to 0, so an unset department reads as 0, not null.
 */
class PrivateDoctor(
    // 第三方专家id
    val refOldPlatformDoctorId: String,
    // 专家名称
    val doctorName: String,
    // 手机号
    val phone: String
) {
    var age: String? = null // 年龄
    var gender: String? = null // 性别
    var hospital: String? = null // 单位或医院
    var identification: String? = null // 证件号
    var refDeptName: String? = null // 科室名字
    var refDept = 0 // 科室id
    var designImage: String? = null // 专家 头像
    var qrcode: String? = null // 二维码
    var beGoodAt: String? = null // 擅长领域
    var des: String? = null // 专家描述
}
