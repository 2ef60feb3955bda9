/*
 * Disables calendar days that fall strictly between two "YMD"-formatted day strings, leaving both
 * endpoints selectable.
 */
package com.kw13.app.decorators.schedule.delegate

import com.zenlenix.utils.DateUtils
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

import java.util.Calendar

class EndDaySelectionDecorator(private val currentDayStr: String, private val minDayStr: String) : DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Both strings are parsed again for every day the calendar asks about.
        val currentDate = DateUtils.getDateByFormat(currentDayStr, DateUtils.dateFormatYMD)
        val minDate = DateUtils.getDateByFormat(minDayStr, DateUtils.dateFormatYMD)

        // When both strings name the same day, nothing is disabled.
        if (DateUtils.isSameDay(currentDate, minDate)) {
            return false
        }

        val date = Calendar.getInstance()
        date.time = day.date
        val start = Calendar.getInstance()
        start.time = currentDate
        val end = Calendar.getInstance()
        end.time = minDate

        // Strict after/before, so for bounds on day 5 and day 9, days 6 to 8 are disabled; if the
        // first string is later than the second, no day matches.
        return date.after(start) && date.before(end)
    }

    override fun decorate(view: DayViewFacade) {
        view.setDaysDisabled(true)
    }
}
