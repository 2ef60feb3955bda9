/*
 * Lets a TextView's ClickableSpans be used by both touch and key navigation, keeping all
 * per-widget state in the text's selection and one marker span. A touch down selects the span
 * under the finger as a highlight, and a touch up fires its onClick and clears the highlight 300
 * ms later. Arrow keys call moveToLink, which looks only at links on visible lines and moves the
 * selection to the next or previous link. When there is no link to move to, BaseMovementMethod's
 * own scrolling takes over. Enter or D-pad centre clicks the span when the selection covers
 * exactly one. FOCUS_MARKER records that focus arrived moving backward.
 */
package com.zenlenix.widget.textview;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LinkMovementMethod extends BaseMovementMethod {

    public static final int ACTION_CLICK = 1;
    public static final int ACTION_PREVIOUS = 2;
    public static final int ACTION_NEXT = 3;

    /**
     * One shared instance, created on first getInstance call. It holds no per-widget state.
     */
    public static LinkMovementMethod INSTANCE;
    /**
     * A NoCopySpan, so the marker is not carried into copies of the text.
     */
    public static Object FOCUS_MARKER = new NoCopySpan.Concrete();

    /**
     * Returns true only when the selection moved to a link, and callers then skip their default
     * movement. Worked case: with no selection and visible links at 5–10 and 20–25, NEXT selects
     * 5–10, the next NEXT selects 20–25, and a third returns false so the view scrolls instead.
     */
    private boolean moveToLink(int action, TextView widget, Spannable buffer) {
        Layout layout = widget.getLayout();
        // The visible text band is the view height minus vertical padding, offset by the scroll.
        int padding = widget.getTotalPaddingTop() +
                widget.getTotalPaddingBottom();
        int top = widget.getScrollY();
        int bottom = top + widget.getHeight() - padding;

        int firstLine = layout.getLineForVertical(top);
        int lastLine = layout.getLineForVertical(bottom);

        int firstLineStart = layout.getLineStart(firstLine);
        int lastLineEnd = layout.getLineEnd(lastLine);

        ClickableSpan[] links = buffer.getSpans(firstLineStart, lastLineEnd, ClickableSpan.class);
        int sel_start = Selection.getSelectionStart(buffer);
        int sel_end = Selection.getSelectionEnd(buffer);

        int min_start = Math.min(sel_start, sel_end);
        int max_start = Math.max(sel_start, sel_end);

        // With no selection after backward focus, the cursor is treated as sitting at the end of
        // the text, so stepping begins from the bottom.
        if (min_start < 0 && (buffer.getSpanStart(FOCUS_MARKER) >= 0)) {
            min_start = buffer.length();
            max_start = buffer.length();
        }
        // Off-screen selections are clamped to sentinels so the visible links are judged against
        // one end of the viewport.
        if (min_start > lastLineEnd) {  // selection below last visible selection
            min_start = Integer.MAX_VALUE;
            max_start = Integer.MAX_VALUE;
        }
        if (max_start < firstLineStart) {  // selection above first visible selection
            min_start = -1;
            max_start = -1;
        }
        switch (action) {
            case ACTION_CLICK:
                // A collapsed or absent selection has no link chosen, so nothing is clicked.
                if (min_start == max_start)
                    return false;
                ClickableSpan[] candidates = buffer.getSpans(min_start, max_start, ClickableSpan.class);
                // Clicks only when exactly one span lies under the selection. It still returns
                // false, so handleMovementKey also passes the key on to super.
                if (candidates.length == 1) {
                    candidates[0].onClick(widget);
                    return false;
                }
                break;
            case ACTION_NEXT:
                int bestStart_next = Integer.MAX_VALUE;
                int bestEnd_next = Integer.MAX_VALUE;
                for (int i = 0; i < links.length; i++) {
                    int linkStart = buffer.getSpanStart(links[i]);
                    // A collapsed selection lets every visible link qualify, so the one with the
                    // earliest start is chosen.
                    if ((linkStart > min_start) || (min_start == max_start)) {  // starts below top selection or is on top of selection
                        if (linkStart < bestStart_next) {
                            bestStart_next = linkStart;
                            bestEnd_next = buffer.getSpanEnd(links[i]);
                        }
                    }
                }
                // MAX_VALUE still standing means no link qualified.
                if (bestEnd_next < Integer.MAX_VALUE) {
                    Selection.setSelection(buffer, bestStart_next, bestEnd_next);
                    return true;
                }
                break;
            case ACTION_PREVIOUS:
                int bestStart_previous = -1;
                int bestEnd_previous = -1;
                for (int i = 0; i < links.length; i++) {
                    int linkEnd = buffer.getSpanEnd(links[i]);
                    if (linkEnd < max_start || (min_start == max_start)) {  // ends above bottom selection or is on bottom of selection
                        if (linkEnd > bestEnd_previous) {
                            bestStart_previous = buffer.getSpanStart(links[i]);
                            bestEnd_previous = linkEnd;
                        }
                    }
                }
                // The selection is set with the end first, so its anchor lies at the link's end.
                if (bestStart_previous >= 0) {
                    Selection.setSelection(buffer, bestEnd_previous, bestStart_previous);
                    return true;
                }
        }
        return false;
    }

    public static MovementMethod getInstance() {
        if (INSTANCE == null)
            INSTANCE = new LinkMovementMethod();

        return INSTANCE;
    }

    @Override
    public boolean canSelectArbitrarily() {
        return true;
    }

    @Override
    public boolean down(TextView widget, Spannable buffer) {
        // Link stepping takes priority, and default cursor or scroll movement happens only when
        // there is no link to step to.
        return moveToLink(ACTION_NEXT, widget, buffer) || super.down(widget, buffer);
    }

    @Override
    public boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Only an unmodified first key-down press can click. Repeats and key-ups go
                // straight to super.
                if(KeyEvent.metaStateHasNoModifiers(movementMetaState)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && moveToLink(ACTION_CLICK, widget, buffer))
                        return true;
                }
                break;
        }
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
        // Clears any backward-focus marker left over from earlier focus.
        text.removeSpan(FOCUS_MARKER);
    }

    @Override
    public boolean left(TextView widget, Spannable buffer) {
        return moveToLink(ACTION_PREVIOUS, widget, buffer) || super.left(widget, buffer);
    }

    @Override
    public void onTakeFocus(TextView view, Spannable text, int dir) {
        Selection.removeSelection(text);
        if ((dir & View.FOCUS_BACKWARD) != 0) {
            // Backward focus places a zero-width marker at offset 0, which moveToLink reads as a
            // request to start from the end.
            text.setSpan(FOCUS_MARKER, 0, 0, Spannable.SPAN_POINT_POINT);
        } else {
            text.removeSpan(FOCUS_MARKER);
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, final Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing the padding and adding
            // the scroll offsets.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            // When several spans cover the point, only the first one returned is used.
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);

                    // 实现点击闪烁
                    widget.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the selection after the delay ends the highlight set on
                            // touch down, producing a short flash.
                            Selection.removeSelection(buffer);
                        }
                    }, 300);

                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }

                // Down and up on a link are consumed here. Touches elsewhere clear the highlight
                // and go to the default handling.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    @Override
    public boolean right(TextView widget, Spannable buffer) {
        return moveToLink(ACTION_NEXT, widget, buffer) || super.right(widget, buffer);
    }

    @Override
    public boolean up(TextView widget, Spannable buffer) {
        // Upward movement steps to the previous link before falling back to scrolling up.
        return moveToLink(ACTION_PREVIOUS, widget, buffer) || super.up(widget, buffer);
    }
}
