// Stand-in for GuideView's Guide (com.binioter.guideview), not served by the registry: an overlay that
// dims the screen except round its target view and shows each component's view beside the target. It
// is put right under the given action layout, so that layout's buttons stay on top of it.
package com.binioter.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder mBuilder;
    private MaskView mMask;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    /**
     * The real GuideView Guide adds its mask view as the last child of the given group, on top of
     * it, or of the activity's decor view when the group is null; this stub instead inserts the
     * mask into the given layout's parent at that layout's index, so the layout stays above the
     * mask, and falls back to the end of android.R.id.content.
     */
    public void show(Activity activity, ViewGroup actionLayout) {
        if (mMask != null) {
            return;
        }
        ViewGroup parent;
        int index;
        if (actionLayout != null && actionLayout.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) actionLayout.getParent();
            index = parent.indexOfChild(actionLayout);
        } else {
            parent = activity.findViewById(android.R.id.content);
            index = parent.getChildCount();
        }
        mMask = new MaskView(activity);
        parent.addView(mMask, index, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mBuilder.components) {
            View view = component.getView(inflater);
            mMask.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            view.setTag(component);
        }
    }

    public void dismiss() {
        if (mMask != null && mMask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mMask.getParent()).removeView(mMask);
        }
        mMask = null;
    }

    @SuppressLint("ViewConstructor")
    private class MaskView extends FrameLayout {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mTarget = new RectF();
        private final Path mPath = new Path();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            mPaint.setColor(Color.argb(mBuilder.alpha, 0, 0, 0));
        }

        private void findTarget() {
            mTarget.setEmpty();
            View target = mBuilder.targetView;
            if (target == null) {
                return;
            }
            int[] self = new int[2];
            int[] other = new int[2];
            getLocationInWindow(self);
            target.getLocationInWindow(other);
            float left = other[0] - self[0];
            float top = other[1] - self[1];
            mTarget.set(left - mBuilder.paddingLeft, top - mBuilder.paddingTop,
                left + target.getWidth() + mBuilder.paddingRight,
                top + target.getHeight() + mBuilder.paddingBottom);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            findTarget();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = mTarget.left - w;
                        y = fit(component, mTarget.top, mTarget.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = mTarget.right;
                        y = fit(component, mTarget.top, mTarget.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component, mTarget.left, mTarget.right, w);
                        y = mTarget.top - h;
                        break;
                    case Component.ANCHOR_OVER:
                        x = fit(component, mTarget.left, mTarget.right, w);
                        y = mTarget.top;
                        break;
                    default:
                        x = fit(component, mTarget.left, mTarget.right, w);
                        y = mTarget.bottom;
                        break;
                }
                int cx = (int) (x + component.getXOffset() * density);
                int cy = (int) (y + component.getYOffset() * density);
                child.layout(cx, cy, cx + w, cy + h);
            }
        }

        private float fit(Component component, float start, float end, int size) {
            switch (component.getFitPosition()) {
                case Component.FIT_END:
                    return end - size;
                case Component.FIT_CENTER:
                    return (start + end - size) / 2;
                default:
                    return start;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!mTarget.isEmpty()) {
                mPath.addRoundRect(mTarget, mBuilder.corner, mBuilder.corner, Path.Direction.CW);
            }
            canvas.drawPath(mPath, mPaint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mBuilder.autoDismiss && event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
