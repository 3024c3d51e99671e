/*
 * Builds the member home screen: a city selector, a message badge, a search box, an advert banner,
 * a column carousel and a list of member sections, all under pull-to-refresh. initViews binds the
 * views, restores the saved city and calls loadHomeData, which requests adverts and sections and,
 * unless the all-city entry is selected, the column carousel. onConnection maps each request id to
 * a service call, and onProcessData passes the result to dispatchObjectResponse with the handler,
 * a success process id and a fail id. handleAdvert, showLanmu, showColumns and handleOrderCount
 * turn those response objects into view updates. The badge text is mirrored in
 * BaseApplication.sharedString.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.CityActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.account.MyReminderActivity;
import com.seldevan.mall.activitys.mall.product.SearchListActivity;
import com.seldevan.mall.activitys.mall.vip.adapter.VipLanmuAdapter;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.fragments.base.BaseFragment;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.OrderCountInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.middle.AdvertBean;
import com.seldevan.mall.manager.bean.vip.VipColumnResult;
import com.seldevan.mall.manager.bean.vip.VipColumnResult.VipColumnData;
import com.seldevan.mall.manager.bean.vip.VipLanmuResult;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.HomePageService;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.middle.AdvertService;
import com.seldevan.mall.manager.user.CityManager;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.ListViewConflict;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.ViewManager;
import com.seldevan.mall.view.FooterRefreshListener;
import com.seldevan.mall.view.HeaderRefreshListener;
import com.seldevan.mall.view.PullToRefreshView;
import com.seldevan.mall.view.ads.AdvertBannerView;
import com.seldevan.mall.view.ads.ViewFlow;
import com.seldevan.mall.view.column.VipColumnAdapter;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Date;

public class VipFragment extends BaseFragment implements
		View.OnClickListener, TextView.OnEditorActionListener,
		FooterRefreshListener, HeaderRefreshListener {

	/** 发送广告消息请求id */
	private final int messageRequestId = 112;
	/** 发送广告消息过程id */
	private final int messageProcessId = 11000;
	/** 默认过程id */
	private final int defaultProcessId = 11111;
	/** 会员栏目列表请求id */
	private final int lanmuRequestId = 12;
	/** 会员栏目列表过程id */
	private final int lanmuProcessId = 120;
	/** 广告Banner请求id */
	private final int advertRequestId = 13;
	/** 广告Banner过程id */
	private final int advertProcessId = 130;
	/** 栏目显示模式请求id */
	private final int columnRequestId = 14;
	/** 栏目显示模式过程id */
	private final int columnProcessId = 140;
	/** 消息数量请求id */
	private final int messageCountRequestId = 999;
	/** 消息数量成功ID */
	private final int messageCountSuccessId = 998;
	/** 消息数量失败ID */
	private final int messageCountFailId = 997;
	// 布局
	/** 城市布局 */
	private LinearLayout cityLayout;
	/** 提醒布局 */
	private RelativeLayout reminderLayout;
	/** 广告图片布局 */
	private RelativeLayout advertLayout;
	/** 下拉刷新 */
	private PullToRefreshView refreshView;

	// 控件
	/** 显示当前城市 */
	private TextView cityTextView;
	/** 显示消息数量text */
	private TextView badgeTextView;
	/** 搜索商品 */
	private EditText searchEditText;
	/** 广告图片显示 */
	private AdvertBannerView advertAdapter;
	/** 栏目轮播视图 */
	private ViewFlow viewFlow;
	/** 栏目显示模式 */
	private RadioGroup columnRadioGroup;
	/** 会员栏目列表 */
	private ListView lanmuListView;

	/** 消息动画图标 */
	private ImageView loadingImage;
	/** 会员栏目适配器 */
	private VipLanmuAdapter lanmuAdapter;
	/** 栏目显示模式适配器 */
	public VipColumnAdapter columnAdapter;

	/**
	 * Built with this fragment; every dispatchObjectResponse call in onProcessData targets this
	 * handler.
	 */
	private Handler handler = new VipFragmentHandler(this);

	/**
	 * Set to true by both the header and footer refresh callbacks before the home data is
	 * reloaded.
	 */
	public boolean refreshing = true;

	/**
	 * Ignores the exception and only ends the pull-to-refresh, stamping it with the current time;
	 * onException uses it for ids with no case of their own, such as the advert request.
	 */
	private void handleError(BaseException exception) {
		updateLastRefreshTime();
	}

	/**
	 * The count must parse as an integer, because Integer.parseInt throws otherwise. Values above
	 * 99 are capped, so "150" shows as "99" while "42" shows as "42". The badge becomes a square
	 * twice the text size; a 24px text gives a 48x48 badge.
	 */
	private void showBadgeCount(String count) {
		((AnimationDrawable) loadingImage.getDrawable()).start();
		BaseApplication.sharedString = Integer.parseInt(count) > 99 ? "99"
				: count;
		badgeTextView.setText(BaseApplication.sharedString);
		int radius = (int) badgeTextView.getTextSize();
		ViewManager.setReLayoutParams(badgeTextView, radius * 2, radius * 2);
		badgeTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * The badge is cleared when obj is null, is not an OrderCountInfo, has no data, or reports the
	 * count "0". Any other count is shown.
	 */
	void handleOrderCount(Object obj) {
		if (!Utils.isNull(obj) && obj instanceof OrderCountInfo) {
			OrderCountInfo count = (OrderCountInfo) obj;
			if (Utils.isNull(count.data) || count.data.count.equals("0"))
				resetBadge();
			else
				showBadgeCount(count.data.count);
		} else {
			resetBadge();
		}
	}

	/**
	 * A null response or empty data hides the list. The adapter is created once on first data;
	 * later calls clear the list's laid-out views and replace the adapter data. The list height is
	 * then recalculated from its children.
	 */
	public void showLanmu(Object obj) {
		if (Utils.isNull(obj)) {
			lanmuListView.setVisibility(View.GONE);
		} else {
			VipLanmuResult lanmuResponse = (VipLanmuResult) obj;
			if (Utils.isNull(lanmuResponse.data)
					|| lanmuResponse.data.isEmpty())
				lanmuListView.setVisibility(View.GONE);
			else {
				if (lanmuAdapter == null) {
					lanmuAdapter = new VipLanmuAdapter(context);
					lanmuListView.setAdapter(lanmuAdapter);
				} else {
					lanmuListView.removeAllViewsInLayout();
				}
				lanmuAdapter.setData(lanmuResponse.data);// 添加会员栏目数据
				ListViewConflict
						.setListViewHeightBasedOnChildren(lanmuListView);
			}
		}
	}

	/**
	 * A null advert response shows an error message dialog instead of touching the banner.
	 */
	void handleAdvert(Object obj) {
		if (Utils.isNull(obj)) {
			showMessage(R.string.load_data, R.string.get_message_error,
					new VipFragmentLoginDialogListener(this));
		} else {
			showAdverts(obj);// 广告
		}
	}

	/**
	 * Empty or missing data hides the banner area. The banner is built once at full screen width
	 * and 2/9 of that as height; a 1080px screen gives 240px. It is then added to advertLayout,
	 * and later calls only swap its data.
	 */
	private void showAdverts(Object obj) {
		if (Utils.isNull(((AdvertBean) obj).getData())
				|| ((AdvertBean) obj).getData().isEmpty()) {
			advertLayout.setVisibility(View.GONE);
		} else {
			advertLayout.setVisibility(View.VISIBLE);
			if (Utils.isNull(advertAdapter)) {// 创建广告
				int height = BaseApplication.getInstance().screenWidth * 2 / 9;
				advertAdapter = new AdvertBannerView(getActivity(),
						((AdvertBean) obj).getData(),
						new VipFragmentAdvertListener(this), // 添加广告点击事件
						0, BaseApplication.getInstance().screenWidth, height);
				advertLayout.addView(advertAdapter.getView());
			} else {
				advertAdapter.setData(((AdvertBean) obj).getData());
			}
		}
	}

	private void resetColumnState() {
	}

	/**
	 * Any non-null result makes the column area visible, even when its data is empty. The adapter
	 * is created and bound to viewFlow and the radio group only on the first non-empty result;
	 * later results just replace its data.
	 */
	void showColumns(Object obj) {
		LoadingDialog.dismiss();
		if (!Utils.isNull(obj)) {
			findViewById(R.id.vip_product_column).setVisibility(View.VISIBLE);
			VipColumnResult columnResult = (VipColumnResult) obj;
			if (!Utils.isNull(columnResult.data)
					&& !columnResult.data.isEmpty()) {
				ArrayList<VipColumnData> indexData = columnResult.data;
				if (Utils.isNull(columnAdapter)) {
					columnAdapter = new VipColumnAdapter(getActivity(),
							columnResult.data);
					columnAdapter.bindViews(viewFlow, columnRadioGroup);
				} else {
					columnAdapter.setData(indexData);
				}
			}
		}
	}

	/**
	 * 恢复上次选择的城市
	 */
	private void restoreCity() {
		// The city JSON saved under "SAVE_CITY" wins. Without it, the located city name is used,
		// or else the all-city string. City data is initialised only when a city is resolved.
		Citys[] city;
		String cityJson = PreferencesUtils.getString(context, "SAVE_CITY");
		if (!Utils.isNull(cityJson)) {
			city = CityUtil.getCity(context, cityJson);
		} else {
			String cityName = !Utils.isNull(BaseApplication.getInstance().locationCityName) ? BaseApplication
					.getInstance().locationCityName : getString(R.string.all_city);
			city = CityUtil.getCity(context, cityName);
		}
		if (!Utils.isNull(city))
			BaseApplication.getInstance().initCityData(city);
	}

	/**
	 * Ends the pull-to-refresh and labels it with DateUtil.getTime().
	 */
	final void updateLastRefreshTime() {// 最后更新时间
		refreshView.completeRefresh(DateUtil.getTime());
	}

	/**
	 * 重置消息
	 */
	void resetBadge() {
		((AnimationDrawable) loadingImage.getDrawable()).stop();
		((AnimationDrawable) loadingImage.getDrawable()).selectDrawable(0);
		// Clearing the shared string keeps other readers of BaseApplication.sharedString from
		// showing a stale count.
		BaseApplication.sharedString = null;
		badgeTextView.setVisibility(View.GONE);
	}

	public VipFragment() {
		super();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_frist;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header is reset before reloading.
		refreshView.resetHeader();
		refreshing = true;
		loadHomeData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshing = true;
		loadHomeData();
	}

	@Override
	public void initViews() {
		// The carousel starts at full screen width and a height of one pixel; its content comes
		// from the column adapter bound in showColumns.
		viewFlow = (ViewFlow) findViewById(R.id.vip_product_viewflow);
		int viewWidth = BaseApplication.getInstance().screenWidth;
		RelativeLayout.LayoutParams viewFlowLayoutParams = new RelativeLayout.LayoutParams(
				viewWidth, 1);
		viewFlow.setLayoutParams(viewFlowLayoutParams);
		// The column area stays hidden until loadHomeData or showColumns decides to show it.
		findViewById(R.id.vip_product_column).setVisibility(View.GONE);// 默认gone
		columnRadioGroup = (RadioGroup) findViewById(R.id.vip_radio_group);
		lanmuListView = (ListView) findViewById(R.id.listview);
		cityLayout = (LinearLayout) findViewById(R.id.vip_city_layout);
		cityTextView = (TextView) findViewById(R.id.vip_city_textview);
		reminderLayout = (RelativeLayout) findViewById(R.id.reminder_layout);
		searchEditText = (EditText) findViewById(R.id.edit_search);
		searchEditText.setOnClickListener(new VipFragmentSearchClickListener(
				this));
		advertLayout = (RelativeLayout) findViewById(R.id.advert_layout);
		// The advert area takes the same width × width*2/9 size that showAdverts gives the banner.
		ViewManager.setLayoutParams(advertLayout,
				BaseApplication.getInstance().screenWidth,
				BaseApplication.getInstance().screenWidth * 2 / 9);
		loadingImage = (ImageView) findViewById(R.id.dropdown_search_loading);
		badgeTextView = (TextView) findViewById(R.id.dropdown_search_badge);
		refreshView = (PullToRefreshView)findViewById(R.id.vip_fragment_pull_to_refresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The first "last updated" label uses the current time in locale format, before any
		// refresh has run.
		refreshView.setLastUpdated(new Date().toLocaleString());
		// Pull-up is switched off, so onFooterRefresh is not expected during normal use.
		refreshView.setPullUpMode(false);
		reminderLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		// restoreCity runs before loadHomeData, which reads the current city from CityManager for
		// the label and the column decision.
		restoreCity();
		loadHomeData();
	}

	/**
	 * CityManager must already hold a city, because its name is dereferenced directly. With the
	 * all-city entry selected, the column area is hidden and no column request is sent. Adverts
	 * and sections are requested every time.
	 */
	public void loadHomeData() {

		cityTextView.setText(CityManager.getInstance().getCity().getName()
				+ " " + getString(R.string.hand));
		resetColumnState();

		if (CityManager.getInstance().getCity().getName()
				.equals(getString(R.string.all_city))) {
			findViewById(R.id.vip_product_column).setVisibility(View.GONE);
		} else {
			findViewById(R.id.vip_product_column).setVisibility(View.VISIBLE);
			requestWithoutArgs(columnRequestId);
		}

		requestWithoutArgs(advertRequestId);
		requestWithoutArgs(lanmuRequestId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 12 triggers a reload. The city picker is started with request code 12,
		// but here the result code is what gets checked.
		if (resultCode == 12) {
			cityTextView.setText(CityManager.getInstance().getCity().getName());
			loadHomeData();
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		// The reminder entry opens reminders for a logged-in user and the login screen otherwise.
		// The city entry opens the picker for a result.
		switch (view.getId()) {
		case R.id.reminder_layout:
			if (UserInfoManager.getInstance(context).isLogin()) {
				startActivity(new Intent(getActivity(),
						MyReminderActivity.class));
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.vip_city_layout:
			intent = new Intent(getActivity(), CityActivity.class);
			startActivityForResult(intent, 12);
			break;
		default:
			break;
		}
	}

	@Override
	public Object onConnection(int requestId, Object... args)
			throws VNullPointerException {
		// Unknown ids fall through and return null.
		Response res = null;
		switch (requestId) {
		// 获取会员栏目列表
		case lanmuRequestId:
			res = new HomePageService().getHomeLanmu();
			break;

		case columnRequestId:
			res = new HomePageService().getHomeColumn();
			break;

		case advertRequestId:
			// The advert service is always asked with the fixed argument 107.
			res = new AdvertService().getAdverts(107);
			break;

		case messageRequestId:
			// The message request must be issued with a String as its first argument; otherwise
			// the cast fails.
			String content = (String) args[0];
			res = new AdvertService().sendsAdvertMessage(content);
			break;

		case messageCountRequestId:
			res = new UserService().getMessageCount();
			break;
		}
		return res;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Both the search action and IME_NULL, such as a hardware Enter, start a search. A blank
		// keyword only shows a toast. The method returns true on every path, so the editor action
		// is always consumed.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_NULL) {
			String keyword = searchEditText.getText().toString().trim();
			if (Utils.isNull(keyword)) {
				ToastUtil.show(getActivity(), R.string.input_keyword);
				return true;
			}
			Intent intent = new Intent(getActivity(), SearchListActivity.class);
			intent.putExtra("keyword", keyword);
			startActivity(intent);
			return true;
		}
		return true;
	}

	@Override
	public void onException(int requestId, BaseException exception) {
		// The loading dialog is dismissed for every failure. Section and column failures show a
		// toast. A message-count failure is ignored. A message-sending failure shows the exception
		// text when it is not null. All other ids end the refresh through handleError.
		LoadingDialog.dismiss();
		switch (requestId) {
		case lanmuRequestId:
		case columnRequestId:
			ToastUtil.show(context, "");
			break;
		case messageCountRequestId:
			break;
		case messageRequestId:
			if (!Utils.isNull(exception.toString()))
				ToastUtil.show(getActivity(), exception.toString());
			break;
		default:
			handleError(exception);
			break;
		}
	}

	@Override
	public void onProcessData(int requestId, Object obj) {
		// Every id is paired with its own process id and defaultProcessId as the fallback, except
		// the message count, which uses its own success and fail ids.
		LoadingDialog.dismiss();
		switch (requestId) {
		// 广告
		case advertRequestId:
			dispatchObjectResponse(getActivity(), handler, obj, advertProcessId,
					defaultProcessId);
			break;

		case columnRequestId:
			dispatchObjectResponse(getActivity(), handler, obj,
					columnProcessId, defaultProcessId);
			break;

		// 获取会员栏目列表
		case lanmuRequestId:
			dispatchObjectResponse(getActivity(), handler, obj, lanmuProcessId,
					defaultProcessId);
			break;

		case messageRequestId:
			dispatchObjectResponse(getActivity(), handler, obj,
					messageProcessId, defaultProcessId);
			break;

		case messageCountRequestId:
			dispatchObjectResponse(getActivity(), handler, obj,
					messageCountSuccessId, messageCountFailId);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The count is re-requested silently on every resume while logged in. Logged-out users get
		// the badge cleared.
		if (UserInfoManager.getInstance(getActivity()).isLogin()) {
			requestSilently(messageCountRequestId);
		} else {
			resetBadge();
		}
	}

}
