/*
 * Carries an account id, a video record id and account details, each of which may be null, plus a
 * doctor id that may not.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class InterrogationCheckResponse(
        var accountId: String?,
        var refVideoRecordId: String?,
        var accountInfo: InterrogationData.InterrogationItem?,
        var doctorId: Int
):Serializable
