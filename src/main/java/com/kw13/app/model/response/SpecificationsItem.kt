/*
 * Adapts one string to a dialog item, using it as both name and value and never selected.
 */
package com.kw13.app.model.response

import com.kw13.app.model.bean.DialogItem

class SpecificationsItem(private val name: String) : DialogItem {

    override val itemName: String
        get() = name

    override val itemValue: String
        get() = name

    override val isSelected: Boolean
        get() = false
}
