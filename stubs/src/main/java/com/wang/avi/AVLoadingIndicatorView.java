// Stand-in for AVLoadingIndicatorView (com.wang.avi), not served by the registry: a view that draws
// three dots pulsing in turn while shown; hide() stops and hides it.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final long FRAME = 120;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private int mStep;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mStep = (mStep + 1) % 3;
            invalidate();
            if (mRunning) {
                postDelayed(this, FRAME);
            }
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * Showing and hiding take effect at once in this stub, unlike AVLoadingIndicatorView, which
     * waits a short delay before showing and keeps a shown indicator up for a minimum time before
     * hiding.
     */
    public void show() {
        setVisibility(VISIBLE);
        if (!mRunning) {
            mRunning = true;
            postDelayed(mTick, FRAME);
        }
    }

    public void hide() {
        mRunning = false;
        removeCallbacks(mTick);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 3f;
        float radius = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            float r = i == mStep ? radius : radius * 0.6f;
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, r, mPaint);
        }
    }
}
