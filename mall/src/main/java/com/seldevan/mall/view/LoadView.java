/*
 * Builds a splash screen that can switch to a pager of advert images. loadAdvert compares the
 * given advert version with the one stored in preferences. It then either runs AdverLoadTask or
 * reuses the list cached under START_IMG_DATA. showAdverts keeps only adverts that have a URL and
 * whose start and end times contain the clock-adjusted currentTime, fills imageViews, wires the
 * pager and indicator, and fades from the splash to the adverts. The listener gets
 * onLoadFinished(false) when at least one image was added, and true otherwise or on any exception.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RadioGroup;

import com.seldevan.mall.R;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.LoadAdverResult;
import com.seldevan.mall.manager.bean.LoadAdverResult.LoadAdverImages;
import com.seldevan.mall.manager.history.HistoryRecordUtils;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.adapter.ViewPagerAdapter;
import com.seldevan.mall.view.ads.IndicatorHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LoadView extends FrameLayout {

	private View contentView;
	private ViewPager viewPager;
	ImageView splashView;
	RadioGroup indicatorGroup;
	View adverView;
	/**
	 * Filled only by showAdverts, one ImageView per advert in its time range; release sets it to
	 * null, so no paging method may run after release.
	 */
	public ArrayList<View> imageViews = new ArrayList<View>();
	public final int pageCount = 4;
	/**
	 * Message code that scheduleScroll posts to handler.
	 */
	private final int scrollWhat = 6;
	ArrayList<LoadAdverImages> adverImages;
	/**
	 * System clock in milliseconds plus the stored TIME_STEMP offset; set by initCurrentTime and
	 * read by isInTimeRange.
	 */
	public long currentTime;
	public Handler handler;
	public AdverLoadListener adverListener;

	public LoadCallback callback;

	public LoadView(Context context) {
		super(context);
		handler = new LoadHandler(this);
		initView();

	}

	public LoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new LoadHandler(this);
		initView();
	}

	public LoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new LoadHandler(this);
		initView();
	}

	/**
	 * contentView must be attached before bindListeners, because that looks up the skip button
	 * through this view's own findViewById; findViews searches contentView directly, so it can run
	 * before addView.
	 */
	private void initView() {
		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.load_layout, null);
		findViews();
		addView(contentView);
		bindListeners();
	}

	/**
	 * Both fades last 500 ms, so splash and adverts cross over together; setFillAfter keeps the
	 * splash invisible and the adverts visible once the fades end.
	 */
	private void startTransition() {
		AlphaAnimation splashAnim = new AlphaAnimation(1, 0);
		splashAnim.setDuration(500);
		splashAnim.setFillAfter(true);

		AlphaAnimation adverAnim = new AlphaAnimation(0, 1);
		adverAnim.setAnimationListener(new AnimationEndListener(this));
		adverAnim.setDuration(500);
		adverAnim.setFillAfter(true);

		splashView.startAnimation(splashAnim);
		adverView.startAnimation(adverAnim);
		

	}

	public View findView(int id) {
		return contentView.findViewById(id);
	}

	/**
	 * Example: a stored "5000" with the clock at 1,000,000 gives 1,005,000, while a missing or
	 * empty value leaves the plain clock; Long.valueOf throws on a non-number, which the catch in
	 * loadAdvert turns into onLoadFinished(true).
	 */
	public void initCurrentTime() {
		String serverTime = PreferencesUtils.getString(BaseApplication
				.getInstance(), "TIME_STEMP");
		if (!Utils.isNull(serverTime)) {
			long offsetTime = Long.valueOf(PreferencesUtils.getString(
					BaseApplication.getInstance(), "TIME_STEMP"));
			LoadView.this.currentTime = offsetTime + System.currentTimeMillis();
		} else {
			LoadView.this.currentTime = System.currentTimeMillis();
		}
	}

	/**
	 * With no stored version a load always runs; with one stored, CityUtil.isAdvertVer decides,
	 * and a true result also passes null for the START_IMG_DATA list. The new version is stored in
	 * either case before loading.
	 */
	public void loadAdvert(final String advertiVersion,
			final AdverLoadListener listener) {
		this.adverListener = listener;
		try {
			boolean isNeedLoad = false;
			if (!Utils.isNull(PreferencesUtils.getString(getContext(),
					"advert_version"))) {
				if (CityUtil.isAdvertVer(getContext(),
						Integer.parseInt(advertiVersion))) {
					HistoryRecordUtils.saveAllHistoryList(getContext(), null,
							"START_IMG_DATA");
					isNeedLoad = true;
				}
			} else {
				isNeedLoad = true;
			}
			PreferencesUtils.putString(getContext(), "advert_version",
					advertiVersion);
			if (isNeedLoad) {
				new AdverLoadTask(this).execute();
			} else {
				List<LoadAdverResult.LoadAdverImages> adverImags = HistoryRecordUtils
						.getAllHistoryData(getContext(), "START_IMG_DATA");
				// A null or empty cached list falls back to the same download as a version change.
				if (!Utils.isNull(adverImags) && !adverImags.isEmpty()) {
					MyLog.debug(getClass(), "ntive for size:"
							+ adverImags.size());
					showAdverts(adverImags);
				} else {
					new AdverLoadTask(this).execute();
				}
			}
		} catch (Exception e) {
			listener.onLoadFinished(true);
		}

	}

	public void showAdverts(List<LoadAdverResult.LoadAdverImages> adverImags) {
		// The clock is fixed once before filtering, so every advert is checked against the same
		// time.
		this.initCurrentTime();
		try {
			for (LoadAdverImages advert : adverImags) {
				String url = advert.url;
				if (Utils.isNull(url)) {
					continue;
				}
				boolean isInRange = this.isInTimeRange(advert.startTime,
						advert.endTime);
				if (isInRange) {
					ImageView imageView = getImageView();
					// The image loads asynchronously; until then the view shows the default_icon
					// placeholder set in getImageView.
					ImageLoader.getInstance().displayImage(url, imageView,
							BaseApplication.getInstance().getThumbOptions());
					MyLog.debug(getClass(), "***********add view*******");
					imageViews.add(imageView);
				}
			}
			MyLog.debug(getClass(), "***********viewList size:"
					+ imageViews.size());
			// The whole list is cached, including adverts skipped for a missing URL or time range,
			// so the next start filters them again against its own clock.
			HistoryRecordUtils.saveAllHistoryList(getContext(), adverImags,
					"START_IMG_DATA");
			setupPager();
			if (!imageViews.isEmpty()) {
				startTransition();
				this.adverListener.onLoadFinished(false);
			} else {
				this.adverListener.onLoadFinished(true);
			}
		} catch (Exception e) {
			this.adverListener.onLoadFinished(true);
		}

	}

	/**
	 * Both bounds are inclusive, and a null or empty start or end gives false.
	 */
	public boolean isInTimeRange(String startTime, String endTime) {
		boolean inRange = false;
		if (!Utils.isNull(startTime) && !Utils.isNull(endTime)) {
			long startTimeMs = DateUtil.getSecondsTime((startTime));
			long endTimeMs = DateUtil.getSecondsTime((endTime));
			if (this.currentTime >= startTimeMs
					&& this.currentTime <= endTimeMs) {
				inRange = true;
				MyLog.debug(getClass(), "time ok");
			}
		}

		return inRange;
	}

	/**
	 * Waits 1000 ms with zero or one image and 3000 ms with two or more.
	 */
	public void scheduleScroll() {
		int scrollDelay = 1000;
		if (imageViews.size() > 1) {
			scrollDelay = 3000;
		}
		handler.sendEmptyMessageDelayed(scrollWhat, scrollDelay);

	}

	/**
	 * With no images nothing is wired, and the pager keeps whatever adapter it had.
	 */
	public void setupPager() {
		if (!imageViews.isEmpty()) {
			ViewPagerAdapter adapter = new ViewPagerAdapter(imageViews);
			viewPager.setAdapter(adapter);
			IndicatorHelper.setupIndicator(indicatorGroup, imageViews.size(), getContext());
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
		}
	}

	/**
	 * After this, imageViews is null, so showAdverts, scheduleScroll and setupPager would throw;
	 * call it only when the view is finished with.
	 */
	public void release() {
		// 释放资源
		imageViews.clear();
		imageViews = null;

		if (!Utils.isNull(adverImages)) {
			adverImages.clear();
		}
		adverImages = null;

	}

	/**
	 * FIT_XY stretches the image to fill the page without keeping its aspect ratio.
	 */
	public ImageView getImageView() {
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.default_icon);
		LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ScaleType.FIT_XY);
		return imageView;
	}

	public void findViews() {
		splashView = (ImageView) findView(R.id.spplash_view);
		viewPager = (ViewPager) findView(R.id.load_pager);
		indicatorGroup = (RadioGroup) findView(R.id.indicator);
		adverView = findView(R.id.load_pager_layout);
	}

	public void bindListeners() {
		findViewById(R.id.skip_button).setOnClickListener(
				new SkipClickListener(this));
	}

	public void setCallToActivity(LoadCallback callback) {
		this.callback = callback;
	}

}
