/*
 * Carries two lists of InquirySubQuestions, default and questions; both are non-null and can be
 * reassigned.
 */
package com.kw13.app.model.bean

import com.kw13.lib.model.inquiry.InquirySubQuestions

import java.io.Serializable

data class InquiryJsonBean(
    var default: List<InquirySubQuestions>,
    var questions: List<InquirySubQuestions>) : Serializable {
}
