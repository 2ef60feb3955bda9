/*
 * Base for schedule edit screens. It inflates a layout chosen by the subclass, shows a calendar
 * dialog for picking days and a two-step time dialog for a start and end time, and turns those
 * choices into a ScheduleForm. Selected days live in selectDaysManager, while the chosen times
 * exist only as text in startTime and endTime, which getSubmitData parses back. initView must run
 * first, because it binds the views and creates the calendar dialog the other methods use. Date
 * and time changes are reported through the optional OnTimeChangeListener, and check validates a
 * form before submission.
 */
package com.kw13.app.decorators.schedule.delegate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlenix.utils.DateUtils;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.ListUtils;
import com.kw13.app.model.body.ScheduleForm;
import com.kw13.app.view.dialog.TimeDialogStepF;
import com.kw13.lib.R;
import com.kw13.lib.base.BusinessActivity;
import com.kw13.lib.utils.EmptyFilterFunc;
import com.kw13.lib.view.dialog.CalendarDialogF;
import com.kw13.lib.view.dialog.DialogFactory;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Receives day-selection callbacks from the calendar dialog, which is registered in initView.
 */
public abstract class AbstractViewEditDelegate implements OnDateSelectedListener {
    @LayoutRes
    public abstract int getLayoutRes();

    @BindView(R.id.date_show)
    public TextView dateShow;
    public CalendarDialogF calendarDialog;
    /**
     * Copied into ScheduleForm.type by getSubmitData; this class never sets it.
     */
    public String scheduleType;

    /**
     * finished sets showCompletedCount, which makes date selection also show the weekday text.
     */
    public AbstractViewEditDelegate(BusinessActivity activity, boolean finished) {
        this.activity = activity;
        showCompletedCount = finished;
    }

    public AbstractViewEditDelegate(BusinessActivity activity) {
        this.activity = activity;
    }

    @BindView(com.kw13.app.R.id.start_time_Show)
    public TextView startTime;

    @BindView(com.kw13.app.R.id.end_time_Show)
    public TextView endTime;


    public BusinessActivity activity;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public SelectDaysManger selectDaysManager = new SelectDaysManger();

    public boolean showCompletedCount = false;

    public boolean canSelectCalendar = true;

    /**
     * Inflates with attachToRoot true, so LayoutInflater returns the container itself and
     * ButterKnife binds against the whole container. The calendar dialog must exist before
     * setDaySelectMode configures it. updateTimeShow then fills in the default range, which needs
     * the bound time views.
     */
    public View initView(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(getLayoutRes(), container, true);
        ButterKnife.bind(this, view);
        calendarDialog = new CalendarDialogF();
        calendarDialog.setOnDateSelectedListener(this);
        setDaySelectMode(true);
        updateTimeShow();
        return view;
    }

    /**
     * Opens the calendar only once initView has created it and while selection is allowed,
     * preselecting the days already held by selectDaysManager.
     */
    @OnClick(2131296772)
    public void onDateClick() {
        if (calendarDialog != null && canSelectCalendar)
            calendarDialog.show(activity.getSupportFragmentManager(), selectDaysManager.selectedDays);
    }

    public void setCanSelectCalendar(boolean canSelectCalendar) {
        this.canSelectCalendar = canSelectCalendar;
    }

    public TimeDialogStepF timeDialog;

    /**
     * Seeds the time dialog from the times on screen when both are present, otherwise from now to
     * now plus 30 minutes. timeDialog is never assigned in this class, so it must be set before
     * this click arrives.
     */
    @OnClick(R.id.pull_time_clock)
    public void onClick(View v) {
        String st = SafeValueUtils.getString(startTime);
        String et = SafeValueUtils.getString(endTime);
        TimeDialogStepF.TimeStepItem[] stepItems;
        TimeDuration duration;
        if (CheckUtils.isAvailable(st) && CheckUtils.isAvailable(et)) {
            duration = TimeDuration.parseRange(st, et);
        } else {
            duration = getCurrentTime();
        }
        stepItems = new TimeDialogStepF.TimeStepItem[]{new TimeDialogStepF.TimeStepItem("选择开始时间", SafeValueUtils.toInt(duration.startHour), SafeValueUtils.toInt(duration.startMinute)),
                new TimeDialogStepF.TimeStepItem("选择结束时间", SafeValueUtils.toInt(duration.endHour), SafeValueUtils.toInt(duration.endMinute))};

        timeDialog.show(activity.getSupportFragmentManager(), stepItems, timeSelectedListener);
    }


