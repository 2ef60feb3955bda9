/*
 * Describes one selectable option shown in a custom dialog.
 */
package com.kw13.app.model.bean

/**
 * 自定义 dialog 中选项的数据格式模版
 */
interface DialogItem {
    val itemName: String
    val itemValue: String
    val isSelected: Boolean
}
