/*
 * Turns a horizontal ViewPager vertical in two parts: a page transformer cancels the sideways
 * slide and moves pages up and down, and touch handling swaps the axes of each event before the
 * pager sees it.
 */
package com.seldevan.mall.view.libs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A ViewPager whose pages follow each other top to bottom (swipe up for the next page). */
public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            public void transformPage(View page, float position) {
                // Undoes the pager's own horizontal offset, then places each page as many heights
                // down as its position, e.g. position 1 sits one full height below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
        // Edge effects would show on the left and right for what are really vertical drags, so
        // overscroll is turned off.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** The touch with x and y exchanged, so a vertical swipe drives the horizontal pager. */
    private MotionEvent swap(MotionEvent ev) {
        float w = getWidth(), h = getHeight();
        // A view that is not yet measured leaves the event unchanged and avoids dividing by zero.
        if (w == 0 || h == 0) return ev;
        // Maps each coordinate by its fraction of the size, e.g. in a 1080 x 1920 view, (540, 480)
        // becomes (270, 960).
        ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean i = super.onInterceptTouchEvent(swap(ev));
        // Swapping a second time gives back the original coordinates, which child views need when
        // the event is not intercepted.
        swap(ev);
        return i;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swap(ev));
    }
}
