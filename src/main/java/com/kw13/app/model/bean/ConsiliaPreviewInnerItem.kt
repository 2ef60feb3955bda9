/*
 * Holds one preview entry whose type is title, text or img.
 */
package com.kw13.app.model.bean

data class ConsiliaPreviewInnerItem(
        var type: String,
        var value: String) {
    companion object {
        const val TYPE_TITLE = "title"
        const val TYPE_TEXT = "text"
        const val TYPE_IMG = "img"
    }
}
