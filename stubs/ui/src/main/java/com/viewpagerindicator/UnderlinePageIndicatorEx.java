// Stand-in for the ViewPagerIndicator library (written from the callers; no vendor code).
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the current tab that follows its ViewPager's scrolling. It redraws from the
 * pager's scroll position on every pager event; page events handed to it (it is a page-change
 * listener, chained behind a TabPageIndicator) are passed on to the listener set here.
 * With fades on, the line shows only while the pager moves.
 */
public class UnderlinePageIndicatorEx extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    private boolean fades = true;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private final ViewPager.OnPageChangeListener follower = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            invalidate();
        }
    };

    public UnderlinePageIndicatorEx(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffe4393c);
    }

    public void setFades(boolean fades) {
        this.fades = fades;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        if (pager != null) pager.removeOnPageChangeListener(follower);
        if (viewPager.getAdapter() == null) throw new IllegalStateException("ViewPager does not have adapter instance.");
        pager = viewPager;
        pager.addOnPageChangeListener(follower);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null) return;
        int count = pager.getAdapter().getCount();
        if (count == 0 || (fades && scrollState == ViewPager.SCROLL_STATE_IDLE)) return;
        float page = pager.getWidth() + pager.getPageMargin();
        float position = page > 0 ? pager.getScrollX() / page : pager.getCurrentItem();
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + w * position;
        canvas.drawRect(left, getPaddingTop(), left + w, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        invalidate();
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
