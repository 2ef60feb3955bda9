/*
 * Carries a total count and a list of images, each of which can record a selected index that
 * starts at zero.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class HistoryImgBean(
        val total: Int,
        val list: List<Image>
) : Serializable {

    data class Image(
            val id: String,
            val image: String,
            val created_at: String,
            var selectedIndex: Int = 0
    ) : Serializable
}