    /**
     * items[0] is the start step and items[1] the end step, in the order built in onClick. The
     * text is updated before the listener is told.
     */
    public TimeDialogStepF.OnTimeSelected timeSelectedListener = items -> {
        onTimeChange(items[0].hour, items[0].minute, items[1].hour, items[1].minute);
        if (this.onTimeChangeListener != null) {
            this.onTimeChangeListener.onChange();
        }
    };

    /**
     * Keeps the dialog's selection mode and the manager's mode in step; initView starts in single
     * mode.
     */
    public void setDaySelectMode(boolean single) {
        if (single) {
            calendarDialog.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
            selectDaysManager.setSingleMode(true);
        } else {
            calendarDialog.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
            selectDaysManager.setSingleMode(false);
        }
    }


    /**
     * The manager is updated first so that the redraw and the listener both see the new selection.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        if (selected) {
            selectDaysManager.onDateSelected(date);
        } else {
            selectDaysManager.onDateUnselected(date);
        }
        updateDateShow(showCompletedCount);
        if (onTimeChangeListener != null) {
            onTimeChangeListener.onChange();
        }
    }

    public void updateDateShow() {
        updateDateShow(false);
    }

    /**
     * The default range starts five minutes from now and lasts thirty minutes; Calendar.add
     * carries into the hour and day. Example: at 10:58 it shows 11:03 to 11:33. At 23:50 it shows
     * 23:55 to 00:25, which check rejects because the end is not after the start.
     */
    public void updateTimeShow() {
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        instance.add(Calendar.MINUTE, 5);
        int sh = instance.get(Calendar.HOUR_OF_DAY);
        int sm = instance.get(Calendar.MINUTE);
        instance.add(Calendar.MINUTE, 30);
        int eh = instance.get(Calendar.HOUR_OF_DAY);
        int em = instance.get(Calendar.MINUTE);
        onTimeChange(sh, sm, eh, em);
    }

    /**
     * With shouldCountDate the weekday text is appended after a space. An empty selection shows
     * the placeholder either way.
     */
    @SuppressLint("SetTextI18n")
    public void updateDateShow(boolean shouldCountDate) {
        String showStr = selectDaysManager.getSelectDaysShow();
        String weekStr = selectDaysManager.getSelectedDaysWeekShow();
        if (CheckUtils.isAvailable(showStr)) {
            if (shouldCountDate) {
                dateShow.setText(showStr + " " + weekStr);
            } else {
                dateShow.setText(showStr);
            }
        } else {
            dateShow.setText("请选择日期");
        }
    }

    /**
     * These overloads forward to the calendar dialog; the decorator variants also install a day
     * decorator on it.
     */
    public void updateCurrentDate(String dateStr, int minVisibleRange) {
        calendarDialog.setCurrentDay(dateStr, minVisibleRange);
    }

    public void updateCurrentDate(CalendarDay date, int minVisibleRange) {
        calendarDialog.setCurrentDay(date, minVisibleRange);
    }

    public void updateCurrentDate(String dateStr, String nextDate, int minVisibleRange, DayViewDecorator decorator) {
        calendarDialog.setCurrentDay(dateStr, nextDate, minVisibleRange).setDayViewDecorator(decorator);
    }

    public void updateCurrentDate(String dateStr, int minVisibleRange, DayViewDecorator decorator) {
        calendarDialog.setCurrentDay(dateStr, minVisibleRange).setDayViewDecorator(decorator);
    }

    public void cleanDecorators() {
        calendarDialog.removeDecorators();
    }


    /**
     * Start and end times held as hour and minute strings.
     */
    public static class TimeDuration {

        public String startHour;
        public String startMinute;
        public String endHour;
        public String endMinute;

        public TimeDuration(String sh, String sm, String eh, String em) {
            this.startHour = sh;
            this.startMinute = sm;
            this.endHour = eh;
            this.endMinute = em;
        }

        public TimeDuration() {
        }

        /**
         * Returns null when either side is not available. Otherwise each string must contain a
         * colon, or indexing [1] throws. For example, "09:30" and "10:00" give "09", "30", "10"
         * and "00", with no range check.
         */
        public static TimeDuration parseRange(String st, String et) {
            if (!CheckUtils.isAvailable(st) || !CheckUtils.isAvailable(et)) {
                return null;
            }
            TimeDuration duration = new TimeDuration();
            String[] ss = st.split(":");
            duration.startHour = SafeValueUtils.getString(ss[0]);
            duration.startMinute = SafeValueUtils.getString(ss[1]);
            String[] es = et.split(":");
            duration.endHour = SafeValueUtils.getString(es[0]);
            duration.endMinute = SafeValueUtils.getString(es[1]);
            return duration;
        }

    }

