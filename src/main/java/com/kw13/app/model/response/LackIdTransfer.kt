/*
 * Maps a LackInfo to its integer id for list transformations.
 */
package com.kw13.app.model.response

import com.zenlenix.utils.lang.ListUtils

object LackIdTransfer : ListUtils.DataTransfer<LackInfo, Int> {
    override fun transfer(info: LackInfo): Int {
        return info.id
    }
}
