/*
 * Home page tab that asks the server for one paged home screen for a city and shows it as a
 * pull-to-refresh list with a header of banner, announcement ticker and entry grid. Requests go
 * out through connection() with an action code, and each reply comes back to onProcessData, which
 * sends it by that code to a success or failure handler. A first-page success rebuilds the header
 * and the whole list, while a load-more success only appends more items from the second product
 * group. The fields mCurPageIndex and mHasMoreData are read when a request is built and rewritten
 * when its result is handled. The announcement ticker is driven by mHandler re-posting
 * mScrollRunnable every two seconds, and it is paused in onPause and restarted in onResume.
 */
package com.zalnovex.yhfreshmarket.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListView;
import com.seldevan.app.view.pulltorefresh.PullToRefreshBase;
import com.seldevan.app.view.widget.ObservableScrollView;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.MyApplication;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.manager.CityManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.AdvertResult;
import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomePageBaseBean;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomeProductBean;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomepageAdColumnsBean;
import com.zalnovex.yhfreshmarket.manager.presenter.CartPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.HomePagePresenter;
import com.zalnovex.yhfreshmarket.ui.activity.SettleActivity;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhfreshmarket.ui.activity.licenses.LicensesActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.ui.adapter.HomepageListAdapter;
import com.zalnovex.yhfreshmarket.ui.iview.IHomePageAction;
import com.zalnovex.yhfreshmarket.ui.widget.ads.AdvertBannerView;
import com.zalnovex.yhfreshmarket.ui.widget.ads.AdvertRallBack;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.PreferencesUtils;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as the click listener for the return-to-top button, the paging listener of the list, and
 * the IHomePageAction handed to the list adapter.
 */
