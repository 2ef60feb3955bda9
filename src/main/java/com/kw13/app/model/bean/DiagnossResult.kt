package com.kw13.app.model.bean

import java.io.Serializable

/**
 * 推荐诊断结果
 */
data class DiagnossResult(var diagnosis: String, var symptom: String) : Serializable
