/*
 * A fragment that shows a grid of life-service entries above an advert banner, and reloads the
 * adverts when the user pulls down. initData loads the service names and descriptions, builds the
 * views and then asks for adverts; views must exist first because results touch adContainer and
 * refreshScrollView. Each request is a numeric code passed to requestWithoutArgs, and onConnection
 * maps that code to an AdvertService call. onProcessData and onException then route the outcome.
 * Advert responses are turned into a Message by postResult and sent to handler, while send-advert
 * responses go to LoginActivity.handleResponse.
 */
package com.seldevan.mall.activitys.life;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.fragments.base.BaseFragment;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.middle.AdvertBean;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.middle.AdvertService;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.ads.AdvertBannerView;
import com.seldevan.mall.view.widget.MyGridView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 生活服务
 */
public class LifeServiceFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener {
	private AdvertBannerView adView;
	private RelativeLayout adContainer;
	/**
	 * getAdvertsCode and sendAdvertCode choose the service call in onConnection. successWhat and
	 * defaultWhat are the Message.what values set by postResult. The login codes are passed on to
	 * LoginActivity.handleResponse.
	 */
	private final int sendAdvertCode = 112, loginRequestCode = 11000,
			loginResultCode = 11111, getAdvertsCode = 121, successWhat = 10,
			defaultWhat = 1;
	private MyGridView serviceGrid;
	private PullToRefreshScrollView refreshScrollView;
	private ServiceGridAdapter gridAdapter;
	/**
	 * Both arrays are filled from resources in initData before initViews runs, so they are set by
	 * the time the grid adapter is built.
	 */
	String[] serviceNames = null;
	String[] serviceDescriptions = null;
	// drawable resource ids
	int[] iconIds = { R.drawable.life_service_icon_catering, R.drawable.life_service_icon_cinema, R.drawable.life_service_icon_promotion, R.drawable.life_service_icon_life_pay,
			R.drawable.life_service_icon_coupon };
	int[] thumbIds = { R.drawable.life_service_thumb_catering, R.drawable.life_service_thumb_cinema, R.drawable.life_service_thumb_promotion, R.drawable.life_service_thumb_life_pay,
			R.drawable.life_service_thumb_coupon };

	/**
	 * Keeps the first 10 characters, so "abcdefghijkl" becomes "abcdefghij". A string shorter than
	 * 10 characters throws StringIndexOutOfBoundsException.
	 */
	public static String trimToDate(String str) {
		return str.substring(0, 10);
	}

	/**
	 * Always sends exactly one message. A null response sends defaultWhat with a null obj, and a
	 * failed response sends defaultWhat with its errorMessage. A successful getAdvertsCode
	 * response sends successWhat with result.obj, and a successful response for any other code
	 * stays defaultWhat with a null obj.
	 */
	private void postResult(int arg1, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = defaultWhat;

		if (!Utils.isNull(obj)) {
			Response result = (Response) obj;
			if (result.isSuccess) {
				switch (arg1) {
				case getAdvertsCode:
					msg.obj = result.obj;
					msg.what = successWhat;
					break;
				}
			} else {
				msg.obj = result.errorMessage;
			}
		}
		handler.sendMessage(msg);
	}

	/**
	 * A null result is ignored, which leaves the container as it was; it starts out GONE.
	 */
	void onAdvertLoaded(Object result) {
		if (!Utils.isNull(result)) {
			bindAdverts(result);
		}
	}

	private void bindAdverts(Object result) {
		AdvertBean advertsResult = (AdvertBean) result;
		// A null or empty advert list leaves the current banner in place, so a refresh that
		// returns nothing keeps the old adverts.
		if (!Utils.isNull(advertsResult.data) && !advertsResult.data.isEmpty()) {

			adView = new AdvertBannerView(getActivity(), advertsResult.data,
					new AdClickListener(this));
			if (!Utils.isNull(adView)) {
				adContainer.setVisibility(View.VISIBLE);
				// Clearing the container first makes each refresh replace the banner instead of
				// stacking a new one on top.
				adContainer.removeAllViews();
				adContainer.addView(adView.getView());
			}
		}
	}

	Handler handler = new LifeServiceHandler(this);

	private void requestAdverts() {
		requestWithoutArgs(getAdvertsCode);
	}

	public void initViews() {
		hideRightAndBackImageView();
		hideBackImageView();
		setTitleBarRightText(R.string.life_service);
		adContainer = (RelativeLayout) findView(R.id.rel_main);
		// Kept hidden until bindAdverts has a non-empty list to show.
		adContainer.setVisibility(View.GONE);
		refreshScrollView = (PullToRefreshScrollView) findView(R.id.pull_refresh_scrollview);
		serviceGrid = (MyGridView) findView(R.id.mgv);
		refreshScrollView.getLoadingLayoutProxy().setPullLabel(
				getResources().getString(R.string.pull_down_to_refresh));
		refreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				getResources().getString(R.string.refreshing_now));
		refreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
				getResources().getString(R.string.release_to_refresh_now));
		// Only a pull from the top triggers onRefresh, which re-requests adverts.
		refreshScrollView.setMode(Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(this);
		serviceGrid.setOnItemClickListener(new ServiceItemClickListener(this));
		gridAdapter = new ServiceGridAdapter(this);
		serviceGrid.setAdapter(gridAdapter);
	}

	// 刷新完毕
	final void onRefreshDone() {
		refreshScrollView.onRefreshComplete();
		refreshScrollView.setLastUpdatedLabel("上次刷新时间："
				+ DateUtil.getTime());
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_life_service;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		requestAdverts();
	}

	@Override
	public void initData() {
		serviceNames = getResources().getStringArray(R.array.life_service_names);
		serviceDescriptions = getResources().getStringArray(R.array.life_service_descriptions);
		initViews();
		requestAdverts();
	}

	@Override
	public Object onConnection(int arg1, Object... arg2)
			throws VNullPointerException {
		Object obj = null;
		switch (arg1) {
		case getAdvertsCode:
			obj = new AdvertService().getAdverts(102);
			break;
		case sendAdvertCode:
			obj = new AdvertService().sendsAdvertMessage((String) arg2[0]);
			break;
		}
		return obj;
	}

	@Override
	public void onException(int arg1, BaseException e) {
		// The loading dialog is dismissed on every error path before branching.
		LoadingDialog.dismiss();
		switch (arg1) {
		case sendAdvertCode:
			ToastUtil.show(getActivity(), e.toString());
			break;
		default:
			// For advert failures the spinner is ended here, or the pull-to-refresh view would
			// stay in its refreshing state. Send failures only show a toast.
			refreshScrollView.onRefreshComplete();
			super.onException(arg1, e);
			break;
		}
	}

	@Override
	public void onProcessData(int arg1, Object arg2) {
		LoadingDialog.dismiss();
		switch (arg1) {
		case sendAdvertCode:
			// The false argument is the extra flag taken by this overload of handleResponse. The
			// MovieDetail and Promotion screens call it without that flag.
			LoginActivity.handleResponse(getActivity(), handler, (Response) arg2,
					loginRequestCode, loginResultCode, R.string.get_share_info_failed,
					false);
			break;
		default:
			postResult(arg1, arg2);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check covers a resume before initViews has assigned the container. Otherwise
		// the banner container takes focus on every resume.
		if (!Utils.isNull(adContainer)) {
			adContainer.setFocusable(true);
			adContainer.setFocusableInTouchMode(true);
			adContainer.requestFocus();
		}
	}
}
