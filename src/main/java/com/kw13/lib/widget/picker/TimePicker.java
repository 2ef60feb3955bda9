/*
 * Places two NumberPicker wheels side by side at equal width, with hours 0–23 and minutes 0–59,
 * each shown as two digits. Both wheels share one value-change listener, which reads the time back
 * from the wheels, so the callback always carries the full current time. updateHourLimit narrows
 * the hour range or restores it.
 */
package com.kw13.lib.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * A 24-hour time picker of two wheels, hour and minute. Each change of either wheel goes to the
 * listener.
 */
public class TimePicker extends LinearLayout {

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private OnTimeChangedListener onTimeChangedListener;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Pads single digits with a zero, so 7 shows as "07". A fixed locale makes the output
        // independent of the device locale.
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.CHINA, "%02d", value);
        hourPicker = new NumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setFormatter(twoDigits);
        minutePicker = new NumberPicker(context);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(twoDigits);
        NumberPicker.OnValueChangeListener changeListener = (picker, oldVal, newVal) -> {
            if (onTimeChangedListener != null) {
                // Reads both wheels instead of using newVal, so a change on either wheel reports
                // the full hour and minute.
                onTimeChangedListener.onTimeChanged(this, getHour(), getMinute());
            }
        };
        hourPicker.setOnValueChangedListener(changeListener);
        minutePicker.setOnValueChangedListener(changeListener);
        addView(hourPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(minutePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public int getHour() {
        return hourPicker.getValue();
    }

    public void setHour(int hour) {
        // NumberPicker.setValue does not fire the value-change listener, so setting the time in
        // code does not call onTimeChanged.
        hourPicker.setValue(hour);
    }

    public int getMinute() {
        return minutePicker.getValue();
    }

    public void setMinute(int minute) {
        minutePicker.setValue(minute);
    }

    /**
     * With limit, only the hours from startHour to endHour can be picked; without, all 24.
     */
    public void updateHourLimit(int startHour, int endHour, boolean limit) {
        // For example, updateHourLimit(8, 18, true) allows only hours 8 to 18. With limit false
        // the two hours are ignored and 0–23 is restored.
        hourPicker.setMinValue(limit ? startHour : 0);
        hourPicker.setMaxValue(limit ? endHour : 23);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.onTimeChangedListener = listener;
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int hourOfDay, int minute);
    }
}
