// Stand-in for the irecyclerview library (written from the callers; no vendor code).
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Footer under a list: shows loading, a retry prompt after an error, or the end of the list. */
public class LoadMoreFooterView extends FrameLayout {
    public enum Status { GONE, LOADING, ERROR, THE_END }

    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView view);
    }

    private final TextView text;
    private Status status = Status.GONE;
    private OnRetryListener retryListener;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == Status.ERROR && retryListener != null) {
                    setStatus(Status.LOADING);
                    retryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });
        setStatus(Status.GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        switch (status) {
            case LOADING: text.setText("加载中…"); break;
            case ERROR: text.setText("加载失败，点击重试"); break;
            case THE_END: text.setText("没有更多了"); break;
            default: text.setText("");
        }
        setVisibility(status == Status.GONE ? GONE : VISIBLE);
        View host = getParent() instanceof View ? (View) getParent() : getTag() instanceof View ? (View) getTag() : null;
        if (host != null) host.invalidate();
    }
}
