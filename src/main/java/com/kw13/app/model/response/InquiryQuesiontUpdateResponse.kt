/*
 * Response data that holds one integer question id and can be serialized.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class InquiryQuesiontUpdateResponse(
        var question_id:Int
):Serializable
