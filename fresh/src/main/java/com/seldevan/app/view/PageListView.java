/*
 * List with pull-down refresh and automatic loading of more rows through a footer. A
 * FootLoadingLayout is added as the list footer, hidden at first. Scrolling near the end while the
 * footer reports ready puts it in loading state and calls the listener's onPullUpToRefresh.
 * Tapping the footer after a failure retries the same way. Pull-down reaches onPullDownToRefresh
 * through the internal OnRefreshListener2. The caller reports each result with loadCompleted,
 * which updates the footer and ends the refresh indicator.
 */
package com.seldevan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.seldevan.app.common.R;
import com.seldevan.app.view.pulltorefresh.FootLoadingLayout;
import com.seldevan.app.view.pulltorefresh.PullToRefreshBase;
import com.seldevan.app.view.pulltorefresh.PullToRefreshListView;

public class PageListView extends PullToRefreshListView {
    private PageListListener mPageListListener = null;

    private FootLoadingLayout mFootLoadingLayout;
    private AbsListView.OnScrollListener mOnScrollListener;

    /**
     * Number of rows from the end at which loading the next rows starts.
     */
    private static final int START_LOAD_OFFSET = 3;

    public interface PageListListener {
        public void onPullUpToRefresh();

        public void onPullDownToRefresh();
    }

    public PageListView(Context context) {
        super(context);
        initListView();
    }

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListView();
    }

    public PageListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        initListView();
    }

    public PageListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        initListView();
    }

    private void initListView() {

        mFootLoadingLayout = (FootLoadingLayout) View.inflate(getContext(), R.layout.pull_to_refresh_onloading_foot, null);
        // The footer is added during construction, before the caller can set an adapter, which
        // older ListView versions require.
        getRefreshableView().addFooterView(mFootLoadingLayout);
        mFootLoadingLayout.setVisibility(View.GONE);

        mFootLoadingLayout.setFailedOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPageListListener != null) {
                    // A retry only happens once a PageListListener is set. The footer shows the
                    // loading state first, then the same call as automatic loading runs.
                    mFootLoadingLayout.setStatus(FootLoadingLayout.Status.LOADING, R.string.pull_to_refresh_view_loading);
                    mOnRefreshListener2.onPullUpToRefresh(null);
                }
            }
        });

        setScrollingWhileRefreshingEnabled(true);
        // Pulling works only from the start; more rows are loaded by scrolling, not by pulling at
        // the end.
        setMode(Mode.PULL_FROM_START);
        setOnRefreshListener(mOnRefreshListener2);
        // This goes to super because this class's own setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scroll events reach the caller's listener first, before the load check below.
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Example: 30 rows, first visible 20, 8 visible gives 28, which is at least 27, so
                // loading starts. The firstVisibleItem > 0 test keeps it from firing while the
                // list shows its top. The footer's isReady decides whether another load may begin.
                if (getRefreshableView().getAdapter() != null && getRefreshableView().getAdapter().getCount() > 0
                        && firstVisibleItem > 0 && totalItemCount > START_LOAD_OFFSET
                        && firstVisibleItem + visibleItemCount >= totalItemCount - START_LOAD_OFFSET && mFootLoadingLayout.isReady()) {
                    mFootLoadingLayout.setStatus(FootLoadingLayout.Status.LOADING, R.string.pull_to_refresh_view_loading);
                    mOnRefreshListener2.onPullUpToRefresh(null);
                }

            }
        });
    }

    public void setPageListListener(PageListListener listener) {
        this.mPageListListener = listener;
    }

    public void loadCompleted(boolean isLoadedSuccess, boolean hasMoreData, boolean visible, int messageId) {
        // The resource id is turned into its string here, and then the footer is updated the same
        // way as in the String overload.
        mFootLoadingLayout.loadCompleted(isLoadedSuccess, hasMoreData, visible, getContext().getResources().getString(messageId));
        onRefreshComplete();
    }

    public void loadCompleted(boolean isLoadedSuccess, boolean hasMoreData, boolean visible, String errorMsg) {
        mFootLoadingLayout.loadCompleted(isLoadedSuccess, hasMoreData, visible, errorMsg);
        onRefreshComplete();
    }

    /**
     * Both callbacks forward to the PageListListener when one is set. The refreshView argument is
     * not used, so the footer and scroll paths pass null.
     */
    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase refreshView) {
            if (mPageListListener != null) {
                mPageListListener.onPullDownToRefresh();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            if (mPageListListener != null) {
                mPageListListener.onPullUpToRefresh();
            }
        }

    };

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Overridden so the internal scroll listener set in initListView stays in place. The given
        // listener is called from it, and null stops that forwarding.
        this.mOnScrollListener = listener;
    }
}
