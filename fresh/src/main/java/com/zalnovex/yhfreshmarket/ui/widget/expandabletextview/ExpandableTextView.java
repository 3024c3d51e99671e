/*
 * Starts limited to three lines and switches between that limit and no limit on each tap, through
 * its own click listener.
 */
package com.zalnovex.yhfreshmarket.ui.widget.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text of at most 3 lines that a tap opens to its full length and closes again. */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean mExpanded;

    public ExpandableTextView(Context context) { this(context, null); }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        // A later setOnClickListener call replaces this listener and removes the toggle.
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }
}
