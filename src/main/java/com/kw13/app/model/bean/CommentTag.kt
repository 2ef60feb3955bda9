/*
 * Comment tag that can be shown as a dialog item and converted to message templates, filled either
 * by Gson or by the constructors. The dialog shows its name, and its value is the content passed
 * through safeValue. Equality and hashing use only the name, so tags with the same name count as
 * duplicates in sets and maps whatever their id or content.
 */
package com.kw13.app.model.bean

import com.google.gson.annotations.SerializedName
import com.kw13.app.extensions.safeValue

class CommentTag() : DialogItem {

    override val itemName: String
        get() = name

    override val itemValue: String
        get() = content.safeValue()

    override val isSelected: Boolean
        get() = false

    var classes: String? = null

    var content: String? = null

    @SerializedName(value = "name")
    var name = ""

    @SerializedName(value = "id")
    var id = 0

    constructor(name: String) : this() {
        this.name = name
    }

    constructor(id: Int, name: String) : this() {
        this.name = name
        this.id = id
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CommentTag) {
            return other.name == name
        }
        return false
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    companion object {
        /**
         * A null list gives an empty mutable list; each tag becomes one template from its content
         * and classes, in list order.
         */
        fun toMessageTemplate(list: List<CommentTag>?): MutableList<MessageTemplate> {
            val result = ArrayList<MessageTemplate>()
            list?.forEach {
                result.add(MessageTemplate(it.content, it.classes))
            }
            return result
        }
    }
}
