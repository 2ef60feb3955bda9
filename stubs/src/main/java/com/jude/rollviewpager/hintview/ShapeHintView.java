// Stand-in for RollViewPager's ShapeHintView (com.jude.rollviewpager.hintview), not served by the
// registry: a row of dots, the current page's drawn with the focus drawable, the others with the normal one.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

public abstract class ShapeHintView extends LinearLayout implements HintView {

    private ImageView[] mDots = new ImageView[0];
    private Drawable mFocus;
    private Drawable mNormal;

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setGravity(gravity);
        mFocus = makeFocusDrawable();
        mNormal = makeNormalDrawable();
        mDots = new ImageView[length];
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, gap, gap, gap);
            addView(dot, lp);
            mDots[i] = dot;
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current >= mDots.length) {
            return;
        }
        for (ImageView dot : mDots) {
            dot.setImageDrawable(mNormal);
        }
        mDots[current].setImageDrawable(mFocus);
    }
}
