/*
 * Holds system, app, user and room ids plus userSig, Serializable for object streams.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class InterrogationVideoResponse(
    var sysId: Int,
    var sdkAppId: Int,
    var userSig: String,
    var userId: Int,
    var roomId: Int
) : Serializable
