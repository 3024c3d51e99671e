/*
 * TextView that cycles through a list of lines every three seconds on a main-looper handler.
 * setList replaces the lines and restarts from the first, startScroll begins the cycle, and
 * detaching from the window cancels it.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Shows lines one after another (every 3 s), e.g. the latest lottery winners. */
public class VerticalScrollTextView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> lines = new ArrayList<String>();
    private int index;
    private final Runnable next = new Runnable() {
        public void run() {
            // An empty list stops the cycle and leaves the current text as it is.
            if (lines.isEmpty()) return;
            setText(lines.get(index % lines.size()));
            index++;
            // A single line is shown once and not scheduled again.
            if (lines.size() > 1) handler.postDelayed(this, 3000);
        }
    };

    public VerticalScrollTextView(Context context) {
        super(context);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<String> list) {
        lines = list == null ? new ArrayList<String>() : list;
        // The index restarts, but the new lines appear only at the next tick or the next
        // startScroll.
        index = 0;
    }

    public void startScroll() {
        // Any pending tick is removed first, so calling startScroll twice does not run two cycles.
        handler.removeCallbacks(next);
        handler.post(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle so the handler does not keep posting to a detached view.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
