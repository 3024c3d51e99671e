/*
 * Skip button on LoadView: it drops the messages queued with code 6 on the view's handler, then
 * calls the callback's onLoadFinished if a callback is set.
 */
package com.seldevan.mall.view;

import android.view.View;

/** "Skip" on the start adverts: the page turning stops and the start goes on. */
public class SkipClickListener implements View.OnClickListener {
    private final LoadView view;

    public SkipClickListener(LoadView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Removed first, so no queued message with that code is handled after the start has moved
        // on.
        view.handler.removeMessages(6);
        if (view.callback != null) view.callback.onLoadFinished();
    }
}
