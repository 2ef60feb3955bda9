/*
 * Holds six strings, three of them nullable, plus a mutable isPage flag that defaults to true when
 * omitted.
 */
package com.kw13.app.model.request

import java.io.Serializable

data class BuriedItem(
        val pid: String,
        val pids: String,
        val last_cid: String?,
        val cid: String?,
        val cids: String?,
        val mark_time: String,
        val args: String?,
        var isPage: Boolean = true
) : Serializable
