/*
 * Shows a paged list of search-result goods with a sort bar (default, price, sales) and a bottom
 * cart bar, and sends back, search, sort and paging requests to the ISearchListFilterView given to
 * getInstance. The host pushes results back through refreshData, which reads the moreLoaded flag
 * set by sort taps and pull gestures to decide between replacing the list and appending to it.
 * Cart changes arrive through updateGoodQuantity and updateGoodsInfo, which edit buyCount on the
 * rows the adapter returns and then redraw. A touch listener compares successive finger positions
 * to slide both bars in or out, and a scroll listener loads item images once scrolling stops.
 * onViewCreated must run before the other public methods, because it builds the views, animations
 * and adapter they use.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.finding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.app.view.PageListView;
import com.seldevan.app.view.PageListView.PageListListener;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ConfigManager;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.cart.Cart.ProductVo;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean.GoodsBean;
import com.zalnovex.yhfreshmarket.ui.activity.cart.CartActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.ui.common.CusRelativeLayout;
import com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter.GoodsListAdapter;
import com.zalnovex.yhfreshmarket.ui.iview.ISearchListFilterView;
import com.zalnovex.yhfreshmarket.ui.iview.IShowBottom;
import com.zalnovex.yhfreshmarket.utils.AnimitionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Implements IShowBottom so collaborators can call showBottom, and PageListListener so the
 * PageListView reports pull-down and pull-up gestures here.
 */
public class SearchListFragment extends BaseFragment implements IShowBottom, View.OnClickListener, PageListListener {
    /**
     * One duration in milliseconds for all four bar animations; the touch listener also uses it as
     * the window in which further direction changes are ignored.
     */
    private static final int ANIMATION_TIME = 500;
    /**
     * Price sort states: a first price tap goes to ascending, later taps alternate descending and
     * ascending, and the default or sales tap resets to ORDER_PRICE_DEFAULT.
     */
    private static final int ORDER_PRICE_ASC = 100;
    private static final int ORDER_PRICE_DESC = 101;
    private static final int ORDER_PRICE_DEFAULT = 102;
    private GoodsListAdapter adapter;

    /**
     * Handed to the adapter in initPTRListView; refreshData clears or extends this list in place
     * and then notifies the adapter.
     */
    ArrayList<GoodsBean> goodsListData = new ArrayList<GoodsListBean.GoodsBean>();
    private ISearchListFilterView interf;
    private ListView listView;
    private LinearLayout orderLayout;
    private TextView orderDefault;
    private TextView orderPrice;
    private TextView orderSales;
    private ImageView orderDefaultPressLine;
    private ImageView orderPricePressLine;
    private ImageView orderSalesPressLine;
    private ImageView orderPricePressImage;
    private RelativeLayout orderDefaultLayout;
    private RelativeLayout orderPriceLayout;
    private RelativeLayout orderSalesLayout;
    /**
     * When true, refreshData appends the next page instead of replacing the list. Pull-up sets it;
     * pull-down and every sort tap clear it.
     */
    private boolean moreLoaded = false;
    public int defPageSize = 20;
    public int curPageIndex = 1;
    /**
     * Raw Y of the previous touch event; -1 means there is no previous point, so the next MOVE
     * only records its position.
     */
    private float mLastY = 0;
    private float y = 0;
    /**
     * Time in milliseconds before which MOVE events are ignored once an animation has started, set
     * to the start time plus ANIMATION_TIME.
     */
    private long mLastTime = 0;
    private long time = 0;
    /**
     * Set when a bar animation starts; combined with mLastTime it stops a new direction change
     * from taking effect during the running animation.
     */
    private boolean isScrolling = false;
    /* 根据 mCusItemIndex 判断是否滚动到顶部 */
    private int mCusItemIndex = 0;
    /**
     * Whether the sort bar is currently shown, so each direction change starts the show or hide
     * animation only once.
     */
    private boolean isShow = true;
    private boolean hasMoreData = false;
	/** 搜索结果列表View */
	private PageListView pullToRefreshView;
	
