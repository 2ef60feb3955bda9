package com.kw13.app.listener

/**
 * Told which item of a list was selected.
 */
interface OnItemSelectListener {
    fun onItemSelect(position: Int)
}
