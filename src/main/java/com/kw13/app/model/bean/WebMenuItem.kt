/*
 * Serializable pair of a menu item name and its URL.
 */
package com.kw13.app.model.bean

import java.io.Serializable

data class WebMenuItem(var name: String, var url: String) : Serializable