	private ImageView titleBtnBack;
	private TextView titleBtnFilter;
	private TextView titleBtnToSearch;
    /** 下方隐藏显示结算view */
    private LinearLayout bottomAddtocartLayout;
    private Button       bottomAddtocartBtn;
    private TextView bottomAddtocartNum;
    /** 加入购物车按钮 */
    private ImageView    listAddToCart;
	
	/**
	 * When false, the list's touch listener consumes every touch event and runs none of the bar
	 * logic.
	 */
	private boolean canTouchable = true;
	/** 是否显示正在加载的进度条 */
	private boolean mIsShowViewLoad = false;
    private TranslateAnimation mBottomShowAction;
    private TranslateAnimation mBottomHiddenAction;

    private CusRelativeLayout mRootLayout;
    
    /**
     * Current price sort state; it starts at ORDER_PRICE_DEFAULT and drives which direction the
     * next price tap requests.
     */
    private int orderPriceType = ORDER_PRICE_DEFAULT;

    @Override
    public int getLayoutId() {
    	return R.layout.fragment_search_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootLayout = (CusRelativeLayout) view.findViewById(R.id.root);
        // While the root layout intercepts touches (see setListViewEnable), each intercepted touch
        // toggles the host's filter panel through interf.
        mRootLayout.setInterceptListener(new CusRelativeLayout.InterceptListener() {
            @Override
            public void onInterceptTouch() {
                interf.toggle();
            }
        });
        // Runs after the base fragment has set up its view, so initView can find every child of
        // the inflated layout.
        initView(view, savedInstanceState);
    }

    public void setAnimation() {
        // Slides the sort bar from one full own height above its place (-1.0) down into position;
        // the hide animation runs the opposite way.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(ANIMATION_TIME);

        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(ANIMATION_TIME);
    }

    /**
     * Declared below setAnimation, which is legal in Java; both are assigned in setAnimation,
     * called from initView.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;

    public void initView(View view, Bundle savedInstanceState) {
    	titleBtnFilter = (TextView) view.findViewById(R.id.search_list_title_filter);
        titleBtnFilter.setOnClickListener(this);
        titleBtnBack = (ImageView)view.findViewById(R.id.search_list_title_back);
        titleBtnBack.setOnClickListener(this);
        titleBtnToSearch = (TextView)view.findViewById(R.id.search_list_title_search);
        ((TextView)view.findViewById(R.id.search_hotword)).setText(ConfigManager.getSearchHintText(view.getContext()));
        titleBtnToSearch.setOnClickListener(this);
        listAddToCart = (ImageView)view.findViewById(R.id.list_addtocart);
        listAddToCart.setOnClickListener(this);
        bottomAddtocartLayout = (LinearLayout)view.findViewById(R.id.bottom_addtocart_layout);
        bottomAddtocartNum = (TextView)view.findViewById(R.id.bottom_addtocart_num);
        bottomAddtocartBtn = (Button) view.findViewById(R.id.bottom_addtocart_btn);
        bottomAddtocartBtn.setOnClickListener(this);
        orderLayout = (LinearLayout) view.findViewById(R.id.order_layout);
        // The sort bar stays invisible until the first refreshData that replaces the list, which
        // makes it visible.
        orderLayout.setVisibility(View.INVISIBLE);
        // Both animation pairs must exist before the touch listener attached in initPTRListView
        // can start them.
        setAnimation();
        setBottomAnimation();

        orderDefault = (TextView) view.findViewById(R.id.order_default);
        orderPrice = (TextView) view.findViewById(R.id.order_price);
        orderSales = (TextView) view.findViewById(R.id.order_sales);
        orderDefaultLayout = (RelativeLayout) view.findViewById(R.id.order_default_layout);
        orderDefaultLayout.setOnClickListener(this);
        orderPriceLayout = (RelativeLayout) view.findViewById(R.id.order_price_layout);
        orderPriceLayout.setOnClickListener(this);
        orderSalesLayout = (RelativeLayout) view.findViewById(R.id.order_sales_layout);
        orderSalesLayout.setOnClickListener(this);
        orderDefaultPressLine = (ImageView) view.findViewById(R.id.order_default_press_line);
        orderPricePressLine = (ImageView) view.findViewById(R.id.order_price_press_line);
        orderSalesPressLine = (ImageView) view.findViewById(R.id.order_sales_press_line);
        orderPricePressImage = (ImageView) view.findViewById(R.id.order_price_press_image);

        initData();
        // Creates the list, its listeners and the adapter; refreshData and the update methods
        // depend on listView and adapter set there.
        initPTRListView(view);
		// Plays a loading view that was requested through showLoadView before the views existed.
		if(mIsShowViewLoad) {
			showLoadViewAnimation(R.string.view_loading);
		}
    }

    public void initData() {

    }

    /**
     * hasMoreData is only stored and returned here; nothing in this class reads it.
     */
    public void sethasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public boolean getHasMoreData() {
        return this.hasMoreData;
    }

