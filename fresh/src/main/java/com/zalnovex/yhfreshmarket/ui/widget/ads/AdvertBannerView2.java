/*
 * Shows a looping ad carousel. The constructor inflates a layout that holds a ViewFlow, a
 * RadioGroup of indicator dots and a blank view. initDataSource then makes the root square,
 * installs an adapter, builds the dots and starts auto-advance. The adapter and the switch
 * listener both read the shared mAdvDataList and map each pager position back to an ad with
 * position modulo list size, so the page and the checked dot stay in step. refreshData swaps the
 * list and repeats that setup, the scroll callbacks pause and resume the timer, and destroy stops
 * it and drops the views.
 */
package com.zalnovex.yhfreshmarket.ui.widget.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.AdvertResult;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdvertBannerView2 implements AbsListView.OnScrollListener{

    private View mConvertView;
    private Context mContext;
    public ViewFlow mViewFlow;
    public RadioGroup mIndicatorLayout;
    private View mViewBlank;
    private ArrayList<AdvertResult> mAdvDataList;
    private AdvertRallBack mAdvertRallBack;
    private float mScaleRatio = 1.0f;
    /**
     * Read by initDataSource, and also passed to ViewUtils to pick the dot drawable; any value
     * other than the three constants keeps the full screen width.
     */
    private int mWidthType = 1;
    public static final int WIDTH_FILL = 0;
    public static final int WIDTH_CENTER = 1;
    public static final int WIDTH_HOME_PAGE = 2;
    private int mIndicatorColorType = 1;
    public static final int INDICATOR_COLOR_RED = 0;
    public static final int INDICATOR_COLOR_WHITE = 1;

    public static final int MODULE_HOME_BANNER = 0;  // 首页banner
    public static final int MODULE_PRODUCT_BANNER = 1; // 商品详情banner

    /**
     * The adapter reads this each time a page is bound, so setModule only affects pages drawn
     * after the call; it picks the placeholder image, and a value matching neither module constant
     * loads no image at all.
     */
    private int mModule = MODULE_HOME_BANNER;
    public AdvertBannerView2(Context context,
            ArrayList<AdvertResult> advList, AdvertRallBack advertRallBack) {
        this(context, advList, advertRallBack, 1.0f, WIDTH_CENTER);
    }

    public AdvertBannerView2(Context context,
            ArrayList<AdvertResult> advList, AdvertRallBack advertRallBack,
            int flag) {
        this(context, advList, advertRallBack, 1.0f, WIDTH_CENTER);
    }

    public AdvertBannerView2(Context context, ArrayList<AdvertResult> advData,
            AdvertRallBack advertRallBack, float scaleRatio, int widthType) {
        this(context, advData, advertRallBack, scaleRatio, widthType, INDICATOR_COLOR_WHITE);
    }

    public AdvertBannerView2(Context context, ArrayList<AdvertResult> advData,
            AdvertRallBack advertRallBack, float scaleRatio, int widthType,
            int indicatorColorType) {
        // A null context leaves every field unset and skips inflation, so getView then returns
        // null and the other methods cannot be used.
        if (context == null) {
            return;
        }
        mContext = context;
        mAdvDataList = advData;
        mAdvertRallBack = advertRallBack;
        mScaleRatio = scaleRatio;
        mWidthType = widthType;
        mIndicatorColorType = indicatorColorType;
        mConvertView = View.inflate(context, R.layout.layout_adv_viewpager2, null);
        initView();
        initDataSource();
    }

    public void setModule(int module) {
        this.mModule = module;
    }
    /**
     * 更新banner数据
     */
    public void refreshData(ArrayList<AdvertResult> advData){
        // Each refresh builds a new adapter and a new set of dots, resets the selection to the
        // first ad and starts the timer again.
        mAdvDataList = advData;
        initDataSource();
    }

    public View getView() {
        return mConvertView;
    }

    private void initView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        mConvertView.setLayoutParams(params);

        mViewFlow = (ViewFlow) mConvertView.findViewById(R.id.adViewPager);
        mIndicatorLayout = (RadioGroup) mConvertView.findViewById(R.id.indicator);
        mViewBlank = mConvertView.findViewById(R.id.view_blank);
    }

    private void initDataSource() {
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        if (mWidthType == WIDTH_CENTER) {
            // Example: on a screen 1080 pixels wide, WIDTH_CENTER gives (int)(1080 * 0.6) = 648,
            // so the banner becomes 648 by 648.
            screenWidth = (int)(screenWidth * 0.6);
        } else if (mWidthType == WIDTH_FILL || mWidthType == WIDTH_HOME_PAGE) {
            screenWidth = (int)(screenWidth * 1);
        }
        Log.d("zhu", "contentWidth=" + screenWidth);
        // Width and height get the same value, so the root is square; initView has already set
        // params, so the branch that creates new ones normally does not run.
        ViewGroup.LayoutParams lp = mConvertView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(screenWidth, screenWidth);
        } else {
            lp.width = screenWidth;
            lp.height = screenWidth;
        }
        mConvertView.setLayoutParams(lp);

        mViewFlow.setAdapter(new ViewFlowBannerAdapter(mContext, mAdvertRallBack));
        mViewFlow.setOnViewSwitchListener(mSwitchListener);
        mViewFlow.setmSideBuffer(mAdvDataList.size());

        // 设置指示器标识的颜色：0：红色，1：白色。
        if(mIndicatorColorType == INDICATOR_COLOR_WHITE){
            ViewUtils.setIndicatorIcon(mIndicatorLayout, mAdvDataList.size(), mContext, mWidthType);
        } else {
            ViewUtils.setIndicatorIconColor(mIndicatorLayout, mAdvDataList.size(), mContext, mIndicatorColorType);
        }

        // With two or more ads the adapter reports Integer.MAX_VALUE rows, so starting at size *
        // 1000 leaves room to swipe either way and still lands on the first ad: with 3 ads the
        // selection is 3000, and 3000 % 3 = 0.
        mViewFlow.setSelection(mAdvDataList.size()*1000);
        mViewFlow.startAutoFlowTimer();
    }

    public class ViewFlowBannerAdapter extends BaseAdapter {

        private AdvertRallBack mAdvertRallBack;

        public ViewFlowBannerAdapter(Context context, AdvertRallBack ar) {
            mAdvertRallBack = ar;
        }

        @Override
        public int getCount() {
            if (Utils.isNull(mAdvDataList) || mAdvDataList.isEmpty()) {
                // An empty or null list reports no rows, so getView is never asked for one.
                return 0;
            }
            if (mAdvDataList.size() == 1) {
                return 1;
            }
            // Any position up to Integer.MAX_VALUE - 1 is valid here, and getView and the click
            // handler fold it back onto the list with position % size.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder caches the ImageView on a recycled row, so findViewById runs only when a
            // row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adv_banner2, null);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_banner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Example: with 4 ads, position 4002 shows the ad at index 2. When the URL is empty
            // nothing is loaded, so a recycled row keeps the image it last showed.
            String downUrl = mAdvDataList.get(position % mAdvDataList.size()).getImage();
            if (!Utils.isNull(downUrl)) {
                switch (mModule) {
                case MODULE_HOME_BANNER:
                    // 首页
                    ImageLoader.getInstance().displayImage(downUrl, holder.image,
                            ImageLoaderManager.getInstance().getOption(R.drawable.img_banner_default));
                    break;
                case MODULE_PRODUCT_BANNER:
                    // 商品详情
                    ImageLoader.getInstance().displayImage(downUrl, holder.image,
                            ImageLoaderManager.getInstance().getOption(R.drawable.product_detail));
                    break;
                default:
                    break;
                }
            }

            // The ad is looked up again at click time rather than captured, so after refreshData
            // the same position maps onto the new list; any exception from the lookup or the
            // callback is logged, not thrown.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!Utils.isNull(mAdvertRallBack)) {
                            mAdvertRallBack.clickItem(mAdvDataList.get(position % mAdvDataList.size()));
                        }
                    } catch (Exception e) {
                        BBGLogUtil.error(e);
                    }
                }
            });
            return convertView;
        }
    }

    private class ViewHolder {
        ImageView image;
    }

    /**
     * The dot buttons carry ids 0 to size - 1, set by ViewUtils, so checking position % size
     * selects the matching dot; for example, position 3001 with 3 ads checks id 1. With an empty
     * list the modulo throws ArithmeticException, which the catch absorbs.
     */
    private ViewFlow.ViewSwitchListener mSwitchListener = new ViewFlow.ViewSwitchListener() {

        @Override
        public void onSwitched(View view, int position) {
            try {
                mIndicatorLayout.check(position % mAdvDataList.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Meant to be registered on an enclosing list: auto-advance runs only while that list is
        // idle and stops during a touch scroll or a fling.
        if (scrollState == SCROLL_STATE_IDLE) {
            isAutoRun(true);
        } else {
            isAutoRun(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    public void isAutoRun(boolean isAutoRun) {
        if (isAutoRun) {
            mViewFlow.startAutoFlowTimer();
        } else {
            mViewFlow.stopAutoFlowTimer();
        }
    }

    public void destroy(){
        // The timer is stopped before the ViewFlow reference is dropped; after this the views and
        // the callback are null, so the object cannot be used again.
        if(mConvertView!=null){
            mConvertView.destroyDrawingCache();
            mConvertView = null;
        }
        if(mViewFlow!=null){
            mViewFlow.stopAutoFlowTimer();
            mViewFlow.destroyDrawingCache();
            mViewFlow = null;
        }
        if(mIndicatorLayout!=null){
            mIndicatorLayout.destroyDrawingCache();
            mIndicatorLayout = null;
        }
        if(mAdvertRallBack!=null){
            mAdvertRallBack = null ;
        }
    }

    public void setScaleRatio(float scaleRatio) {
        mScaleRatio = scaleRatio;
    }

    public void setViewBlankShow() {
        mViewBlank.setVisibility(View.VISIBLE);
    }
}
