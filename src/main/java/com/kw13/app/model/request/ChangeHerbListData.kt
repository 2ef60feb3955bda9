/*
 * A plain class rather than a data class, so equality compares identity, not herbs and
 * pharmacy_id.
 */
package com.kw13.app.model.request

import java.io.Serializable

class ChangeHerbListData(var herbs: List<Int>, var pharmacy_id: Int) : Serializable
