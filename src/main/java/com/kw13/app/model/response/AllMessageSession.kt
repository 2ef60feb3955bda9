/*
 * Caches message-session lists by filter type, with one nullable list per category plus an overall
 * list. refreshMessageSession stores a FilterMessageSession's list under a type key, and
 * getMessageSession reads it back by the same key strings, so callers must use matching keys.
 */
package com.kw13.app.model.response

class AllMessageSession {
    var pendReply: List<GetRecentMessage.PatientsBean.SimpleMessageBean>? = null
    var pendPrescription: List<GetRecentMessage.PatientsBean.SimpleMessageBean>? = null
    var pendFollowUp: List<GetRecentMessage.PatientsBean.SimpleMessageBean>? = null
    var pendPay: List<GetRecentMessage.PatientsBean.SimpleMessageBean>? = null
    var all: List<GetRecentMessage.PatientsBean.SimpleMessageBean>? = null

    /**
     * Unrecognised types, including "All", fall through to the overall list; a null result means
     * that list was never refreshed or was set to null.
     */
    fun getMessageSession(type: String): List<GetRecentMessage.PatientsBean.SimpleMessageBean>? =
            when (type) {
                "PendPres" -> pendPrescription
                "PendFollowUp" -> pendFollowUp
                "PendPay" -> pendPay
                "PendReply" -> pendReply
                else -> all
            }

    /**
     * Unlike the getter, only the exact key "All" writes the overall list; any other unknown key,
     * such as "Foo", changes nothing.
     */
    fun refreshMessageSession(data: FilterMessageSession, type: String) = when (type) {
        "PendPres" -> pendPrescription = data.list
        "PendFollowUp" -> pendFollowUp = data.list
        "PendPay" -> pendPay = data.list
        "PendReply" -> pendReply = data.list
        "All" -> all = data.list
        else -> {
        }
    }
}
