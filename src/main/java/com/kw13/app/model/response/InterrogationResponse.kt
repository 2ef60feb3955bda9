/*
 * Holds a server reply with its result flag, code, message and optional interrogation data.
 */
package com.kw13.app.model.response

data class InterrogationResponse(
    var result: Boolean,
    var code: String,
    var msg: String,
    var data: InterrogationData?
) {

    fun isSuccess(): Boolean {
        // A reply succeeds only when result is true and code is exactly "000000".
        return result && "000000" == code
    }
}
