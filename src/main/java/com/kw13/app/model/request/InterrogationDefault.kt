/*
 * Template id, type list and status, plus shared type strings and a 200 code constant.
 */
package com.kw13.app.model.request

class InterrogationDefault(val tplid: String, val tpl_type: List<String>, val status: String) {
    companion object {
        const val TYPE_CHECK = "check"
        const val TYPE_CONFIRM = "confirm"

        const val CODE_TYPE_EXIST = 200
    }
}
