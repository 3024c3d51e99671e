/*
 * Draws a filled bar under the current page's slice of its width and moves it as the pager
 * scrolls. It registers itself as a page-change listener on the pager, stores the position and
 * offset from those callbacks and redraws. It then forwards each callback to one optional listener
 * given through setOnPageChangeListener.
 */
package com.seldevan.app.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** A line under the current page's share of the width, following the pager's scrolling. */
public class UnderlinePageIndicatorEx extends View implements PageIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * The fraction, from 0 to 1, of the way from mCurrentPage to the next page, as the pager
     * reports it.
     */
    private float mPositionOffset;
    private boolean mFades = true; // the line stays; kept for callers

    public UnderlinePageIndicatorEx(Context context) { this(context, null); }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFE8380D);
    }

    public void setFades(boolean fades) {
        mFades = fades;
        invalidate();
    }

    public void setSelectedColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No pager, no adapter or no pages means nothing is drawn, which also avoids dividing by
        // zero below.
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        if (count == 0) return;
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // Each page owns an equal slice: with 300 px inside the padding and 3 pages, w is 100, and
        // page 1 half-way to page 2 puts the bar from 150 to 250.
        float left = getPaddingLeft() + w * (mCurrentPage + mPositionOffset);
        canvas.drawRect(left, getPaddingTop(), left + w, getHeight() - getPaddingBottom(), mPaint);
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager would register this listener twice, so the method returns
        // early; switching pagers first unregisters from the old one.
        if (mViewPager == view) return;
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = view;
        view.addOnPageChangeListener(this);
        invalidate();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        // setViewPager must be called first.
        if (mViewPager == null) throw new IllegalStateException("ViewPager has not been bound.");
        mViewPager.setCurrentItem(item);
        // Set directly as well, so the bar moves regardless of what the pager reports.
        mCurrentPage = item;
        invalidate();
    }

    public void notifyDataSetChanged() { invalidate(); }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) { mListener = listener; }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        invalidate();
        if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        mCurrentPage = position;
        // Selection ends any partial scroll, so the bar snaps to the selected slice.
        mPositionOffset = 0;
        invalidate();
        if (mListener != null) mListener.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (mListener != null) mListener.onPageScrollStateChanged(state);
    }
}
