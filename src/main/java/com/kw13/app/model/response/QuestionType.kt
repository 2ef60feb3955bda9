/*
 * Question category with a nullable id, a name and a mutable count.
 */
package com.kw13.app.model.response

data class QuestionType(val id:String?,val name:String,var count:Int)
