/*
 * A plain LinearLayout with no behaviour of its own, horizontal by default. The two-argument
 * constructor lets it be inflated from XML.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The filter bar above the life-service lists (a row of choices). */
public class CouponSelector extends LinearLayout {
    public CouponSelector(Context context) {
        super(context);
    }

    public CouponSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