public class HomeItemFragment extends BaseFragment implements View.OnClickListener, PageListView.PageListListener,
        IHomePageAction {

    /**
     * Request codes passed to connection() and handed back unchanged to onProcessData, where they
     * pick the handler and tell a first-page reply from a load-more reply.
     */
    private static final int ACTION_FRESH_HOMEPAGEDATA = 0;
    private static final int ACTION_HOUSEHOLDAPP_HOMEPAGEDATA = 1;
    private static final int ACTION_LOADMORE_FRESH = 2;
    private static final int ACTION_LOADMORE_HOUSEHOLDAPP = 3;
    private static final int ACTION_ADDCART = 4;
    private static final int ACTION_BUYNOW = 5;

    private final float SCALE_RATIO = 0.50666666f;
    private RelativeLayout mAdvContainerLayout;
    private HomepageListAdapter mRecmdAdapter;
    private AdvertBannerView mAdvBannerView;
    private View mAnnounceView;
    private ObservableScrollView mAnnounceScrollView;
    private LinearLayout mAnnounceContentLayout;
    private LinearLayout mHeadView, mLayoutHeadEntry;
    private PageListView mPTRListView;
    private TranslateAnimation mShowAction, mHiddenAction;
    private View mViewReturnTop;

    /**
     * Tab index from the arguments: 0 requests the household-appliance data and shows the
     * announcement ticker, 1 requests the fresh data, and any other value sends no request.
     */
    private int mCurTabPager;
    /**
     * Page number sent as pageIndex, starting at 1; after the first page succeeds it is set to 2,
     * so the next load-more asks for page 2.
     */
    private int mCurPageIndex;
    /**
     * Stays true until the first successful reply, so the full-screen loading animation is shown
     * only for the first load and the small progress dialog only for later city changes.
     */
    private boolean isFirstLoad = true;
    /**
     * A page that comes back with exactly this many products is taken to mean more pages may
     * exist.
     */
    private int PAGESIZE = 20;
    /**
     * Height of one announcement row in pixels, taken from the ticker's scroll view; while it is 0
     * the ticker never scrolls.
     */
    private int mTextHight = 0;
    /**
     * Set only by handlerProductsArray; it decides whether pull-up sends a request and which pull
     * mode the list gets.
     */
    private boolean mHasMoreData = false;
    private String mCurCity;

    private Handler mHandler = new Handler();
    /**
     * Records whether the ticker should run, so that onResume restarts it only when more than one
     * announcement exists.
     */
    private boolean mAnnounceScroll = false;
    /**
     * One ticker step: it scrolls the announcement column up by one row, and when the duplicate
     * first row is already showing it jumps back to the top instead.
     */
    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                // Needs a known row height and both views; if the check fails nothing is re-posted
                // and the ticker chain stops.
                if (mTextHight != 0 && mAnnounceScrollView != null && mAnnounceContentLayout != null) {
                    int now = mAnnounceScrollView.getScrollY();
                    // With 3 announcements and a row height of 40 the column holds 4 rows, 160
                    // high; at scrollY 120 we have 160 == 40 + 120, so the duplicate of row one is
                    // showing and the jump to 0 looks seamless.
                    if (mAnnounceContentLayout.getHeight() == mTextHight + now) {
                        mAnnounceScrollView.scrollTo(0, 0);
                    } else {
                        mAnnounceScrollView.smoothScrollBy(0, mTextHight);
                    }
                    // Re-posts itself, giving one step every 2000 ms until the callbacks are
                    // removed.
                    mHandler.postDelayed(mScrollRunnable, 2000);
                }
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    };

    /**
     * Also returns to the top when any scroll, such as the end of a smooth scroll, lands exactly
     * on the duplicate last row.
     */
    private ObservableScrollView.ScrollViewListener mScrollViewListener = new ObservableScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x,
                int y, int oldx, int oldy) {
            if (mAnnounceContentLayout.getHeight() == mAnnounceScrollView
                    .getScrollY() + mTextHight) {
                mAnnounceScrollView.scrollTo(0, 0);
            }
        }
    };

    private ArrayList<AdvertResult> mAdvList;

    /**
     * The tab index must be passed through the arguments Bundle, because onCreate reads it from
     * there; an instance made without arguments would fail in onCreate.
     */
    public static HomeItemFragment getInstance(int tabIndex) {
        HomeItemFragment food = new HomeItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        food.setArguments(bundle);
        return food;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurTabPager = getArguments().getInt("tabIndex");
    }

    /**
     * Builds a show animation that slides in from one own height above into place, and a hide
     * animation that slides up by one own height, each lasting 500 ms.
     */
    private void setAnimation() {
        // 平移显示/隐藏动画
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homeitem;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAnimation();
        // The header must be inflated and its child views looked up before
        // initAdvAndRecommendLayout, which adds that header to the list; it stays invisible until
        // the first data arrives.
        mHeadView = (LinearLayout) View.inflate(view.getContext(), R.layout.view_homepage_list_head, null);
        mHeadView.setVisibility(View.INVISIBLE);
        mAnnounceScrollView = (ObservableScrollView) mHeadView.findViewById(R.id.scrollview_new_ads);
        mAnnounceContentLayout = (LinearLayout) mHeadView.findViewById(R.id.layout_new_ads);
        mAnnounceView = (View) mHeadView.findViewById(R.id.layout_homepage_new_ads);
        mLayoutHeadEntry = (LinearLayout) mHeadView.findViewById(R.id.layout_home_entry);
        mViewReturnTop = view.findViewById(R.id.iv_return_top);
        initAdvAndRecommendLayout(view);
        // Sent last, after every view the reply handlers touch has been set up.
        initData();
        mViewReturnTop.setOnClickListener(this);
    }

    /**
     * Rebuilds the banner from the slide list: the old banner is destroyed, a new one is built and
     * the container's children are replaced, and an empty list with an existing banner just
     * empties the container.
     */
    private void showAdvBanner(ArrayList<HomePageBean.SlidAdv> advList) {
        try {
            if (advList.size() > 0) {
                mAdvList = AdvertResult.getAdvertResultList(advList);
                if (mAdvBannerView != null) {
                    mAdvBannerView.destroy();
                }
                // Banner clicks are handed to HomeAdLinkAction, and only for items that are
                // AdvertResult instances.
                mAdvBannerView = new AdvertBannerView(getActivity(), mAdvList, new AdvertRallBack() {

                    @Override
                    public void clickItem(Object adObject) {
                        if (adObject instanceof AdvertResult) {
                            HomeAdLinkAction.startAcion(getActivity(), (AdvertResult) adObject);
                        }
                    }
                }, SCALE_RATIO, 2);

                // The container is cleared and refilled only when the new banner actually produced
                // a view.
                if (mAdvBannerView.getView() != null) {
                    mAdvContainerLayout.removeAllViews();
                    mAdvContainerLayout.addView(mAdvBannerView.getView());
                }
            } else if (mAdvBannerView.getView() != null) {

                mAdvContainerLayout.removeAllViews();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * The city comes from preferences only when its key exists; otherwise mCurCity stays null, and
     * Gson writes null as a JSON null in the request.
     */
    private void initData() {
        // 请求首页数据
        if (PreferencesUtils.containsKey(getActivity(), PreferencesUtils.PREFERENCE_KEY_CITY)) {
            mCurCity = PreferencesUtils.getString(getActivity(), PreferencesUtils.PREFERENCE_KEY_CITY);
        }
        mCurPageIndex = 1;
        if (isFirstLoad) {
            showLoadViewAnimation(R.string.view_loading);
        }
        refreshHomePageData(mCurCity);
    }

    /**
     * Handles a successful reply for either tab: it ends every loading indicator, then either
     * rebuilds or extends the list, or shows the empty page.
     */
    private void onGetHomePageDataSuccess(HomePageBean homebean, boolean isLoadMore) {

        hideLoadViewAnimation();
        dismissLodingProgress();
        isFirstLoad = false;

        mHeadView.setVisibility(View.VISIBLE);
        mPTRListView.onRefreshComplete();

        // The data counts as present when at least one of slides, announcements, seckill groups,
        // product group one, product group two or group columns is non-empty; otherwise the empty
        // page is shown.
        if ((homebean.data.slid != null && homebean.data.slid.size() != 0)
                || (homebean.data.announcement != null && homebean.data.announcement.size() != 0)
                || (homebean.data.secKillData != null && homebean.data.secKillData.size() != 0)
                || (homebean.data.productsOne != null && homebean.data.productsOne.products != null && homebean.data.productsOne.products.size() != 0)
                || (homebean.data.productsTwo != null && homebean.data.productsTwo.products != null && homebean.data.productsTwo.products.size() != 0)
                || (homebean.data.groupColumns != null && homebean.data.groupColumns.size() != 0)) {
            try {
                if (homebean != null && homebean.data != null) {
                    // First page: the header and the full item list are rebuilt from scratch.
                    if (!isLoadMore) {
                        // 初始化banner
                        ArrayList<HomePageBean.SlidAdv> advList = homebean.data.slid;
                        showAdvBanner(advList);
                        ArrayList<HomePageBean.AnnounceMent> announcement = homebean.data.announcement;
                        // The announcement ticker is shown only on tab 0 and hidden on every other
                        // tab.
                        if (mCurTabPager == 0) {
                            initAnnounceLayout(announcement);
                        } else {
                            mAnnounceView.setVisibility(View.GONE);
                        }
                        ArrayList<HomePageBean.HomeEntryConfig> entryConfigList = homebean.data.entryConfigList;
                        if (entryConfigList != null && entryConfigList.size() > 0) {
                        	// Sorts by the natural order of HomeEntryConfig, so the grid order
                        	// follows that class's compareTo and not the order the server sent.
                        	Collections.sort(entryConfigList);
                            initEntryConfig(entryConfigList);
                        } else {
                            mLayoutHeadEntry.setVisibility(View.GONE);
                        }
                        // List order is seckill items (dataType 0), then product group one (1),
                        // then group columns (2, 3, 4 or 6 by layout), then product group two (5).
                        ArrayList<HomePageBaseBean> dataArray = new ArrayList<>();
                        if (homebean.data.secKillData != null) {
                            dataArray.addAll(handlerSeckillProductsArray(homebean.data.secKillData, 0, true));
                        }
                        if (!(homebean.data.productsOne == null || homebean.data.productsOne.products == null)) {
                            dataArray.addAll(handlerProductsArray(homebean.data.productsOne, 1, true));
                        }
                        if (homebean.data.groupColumns != null && homebean.data.groupColumns.size() > 0) {
                            handleCombineColumnArray(dataArray,homebean.data.groupColumns);
                        }
                        // Called last, so when product group two is present its size decides
                        // mHasMoreData; if it is null, the value left by group one stands.
                        dataArray.addAll(handlerProductsArray(homebean.data.productsTwo, 5, true));
                        mRecmdAdapter.updateDataSetList(dataArray,homebean);
                        // The next load-more request will ask for page 2.
                        mCurPageIndex = 2;
                    } else {
                        // Incremented before handlerProductsArray runs, so an empty page can step
                        // it back: after page 2 it goes to 3, and an empty reply returns it to 2.
                        mCurPageIndex++;
                        mRecmdAdapter.addDataList(handlerProductsArray(homebean.data.productsTwo,
                                        5, false));
                    }
                    mRecmdAdapter.notifyDataSetChanged();
                }
                // The list's pull mode is chosen from mHasMoreData after each successful reply.
                mPTRListView.loadCompleted(true, mHasMoreData, false, null);
                if (mHasMoreData) {
                    mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPTRListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        } else {
            // 显示缺省页
            showEmpty(R.drawable.home_null, "该城市暂未开通,敬请期待...", null, null);
        }
    }

    /**
     * Tags a product group with a dataType and updates the paging state. An empty group clears
     * mHasMoreData and undoes a load-more increment, and a null group changes nothing and returns
     * an empty list.
     */
    private ArrayList<HomePageBaseBean> handlerProductsArray(
            HomePageBean.Products target, int dataType, boolean isShowFloorName) {
        ArrayList<HomePageBaseBean> result = new ArrayList<HomePageBaseBean>();
        if (target != null && target.products != null) {
            if (target.products.size() == 0) {
                // The decrement is never applied while on page 1, so the index cannot drop below
                // 1.
                if (mCurPageIndex > 1) {

                    mCurPageIndex--;
                }
                mHasMoreData = false;
            } else {
                result.addAll(handlerWebData(target.products, dataType,
                        isShowFloorName, target.name));
                // With PAGESIZE 20, a group of 20 sets mHasMoreData true and a group of 13 sets it
                // false.
                if (PAGESIZE != target.products.size()) {
                    mHasMoreData = false;
                } else {
                    mHasMoreData = true;
                }
            }
        }
        return result;
    }

    /**
     * Flattens the seckill groups into one list. Each product gets its group's start and end dates
     * and the given dataType, and only the first product of the first group shows the floor name,
     * so a null or empty first group leaves no floor title.
     */
    private ArrayList<HomePageBaseBean> handlerSeckillProductsArray(
            ArrayList<HomePageBean.HomeSeckillProductBean> seckillProductsArray,
            int dataType, boolean isShowFloorName) {
        ArrayList<HomePageBaseBean> result = new ArrayList<HomePageBaseBean>();
        if (seckillProductsArray != null) {
            for (int i = 0; i < seckillProductsArray.size(); i++) {
                HomePageBean.HomeSeckillProductBean item = seckillProductsArray.get(i);
                if (item != null && item.seckillArray != null) {
                    for (int j = 0; j < item.seckillArray.size(); j++) {
                        HomeProductBean bean = item.seckillArray.get(j);
                        bean.activityStartTime = item.startDate;
                        bean.activityEndTime = item.endDate;
                        if (bean != null) {
                            bean.dataType = dataType;
                            if (i == 0 && j == 0) {
                                bean.isShowFloorName = true;
                            } else {
                                bean.isShowFloorName = false;
                            }
                            result.add(bean);
                        }
                    }
                }
            }
        }
        return result;

    }
    
	/**
	 * Turns each ad column into a list row with its name as the floor title. The layout string "3"
	 * maps to dataType 6, "1" to 2, "2" to 3 and "4" to 4; any other layout keeps the dataType the
	 * item already had.
	 */
	private void handleCombineColumnArray(ArrayList<HomePageBaseBean> dataArray,
			ArrayList<HomepageAdColumnsBean> adColumns) {
		for (int i = 0; i < adColumns.size(); i++) {
			HomepageAdColumnsBean item = adColumns.get(i);
			item.floorName = item.name;
			item.isShowFloorName = true;
            if (item.layout != null && "3".equals(item.layout)) {
				item.dataType = 6;
            } else if (item.layout != null && "1".equals(item.layout)) {
				item.dataType = 2;
            } else if (item.layout != null && "2".equals(item.layout)) {
				item.dataType = 3;
            } else if (item.layout != null && "4".equals(item.layout)) {
				item.dataType = 4;
			}
		}
		// All columns are appended, including those whose layout matched none of the cases.
		dataArray.addAll(adColumns);
	}

    /**
     * Casts each element to HomePageBaseBean, so a list of any other type fails with
     * ClassCastException. It returns null only for a null list, which handlerProductsArray never
     * passes.
     */
    private <T> ArrayList<HomePageBaseBean> handlerWebData(ArrayList<T> dataArray, int dataType,
                                                           boolean isShowFloorName, String floorName) {
        ArrayList<HomePageBaseBean> result;
        if (dataArray == null) {
            result = null;
        } else {
            result = new ArrayList<HomePageBaseBean>();
            int targetSize = dataArray.size();
            for (int i = 0; i < targetSize; i++) {
                HomePageBaseBean item = (HomePageBaseBean) dataArray.get(i);
                item.dataType = dataType;
                // Only the first item of a group carries the floor name and its show flag, so the
                // title appears once, above the group.
                if (i == 0) {
                    item.isShowFloorName = isShowFloorName;
                    item.floorName = floorName;
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Rebuilds the ticker rows for a new announcement list, sizing each row to the scroll view's
     * current height. It starts the timed scroll only for two or more announcements.
     */
    private void initAnnounceLayout(ArrayList<HomePageBean.AnnounceMent> announcement) {
        // Before the header is laid out the height is 0, and the earlier value of mTextHight is
        // kept.
        if (mAnnounceScrollView != null && mAnnounceScrollView.getHeight() > 0) {
            mTextHight = mAnnounceScrollView.getHeight();
        }
        // Any running chain is stopped before a new one is started, so two chains never step the
        // ticker at once.
        mHandler.removeCallbacks(mScrollRunnable);
        mAnnounceScrollView.scrollTo(0, 0);
        if (mAnnounceContentLayout != null) {
            mAnnounceContentLayout.removeAllViews();
            if (announcement != null && announcement.size() > 0) {
                mAnnounceView.setVisibility(View.VISIBLE);
                for (HomePageBean.AnnounceMent am : announcement) {
                    // The first announcement is added again at the end, so that scrolling past the
                    // last real row shows row one again before jumping back to the top.
                    mAnnounceContentLayout.addView(
                            getAnnounceTextView(mTextHight, am.info, am.title),
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    mTextHight));
                }
                // 末尾追加第一条公告，实现循环滚动
                mAnnounceContentLayout.addView(
                        getAnnounceTextView(mTextHight, announcement.get(0).info,
                                announcement.get(0).title),
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, mTextHight));
            }else {
					mAnnounceView.setVisibility(View.GONE);
			}
            // A single announcement stays still, since there is nothing to rotate to.
            if (announcement != null && announcement.size() > 1) {
                mAnnounceScroll = true;
                mHandler.postDelayed(mScrollRunnable, 2000);
                mAnnounceScrollView.setScrollViewListener(mScrollViewListener);
            } else {
                mAnnounceScroll = false;
            }
        } else {
            mAnnounceScroll = false;
            mHandler.removeCallbacks(mScrollRunnable);
            mAnnounceView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the two-row entry grid of four slots per row. Exactly 4 configs fill row one and hide
     * row two, exactly 8 fill both rows, and any other count hides the whole grid.
     */
    private void initEntryConfig(ArrayList<HomePageBean.HomeEntryConfig> configList) {

        if (configList.size() == 4) {
            mLayoutHeadEntry.getChildAt(1).setVisibility(View.GONE);
        } else {
            if (configList.size() != 8) {
                mLayoutHeadEntry.setVisibility(View.GONE);
                return;
            }
            mLayoutHeadEntry.setVisibility(View.VISIBLE);
        }
        // Config i goes to row i / 4 and slot i % 4; for example i = 5 lands in row 1, slot 1,
        // whose child 0 is the image and child 1 is the title.
        for (int i = 0; i < configList.size(); i++) {
            final HomePageBean.HomeEntryConfig cfg = configList.get(i);
            final String name = TextUtils.isEmpty(cfg.name) ? "" : cfg.name;
            final String img = cfg.img;
            // A URL that fails Utils.isUrl is replaced by "", and so is any empty text, so that
            // the switch on pointType never gets null.
            final String url = Utils.isUrl(cfg.url) ? cfg.url : "";
            final String pointType = TextUtils.isEmpty(cfg.pointType) ? "" : cfg.pointType;
            final String content = TextUtils.isEmpty(cfg.content) ? "" : cfg.content;
            LinearLayout layout;
            if (i < 4) {
                layout = (LinearLayout) mLayoutHeadEntry.getChildAt(0);
            } else {
                layout = (LinearLayout) mLayoutHeadEntry.getChildAt(1);
            }
            ImageView img_goods = (ImageView) ((ViewGroup) layout
                    .getChildAt(i % 4)).getChildAt(0);
            TextView tv_title = (TextView) ((ViewGroup) layout.getChildAt(i % 4))
                    .getChildAt(1);
            tv_title.setText(name);
            ImageLoader.getInstance().displayImage(img,
                    img_goods, MyApplication.getInstance().getOption(-1));
            img_goods.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // pointType "1" opens the URL in WebActivity titled with the entry name, "2"
                    // opens it with a fixed topic title, and "4" opens search with content as
                    // keywords; any other value does nothing.
                    switch (pointType) {
                        case "1":
                            // 链接到H5页面
                            Intent intentH5 = new Intent(getActivity(),
                                    WebActivity.class);
                            intentH5.putExtra("title", name);
                            intentH5.putExtra("url", url);
                            startActivity(intentH5);
                            break;
                        case "2":
                            // 链接到专题页面
                            Intent intent = new Intent(
                                    getActivity(), WebActivity.class);
                            intent.putExtra("title",
                                    "专题");
                            intent.putExtra("url", url);
                            startActivity(intent);
                            break;

                        case "4":
                            // 链接搜索页
                            Intent intentSearch = new Intent(getActivity(),
                                    SearchListFilterActivity.class);
                            intentSearch.putExtra("keywords", content);
                            startActivity(intentSearch);
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }

    /**
     * Builds one ticker row: a 12sp single line that is cut off with an ellipsis at the end and
     * shows the title.
     */
    private TextView getAnnounceTextView(int height, final String text, final String title) {
        TextView transitionTextView = new TextView(getActivity());
        transitionTextView.setTextSize(12);
        transitionTextView.setClickable(false);
        transitionTextView.setFocusable(false);
        transitionTextView.setSingleLine(true);
        transitionTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        transitionTextView.setFocusableInTouchMode(false);
        transitionTextView.setGravity(Gravity.CENTER_VERTICAL);
        transitionTextView.setText(title);
        // Setting a click listener makes the view clickable again despite setClickable(false); a
        // tap opens LicensesActivity with the full info text and the title.
        transitionTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LicensesActivity.class);
                intent.putExtra("info", text);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        return transitionTextView;
    }

    /**
     * Ends the loading indicators after a failed request; the list shows the load error text only
     * when the page index is above 1.
     */
    private void onGetHomePageDataFailed(String errMsg) {
        try {
            dismissLodingProgress();
            mPTRListView.onRefreshComplete();
            hideLoadViewAnimation();
            if (mCurPageIndex > 1) {
                mPTRListView.loadCompleted(false, mHasMoreData, true, getResources().getString(R.string.view_loading_error));
            }
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
    }

    /**
     * Called through IHomePageAction: a user who is not logged in is sent to LoginActivity, and
     * otherwise quantity 1 of the product is added to the cart.
     */
    @Override
    public void addToCart(String productId) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                connection(ACTION_ADDCART, CartPresenter.getAdd2CartTask(productId, 1));
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void onAdd2CartSuccess(SimplenessCart resp) {
        try {
            showShortToast("加入购物车成功");
            // Asks CartManager to fetch the cart again, so other views showing it get the new
            // contents.
            CartManager.getInstance().startRequestCart();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void onAdd2CartFail(String msg) {
        // A null message shows no toast.
        if (msg != null) {
            try {
                showShortToast("加入购物车失败" + msg);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recycler listener checks for a null adapter, so rows recycled after this point skip
        // stopTimer.
        mRecmdAdapter = null;
        mHandler.removeCallbacks(mScrollRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The ticker stops while paused and restarts in onResume, which posts one step right away
        // with no 2000 ms delay.
        if (mAnnounceScroll) {
            mHandler.removeCallbacks(mScrollRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAnnounceScroll) {
            mHandler.post(mScrollRunnable);
        }
    }

    /**
     * Always restarts from page 1, then sends the tab's own first-page action so that its reply
     * rebuilds the list.
     */
    private void refreshHomePageData(String city) {
        Log.e("HomeFragment", "当前刷新的城市是" + city);
        mCurPageIndex = 1;
        switch (mCurTabPager) {
            case 0:
                startReqHomePageElectricData(city, ACTION_HOUSEHOLDAPP_HOMEPAGEDATA);
                break;
            case 1:
                startReqHomePageData(city, ACTION_FRESH_HOMEPAGEDATA);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request body with city, cityCode, pageIndex and pageSize; it has the same shape
     * as startReqHomePageData and differs only in the presenter task it runs.
     */
    private void startReqHomePageElectricData(String city, int action) {
        JsonObject js = new JsonObject();
        js.addProperty("city", city);
        js.addProperty("cityCode", CityManager.getInstance().getCityCode());
        js.addProperty("pageIndex", mCurPageIndex);
        js.addProperty("pageSize", PAGESIZE);
        connection(action, HomePagePresenter.getHomePageElectricData(js.toString()));
    }

    private void startReqHomePageData(String city, int action) {
        JsonObject js = new JsonObject();
        js.addProperty("city", city);
        js.addProperty("cityCode", CityManager.getInstance().getCityCode());
        js.addProperty("pageIndex", mCurPageIndex);
        js.addProperty("pageSize", PAGESIZE);
        connection(action, HomePagePresenter.getHomePageData(js.toString()));
    }

    /**
     * Wires the list: it allows scrolling during refresh, starts with pull-down only, adds the
     * header built in onViewCreated and sets up the adapter.
     */
    private void initAdvAndRecommendLayout(View v) {
        try {

            mAdvContainerLayout = (RelativeLayout) mHeadView
                    .findViewById(R.id.layout_adv_pager);
            mPTRListView = (PageListView) v.findViewById(R.id.lv_recommend);
            // 刷新时允许滚动
            mPTRListView.setScrollingWhileRefreshingEnabled(true);
            mPTRListView.setMode(com.seldevan.app.view.pulltorefresh.PullToRefreshBase.Mode.PULL_FROM_START);
            mPTRListView.setPageListListener(this);
            // 条目回收时停止其计时器
            mPTRListView.getRefreshableView().setRecyclerListener(new AbsListView.RecyclerListener() {

                @Override
                public void onMovedToScrapHeap(View view) {
                    // Each row leaving the screen gets its timer stopped by the adapter, so timers
                    // do not keep running for rows that are not shown.
                    if (mRecmdAdapter != null) {
                        mRecmdAdapter.stopTimer(view);
                    }
                }
            });
            // ListView加入Header
            mPTRListView.getRefreshableView().addHeaderView(mHeadView);
            // PauseOnScrollListener pauses image loading while the list scrolls or flings, and
            // forwards scroll events to the inner listener.
            mPTRListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
                    new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            // The header is position 0, so the return-to-top button shows as soon
                            // as the first visible position is past it.
                            mViewReturnTop.setVisibility((firstVisibleItem == 0) ? View.INVISIBLE : View.VISIBLE);
                        }
                    }));
            initAdapter();
        } catch (Exception e) {
            e.printStackTrace();
            BBGLogUtil.error(e);
        }
    }

    private void initAdapter() {
        // The adapter gets this fragment as its IHomePageAction for add-to-cart, buy-now and
        // refresh requests.
        mRecmdAdapter = new HomepageListAdapter(getActivity(), this);
        mPTRListView.setAdapter(mRecmdAdapter);
    }

    @Override
    public void onPullDownToRefresh() {
        // 下拉刷新
        mCurPageIndex = 1;
        refreshHomePageData(mCurCity);
    }

    @Override
    public void onPullUpToRefresh() {
        // 上拉加载更多
        if (mHasMoreData) {
            // Load-more sends the current mCurPageIndex with the tab's load-more action; with no
            // more data the pull gesture is only ended.
            switch (mCurTabPager) {
                case 0:
                    startReqHomePageElectricData(mCurCity, ACTION_LOADMORE_HOUSEHOLDAPP);
                    break;
                case 1:
                    startReqHomePageData(mCurCity, ACTION_LOADMORE_FRESH);
                    break;
                default:
                    break;
            }
        } else {
            mPTRListView.onRefreshComplete();
        }
    }

    private void onBuyNowSuccess(ResponseBean bean) {
        // A success message of "OK" is required before going to checkout, where SettleActivity is
        // told the purchase is direct.
        if (bean != null && bean.msg.equals("OK")){
            Intent intent = new Intent(getActivity(), SettleActivity.class);
            intent.putExtra(SettleActivity.BUY_TYPE, "direct");
            getActivity().startActivity(intent);
        }
    }

    private void onBuyNowFail(String msg) {
        showShortToast(msg);
    }

    @Override
    public void buyNow(String productId) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                // Quantity 1 is sent with the buy-now request; the login check comes first, in the
                // same way as addToCart.
                connection(ACTION_BUYNOW, CartPresenter.getBuynowTask(productId, 1));
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onProcessData(int action, Response data) {

        // Every reply passes through the VerificationUtil check before it is dispatched.
        VerificationUtil.checkResponse(data, this);

        if (action == ACTION_FRESH_HOMEPAGEDATA || action == ACTION_LOADMORE_FRESH) {
            if (data.isSuccess()) {
                // The reply is cast to the type the matching presenter task returns; the load-more
                // codes pass isLoadMore as true.
                onGetHomePageDataSuccess((HomePageBean) data, action == ACTION_LOADMORE_FRESH ? true : false);
            } else {
                onGetHomePageDataFailed(data.getErrorMessage());
            }
        } else if (action == ACTION_HOUSEHOLDAPP_HOMEPAGEDATA || action == ACTION_LOADMORE_HOUSEHOLDAPP) {
            if (data.isSuccess()) {
                onGetHomePageDataSuccess((HomePageBean) data,
                        action == ACTION_LOADMORE_HOUSEHOLDAPP ? true : false);
            } else {
                onGetHomePageDataFailed(data.getErrorMessage());
            }
        } else if (ACTION_ADDCART == action) {
            if (data.isSuccess()) {
                onAdd2CartSuccess((SimplenessCart) data);
            } else {
                onAdd2CartFail(data.getErrorMessage());
            }
        } else if (ACTION_BUYNOW == action) {
            if (data.isSuccess()) {
                onBuyNowSuccess((ResponseBean) data);
            } else {
                onBuyNowFail(data.getErrorMessage());
            }
        }
    }

    @Override
    public void OnRefreshHomeData() {
        mCurPageIndex = 1;
        refreshHomePageData(mCurCity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_top:
                if (mPTRListView != null) {
                    // First jumps to at most position 10, then animates to the top, so the smooth
                    // scroll covers at most ten rows; from position 50 it jumps to 10 and then
                    // glides to 0.
                    int first = mPTRListView.getRefreshableView().getFirstVisiblePosition();
                    mPTRListView.getRefreshableView().setSelection((first > 10) ? 10 : first);
                    mPTRListView.getRefreshableView().smoothScrollToPosition(0);
                }
                mViewReturnTop.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Called with the picked city rather than an Intent; only request code 12 with RESULT_OK
     * reloads the page for that city.
     */
    public void onActivityResult(int requestCode, int resultCode, String city) {
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 12)) {
            mCurCity = city;
            // Before the first load the full-screen loading animation is already showing, so the
            // progress dialog is added only after that.
            if (!isFirstLoad) {
                showLodingProgress();
            }
            refreshHomePageData(city);
        }
    }
}
