/*
 * Caps the text at a fixed number of lines and lets each click switch between that cap and no cap
 * at all. The constructor sets the cap, and its click listener flips one field before applying the
 * line limit that matches it.
 */
package com.zalnovex.yhglobal.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A text shown in a few lines that opens fully (and closes again) on a tap. */
public class ExpandableTextView extends TextView {
    /**
     * The collapsed cap, applied in the constructor so the view always starts collapsed.
     */
    private static final int COLLAPSED_LINES = 3;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        // Any later setOnClickListener call replaces this listener, and with it the toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                // Integer.MAX_VALUE lifts the limit in practice, so the full text shows.
                setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }

    public void setText(String text) {
        super.setText(text);
    }
}
