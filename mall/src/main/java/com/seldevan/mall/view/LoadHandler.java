/*
 * Main-thread handler that, on message 6, moves the view's pager one page forward and calls
 * scheduleScroll for the next turn; after the last image, the callback's onLoadFinished ends the
 * chain.
 */
package com.seldevan.mall.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.seldevan.mall.R;

/** Turns the start adverts' pages (message 6); after the last page the start goes on. */
public class LoadHandler extends Handler {
    private final LoadView view;

    public LoadHandler(LoadView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 6 || view.imageViews == null) return;
        ViewPager pager = (ViewPager) view.findView(R.id.load_pager);
        // With no pager found, next equals the image count, so the start goes straight to the
        // callback; with 3 images and page 1 showing, next is 2 and the pager turns.
        int next = pager == null ? view.imageViews.size() : pager.getCurrentItem() + 1;
        if (next < view.imageViews.size()) {
            pager.setCurrentItem(next);
            view.scheduleScroll();
        } else if (view.callback != null) {
            view.callback.onLoadFinished();
        }
    }
}
