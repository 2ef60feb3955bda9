/*
 * Serializable body pairing an operation type string with a list of drug_ids strings.
 */
package com.kw13.app.model.request

import java.io.Serializable

data class SaveRecentMedicinesBean(
    var type: String,//操作方式类型
    var drug_ids: List<String>
) : Serializable
