/*
 * Ignores the height limit from the parent and measures itself tall enough for all rows; the width
 * spec passes through unchanged.
 */
package com.zenlenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 显示全部条目的 RecyclerView：高度随内容增长，用在 ScrollView 等可滚动的父布局中
 */
public class WholeShowRV extends RecyclerView {

    public WholeShowRV(Context context) {
        super(context);
    }

    public WholeShowRV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WholeShowRV(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The height is measured without a limit, so every row is laid out.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two bits
        // store the mode; AT_MOST lets the content choose any height below that.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
