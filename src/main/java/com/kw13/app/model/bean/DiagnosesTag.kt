/*
 * Holds a diagnosis string from JSON and turns it into a CommentTag with that name.
 */
package com.kw13.app.model.bean

import com.google.gson.annotations.SerializedName

class DiagnosesTag {
    @SerializedName("diagnoses")
    var diagnoses: String = ""
    fun toCommentTag(): CommentTag {
        val tag = CommentTag()
        tag.name = diagnoses
        return tag
    }
}