    /**
     * Unlike updateTimeShow there is no five-minute offset: the range runs from now to now plus 30
     * minutes, and the end can wrap past midnight.
     */
    public static TimeDuration getCurrentTime() {
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        int sh = instance.get(Calendar.HOUR_OF_DAY);
        int sm = instance.get(Calendar.MINUTE);
        instance.add(Calendar.MINUTE, 30);
        int eh = instance.get(Calendar.HOUR_OF_DAY);
        int em = instance.get(Calendar.MINUTE);
        return new TimeDuration(SafeValueUtils.getString(sh), SafeValueUtils.getString(sm), SafeValueUtils.getString(eh), SafeValueUtils.getString(em));
    }

    public OnTimeChangeListener onTimeChangeListener;

    /**
     * Zero-pads to HH:mm, so 9 and 5 become 09:05. This only sets text and does not notify
     * onTimeChangeListener; callers do that themselves.
     */
    public void onTimeChange(int sh, int sm, int eh, int em) {
        String startStr = String.format(Locale.CHINA, "%02d:%02d", sh, sm);
        String endStr = String.format(Locale.CHINA, "%02d:%02d", eh, em);
        startTime.setText(startStr);
        endTime.setText(endStr);
    }


    public void setOnTimeChangedListener(OnTimeChangeListener changedListener) {
        this.onTimeChangeListener = changedListener;
    }

    public interface OnTimeChangeListener {
        void onChange();
    }


    /**
     * Checks run in order and stop at the first failure, showing its message in a dialog. The date
     * and start time are checked on the form, but the per-day checks walk
     * selectDaysManager.selectedDays, so the form should come from getSubmitData on the same
     * state. No day may be before today; for today the start must be strictly later than now; on
     * every day the end must be strictly later than the start. Example: at 14:00, a start of 13:30
     * today fails, and a start of 10:00 with an end of 10:00 fails the end check.
     */
    public boolean check(ScheduleForm scheduleForm) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!new EmptyFilterFunc<>(fm, "请先选择日期", scheduleForm.date).call(scheduleForm)) {
            return false;
        }
        if (!new EmptyFilterFunc<>(fm, "请先选择时间", scheduleForm.start_time).call(scheduleForm)) {
            return false;
        }
        GregorianCalendar now = new GregorianCalendar();
        CalendarDay nowDay = CalendarDay.from(now);
        for (CalendarDay date : selectDaysManager.selectedDays) {
            if (date.isBefore(nowDay)) {
                DialogFactory.alert(fm, "选中日期必须大于等于当前日期");
                return false;
            }
            GregorianCalendar start = new GregorianCalendar(date.getYear(), date.getMonth(), date.getDay(), SafeValueUtils.toInt(scheduleForm.sh), SafeValueUtils.toInt(scheduleForm.sm));
            GregorianCalendar end = new GregorianCalendar(date.getYear(), date.getMonth(), date.getDay(), SafeValueUtils.toInt(scheduleForm.eh), SafeValueUtils.toInt(scheduleForm.em));
            if (date.equals(nowDay) && start.compareTo(now) <= 0) {
                DialogFactory.alert(fm, "开始时间必须大于当前时间");
                return false;
            }
            if (end.compareTo(start) <= 0) {
                DialogFactory.alert(fm, "结束时间必须大于开始时间");
                return false;
            }
        }

        return true;
    }


    /**
     * Builds the form from current state: every selected day is formatted with
     * DateUtils.dateFormatYMD and joined with commas. When either time text is empty, parseRange
     * returns null and the time fields stay unset, so check then stops at the start-time message.
     */
    public ScheduleForm getSubmitData() {
        ScheduleForm form = new ScheduleForm();
        form.type = scheduleType;
        form.date = ListUtils.join(selectDaysManager.selectedDays, ",", day -> DateUtils.getStringByFormat(day.getDate(), DateUtils.dateFormatYMD));
        TimeDuration td = TimeDuration.parseRange(SafeValueUtils.getString(startTime), SafeValueUtils.getString(endTime));
        if (td != null) {
            form.sh = "" + td.startHour;
            form.sm = "" + td.startMinute;
            form.start_time = form.sh + ":" + form.sm;
            form.eh = "" + td.endHour;
            form.em = "" + td.endMinute;
            form.end_time = form.eh + ":" + form.em;
        }
        form.notify_type = 1;
        return form;
    }

}
