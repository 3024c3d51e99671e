/*
 * Wraps an inflated RecyclerView in a SwipeRefreshLayout and adds load-more paging on top of the
 * built-in pull-down refresh. setAdapter wraps the caller's RefreshPageListAdapter in
 * InnerAdapter, which appends one footer row showing either a loading spinner or a no-more-data
 * text. Mode decides whether pull-down is enabled and whether the footer offers more data. A
 * pull-down calls onPullDownToRefresh, a scroll near the end calls onPullUpToRefresh, and the
 * caller ends either one with onFetchCompleted. A subclass must install a layout manager through
 * setLayoutManager and report the first visible position.
 */
package com.seldevan.app.view.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevan.app.common.R;

/**
 * An abstract class that has implemented the pullToRefresh and pullUpToRefresh behavior.<br/>
 * you should implement a RecyclerView.LayoutManager to work with it.
 */
public abstract class RefreshBaseView extends SwipeRefreshLayout {
    /**
     * Null until setAdapter. The refresh and scroll callbacks use it and mOnRefreshListener
     * without a check, so both must be set before the user can pull or scroll.
     */
    private InnerAdapter mAdapter;
    private RefreshBaseView.OnRefreshListener mOnRefreshListener;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * True when the last onScrolled delta was positive, that is when the content moved toward its
     * end.
     */
    private boolean mIsPullUp = false;//判断滑动方向
    /**
     * Set when onPullUpToRefresh fires and cleared only by onFetchCompleted; meanwhile it blocks
     * both a second load-more and a pull-down.
     */
    private boolean mIsDownRefreshing = false;//是否上拉加载中
    /**
     * How many positions before the end the first visible item may be when load-more starts.
     */
    private int mVisibleThreshold = 1;

    private Mode mCurrentMode = Mode.getDefault();

