/*
 * A check box styled as a tag label: each constructor calls applyDefaultStyle after super, so its
 * padding, grey text colour and selector button drawable replace any values given for those
 * properties in XML or a style.
 */
package com.kw13.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.zenlenix.utils.DisplayUtils;
import com.kw13.lib.R;

/**
 * 问诊表等地方标签类型
 */
public class LabelView extends AppCompatCheckBox {
    public LabelView(Context context) {
        super(context, null);
        applyDefaultStyle();
    }

    private void applyDefaultStyle() {
        // Vertical padding is 2dp converted to pixels and horizontal padding is three times that,
        // giving 2dp top and bottom and 6dp left and right.
        int paddingV = DisplayUtils.dip2px(getContext(),2);
        setPadding(paddingV * 3, paddingV, paddingV * 3, paddingV);
        int color = 0xffa6a6a6;
        setTextColor(color);
        setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_inquiry_table_selector));
    }

    public LabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyDefaultStyle();
    }

    public LabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultStyle();
    }
}