    /**
     * True only when more than five goods are held, e.g. 6 items give true and 5 give false.
     */
    public boolean getShowMore() {
        return goodsListData.size() > 5;
    }

    /**
     * Example: with moreLoaded false and 20 new goods, the list is cleared, refilled with 20,
     * scrolled to the top and given the list animation; with moreLoaded true, 20 more are added to
     * the existing 20 for 40 rows and the scroll position is kept. hasPraiseORComments true also
     * keeps the position on a replace.
     */
    public void refreshData(ArrayList<GoodsBean> data, boolean hasPraiseORComments) {
        // A null page counts as an empty page, so a first load of null shows the empty state
        // instead of failing.
        if (data == null) {
            data = new ArrayList<GoodsBean>();
        }
        if (!moreLoaded) {
            orderLayout.setVisibility(View.VISIBLE);
            goodsListData.clear();
        }
        goodsListData.addAll(data);
        adapter.notifyDataSetChanged();
        if (!moreLoaded && !hasPraiseORComments) {
            listView.setSelection(0);
            listView.setLayoutAnimation(AnimitionUtils.getListAnim());
        }

        // The size counts every loaded page, so an empty appended page keeps the goods already
        // shown rather than switching to the empty view.
        if (goodsListData.size() == 0) {
            showEmpty(R.drawable.empty_nofinding, "抱歉，没有找到相关商品...", "", null);
        } else {
            // Whenever goods exist, the filter button is coloured and clickable again and the list
            // is enabled.
            titleBtnFilter.setTextColor(getActivity().getResources().getColor(R.color.color_3));
            titleBtnFilter.setClickable(true);
            listView.setEnabled(true);
            hideEmpty();
        }
    }

    /**
     * Use this instead of the constructor: interf is set only here, and every click, pull and
     * intercept callback calls through it.
     */
    public static SearchListFragment getInstance(ISearchListFilterView interf) {
        SearchListFragment listFragment = new SearchListFragment();
        listFragment.interf = interf;
        return listFragment;
    }

	/**
	 * @param show 是否显示正在加载的布局
	 */
	public void showLoadView(boolean show) {
		// The request is stored first; if the list already exists, the flag is cleared and the
		// loading view is shown or hidden at once, otherwise initView plays it later.
		mIsShowViewLoad = show;
		if(pullToRefreshView != null) {
			mIsShowViewLoad = false;
			if(show) {
				showLoadViewAnimation(R.string.view_loading);
			} else {
				hideLoadViewAnimation();
			}
		}
	}


