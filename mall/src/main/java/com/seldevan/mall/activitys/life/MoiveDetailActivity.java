/*
 * An activity that shows the details of one film at one store, with a pull-down gesture that
 * reloads them. onCreate reads storeId, filmId and title from the intent. It then sets the layout
 * and calls initViews, bindListeners and loadDetail in that order, since each step needs the views
 * bound by the one before. loadDetail issues cinemaCode, which onConnection turns into a
 * CinemaService lookup. The response is handed to LoginActivity.handleResponse with handler, and
 * showDetail fills the text fields, the image banner and the details button. Errors end the
 * refresh through stopRefresh.
 */
package com.seldevan.mall.activitys.life;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.cinema.CinemaDetailInfoResult;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.service.CinemaService;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.ads.ImageBanner;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 影院详情
 */
public class MoiveDetailActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener {
	private RelativeLayout bannerContainer;
	private PullToRefreshScrollView scrollView;
	private TextView nameView, areaView, categoryView, directorView,
			durationView, actorView, unusedTextOne = null, unusedTextTwo = null;
	TextView contactView;
	/**
	 * Both ids default to 0 when the intent lacks the extra.
	 */
	public int storeId, filmId;
	private final int cinemaCode = 5, loginRequestCode = 6, loginResultCode = 7;
	private ImageBanner imageAdView;
	public String title;
	/**
	 * Holds the details text from the last result. Whether it is null decides if the details
	 * button is shown.
	 */
	String _details = null;

	/**
	 * A null result changes nothing. Each text field gets a label string from resources followed
	 * by the value, so a null value appears as the label followed by "null" through string
	 * concatenation.
	 */
	void showDetail(Object result) {
		if (!Utils.isNull(result)) {
			CinemaDetailInfoResult details_result = (CinemaDetailInfoResult) result;
			if (!Utils.isNull(details_result)) {
				nameView.setText(details_result.name);
				categoryView.setText(getString(R.string.movie_type_label)
						+ details_result.category);
				contactView.setText(details_result.contact);
				actorView.setText(getString(R.string.movie_actor_label)
						+ details_result.actor);
				areaView.setText(getString(R.string.movie_area_label)
						+ details_result.area);
				directorView.setText(getString(R.string.movie_director_label)
						+ details_result.director);
				durationView.setText(getString(R.string.movie_duration_label)
						+ details_result.duration);

				// With no images the previous banner, if any, stays on screen.
				if (!Utils.isNull(details_result.images)
						&& !details_result.images.isEmpty()) {
					// Each call replaces the previous banner view with a new one.
					if (imageAdView != null) {
						bannerContainer.removeView(imageAdView.getView());
					}
					imageAdView = new ImageBanner(this, details_result.images);
					bannerContainer.addView(imageAdView.getView());
				}

				_details = details_result.details;
				_details = details_result.details;
				// The details button is hidden when there is no details text and shown again when
				// a later refresh brings some.
				if (Utils.isNull(_details)) {// 无详情的情况
					findViewById(R.id.base_money_enter_found_topup)
							.setVisibility(View.GONE);
				} else {
					findViewById(R.id.base_money_enter_found_topup)
							.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Binds all views and the pull-to-refresh setup. It must run after setContentView and before
	 * any request result arrives.
	 */
	private void initViews() {
		hideTitleBar();
		// The title extra may be absent, in which case null is passed here.
		setTitleBarRightText(title);
		nameView = (TextView) findViewById(R.id.tv_title);
		actorView = (TextView) findViewById(R.id.introduction);
		categoryView = (TextView) findViewById(R.id.item_type);
		contactView = (TextView) findViewById(R.id.seller);
		directorView = (TextView) findViewById(R.id.item_sort);
		durationView = (TextView) findViewById(R.id.length_time);
		areaView = (TextView) findViewById(R.id.stock);
		bannerContainer = (RelativeLayout) findViewById(R.id.rel_main);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		scrollView.getLoadingLayoutProxy().setPullLabel(
				getResources().getString(R.string.pull_down_to_refresh));
		scrollView.getLoadingLayoutProxy().setRefreshingLabel(
				getResources().getString(R.string.refreshing_now));
		scrollView.getLoadingLayoutProxy().setReleaseLabel(
				getResources().getString(R.string.release_to_refresh_now));
		// Only a pull from the top triggers onRefresh, which reruns loadDetail.
		scrollView.setMode(Mode.PULL_FROM_START);
		scrollView.setOnRefreshListener(this);

		findViewById(R.id.base_money_enter_found_topup).setOnClickListener(
				new MovieDetailsButtonListener(this));
	}

	private void loadDetail() {
		requestWithoutArgs(cinemaCode);
	}

	private Handler handler = new MovieDetailHandler(this);

	// 刷新完毕
	final void stopRefresh() {
		// Also dismisses the loading dialog, so every error path closes it and ends the spinner.
		LoadingDialog.dismiss();
		scrollView.onRefreshComplete();
		scrollView.setLastUpdatedLabel("上次刷新时间："
				+ DateUtil.getTime());
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		loadDetail();
	}

	/**
	 * Must run after initViews, because contactView is assigned there.
	 */
	public void bindListeners() {
		contactView.setOnClickListener(new ContactClickListener(this));
	}

	@Override
	public Object onConnection(int arg1, Object... arg2) {
		Object obj = null;
		switch (arg1) {
		case cinemaCode:
			// The request uses whatever ids were read in onCreate, including 0 when an extra was
			// missing. Any other code returns null.
			obj = new CinemaService().getCinemaDetailInfo(storeId, filmId);
			break;
		}
		return obj;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		storeId = getIntent().getIntExtra("storeId", 0);
		filmId = getIntent().getIntExtra("filmId", 0);
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.activity_movie_detail);
		initViews();
		bindListeners();
		// Issued last so every view is bound before a response can arrive.
		loadDetail();
	}

	@Override
	public void onException(int arg1, BaseException e) {
		// The base class handles the error first; the refresh state is then reset.
		super.onException(arg1, e);
		stopRefresh();
	}

	@Override
	public void onProcessData(int arg1, Object arg2) {
		// Only cinemaCode is handled; results for other codes are dropped.
		switch (arg1) {
		case cinemaCode:
			LoginActivity.handleResponse(this, handler, (Response) arg2,
					loginRequestCode, loginResultCode, R.string.get_share_info_failed);
			break;
		}
	}
}
