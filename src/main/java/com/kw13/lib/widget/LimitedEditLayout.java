/*
 * Combines an EditText and a counter TextView, inflated from a layout, in a vertical box. A
 * LengthFilter caps input at maxCount characters, and a text watcher redraws the counter after
 * every edit. setMaxCount keeps the filter, the stored cap and the counter in step, and setText
 * moves the cursor to the end.
 */
package com.kw13.lib.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.lib.R;
import com.zenlenix.widget.SimpleTextWatcher;

/**
 * A text box that takes at most maxCount characters and shows "count/maxCount" below it.
 */
public class LimitedEditLayout extends LinearLayout {

    private final EditText inputEdit;
    private final TextView countShow;
    /**
     * Defaults to 200; the constructor applies it through setMaxCount.
     */
    private int maxCount = 200;

    public LimitedEditLayout(Context context) {
        this(context, null);
    }

    public LimitedEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_limited_edit, this, true);
        inputEdit = findViewById(R.id.limited_input_edit);
        countShow = findViewById(R.id.limited_count_show);
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Runs after the views are found and the watcher is attached, so the filter is in place
        // and the counter reads "0/200" before any text is entered.
        setMaxCount(maxCount);
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    public TextView getCountShow() {
        return countShow;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        updateCount();
    }

    public String getHint() {
        CharSequence hint = inputEdit.getHint();
        return hint == null ? null : hint.toString();
    }

    public void setHint(String hint) {
        inputEdit.setHint(hint);
    }

    public String getText() {
        return inputEdit.getText().toString();
    }

    public void setText(String text) {
        inputEdit.setText(text);
        // The length is read after setText, so the cursor lands after the new text's last
        // character.
        inputEdit.setSelection(inputEdit.getText().length());
    }

    private void updateCount() {
        // Counts chars, the same unit the LengthFilter limits; for example, 5 chars under the
        // default cap show "5/200".
        countShow.setText(inputEdit.getText().length() + "/" + maxCount);
    }
}