    public RefreshBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The RecyclerView must exist before init attaches its scroll listener.
        addRecyclerView();
        init();
    }

    public RefreshBaseView(Context context) {
        this(context, null);
    }

    private void addRecyclerView() {
        // Inflated with a null root, so the layout params of the XML root are ignored and addView
        // gives the view default ones.
        mRecyclerView = (RecyclerView) inflate(getContext(), R.layout.base_layout_recyclerview, null);
        addView(mRecyclerView);
    }

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private void init() {
        setColorSchemeResources(R.color.line_color_run_speed_13);
        // This call passes a SwipeRefreshLayout.OnRefreshListener, so it reaches the superclass
        // method; the public overload below only stores the caller's
        // RefreshBaseView.OnRefreshListener.
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉操作
                if (!isDownRefreshing()) {
                    // Hides the footer while the whole list reloads; onFetchCompleted shows it
                    // again.
                    mAdapter.setHasFooter(false);
                    mOnRefreshListener.onPullDownToRefresh();
                }
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the latest delta counts, so a scroll that reverses just before the state
                // change turns the load-more check off.
                mIsPullUp = dy > 0;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int visibleItemCount = recyclerView.getChildCount();
                // Comes from the layout manager, so it counts the footer row while the footer is
                // shown.
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = findFirstVisibleItemPosition();

                //判断上拉加载 条件 : 上拉操作 && 不在加载中 && 不是Disabled状态 && Item数量大于一屏
                if (mIsPullUp) {
                    // isRefreshing keeps load-more from starting while the pull-down spinner is
                    // running.
                    if (!mIsDownRefreshing && mAdapter.hasMoreData() && !isRefreshing()) {
                        // Needs more items than child views, so a list that fits on one screen
                        // never loads more.
                        if (totalItemCount > visibleItemCount) {
                            // Example with threshold 1: 20 items, 8 on screen and first visible 11
                            // give 12 <= 12, so loading starts; with first visible 10 the test is
                            // 12 <= 11 and it waits.
                            if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + mVisibleThreshold)) {
                                // Footer and flag are set before the callback, so a callback that
                                // finishes at once through onFetchCompleted leaves the flag
                                // cleared.
                                mAdapter.setHasFooter(true);
                                mIsDownRefreshing = true;
                                mOnRefreshListener.onPullUpToRefresh();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stored for the scroll listener's item count as well as passed to the RecyclerView;
     * subclasses call this from their constructors.
     */
    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Register a callback to be invoked when this list should be refreshed.
     */
    public void setOnRefreshListener(RefreshBaseView.OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Set the adapter that supplies the items of the list.
     */
    public void setAdapter(RefreshPageListAdapter adapter) {
        // A new wrapper is built on each call, and updateUIForMode then pushes the current mode's
        // footer flags into it.
        mAdapter = new InnerAdapter(adapter);
        mRecyclerView.setAdapter(mAdapter);
        updateUIForMode();
    }

    /**
     * Notify the loading more operation has finished
     */
    public void onFetchCompleted() {
        // Ends either kind of loading: it clears the load-more flag, brings back the footer a
        // pull-down hid, and stops the swipe spinner.
        mIsDownRefreshing = false;
        mAdapter.setHasFooter(true);
        setRefreshing(false);
    }

    public void setMode(Mode mode) {
        // Setting the same mode again does nothing.
        if (mCurrentMode != mode) {
            mCurrentMode = mode;
            updateUIForMode();
        }
    }

    protected InnerAdapter getInnerAdapter() {
        return mAdapter;
    }

    /**
     * Only PULL_FROM_START and BOTH allow the pull down. The rest waits until an adapter is set;
     * setAdapter calls it again later. Every mode keeps the footer; only PULL_FROM_END and BOTH
     * allow more data.
     */
    private void updateUIForMode() {
        setEnabled(mCurrentMode == Mode.PULL_FROM_START || mCurrentMode == Mode.BOTH);
        if (mAdapter != null) {
            // DISABLED and PULL_FROM_START set the same flags: the footer stays and binds its
            // no-more-data text, and the scroll check never starts loading because hasMoreData is
            // false.
            if (mCurrentMode == Mode.DISABLED) {
                mAdapter.setHasMoreDataAndFooter(false, true);
            } else if (mCurrentMode == Mode.PULL_FROM_START) {
                mAdapter.setHasMoreDataAndFooter(false, true);
            } else if (mCurrentMode == Mode.PULL_FROM_END) {
                mAdapter.setHasMoreDataAndFooter(true, true);
            } else if (mCurrentMode == Mode.BOTH) {
                mAdapter.setHasMoreDataAndFooter(true, true);
            }
        }
    }

    public abstract int findFirstVisibleItemPosition();

    public class InnerAdapter extends RecyclerView.Adapter {
        /**
         * This is Integer.MIN_VALUE + 1. The wrapped adapter's own view types must differ from it,
         * since onCreateViewHolder routes this value to the footer.
         */
        public static final int TYPE_FOOTER = -2147483647;
        private RefreshPageListAdapter listAdapter;
        private boolean hasMoreData;
        private boolean hasFooter;

        public InnerAdapter(RefreshPageListAdapter adapter) {
            listAdapter = adapter;

            // Each change of the wrapped adapter is forwarded as a full notifyDataSetChanged, not
            // by range.
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int getBasicItemCount() {
            return listAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            final int itemCount = listAdapter.getItemCount();
            // Example: 10 items with the footer give 11, and the footer sits at position 10; an
            // empty list with the footer gives 1, with the footer at position 0.
            return itemCount + (hasFooter ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder;
            if (viewType == TYPE_FOOTER) {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_item_view_load_more, parent, false);
                holder = new FooterViewHolder(view);
            } else {
                holder = listAdapter.onCreateViewHolder(parent, viewType);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer is recognized by holder class, not position; each other holder goes to
            // the wrapped adapter with the same position.
            if (holder instanceof FooterViewHolder) {
                // hasMoreData picks between a running spinner with the loading text and a hidden
                // spinner with the no-more-data text; the flag setters call notifyDataSetChanged,
                // so the footer is rebound when they change.
                if (hasMoreData) {
                    ((FooterViewHolder) holder).progressView.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).progressView.startProgress();
                    ((FooterViewHolder) holder).textView.setText(R.string.app_loading_more);
                } else {
                    ((FooterViewHolder) holder).progressView.stopProgress();
                    ((FooterViewHolder) holder).progressView.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).textView.setText(R.string.no_more_data);
                }
            } else {
                listAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The footer type is returned only for the position just past the wrapped items and
            // only while the footer is shown.
            return position == getBasicItemCount() && hasFooter ? TYPE_FOOTER : listAdapter.getItemViewType(position);
        }

        public boolean hasFooter() {
            return hasFooter;
        }

        public void setHasFooter(boolean hasFooter) {
            if (this.hasFooter != hasFooter) {
                this.hasFooter = hasFooter;
                notifyDataSetChanged();
            }
        }

        public boolean hasMoreData() {
            return hasMoreData;
        }

        public void setHasMoreData(boolean isMoreData) {
            if (hasMoreData != isMoreData) {
                hasMoreData = isMoreData;
                notifyDataSetChanged();
            }
        }

        /**
         * Changes both flags with a single notifyDataSetChanged, and sends none when neither
         * differs.
         */
        public void setHasMoreDataAndFooter(boolean hasMoreData, boolean hasFooter) {
            if (this.hasMoreData != hasMoreData || this.hasFooter != hasFooter) {
                this.hasMoreData = hasMoreData;
                this.hasFooter = hasFooter;
                notifyDataSetChanged();
            }
        }

        private class FooterViewHolder extends RecyclerView.ViewHolder {
            public final MaterialProgressBarSupport progressView;
            public final TextView textView;

            public FooterViewHolder(View view) {
                super(view);
                progressView = (MaterialProgressBarSupport) view.findViewById(R.id.progress_view);
                textView = (TextView) view.findViewById(R.id.tv_content);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + textView.getText();
            }
        }
    }

    /**
     * Base for caller adapters. It casts every holder to ItemViewHolder, so the holders from
     * onCreateItemViewHolder are what onBindItemViewHolder receives. Footer holders never reach it
     * because InnerAdapter binds them itself.
     */
    public static abstract class RefreshPageListAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            onBindItemViewHolder((ItemViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return onCreateItemViewHolder(viewGroup, viewType);
        }

        public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int position);

        public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Defines the current mode type of list view
     */
    public enum Mode {

        /**
         * Disable both pullToRefresh and pullUpToRefresh.
         */
        DISABLED(0x0),

        /**
         * Only allow from the head of list view to pull down to refresh.
         */
        PULL_FROM_START(0x1),

        /**
         * Only allow from the end of list view to pull up to get the more data.
         */
        PULL_FROM_END(0x2),

        /**
         * Allow a user to both pull down to refresh and pull up to get the more data.
         */
        BOTH(0x3);

        /**
         * BOTH's 0x3 is the bitwise OR of the two single-direction values 0x1 and 0x2.
         */
        private int mIntValue;

        /**
         * Returns the mode with this value, or PULL_FROM_START when none matches; for example 3
         * gives BOTH and 7 gives PULL_FROM_START.
         */
        static Mode mapIntToValue(final int modeInt) {
            for (Mode value : values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        static Mode getDefault() {
            return PULL_FROM_START;
        }

        Mode(int modeInt) {
            mIntValue = modeInt;
        }

        int getIntValue() {
            return mIntValue;
        }
    }

    /**
     * Interface definition for a callback to be invoked when list should be refreshed.
     */
    public interface OnRefreshListener {
        /**
         * Called when the list is pulled down to refresh.
         */
        void onPullDownToRefresh();

        /**
         * Called when the list is pulled up to get the more data.
         */
        void onPullUpToRefresh();
    }

    /**
     * True from the start of a load-more until onFetchCompleted; the pull-down callback checks it.
     */
    private boolean isDownRefreshing() {
        return mIsDownRefreshing;
    }
}
