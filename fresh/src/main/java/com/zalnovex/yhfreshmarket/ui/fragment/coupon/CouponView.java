/*
 * Shows one status group of the user's coupons in a paged pull-to-refresh list inside
 * MyCouponActivity. setData must run first: it stores the host activity, builds the backing list
 * and binds the adapter to the list view from the layout. Every request, from onReqCouponList or
 * from the pull-down and pull-up callbacks, goes through connection with the status, page size and
 * mPageNumber, and the reply comes back in onProcessData. A successful reply merges the page into
 * mCouponList and advances mPageNumber. A failure shows a retry screen before the first load
 * succeeds, and a footer error or a toast after that.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.seldevan.app.base.BaseView;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListView;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.MyCouponBean;
import com.zalnovex.yhfreshmarket.manager.presenter.MyCouponPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyCouponActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter.AdapterMyCouponList;
import com.zalnovex.yhfreshmarket.utils.AnimitionUtils;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponView extends BaseView implements PageListView.PageListListener {

    private static final int ACTION_MYCOUPONS = 10;

    private Context mContext;

    /**
     * Sent to the server and used to choose the empty message; the values 1, 2 and 3 each have
     * their own text.
     */
    private int mCurrentStatus = 1;

    private MyCouponActivity mCouponActivity;

    private ListView mCouponListView;

    private AdapterMyCouponList mAdapter;

    /**
     * The adapter shares this list, so rows change by mutating it in place and then calling
     * notifyDataSetChanged, never by replacing it.
     */
    private List<MyCouponBean.CouponItem> mCouponList;

    // 列表项
    private PageListView pullToRefreshView;

    private MyCouponPresenter mMyCouponPresenter;

    /**
     * Also the paging threshold: a reply holding exactly this many items means another page may
     * follow.
     */
    private int mPageSize = 20;

    /**
     * Page to request next; pull-down resets it to 1, and every successful reply advances it, even
     * an empty one.
     */
    private int mPageNumber = 1;

    // 是否加载时的标志
    private boolean moreLoaded = false;

    /**
     * Stays true until the first successful reply; until then a full-screen loading animation and
     * retry screen are used instead of the list's own indicators.
     */
    private boolean isFirstLoad = true;

    private boolean mHasMoreData = false;

    public CouponView(Context context) {
        super(context);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before any request, because the cast, the list and the adapter are all set up
     * here; a context that is not a MyCouponActivity throws ClassCastException.
     */
    public void setData(Context cntex, int status) {
        this.mContext = cntex;
        mCurrentStatus = status;
        mCouponActivity = (MyCouponActivity) cntex;
        setBaseActivity(mCouponActivity);
        init();
    }

    private void init() {
        mCouponList = new ArrayList<MyCouponBean.CouponItem>();
        initPTRListView();
    }

    @Override
    public String getNetworkTag() {
        return CouponView.class.getName();
    }

    @Override
    public void onProcessData(int actionId, Response response) {
        super.onProcessData(actionId, response);
        VerificationUtil.checkResponse(response, this);
        switch (actionId) {
        // 获取优惠卷列表
        case ACTION_MYCOUPONS:
            if (response.isSuccess()) {
                onGetCouponSuccess((MyCouponBean) response);
            } else {
                onGetCouponFailed(response.getErrorMessage());
            }
            break;
        }
    }

    // 初始化列表项
    private void initPTRListView() {
        // 获取商品展示列表
        pullToRefreshView = (PageListView) findViewById(R.id.lv_coupon);
        pullToRefreshView.setLayoutAnimation(AnimitionUtils.getListAnim());
        pullToRefreshView.setPageListListener(this);

        mCouponListView = pullToRefreshView.getRefreshableView();
        mCouponListView.setVisibility(View.VISIBLE);
        if (mCurrentStatus == 1)
            mAdapter = new AdapterMyCouponList(mContext, mCouponList,
                    mCurrentStatus);
        else
            mAdapter = new AdapterMyCouponList(mContext, mCouponList,
                    mCurrentStatus);
        mCouponListView.setAdapter(mAdapter);
    }

    /**
     * 获取优惠卷列表
     * 
     */
    public void onReqCouponList(int status) {

        // mPageNumber is not reset here, so the request uses whatever page the list has reached.
        mCurrentStatus = status;
        showLoadViewAnimation(R.string.view_loading);
        connection(ACTION_MYCOUPONS,
                MyCouponPresenter.getMyCouponsNetTask(mCurrentStatus,
                        mPageSize, mPageNumber));
    }

    private void pullToRefreshList() {
        // After the first successful load the list's own pull indicator is enough, so the overlay
        // animation is shown only before it.
        if (isFirstLoad) {
            showLoadViewAnimation(R.string.view_loading);
        }
        connection(ACTION_MYCOUPONS,
                MyCouponPresenter.getMyCouponsNetTask(mCurrentStatus,
                        mPageSize, mPageNumber));
    }

    private void onGetCouponSuccess(MyCouponBean response) {
        try {
            isFirstLoad = false;
            dismissLodingProgress();
            hideLoadViewAnimation();
            pullToRefreshView.onRefreshComplete();
            // The reply counts as non-empty only when data is present and count is positive.
            if (response.data.data != null && response.data.count > 0) {

                // Page one replaces the list; a later page is appended only when it came from a
                // pull-up, which sets moreLoaded.
                if (mPageNumber == 1) {
                    mCouponList.clear();
                    mCouponList.addAll(response.data.data);
                } else if (moreLoaded) {
                    mCouponList.addAll(response.data.data);
                }
                // With mPageSize 20, a reply of 20 items sets mHasMoreData so loading more stays
                // enabled, while a reply of 7 items turns it off.
                if (response.data.data.size() == mPageSize) {
                    mHasMoreData = true;
                } else {
                    mHasMoreData = false;
                }
                hideEmpty();
                mAdapter.notifyDataSetChanged();
            } else if (mPageNumber == 1) {
                mCouponList.clear();
                mAdapter.notifyDataSetChanged();
            }
            mPageNumber++;

            String msg = "";
            // The status-specific placeholder appears only when the server reports page one; any
            // empty list also stops further paging.
            if (mCouponList.size() == 0) {
                if (response.data.pageNumber == 1) {
                    if (mCurrentStatus == 1) {
                        msg = "没有可使用的优惠券...";
                    }
                    if (mCurrentStatus == 2) {
                        msg = "还没有使用过优惠券...";
                    }
                    if (mCurrentStatus == 3) {
                        msg = "还没有获得过优惠券...";
                    }
                    showEmpty(R.drawable.no_coupon_icon, msg, "", null);
                }
                mHasMoreData = false;
            }
            // Tells the list the load succeeded and whether more pages remain.
            pullToRefreshView.loadCompleted(true, mHasMoreData, false, null);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void onGetCouponFailed(String content) {
        try {
            // 加载失败
            dismissLodingProgress();
            hideLoadViewAnimation();
            pullToRefreshView.onRefreshComplete();
            // Only a load beyond page one reports failure through the list footer.
            if (mPageNumber > 1) {
                pullToRefreshView.loadCompleted(false, mHasMoreData, true,
                        getResources().getString(R.string.view_loading_error));
            }
            // Before any success the whole view becomes an error screen whose retry restarts from
            // page one; afterwards only a toast appears, and only for messages longer than one
            // character.
            if (isFirstLoad) {
                showErrorWithRetry(R.drawable.no_comments_icon, content
                        + "\n请点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPullDownToRefresh();
                    }
                });
            } else {
                if (content != null && content.length() > 1) {
                    showShortToast(content);
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void dismissLodingProgress() {
        // The progress dialog belongs to the host activity, which stays null until setData runs.
        if (mCouponActivity != null) {
            mCouponActivity.dismissLodingProgress();
        }
    }

    @Override
    public void onPullDownToRefresh() {
        // Pull-down restarts at page one and clears moreLoaded, so the reply replaces the list.
        mPageNumber = 1;
        moreLoaded = false;
        pullToRefreshList();
    }

    @Override
    public void onPullUpToRefresh() {
        // Keeps mPageNumber, which the previous success already advanced, and marks the reply to
        // be appended.
        moreLoaded = true;
        pullToRefreshList();
    }

}
