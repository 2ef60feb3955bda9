/*
 * Groups preview entries under one title and time for display.
 */
package com.kw13.app.model.bean

data class ConsiliaPreviewItem(
        var title: String,
        var time: String,
        var data: MutableList<ConsiliaPreviewInnerItem>
)
