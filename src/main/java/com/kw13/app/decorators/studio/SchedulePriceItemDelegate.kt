/*
 * Builds the offline schedule price rows from the StudioConfig.AppointmentConfig passed to the
 * screen under "bean".
 */
package com.kw13.app.decorators.studio

import com.kw13.app.model.response.StudioConfig
import com.kw13.lib.base.BaseDecorator

class SchedulePriceItemDelegate(decorator: BaseDecorator) : PriceItemDelegate(decorator) {

    override fun getPriceList(decorator: BaseDecorator): List<Triple<Int, String, String>> {
        val listOf = mutableListOf<Triple<Int, String, String>>()
        // Throws a NullPointerException if the screen was opened without a "bean" argument.
        val config = decorator.bundleArgs.getParcelable<StudioConfig.AppointmentConfig?>("bean")!!
        listOf.add(Triple(1, getDestPrice(config.offlinePrice), ""))
        listOf.add(Triple(3, getDestPrice(config.offlineAddNumberPrice), ""))
        return listOf
    }

}
