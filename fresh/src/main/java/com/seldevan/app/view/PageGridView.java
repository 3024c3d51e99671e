/*
 * Pull-to-refresh grid that turns pull gestures and near-end scrolling into refresh and page-load
 * calls on a PageListListener. It starts with pulling disabled and acts as its own refresh
 * listener. onFetchComplete sets the mode from the loaded count against the total set by
 * setTotalCount. It picks BOTH while items remain, PULL_FROM_START when all are loaded, and
 * DISABLED when none are loaded. In BOTH mode, scrolling within four items of the end switches to
 * PULL_FROM_END and starts a refresh, which reaches onPullUpToRefresh and asks for the next page.
 */
package com.seldevan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.seldevan.app.view.pulltorefresh.PullToRefreshBase;
import com.seldevan.app.view.pulltorefresh.PullToRefreshGridView;

/**
 * 分页加载时，使用该GridView。
 */
public class PageGridView extends PullToRefreshGridView implements
        PullToRefreshBase.OnRefreshListener2 {
    private PageListListener mPageListListener = null;
    /**
     * Compared with getCurrentLoadedCount in onFetchComplete. Until setTotalCount is called it
     * stays 0, so any loaded count counts as complete.
     */
    private int mTotalCount = 0;

    public interface PageListListener {
        public void onRefresh();

        public void onLoadMore(int curPage);

        public int getPageCount();

        public int getCurrentLoadedCount();
    }

    public PageGridView(Context context) {
        super(context);
        initListView();
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListView();
    }

    public PageGridView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        initListView();
    }

    public PageGridView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        initListView();
    }

    private void initListView() {
        setMode(Mode.DISABLED);
        setOnRefreshListener(this);
        setScrollingWhileRefreshingEnabled(true);
        setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: 20 items with 12 visible from index 5 gives 5 + 12 = 17, which is at
                // least 16, so loading starts. The BOTH check fires it once per fetch, because the
                // switch to PULL_FROM_END stops the check until onFetchComplete sets the mode
                // again.
                if (totalItemCount > 4
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 4
                        && (getMode() == Mode.BOTH)) {
                    setMode(Mode.PULL_FROM_END);
                    setRefreshing();
                }

            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (mPageListListener != null) {
            mPageListListener.onRefresh();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (mPageListListener != null) {
            // getPageCount is passed as the page size to getCurPage.
            mPageListListener.onLoadMore(getCurPage(
                    mPageListListener.getCurrentLoadedCount(),
                    mPageListListener.getPageCount()));
        }
    }

    /**
     * 设置总共多少项
     *
     * @param count
     */
    public void setTotalCount(int count) {
        mTotalCount = count;
    }

    public void setPageListListener(PageListListener listener) {
        mPageListListener = listener;
    }

    /**
     * 根据当前已经载入的数量 和 每一次载入的页数，来计算下一页是第几页 从1开始 <br>
     * <br>
     * 加载的过程是 -1 ： a、下拉刷新。 <br>
     * 0 1 2 3 4 。。。
     * <p/>
     * b、上拉加载更多。 <br>
     * 1 2 3 4
     *
     * @param curTotalCount
     * @param pageSize
     * @return 当前的页数 从1开始。
     */
    private int getCurPage(int curTotalCount, int pageSize) {
        int tmpPage = 1;
        // Example: 25 loaded with page size 10 gives 25 / 10 + 1 = 3. With none loaded, or a page
        // size of zero or less, the result is 1.
        if (curTotalCount > 0 && pageSize > 0) {
            tmpPage = curTotalCount / pageSize + 1;
        }
        return tmpPage;
    }

    /**
     * ActivityFragment FetchComplete开始之后 更新列表上的UI操作
     */
    public void onFetchComplete() {
        if (mPageListListener != null) {
            // The refresh indicator is reset before the mode changes below.
            onRefreshComplete();
            if (mPageListListener.getCurrentLoadedCount() >= mTotalCount) {
                setMode(Mode.PULL_FROM_START);
            } else {
                setMode(Mode.BOTH);
            }

            // This check runs last and overrides either mode chosen above, so an empty result
            // turns off both pulls.
            if (mPageListListener.getCurrentLoadedCount() == 0) {
                setMode(Mode.DISABLED);
            }
        }
    }
}
