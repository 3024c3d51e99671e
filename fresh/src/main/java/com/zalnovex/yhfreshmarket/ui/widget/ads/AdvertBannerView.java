/*
 * Builds a looping ad banner. It inflates a layout with a ViewFlow pager, a RadioGroup of
 * indicator dots and a blank view, then sizes the pager from the screen width, a width mode and a
 * height-to-width ratio. An adapter maps every virtual position onto the ad list by modulo, and
 * the pager starts at size × 1000 so the user can swipe both ways. A switch listener keeps the
 * indicator in step, and as a list OnScrollListener the class pauses the auto-flow timer while the
 * list scrolls. destroy stops the timer and drops the view references, so it should be the last
 * call.
 */
package com.zalnovex.yhfreshmarket.ui.widget.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.AdvertResult;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 轮播广告位
 */
public class AdvertBannerView implements OnScrollListener {
	/**
	 * Width modes: WIDTH_CENTER uses 60% of the screen width with CENTER_INSIDE images, while FILL
	 * and HOME_PAGE use the full width with FIT_XY.
	 */
	public static final int WIDTH_FILL = 0;
	public static final int WIDTH_CENTER = 1;
	public static final int WIDTH_HOME_PAGE = 2;

	/**
	 * White calls setIndicatorIcon with the width mode; any other value calls
	 * setIndicatorIconColor with this value.
	 */
	public static final int INDICATOR_COLOR_RED = 0;
	public static final int INDICATOR_COLOR_WHITE = 1;
	/**
	 * The module picks the placeholder drawable in getView; any other value loads no image at all.
	 */
	public static final int MODULE_HOME_BANNER = 0;
	public static final int MODULE_PRODUCT_BANNER = 1;
	public RadioGroup mIndicatorLayout;
	private Context mContext;
	public ViewFlow mViewFlow;
	private AdvertRallBack mAdvertRallBack;
	private View mConvertView;
	/**
	 * Height-to-width ratio: the pager height is the content width times this value.
	 */
	private float mScaleRatio = 1;
	private int mWidthType = WIDTH_CENTER;//默认居中显示
	private int mIndicatorColorType = INDICATOR_COLOR_WHITE;
	private int mModule = MODULE_HOME_BANNER;
	private View mViewBlank;

	/**
	 * 广告栏
	 * 
	 * @param context
	 *            上下文
	 * @param advList
	 *            图片集合
	 * @param advertRallBack
	 *            点击事件回调接口
	 * @param scaleRatio
	 *            高宽比
	 * @param widthType
	 *            广告位宽是否要填充
	 * @param indicatorColor
	 *            焦点位置的颜色 (INDICATOR_COLOR_RED ||
	 *            INDICATOR_COLOR_WHITE)
	 */
	public AdvertBannerView(Context context, ArrayList<AdvertResult> advList, AdvertRallBack advertRallBack, float scaleRatio, int widthType,
			int indicatorColor) {
		// With a null context every field stays unset, and getView returns null.
		if (context == null)
			return;
		this.mContext = context;
		this.mAdvDataList = advList;
		this.mAdvertRallBack = advertRallBack;
		this.mScaleRatio = scaleRatio;
		this.mWidthType = widthType;
		this.mIndicatorColorType = indicatorColor;
		this.mConvertView = View.inflate(context, R.layout.layout_adv_viewpager, null);
		initView();
		initDataSource();

	}
	/**
	 * Defaults: ratio 1.0, centered width and white indicators.
	 */
	public AdvertBannerView(Context mContext, ArrayList<AdvertResult> advList, AdvertRallBack advertRallBack) {
		this(mContext, advList, advertRallBack, 1.0F, WIDTH_CENTER);
	}
	public AdvertBannerView(Context mContext, ArrayList<AdvertResult> advList, AdvertRallBack advertRallBack, int BottomRandom) {
		this(mContext, advList, advertRallBack, 1.0F, WIDTH_CENTER);
	}
	public AdvertBannerView(Context mContext, ArrayList<AdvertResult> advList, AdvertRallBack advertRallBack, float scaleRatio, int widthType) {
		this(mContext, advList, advertRallBack, scaleRatio, widthType, INDICATOR_COLOR_WHITE);
	}
	public void setModule(int module){
		this.mModule = module;
	}
	/**
	 * 重新加载数据
	 * 
	 * @param advList
	 */
	public void refreshData(ArrayList<AdvertResult> advList) {
		// Runs the full setup again: new adapter, new indicators and the position reset to size ×
		// 1000.
		this.mAdvDataList = advList;
		initDataSource();
	}

	public View getView() {
		return mConvertView;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Always the full screen width in pixels, whatever the width mode.
		lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
		mConvertView.setLayoutParams(lp);
		mViewFlow = (ViewFlow) mConvertView.findViewById(R.id.adViewPager);
		mIndicatorLayout = (RadioGroup) mConvertView.findViewById(R.id.indicator);
		mViewBlank = (View) mConvertView.findViewById(R.id.view_blank);
	}

	/**
	 * 设置布局坐标
	 * 
	 * @param v
	 */

