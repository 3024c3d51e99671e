// Stand-in for the Weex SDK: a ScrollView that reports scrolling to its listeners.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class WXScrollView extends ScrollView {
    public interface WXScrollViewListener {
        void onScrollChanged(WXScrollView scrollView, int x, int y, int oldx, int oldy);

        void onScrollToBottom(WXScrollView scrollView, int x, int y);

        void onScrollStopped(WXScrollView scrollView, int x, int y);

        void onScroll(WXScrollView scrollView, int x, int y);
    }

    private final List<WXScrollViewListener> mListeners = new ArrayList<>();
    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            for (WXScrollViewListener l : new ArrayList<>(mListeners)) l.onScrollStopped(WXScrollView.this, getScrollX(), getScrollY());
        }
    };

    public WXScrollView(Context context) {
        super(context);
    }

    public WXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollViewListener(WXScrollViewListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        boolean bottom = getChildCount() > 0 && y + getHeight() >= getChildAt(0).getMeasuredHeight();
        for (WXScrollViewListener l : new ArrayList<>(mListeners)) {
            l.onScrollChanged(this, x, y, oldx, oldy);
            l.onScroll(this, x, y);
            if (bottom) l.onScrollToBottom(this, x, y);
        }
        removeCallbacks(mStopCheck);
        postDelayed(mStopCheck, 100);
    }
}
