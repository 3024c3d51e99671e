/*
 * A plain ViewPager subclass; the two-argument constructor lets layout XML inflate it with
 * attributes.
 */
package com.seldevan.mall.view.ads;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A horizontally paged strip (the VIP home's columns). */
public class ViewFlow extends ViewPager {
    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
