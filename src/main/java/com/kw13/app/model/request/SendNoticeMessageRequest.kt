/*
 * Notice message body: a type plus three non-null integer id lists.
 */
package com.kw13.app.model.request

data class SendNoticeMessageRequest(
    val type:String,
    val ids:List<Int>,
    val group_ids:List<Int>,
    val patient_ids:List<Int>
)
