/*
 * Swaps the drawing order of the first four children, so children 2 and 3 are drawn first and
 * children 0 and 1 on top of them. It can also switch into a mode that swallows every touch. While
 * the intercept flag is set, both touch hooks report each event to the optional listener and
 * consume it. Clearing the flag restores normal RelativeLayout handling.
 */
package com.zalnovex.yhfreshmarket.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CusRelativeLayout extends RelativeLayout {
    public CusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this call the framework ignores getChildDrawingOrder and draws children in index
        // order.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // 自定义前四个子view的绘制顺序
        switch (i) {
            // Drawing pass i returns a child index: passes 0 and 1 draw children 2 and 3, passes 2
            // and 3 draw children 0 and 1; the mapping expects at least four children.
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 0;
            case 3:
                return 1;
            default:
                return super.getChildDrawingOrder(childCount, i);
        }
    }

    private boolean mIsIntercept = false;
    private InterceptListener mInterceptListener;

    public interface InterceptListener {
        void onInterceptTouch();
    }

    public void setIntercept(boolean isIntercept) {
        this.mIsIntercept = isIntercept;
    }

    public void setInterceptListener(InterceptListener listener) {
        this.mInterceptListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsIntercept) {
            if (mInterceptListener != null) {
                mInterceptListener.onInterceptTouch();
            }
            // Returning true takes the gesture away from the children, so the rest of its events
            // come to onTouchEvent below.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsIntercept) {
            if (mInterceptListener != null) {
                mInterceptListener.onInterceptTouch();
            }
            // The listener fires for every event that arrives here, not once per gesture, so a
            // single tap can call it several times.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
