/*
 * Extends the standard link movement so that a TouchableSpan shows as pressed while a finger is on
 * it. The down event finds the span under the touch, marks it pressed and selects its text, and up
 * or cancel clears both. The click itself is still left to the base class. The pressed span is the
 * only state kept between events.
 */
package com.seldevan.mall.utils;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/** Link taps in a TextView that also show the TouchableSpan's pressed state. */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    private TouchableSpan pressed;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = spanAt(widget, buffer, event);
            if (pressed != null) {
                pressed.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressed), buffer.getSpanEnd(pressed));
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pressed != null) pressed.setPressed(false);
            // Cleared on every up or cancel, so a later touch outside any span does not leave an
            // old span pressed.
            pressed = null;
            Selection.removeSelection(buffer);
        }
        // Every event still goes to LinkMovementMethod, which fires the span's onClick on the up
        // event.
        return super.onTouchEvent(widget, buffer, event);
    }

    private TouchableSpan spanAt(TextView w, Spannable buffer, MotionEvent e) {
        // Before the text has been laid out there is nothing to hit.
        if (w.getLayout() == null) return null;
        // Converts the touch point into layout coordinates by taking off the padding and adding
        // the scroll offset, then finds the line and the character offset at that point.
        int x = (int) e.getX() - w.getTotalPaddingLeft() + w.getScrollX();
        int y = (int) e.getY() - w.getTotalPaddingTop() + w.getScrollY();
        int line = w.getLayout().getLineForVertical(y);
        int off = w.getLayout().getOffsetForHorizontal(line, x);
        TouchableSpan[] spans = buffer.getSpans(off, off, TouchableSpan.class);
        // When spans overlap, only the first one found is pressed.
        return spans.length > 0 ? spans[0] : null;
    }
}
