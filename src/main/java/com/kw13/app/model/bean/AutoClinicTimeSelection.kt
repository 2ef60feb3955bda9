/*
 * Dialog option that shows only its name, with an empty value and never marked selected.
 */
package com.kw13.app.model.bean

data class AutoClinicTimeSelection(val name: String) : DialogItem {
    override val itemName: String
        get() = name
    override val itemValue: String
        get() =  ""
    override val isSelected: Boolean
        get() = false

}