	private void setIndicatorLayoutParams(View v) {
		if (v == null) {
			Log.e("viewManager", "v is null");
			return;
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
		// Fresh params replace the existing ones, so any rules the layout set on the indicator are
		// dropped.
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		v.setLayoutParams(layoutParams1);
	}

	/**
	 * 加载数据
	 */
	private void initDataSource() {
		// Example with a 1080 px screen and ratio 0.5: WIDTH_CENTER gives 648 × 324, and FILL or
		// HOME_PAGE give 1080 × 540.
		int contentWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		if (mWidthType == WIDTH_CENTER) {
			contentWidth = (int) (contentWidth * 0.6);
		} else if (mWidthType == WIDTH_FILL || mWidthType == WIDTH_HOME_PAGE) {
			contentWidth = contentWidth * 1;
		}
		ViewManager.setFrameLayoutParams(mViewFlow, contentWidth, (int)(contentWidth * mScaleRatio));
		// 指示器水平居中并置底
		setIndicatorLayoutParams(mIndicatorLayout);
		mViewFlow.setAdapter(new ViewFlowBannerAdapter(mContext, mAdvertRallBack));
		mViewFlow.setOnViewSwitchListener(mSwitchListener);
		mViewFlow.setmSideBuffer(mAdvDataList.size());
		if (mIndicatorColorType == INDICATOR_COLOR_WHITE) {
			ViewUtils.setIndicatorIcon(mIndicatorLayout, mAdvDataList.size(), mContext, mWidthType);
		}else{
			ViewUtils.setIndicatorIconColor(mIndicatorLayout, mAdvDataList.size(), mContext, mIndicatorColorType);
		}
		// Starting at size × 1000 lands on the first ad with room to swipe left. For example, 3
		// ads give 3000, and 3000 % 3 = 0.
		mViewFlow.setSelection(mAdvDataList.size() * 1000);
		mViewFlow.startAutoFlowTimer();
	}

	/**
	 *  item视图适配器
	 */
	public class ViewFlowBannerAdapter extends BaseAdapter {
		private AdvertRallBack mAdvertRallBack;

		public ViewFlowBannerAdapter(Context mContext, AdvertRallBack mAdvertRallBack) {
			this.mAdvertRallBack = mAdvertRallBack;
		}

		@Override
		public int getCount() {
			// A single ad gives a count of 1 so it does not loop and an empty list gives 0; any other
			// size, and a null list, give a virtually endless count.
			return Utils.isNull(mAdvDataList) ? Integer.MAX_VALUE : (mAdvDataList.size() <= 1 ? mAdvDataList.size() : Integer.MAX_VALUE);
		}

		@Override
		public Object getItem(int position) {
			// Item and id are the virtual position; the real ad is position % list size.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh ;
			if (convertView == null) {
				vh = new ViewHolder(); 
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adv_banner, null);
				vh.image = (ImageView) convertView.findViewById(R.id.iv_banner);
				// The scale type is set only when a view is inflated, because the width mode
				// cannot change after construction.
				if (mWidthType == WIDTH_CENTER) {
					vh.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				} else if (mWidthType == WIDTH_FILL || mWidthType == WIDTH_HOME_PAGE) {
					vh.image.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Example with 3 ads: position 3001 maps to index 1.
			String downUrl = mAdvDataList.get(position % mAdvDataList.size()).getImage();
			// With an empty URL nothing is loaded, so a recycled view keeps the image it showed
			// before.
			if (!Utils.isNull(downUrl)) {
				switch (mModule) {
				case MODULE_HOME_BANNER:
					ImageLoader.getInstance().displayImage(downUrl, vh.image, ImageLoaderManager.getInstance().getOption(R.drawable.img_banner_default));
					break;
				case MODULE_PRODUCT_BANNER:
					ImageLoader.getInstance().displayImage(downUrl, vh.image, ImageLoaderManager.getInstance().getOption(R.drawable.img_good_detail_default));
					break;

				default:
					break;
				}
			}
			// Set on every bind so the listener captures this binding's position rather than the
			// recycled view's old one.
			vh.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// A null callback is skipped, and exceptions thrown by the callback are
						// logged and swallowed.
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

	private ArrayList<AdvertResult> mAdvDataList;

	private ViewFlow.ViewSwitchListener mSwitchListener = new ViewFlow.ViewSwitchListener() {

		@Override
		public void onSwitched(View view, int position) {
			try {
				// Checks the indicator id equal to the real index. With an empty list the modulo
				// throws ArithmeticException, which is printed and ignored.
				mIndicatorLayout.check(position % mAdvDataList.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * 列表停止滚动时开始定时循环，其他滚动状态暂停定时循环
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Idle restarts the timer; touch scrolling and flinging both stop it.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 开始循环
			isAutoRun(true);
			break;
		default:
			// 暂停循环
			isAutoRun(false);
			break;
		}
	}

	public void isAutoRun(boolean isAutoRun) {
		if (isAutoRun) {
			mViewFlow.startAutoFlowTimer();
		} else {
			mViewFlow.stopAutoFlowTimer();
		}
	}

	/**
	 * 释放 Viflow图片 内存
	 */
	public void destroy() {
		if (mConvertView != null) {
			mConvertView.destroyDrawingCache();
			mConvertView = null;
		}
		// The timer is stopped before the reference is dropped, because no handle remains to stop
		// it later.
		if (mViewFlow != null) {
			mViewFlow.stopAutoFlowTimer();
			mViewFlow.destroyDrawingCache();
			mViewFlow = null;
		}
		if (mIndicatorLayout != null) {
			mIndicatorLayout.destroyDrawingCache();
			mIndicatorLayout = null;
		}
		if (mAdvertRallBack != null) {
			mAdvertRallBack = null;
		}
	}

	/**
	 * 设置宽高比
	 * @param scaleRatio 
	 */
	public void setScaleRatio(float scaleRatio){
		// Only stored; the new ratio takes effect the next time the data is set up, for example
		// through refreshData.
		this.mScaleRatio = scaleRatio;
	}
	
	public void setViewBlankShow() {
		// Shows the blank view from the banner layout; nothing here hides it again.
		mViewBlank.setVisibility(View.VISIBLE);
	}
}
