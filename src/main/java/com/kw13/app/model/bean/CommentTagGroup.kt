/*
 * Titled group of comment tags, with a remove-button flag that is off by default.
 */
package com.kw13.app.model.bean

data class CommentTagGroup(
    val title: String,
    val tags: List<CommentTag>,
    val showRemoveBtn: Boolean = false
)
