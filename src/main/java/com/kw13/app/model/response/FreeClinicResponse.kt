/*
 * Describes a free clinic schedule: its state, start date and times, number, timing flag and
 * repeat cycle, plus the cycle choices on offer. Each CycleOption implements DialogItem, and both
 * classes are Serializable.
 */
package com.kw13.app.model.response

import com.kw13.app.model.bean.DialogItem
import java.io.Serializable

data class FreeClinicResponse(val state: String,
                              val start_date: String,
                              val start_time: String,
                              val end_time: String,
                              val next_time_text: String,
                              val number: Int,
                              val is_timing: String,
                              val cycle_type: String,
                              val cycle_value: Int,
                              val cycle_day : String,
                              val cycle_name: String,
                              val cycle_options: List<CycleOption>
) : Serializable {
    /**
     * One cycle choice. itemValue is value as text (7 gives "7"), and isSelected is always false,
     * so this property never marks an option as selected.
     */
    data class CycleOption(val type: String,
                           val name: String,
                           val value: Int): DialogItem, Serializable{
        override val itemName: String
            get()=name
        override val itemValue: String
            get() = value.toString()
        override val isSelected: Boolean
            get() = false
    }
}
