package com.kw13.app.decorators.schedule.delegate;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.zenlenix.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The days picked in the schedule calendar, kept in date order. In single mode a new pick replaces
 * the earlier one.
 */
public class SelectDaysManger {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public final List<CalendarDay> selectedDays = new ArrayList<>();
    private boolean singleMode;

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    /** Starts the selection with this one day. */
    public void setInitialDay(CalendarDay day) {
        selectDate(day);
    }

    /** Selects each of the given days ("yyyy-MM-dd"), the ones an edited schedule already has. */
    public void setInitialDay(List<String> days) {
        selectedDays.clear();
        if (days != null) {
            for (String day : days) {
                selectedDays.add(CalendarDay.from(DateUtils.getDateByFormat(day, DateUtils.dateFormatYMD)));
            }
            Collections.sort(selectedDays, (a, b) -> a.getDate().compareTo(b.getDate()));
        }
    }

    /** Makes this day the only selected one. */
    public void selectDate(CalendarDay day) {
        selectedDays.clear();
        if (day != null) {
            selectedDays.add(day);
        }
    }

    /** Makes the day given as yyyy-MM-dd the only selected one. */
    public void selectDate(String day) {
        selectDate(CalendarDay.from(DateUtils.getDateByFormat(day, DateUtils.dateFormatYMD)));
    }

    public void onDateSelected(CalendarDay day) {
        if (singleMode) {
            selectedDays.clear();
        }
        if (!selectedDays.contains(day)) {
            selectedDays.add(day);
            Collections.sort(selectedDays, (a, b) -> a.getDate().compareTo(b.getDate()));
        }
    }

    public void onDateUnselected(CalendarDay day) {
        selectedDays.remove(day);
    }

    /** The selected dates as yyyy-MM-dd, joined by commas; empty when none is selected. */
    public String getSelectDaysShow() {
        StringBuilder builder = new StringBuilder();
        for (CalendarDay day : selectedDays) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(DateUtils.getStringByFormat(day.getDate(), DateUtils.dateFormatYMD));
        }
        return builder.toString();
    }

    /** The week days of the selected dates, in the same order. */
    public String getSelectedDaysWeekShow() {
        StringBuilder builder = new StringBuilder();
        for (CalendarDay day : selectedDays) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day.getDate());
            builder.append(WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        }
        return builder.toString();
    }
}
