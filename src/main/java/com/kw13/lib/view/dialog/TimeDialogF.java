/*
 * Bottom dialog that shows a title and a time picker starting at a given hour and minute. show
 * stores these values together with a change listener, and onOpen copies them into the views. The
 * caller learns the chosen time only through that listener as the picker changes; confirm just
 * closes the dialog. The listener is removed on dismiss, so the picker stops reporting afterwards.
 */
package com.kw13.lib.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.kw13.lib.R;
import com.kw13.lib.R2;
import com.kw13.lib.base.BaseDialogFragment;
import com.kw13.lib.widget.picker.TimePicker;

public class TimeDialogF extends BaseDialogFragment {
    @BindView(R2.id.title_show)
    public TextView titleShow;
    @BindView(R2.id.time_picker)
    public TimePicker timePicker;

    public String title;
    public int hour, minute;
    public TimePicker.OnTimeChangedListener changeListener;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dialog_time;
    }

    public void show(FragmentManager manager, String title, int hour, int minute, TimePicker.OnTimeChangedListener changeListener) {
        this.title = title;
        this.hour = hour;
        this.minute = minute;
        this.changeListener = changeListener;
        super.show(manager);
    }

    @Override
    public void onOpen() {
        titleShow.setText(title);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        // Attached after the starting hour and minute are applied, so those two calls run before
        // this listener is in place.
        timePicker.setOnTimeChangedListener(changeListener);
    }

    @Override
    public void onSafeViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(contentView, savedInstanceState);
        // Tinting is done once when the view is created, before onOpen fills in the values.
        tintEditTexts();
    }

    @Override
    public void onSafeDismiss(DialogInterface dialog) {
        // Cleared before the base dismiss handling, so later picker changes no longer reach the
        // caller.
        timePicker.setOnTimeChangedListener(null);
        super.onSafeDismiss(dialog);
    }

    @Override
    public void setWindowLayout(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R2.id.confirm})
    public void onConfirmClick(View v) {
        dismiss();
    }

    private void tintEditTexts() {
        // Only direct children of the picker are checked; an EditText nested deeper keeps its
        // background.
        for (int i = 0; i < timePicker.getChildCount(); i++) {
            View fChild = timePicker.getChildAt(i);
            if (fChild instanceof EditText) {
                ((EditText) fChild).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_black));
            }
        }
    }


}