	@SuppressLint("InflateParams") private void initPTRListView(View view) {
		pullToRefreshView = (PageListView) view.findViewById(R.id.search_list_view);
        pullToRefreshView.setLayoutAnimation(AnimitionUtils.getListAnim());
        pullToRefreshView.setPageListListener(this);
		// Interacts with the inner ListView directly for the header, touch listener and adapter,
		// while scroll and paging callbacks go through the PageListView wrapper.
		listView = pullToRefreshView.getRefreshableView();
		listView.setVisibility(View.VISIBLE);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        /** 添加一个空白 HeaderView */
        LinearLayout header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_blank, null);
        listView.addHeaderView(header);
        pullToRefreshView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The adapter is told true while the user drags or the list flings and false at
                // rest; only at rest does this listener load images.
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_FLING:
                        adapter.setScrollState(true);
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        adapter.setScrollState(true);
                        break;
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        adapter.setScrollState(false);
                        int i = 0;
                        int count = view.getChildCount();
                        /** load images of the visible items */
                        for (i = (view.getFirstVisiblePosition() <= 1 ? 1 : 0); i < count;
                             i++) {
                            ImageView img_Good = (ImageView) view.getChildAt(i).findViewById
                                    (R.id.iv_item_goods_image);
                            // Each image view's tag holds its URL until the image has been
                            // requested, after which the tag becomes "1" so the next idle pass
                            // skips it.
                            if (img_Good != null && !img_Good.getTag().equals("1")) {
                                String url = img_Good.getTag().toString();
                                ImageLoader.getInstance().displayImage(url, img_Good,
                                        ImageLoaderManager.getInstance().getOption());
                                img_Good.setTag("1");
                            }
                        }

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
                // Position 0 is never stored, so after scrolling back to the header the index
                // keeps its last nonzero value.
                if (firstVisibleItem > 0) {
                    mCusItemIndex = firstVisibleItem;
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (canTouchable) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mLastY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            time = System.currentTimeMillis();
                            y = event.getRawY();
                            // Ignores the move, only recording its Y, while an animation's time
                            // window is still running or when no earlier point exists after UP or
                            // CANCEL.
                            if ((isScrolling && mLastTime > time) || mLastY == -1) {
                                mLastY = y;
                                break;
                            }
                            // Bars react only while the first visible position is 2 or more, i.e.
                            // past the header and the first goods row.
                            if (mCusItemIndex > 1) {
                                // Example: mLastY 500 and y 540 give 40 > 30, a downward finger
                                // move, so both bars show; y 460 gives -40 < -30, so both hide.
                                // Moves within 30 pixels change nothing.
                                if (y - mLastY > 30) {
                                    Log.i("--->", "向下");
                                    showBottom();
                                    if (!isShow) {
                                        orderLayout.startAnimation(mShowAction);
                                        orderLayout.setVisibility(View.VISIBLE);
                                        isShow = true;
                                        isScrolling = true;
                                        // Blocks further direction changes until this animation's
                                        // 500 ms have passed.
                                        mLastTime = time + ANIMATION_TIME;
                                    }
                                } else if (y - mLastY < -30) {
                                    Log.i("--->", "向上");
                                    hideBottom();
                                    if (isShow) {
                                        orderLayout.startAnimation(mHiddenAction);
                                        orderLayout.setVisibility(View.GONE);
                                        isShow = false;
                                        isScrolling = true;
                                        mLastTime = time + ANIMATION_TIME;
                                    }
                                }
                            }
                            // The threshold is measured between consecutive MOVE events, not from
                            // the DOWN point, so only a fast enough move crosses 30 pixels.
                            mLastY = y;
                            break;
                        case MotionEvent.ACTION_UP:
                            mLastY = -1;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            mLastY = -1;
                            break;
                        default:
                            break;
                    }
                    // Returning false lets the list handle the same event and keep scrolling.
                    result = false;
                } else {
                    result = true;
                }
                return result;
            }
        });
        // Built after the listeners, with interf and this fragment passed in so list rows can
        // reach the host and the bottom bar.
        adapter = new GoodsListAdapter(getActivity());
        adapter.setInterf(interf, this);
        adapter.setData(goodsListData);
        listView.setAdapter(adapter);
    }

    public void setListViewEnable(boolean enable) {
        // Disabling the list makes the root layout intercept touches, and each intercepted touch
        // then toggles the filter panel (see onViewCreated).
        mRootLayout.setIntercept(!enable);
    }

	public PageListView getPageListView() {
		return pullToRefreshView;
	}
	
	public void setRefreshHide() {
		if(pullToRefreshView != null){
	 		// Ends the PageListView's pull animation; safe to call before the views exist because
	 		// of the null check.
	 		pullToRefreshView.onRefreshComplete();
	 	}
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_list_title_back:
        	interf.finish();
        	break;
        case R.id.search_list_title_filter:
            interf.toggle();
            break;
        case R.id.search_list_title_search:
            interf.toSearchActivity();
            break;
        case R.id.order_default_layout:
            // Every sort tap clears moreLoaded and requests page 1, so the resulting refreshData
            // replaces the list instead of appending.
            moreLoaded = false;
            // The selected tab's text gets the colour 0xFF65BC31 and its underline is shown; the
            // other two return to color_3 with hidden lines.
            orderDefault.setTextColor(0xFF65BC31);
            orderPrice.setTextColor(getActivity().getResources().getColor(R.color.color_3));
            orderSales.setTextColor(getActivity().getResources().getColor(R.color.color_3));
            orderDefaultPressLine.setVisibility(View.VISIBLE);
            orderPricePressLine.setVisibility(View.INVISIBLE);
            orderSalesPressLine.setVisibility(View.INVISIBLE);
            orderPricePressImage.setImageResource(R.drawable.order_price_default);
            orderPriceType = ORDER_PRICE_DEFAULT;
            interf.setPageIndex(1);
            interf.setSort("default", "");
            break;
        case R.id.order_price_layout:
            moreLoaded = false;
            orderDefault.setTextColor(getActivity().getResources().getColor(R.color.color_3));
            orderPrice.setTextColor(0xFF65BC31);
            orderSales.setTextColor(getActivity().getResources().getColor(R.color.color_3));
            orderDefaultPressLine.setVisibility(View.INVISIBLE);
            orderPricePressLine.setVisibility(View.VISIBLE);
            orderSalesPressLine.setVisibility(View.INVISIBLE);
            // Trace: from default a tap requests asc, the next requests desc, the next asc again;
            // the arrow image always matches the order just requested.
            switch (orderPriceType) {
                case ORDER_PRICE_ASC:
                    orderPricePressImage.setImageResource(R.drawable.order_price_desc);
                    orderPriceType = ORDER_PRICE_DESC;
                    interf.setPageIndex(1);
                    interf.setSort("price", "desc");
                    break;
                case ORDER_PRICE_DESC:
                    orderPricePressImage.setImageResource(R.drawable.order_price_asc);
                    orderPriceType = ORDER_PRICE_ASC;
                    interf.setPageIndex(1);
                    interf.setSort("price", "asc");
                    break;
                case ORDER_PRICE_DEFAULT:
                    orderPricePressImage.setImageResource(R.drawable.order_price_asc);
                    orderPriceType = ORDER_PRICE_ASC;
                    interf.setPageIndex(1);
                    interf.setSort("price", "asc");
                    break;
            }
            break;
        case R.id.order_sales_layout:
            moreLoaded = false;
            orderDefault.setTextColor(getActivity().getResources().getColor(R.color.color_3));
            orderPrice.setTextColor(getActivity().getResources().getColor(R.color.color_3));
            orderSales.setTextColor(0xFF65BC31);
            orderDefaultPressLine.setVisibility(View.INVISIBLE);
            orderPricePressLine.setVisibility(View.INVISIBLE);
            orderSalesPressLine.setVisibility(View.VISIBLE);
            orderPricePressImage.setImageResource(R.drawable.order_price_default);
            orderPriceType = ORDER_PRICE_DEFAULT;
            interf.setPageIndex(1);
            interf.setSort("salecount", "desc");
            break;
        case R.id.list_addtocart:
        case R.id.bottom_addtocart_btn:
            // Both cart buttons open the login screen when no user is logged in and return without
            // opening the cart.
            if(!UserInfoManager.getInstance().isLogin()){
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                return ;
            }
            Intent intent = new Intent(getActivity(), CartActivity.class);
            startActivity(intent);
            break;
        default:
                break;
        }

    }

    @Override
    public void onPullDownToRefresh() {
        // A pull-down restarts at page 1 and clears moreLoaded, so the result replaces the whole
        // list.
        interf.setPageIndex(1);
        moreLoaded = false;
        interf.search(false);
    }

    @Override
    public void onPullUpToRefresh() {
        // Any page index but 1 makes the host step to its next page; the result is marked for
        // appending.
        interf.setPageIndex(2);
        // Marks the coming result for appending, so refreshData keeps the earlier pages and the
        // scroll position.
        moreLoaded = true;
        interf.search(false);
    }

    /**
     * Lets the host set the append flag directly, e.g. before calling refreshData for a search it
     * started itself.
     */
    public void setIsMoreLoaded(boolean value) {
        moreLoaded = value;
    }

    /** 显示底部结算信息 */
    @Override
    public void showBottom() {
        // The visibility check stops a repeated touch event from replaying the slide-in while the
        // bar is already visible.
        if (bottomAddtocartLayout.getVisibility() != View.VISIBLE) {
        	bottomAddtocartLayout.startAnimation(mBottomShowAction);
            bottomAddtocartLayout.setVisibility(View.VISIBLE);
        }
    }

    /** 隐藏底部结算信息 */
    public void hideBottom() {
        if (bottomAddtocartLayout.getVisibility() == View.VISIBLE) {
        	bottomAddtocartLayout.startAnimation(mBottomHiddenAction);
            bottomAddtocartLayout.setVisibility(View.INVISIBLE);
        }
    }
    //改变底部结算按钮上显示的商品总个数
    public void changeBottomNum(String num){
        bottomAddtocartNum.setText(num);
    }
    /** 设置底部结算信息动画 */
    public void setBottomAnimation() {
        // Slides the bottom bar up from one full own height below its place (1.0) into position;
        // the hide animation runs back down.
        mBottomShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mBottomShowAction.setDuration(ANIMATION_TIME);

        mBottomHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mBottomHiddenAction.setDuration(ANIMATION_TIME);
    }

    /**
     * 根据ProductId改变商品的数量
     *
     * @param productId
     * @param quantity
     * @param quota
     */
    public void updateGoodQuantity(long productId, int quantity, int quota) {
        if (adapter != null) {
            ArrayList<GoodsBean> data = adapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    // productId is held as a string and parsed here, so a non-numeric id throws
                    // NumberFormatException.
                    if (Long.valueOf(data.get(i).productId) == productId) {
                        if (data.get(i).buyCount == quantity) {
                            if (quantity == quota) {
                                showShortToast("此商品限购" + quota + "件");
                            }
                        } else {
                            data.get(i).buyCount = quantity;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据List<ProductVo>更新商品列表
     *
     * @param producVos
     */
    public void updateGoodsInfo(ArrayList<ProductVo> producVos) {
        boolean isExist = false;
        if (producVos != null && adapter != null) {
            ArrayList<GoodsBean> data = adapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    // With an empty cart list the inner loop does not run, so this is the only
                    // check that zeroes a row that still has a count.
                    if (data.get(i).buyCount > 0 && producVos.size() == 0) {
                        isExist = true;
                    } else {
                        isExist = false;
                    }
                    for (int j = 0; j < producVos.size(); j++) {
                        if (producVos.get(j).productId == Long.parseLong(data.get(i).productId)) {
                            data.get(i).buyCount = producVos.get(j).quantity;
                            // Removing the match keeps one cart entry from updating two rows and
                            // shortens later searches; the break is needed because the list has
                            // just shrunk.
                            producVos.remove(j);

                            break;
                        } else {
                            // Only reached after no match up to the last entry, so a row with a
                            // count that has no entry in the cart is flagged.
                            if (data.get(i).buyCount > 0 && j == producVos.size() - 1) {
                                isExist = true;
                            }
                        }
                    }
                    // Flagged items drop to 0; other items keep their current buyCount and the
                    // scan goes on to the next item.
                    if (isExist) {
                        data.get(i).buyCount = 0;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

}
