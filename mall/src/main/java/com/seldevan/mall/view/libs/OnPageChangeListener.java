package com.seldevan.mall.view.libs;

import android.support.v4.view.ViewPager;

/** Page changes of a VerticalViewPager. */
public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
}
