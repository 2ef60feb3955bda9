/*
 * Serializable question entry with title, type and text; question_id defaults to -1.
 */
package com.kw13.app.model.request

import java.io.Serializable

data class InquiryQuestionSubRequest(
        var title: String,
        var type: String,
        var question: String,
        var question_id:Int = -1
) : Serializable
