/*
 * Pairs a question text with its id as a Serializable value.
 */
package com.kw13.app.model.bean

import java.io.Serializable

data class QuestionBaseSelection(var id: Int, var question: String): Serializable
