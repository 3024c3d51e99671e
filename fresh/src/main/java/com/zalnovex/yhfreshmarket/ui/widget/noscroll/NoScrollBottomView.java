/*
 * A ScrollView that stops intercepting touch moves once the finger drags downward while the view
 * is already scrolled to the top, so those moves reach its children. Before each intercept
 * decision, isBottom updates the tracked finger position and the isLastTop flag.
 * onInterceptTouchEvent then reads that flag.
 */
package com.zalnovex.yhfreshmarket.ui.widget.noscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;

public class NoScrollBottomView extends ScrollView {
    public NoScrollBottomView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set by a downward move made with getScrollY() at 0 or less. Cleared by ACTION_DOWN and by
     * any other move. It persists between events, so an ACTION_UP right after such a move is also
     * not intercepted.
     */
    boolean isLastTop = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN, UP and other non-move actions also come back as TOP, so only isLastTop decides
        // whether they skip the ScrollView's own interception.
        if (isBottom(ev) == TOP)
            if (isLastTop)
                return false;
            else
                return super.onInterceptTouchEvent(ev);
        else
            return super.onInterceptTouchEvent(ev);
    }

    float startX;
    float currentX;
    float startY;
    float currentY;
    int BOTTOM = 0;
    int TOP = 1;
    int isBottom(MotionEvent ev) {
        int disY;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();
                isLastTop = false;

                break;
            case MotionEvent.ACTION_UP:
                startX = 0;
                startY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) ev.getRawY();
                // Positive means the finger moved down since the last event, e.g. start 300 and
                // current 320 give 20.
                disY = (int) (currentY - startY);

                // The start point is reset to the current position on every move, so disY measures
                // one step, not the whole gesture.
                startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();

                BBGLogUtil.debug("disY:" + (disY));
                if (disY > 0) {
                    //到顶
                    if (getScrollY() <= 0) {
                        isLastTop = true;
                    } else {
                        isLastTop = false;
                    }
                    return TOP;
                } else {
                    isLastTop = false;
                    return BOTTOM;
                }

        }
        return TOP;
    }

}
