package com.kw13.app.model.bean

/**
 * 会诊预览数据
 */
data class ConsiliaPreviewBean(
        var patientName: String,
        var patientGender: String,
        var patientAge: String,
        var data: MutableList<ConsiliaPreviewItem>
)
