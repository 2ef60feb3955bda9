package com.kw13.app.model.request

/**
 * 图文详情所需数据集合
 */
data class ConsultInfoRequest(
        var patient_id: String//求诊者id
)
