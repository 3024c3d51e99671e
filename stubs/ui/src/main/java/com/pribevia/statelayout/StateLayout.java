// Stand-in for the state-layout library under its renamed package (written from the callers; no vendor code).
package com.pribevia.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of: its own children (the content), an empty notice, an error notice (a tap asks the
 * listener to refresh), a login prompt (a tap asks the listener to log in) or a loading spinner.
 */
public class StateLayout extends FrameLayout {
    public interface OnViewRefreshListener {
        void refreshClick();

        void loginClick();
    }

    private final LinearLayout emptyView, errorView, loginView, loadingView;
    private final TextView errorText;
    private final ImageView errorImage;
    private OnViewRefreshListener listener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = panel("暂无数据");
        errorView = panel("加载失败，点击重试");
        errorImage = (ImageView) errorView.getChildAt(0);
        errorText = (TextView) errorView.getChildAt(1);
        loginView = panel("您还未登录，点击登录");
        loadingView = new LinearLayout(context);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.addView(new ProgressBar(context));
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.refreshClick();
            }
        });
        loginView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.loginClick();
            }
        });
        showOnly(null);
    }

    private LinearLayout panel(String text) {
        LinearLayout p = new LinearLayout(getContext());
        p.setOrientation(LinearLayout.VERTICAL);
        p.setGravity(Gravity.CENTER);
        ImageView img = new ImageView(getContext());
        img.setVisibility(GONE);
        p.addView(img);
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        p.addView(t);
        addView(p, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return p;
    }

    private boolean isStateView(View v) {
        return v == emptyView || v == errorView || v == loginView || v == loadingView;
    }

    private void showOnly(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // The content is every child besides the state views (the layout's own children).
            boolean show = state == null ? !isStateView(c) : c == state;
            c.setVisibility(show ? VISIBLE : GONE);
        }
        if (state != null) state.bringToFront();
    }

    public void setRefreshListener(OnViewRefreshListener listener) {
        this.listener = listener;
    }

    public void showContentView() {
        showOnly(null);
    }

    public void showEmptyView() {
        showOnly(emptyView);
    }

    public void showErrorView() {
        showErrorView(null, 0);
    }

    public void showErrorView(String msg) {
        showErrorView(msg, 0);
    }

    /** The error notice with a message (the default one when null) and an image (none when 0). */
    public void showErrorView(String msg, int imgRes) {
        errorText.setText(msg == null ? "加载失败，点击重试" : msg);
        if (imgRes != 0) errorImage.setImageResource(imgRes);
        errorImage.setVisibility(imgRes != 0 ? VISIBLE : GONE);
        showOnly(errorView);
    }

    public void showLoginView() {
        showOnly(loginView);
    }

    public void showLoadingView() {
        showOnly(loadingView);
    }
}
