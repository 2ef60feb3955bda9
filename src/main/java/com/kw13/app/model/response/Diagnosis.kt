package com.kw13.app.model.response

import java.io.Serializable

//疾病关联id
data class Diagnosis(
        var id: Int,
        var name: String
) : Serializable
