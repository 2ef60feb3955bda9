package com.zenlenix.widget.wheel.adapters;

import android.content.Context;
import android.graphics.Color;

/**
 * Gives a WheelView its items as text, with the text color and size to draw them in.
 */
public abstract class AbstractWheelTextAdapter {

    protected final Context context;
    private int textColor = Color.BLACK;
    private int textSize;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        this.textSize = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * In pixels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
