package com.kw13.app.model.response

import com.kw13.app.model.bean.DialogItem

/**
 * The name serves as both display text and value. The item never reports itself as selected.
 */
class SpecificationsItem(private val name: String) : DialogItem {

    override fun getItemName(): String {
        return name
    }

    override fun getItemValue(): String {
        return name
    }

    override fun isSelected(): Boolean {
        return false
    }
}
