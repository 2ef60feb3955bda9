/*
 * Wraps a mutable list of SecreteInquiryForm values in one Java-serializable data object.
 */
package com.kw13.app.model.request

import com.kw13.app.model.response.SecreteInquiryForm
import java.io.Serializable

data class ChangeInquiryRequestBean(var simple_consultations: List<SecreteInquiryForm>) : Serializable
