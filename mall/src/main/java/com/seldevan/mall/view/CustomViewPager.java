/*
 * ViewPager whose swipe paging can be switched off: while disabled, both touch callbacks return
 * false without calling ViewPager, so it neither intercepts nor consumes touches and other views
 * get them. Only touch handling changes, so programmatic page changes still work.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可设置可否滑动的ViewPager
 */
public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
