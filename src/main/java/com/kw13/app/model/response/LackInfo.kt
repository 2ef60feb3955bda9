/*
 * Holds one herb's id and name; id defaults to 0 and name to null.
 */
package com.kw13.app.model.response

/**
 * 药房缺少(或可替换)的药材
 */
class LackInfo {
    var id: Int = 0
    var name: String? = null
}
