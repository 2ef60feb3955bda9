/*
 * Draws seven rows centered on currentItem, of which five fit the height, fades each by its
 * distance from the center, and frames the middle row with two lines. The state is currentItem
 * plus a pixel offset; drags, flings and settling all go through scrollBy, which turns offset into
 * item changes, so offset stays within half a row of zero. After a release, computeScroll drives
 * the Scroller and finally calls settle to bring offset back to zero.
 */
package com.zenlenix.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.zenlenix.widget.wheel.adapters.AbstractWheelTextAdapter;

/**
 * 滚轮选择器：竖直滚动的文字列表，中间一行为当前项，松手后停在最近的一项上。
 * cyclic 时首尾相接。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter adapter;
    private boolean cyclic = false;
    private int currentItem = 0;
    /**
     * Pixels the list is moved from the current item; positive moves it down (towards earlier
     * items).
     */
    private float offset = 0;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    /**
     * Scroller position already applied by computeScroll; it is reset to 0 whenever a new scroll
     * starts from 0.
     */
    private int lastScrollerY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // Clamps the kept index into the new adapter's range; with an empty adapter count() - 1 is
        // -1, and the index becomes 0.
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap when cyclic and are ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo also wraps negatives: with 10 items, -1 gives 9 and 12 gives 2.
            index = ((index % count) + count) % count;
        }
        // A running fling is stopped so it cannot move the list away from the newly chosen item.
        scroller.forceFinished(true);
        currentItem = index;
        offset = 0;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        // Without an adapter an 18 sp text size is assumed; a row is 2.2 times the text size, e.g.
        // 40 px text gives 88 px rows.
        int textSize = adapter == null ? (int) (18 * getResources().getDisplayMetrics().scaledDensity) : adapter.getTextSize();
        return (int) (textSize * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly five rows plus padding; resolveSize lets an exact or smaller parent
        // spec win.
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        textPaint.setTextSize(adapter.getTextSize());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline so the glyphs are centered on y, since ascent is negative and descent
        // positive.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            // Row i sits i rows below the center, moved by offset, so a positive offset draws
            // earlier items lower.
            float y = centerY + i * itemHeight + offset;
            // Distance is 0 at the center and reaches 1 three rows away, so alpha falls from 255
            // to 76 for the outermost rows.
            float distance = Math.min(Math.abs(y - centerY) / (itemHeight * (half)), 1f);
            textPaint.setColor(adapter.getTextColor());
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(text.toString(), centerX, y + baselineShift, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    /**
     * Moves the list by dy pixels, changing the current item each time a whole item has passed the
     * center. A non-cyclic list stops at its ends.
     */
    private void scrollBy(float dy) {
        int count = count();
        if (count == 0) {
            return;
        }
        int itemHeight = itemHeight();
        offset += dy;
        // Each time the list has moved more than half a row down, the previous item becomes
        // current and offset drops by a row: with 88 px rows, an offset of 50 becomes -38 and
        // currentItem goes down by one.
        while (offset > itemHeight / 2f) {
            // At the first item of a non-cyclic list, offset is held at half a row, so the list
            // can be pulled only that far past its end.
            if (!cyclic && currentItem == 0) {
                offset = Math.min(offset, itemHeight / 2f);
                break;
            }
            currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                offset = Math.max(offset, -itemHeight / 2f);
                break;
            }
            currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
            offset += itemHeight;
        }
        invalidate();
    }

    private void settle() {
        lastScrollerY = 0;
        // Scrolls by -offset over 200 ms; computeScroll feeds this through scrollBy, which brings
        // offset back to zero.
        scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity is in pixels per second; releases faster than 300 px/s fling, and
                // slower ones settle at once.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                // The tracker is cleared here; computeScroll's null check is how it knows no
                // finger is down.
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                if (Math.abs(velocity) > 300) {
                    // The fling may travel at most the list's total height in either direction.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight() * count(), itemHeight() * count());
                    invalidate();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Runs the fling or settle animation; once it ends, a list left between two items settles on
     * the nearer one.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the last frame is applied, because scrollBy adds to offset.
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            invalidate();
        } else if (velocityTracker == null && offset != 0) {
            // A leftover of under a pixel, left by rounding in settle, is cleared instead of
            // starting another animation.
            if (Math.abs(offset) < 1) {
                offset = 0;
                invalidate();
            } else {
                settle();
            }
        }
    }
}
