/*
 * Bottom calendar dialog around a MaterialCalendarView. Each setter stores its value in a field
 * and also applies it at once if the view already exists. onSafeViewCreated replays the stored
 * values whenever the view is built, so setters work before or after showing. show copies the days
 * to mark, then shows the dialog. In single-selection mode a tap reports the date and closes the
 * dialog; in other modes taps are only reported, and the confirm button closes it.
 */
package com.kw13.lib.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.kw13.lib.R;
import com.kw13.lib.base.BaseDialogFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.zenlenix.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Bottom calendar for picking schedule days. The settings given before show (mode, shown day,
 * selectable range, decorator) are kept and applied each time the calendar view is created; the
 * selected days are handed in by show. Each tap goes to the date listener.
 */
public class CalendarDialogF extends BaseDialogFragment {

    /**
     * Null until the content view is created; each setter checks it before touching the widget.
     */
    private MaterialCalendarView calendarView;
    private OnDateSelectedListener onDateSelectedListener;
    private int selectionMode = MaterialCalendarView.SELECTION_MODE_SINGLE;
    private CalendarDay currentDay;
    private CalendarDay minimumDay;
    private CalendarDay maximumDay;
    private DayViewDecorator dayViewDecorator;
    /**
     * Owned by the dialog, so later changes to the caller's collection don't change which days are
     * marked.
     */
    private final List<CalendarDay> selectedDays = new ArrayList<>();

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dialog_calendar;
    }

    public void show(FragmentManager manager, Collection<CalendarDay> selectedDays) {
        this.selectedDays.clear();
        // Null means nothing is marked; the days from the previous call are cleared either way.
        if (selectedDays != null) {
            this.selectedDays.addAll(selectedDays);
        }
        super.show(manager);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        if (calendarView != null) {
            calendarView.setSelectionMode(selectionMode);
        }
    }

    /**
     * Shows the month of dateStr ("yyyy-MM-dd"); days from it to minVisibleRange days later can be
     * picked.
     */
    public CalendarDialogF setCurrentDay(String dateStr, int minVisibleRange) {
        // Parses the text with the year-month-day format; the shown day and the earliest pickable
        // day are then the same.
        return setCurrentDay(CalendarDay.from(DateUtils.getDateByFormat(dateStr, DateUtils.dateFormatYMD)), minVisibleRange);
    }

    public CalendarDialogF setCurrentDay(CalendarDay day, int minVisibleRange) {
        return setRange(day, day, minVisibleRange);
    }

    /**
     * Shows the month of dateStr; days from nextDate to minVisibleRange days after it can be picked.
     */
    public CalendarDialogF setCurrentDay(String dateStr, String nextDate, int minVisibleRange) {
        // The shown month comes from dateStr and the pickable range starts at nextDate, so the two
        // can differ.
        return setRange(CalendarDay.from(DateUtils.getDateByFormat(dateStr, DateUtils.dateFormatYMD)),
                CalendarDay.from(DateUtils.getDateByFormat(nextDate, DateUtils.dateFormatYMD)), minVisibleRange);
    }

    private CalendarDialogF setRange(CalendarDay current, CalendarDay minimum, int days) {
        currentDay = current;
        minimumDay = minimum;
        Calendar calendar = Calendar.getInstance();
        // The maximum is counted from the minimum, not from the current day. With days = 7 and a
        // minimum on the 28th of a 30-day month, the last pickable day is the 5th of the next
        // month, because Calendar.add rolls over the month end.
        calendar.setTime(minimum.getDate());
        calendar.add(Calendar.DATE, days);
        maximumDay = CalendarDay.from(calendar);
        // Takes effect at once only when the view exists; otherwise onSafeViewCreated applies it.
        applyRange();
        return this;
    }

    public CalendarDialogF setDayViewDecorator(DayViewDecorator decorator) {
        dayViewDecorator = decorator;
        if (calendarView != null) {
            // The decorator is replaced, not added, so at most one is shown.
            calendarView.removeDecorators();
            calendarView.addDecorator(decorator);
        }
        return this;
    }

    public void removeDecorators() {
        dayViewDecorator = null;
        if (calendarView != null) {
            calendarView.removeDecorators();
        }
    }

    private void applyRange() {
        // Without a range set, the widget keeps its default limits and its shown month.
        if (calendarView == null || minimumDay == null) {
            return;
        }
        // Limits go through the state editor and take effect only on commit.
        calendarView.state().edit()
                .setMinimumDate(minimumDay)
                .setMaximumDate(maximumDay)
                .commit();
        calendarView.setCurrentDate(currentDay);
    }

    @Override
    public void onSafeViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(contentView, savedInstanceState);
        calendarView = contentView.findViewById(R.id.calendar_view);
        // The stored settings are replayed here because the view is new each time the dialog is
        // created.
        calendarView.setSelectionMode(selectionMode);
        applyRange();
        if (dayViewDecorator != null) {
            calendarView.addDecorator(dayViewDecorator);
        }
        // The date listener is set only after these days are marked, so marking them doesn't reach
        // onDateSelectedListener.
        for (CalendarDay day : selectedDays) {
            calendarView.setDateSelected(day, true);
        }
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            if (onDateSelectedListener != null) {
                onDateSelectedListener.onDateSelected(widget, date, selected);
            }
            // Reads the stored field at tap time, so a later setSelectionMode also changes whether
            // a tap closes the dialog.
            if (selectionMode == MaterialCalendarView.SELECTION_MODE_SINGLE) {
                dismiss();
            }
        });
        // In single mode a tap already closes the dialog; in other modes this button is how it
        // closes.
        contentView.findViewById(R.id.confirm).setOnClickListener(v -> dismiss());
    }

    @Override
    public void setWindowLayout(Window window) {
        // Anchored at the bottom and as wide as the screen, with the height taken from the
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
