/*
 * A ScrollView subclass with only the two constructors used from code and from layout XML; it adds
 * no behaviour of its own.
 */
package com.seldevan.mall.view.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The product page's scroll view. */
public class MyScrollView extends ScrollView {
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
