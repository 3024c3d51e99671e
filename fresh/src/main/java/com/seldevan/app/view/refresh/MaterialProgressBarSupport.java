/*
 * An indeterminate ProgressBar whose start and stop calls only switch its visibility.
 */
package com.seldevan.app.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** An indeterminate progress circle that runs only between startProgress and stopProgress. */
public class MaterialProgressBarSupport extends ProgressBar {
    public MaterialProgressBarSupport(Context context) { this(context, null); }

    public MaterialProgressBarSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void startProgress() { setVisibility(VISIBLE); }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout, so stopping does not shift
     * nearby views.
     */
    public void stopProgress() { setVisibility(INVISIBLE); }
}
