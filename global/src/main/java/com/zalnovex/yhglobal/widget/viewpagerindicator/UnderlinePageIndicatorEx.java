/*
 * Adds nothing to the library underline indicator except its two view constructors. Layouts can
 * therefore name it in this package, while drawing and paging remain the library's own.
 */
package com.zalnovex.yhglobal.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/** The line under the current tab of the messages screen. */
public class UnderlinePageIndicatorEx extends com.viewpagerindicator.UnderlinePageIndicatorEx {
    public UnderlinePageIndicatorEx(Context context) {
        super(context);
    }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
