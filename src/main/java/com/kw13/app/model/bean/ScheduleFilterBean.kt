/*
 * Holds a schedule filter option's name, value and selection flag, which is off by default.
 */
package com.kw13.app.model.bean

data class ScheduleFilterBean(val name: String,
                              val value: String,
                              var seletion: Boolean = false)
