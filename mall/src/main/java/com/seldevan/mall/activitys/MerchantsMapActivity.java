/*
 * Shows merchants around a center point on an AMap map or in a list, and uses keyword and region
 * POI searches to choose that center. A LocationHelper fix fills in the region, user position and
 * center. If merchant categories have already been loaded, that fix also starts a merchant
 * request; the request runs by id through onConnection, and onProcessData hands its result to
 * LoginActivity.handleResponse with uiHandler. Typed keywords start paged asynchronous POI
 * searches whose pages build up in poiItems, while a region choice runs a non-keyword search that
 * recenters the map on its first hit. Callbacks share center, mapLoaded, pageIndex, keywordSearch
 * and emptyKeyword, and single-item mode draws only the merchant passed in the intent.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.LocationCallback;
import com.seldevan.mall.common.LocationHelper;
import com.seldevan.mall.manager.bean.MerchantCategoryInfo;
import com.seldevan.mall.manager.bean.MerchantCategoryInfo.MerchantCategoryItem;
import com.seldevan.mall.manager.bean.MerchantsInfo;
import com.seldevan.mall.manager.bean.MerchantsItem;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.LifeService;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.CityManager;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.app.AndroidDevice;
import com.seldevan.mall.view.MerchantCategoryPopup;
import com.seldevan.mall.view.CategorySelectListener;
import com.seldevan.mall.view.RegionPicker;
import com.seldevan.mall.view.RegionResultListener;
import com.seldevan.mall.view.widget.loading.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MerchantsMapActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, TextView.OnEditorActionListener, // 监听
		AMapLocationListener, // 定位监听
		LocationSource, InfoWindowAdapter, OnMapLoadedListener, // 地图加载监听
		OnCameraChangeListener, // 拖动地图监听
		OnMarkerClickListener, // marker 点击事件监听
		OnInfoWindowClickListener, // marker 气泡框点击事件监听
		OnMapClickListener, // 单击地图事件监听
		OnPoiSearchListener, // 搜索监听 , 数据
		LocationCallback, CategorySelectListener, RegionResultListener {

	/**
	 * Set from the "one" intent extra; when true only singleItem is drawn, markers are never
	 * cleared and info-window clicks do nothing.
	 */
	private boolean singleItemMode = false;
	private MapView mapView = null;
	/**
	 * Latest merchant response; refreshMarkers and refreshResults draw nothing from it while it is
	 * null.
	 */
	MerchantsInfo merchantsInfo = null;
	private MerchantsItem singleItem = null;
	private double centerLatitude;// 中心纬度
	private double centerLongitude;
	/**
	 * Camera target used by onMapLoaded, kept in step with centerLatitude and centerLongitude,
	 * which loadMerchants sends as the query point.
	 */
	private LatLng center = null;
	private AMap aMap;
	private OnLocationChangedListener locationListener;
	private LocationManagerProxy locationManager;
	private LocationHelper requestHelper = null;
	/**
	 * Until the map reports loaded, setCenter only stores the point.
	 */
	private boolean mapLoaded = false;
	private Marker selectedMarker = null; // 选中标记
	boolean located = false; // 第一次定位之后要将此标志使能

	private TextView categoryTextView, regionTextView;
	private CheckBox filterCheckBox = null;

	EditText keywordEditText = null;

	private View listContainer = null;

	// 搜索后的地址结果集
	List<PoiItem> poiItems = new ArrayList<PoiItem>();
	/**
	 * updateListState reads this adapter's count to decide whether the search list is shown.
	 */
	SearchResultAdapter searchAdapter = new SearchResultAdapter(this);
	PullToRefreshListView searchListView;

	private View anchorView;
	private RegionPicker regionPicker;
	private MerchantCategoryPopup categoryPopup;
	private PoiResult poiResult; // poi 查询的结果
	String keyword = ""; // 关键字
	private PoiSearch poiSearch; // poi 搜索对象
	private Query poiQuery;// poi查询条件类
	/**
	 * Zero-based page of the current POI query; searchPoi resets it to 0 and loadNextPage advances
	 * it one page at a time.
	 */
	int pageIndex; // 页码
	/**
	 * Taken from element 1 of a region array in applyRegion and onRegionResult.
	 */
	private String cityCode; // 城市代码
	private String selectedProvince; // 已选省份
	private String selectedCity; // 已选城市
	private String selectedDistrict; // 已选区县

	ListView nearbyListView;
	private UserService userService = new UserService();
	/**
	 * Turns true on the first loadMerchants(true); from then on loadMerchants(false) also sends
	 * requests.
	 */
	private boolean merchantsRequested = false;
	/**
	 * Whether the running POI search came from typed keywords (results feed the list) or from a
	 * region choice (the map moves to the first hit).
	 */
	private boolean keywordSearch = false;
	private MyLocationStyle locationStyle = null;
	NearbyAdapter nearbyAdapter;

	private ImageView toggleIcon = null;
	/* 列表或地图下的空状态占位view */
	private View emptyStateView = null;
	/* 地图infowindow */
	private View infoWindowView = null;
	/* 当前所在省份，作为查询参数使用 */
	private String currentProvince = null;
	/* "你附近"大类列表的类目信息 */
	MerchantCategoryInfo categoryInfo;
	/* "你附近" 选中的类目 */
	MerchantCategoryItem selectedCategory;
	/* 当前位置经纬度 */
	private double userLatitude;
	private double userLongitude;
	/* 搜索关键字是否为空 */
	private boolean emptyKeyword = true;

	/**
	 * Runs on the main looper; the message codes posted here and through
	 * LoginActivity.handleResponse are handled by MainHandler.
	 */
	private Handler uiHandler = new MainHandler(this,
			Looper.getMainLooper());
	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 refreshListener = new RefreshListener(this);

	private MarkerOptions createMarkerOptions(double lat, double lng,
			String title, String snippet) {
		LatLng latLng = new LatLng(lat, lng);
		return new MarkerOptions().anchor(0.5f, 0.5f).position(latLng)
				.title(title).snippet(snippet)
				.icon(BitmapDescriptorFactory.defaultMarker(0)).perspective(true)// 设置marker平贴地图效果
				.draggable(true).period(50);
	}

	/**
	 * 设置中心点经纬度
	 */
	private void setCenter(double lat, double lng) {
		// Once the map has loaded, calling onMapLoaded moves the camera to the new center at once;
		// before that, the later onMapLoaded callback uses the stored center.
		centerLatitude = lat;
		centerLongitude = lng;
		center = new LatLng(centerLatitude, centerLongitude);
		if (mapLoaded)
			onMapLoaded();
	}

	private void fillInfoWindow(Marker marker, View view) {
		// The marker's object must be a MerchantsItem, as refreshMarkers attaches to every marker
		// it adds. Both views take the item as their tag so onClick can open its detail page or
		// its route.
		MerchantsItem poi = (MerchantsItem) marker.getObject();
		TextView tv = (TextView) view.findViewById(R.id.tvTitle);
		tv.setText(poi.name);
		tv.setOnClickListener(this);
		tv.setTag(poi);
		tv = (TextView) view.findViewById(R.id.tvGo);
		tv.setOnClickListener(this);
		tv.setTag(poi);
	}

	void moveToPoi(PoiItem item) {
		// Points without coordinates are skipped; otherwise the map recenters and
		// loadMerchants(true) always sends a request.
		if (item != null && item.getLatLonPoint() != null) {
			setCenter(item.getLatLonPoint().getLatitude(), item.getLatLonPoint()
					.getLongitude());
			loadMerchants(true);
		}
	}

	void openDetail(MerchantsItem item) {
		if (item != null) {
			Intent intent = new Intent();
			intent.setClass(this, MerchantsDetailActivity.class);
			intent.putExtra("", item.id);
			intent.putExtra("title", item.name);
			startActivity(intent);
		}
	}

	void loadNextPage(String province) {
		// Reuses poiQuery and poiSearch, so onPoiSearched still matches the same query object and
		// appends the page. With 3 pages and pageIndex 0, the check 2 > 0 moves to page 1; at
		// pageIndex 2 it fails and only a toast is shown.
		if (poiQuery != null && poiSearch != null && poiResult != null) {
			if (poiResult.getPageCount() - 1 > pageIndex) {
				pageIndex++;
				poiQuery.setPageNum(pageIndex);// 设置查后一页
				poiSearch.searchPOIAsyn();
			} else {
				ToastUtil.show(this, R.string.no_result);
			}
		}
	}

	final void updateListState() {
		if (emptyKeyword) {
			// 如果搜索关键字为空, 则不显示搜索列表界面
			return;
		}

		// With results, the first page scrolls the list to the top, and pull-up loading stays on
		// only while pages remain: 2 pages at pageIndex 0 gives PULL_FROM_END, at pageIndex 1
		// DISABLED.
		if (searchAdapter.getCount() > 0) {
			setListVisible(true);
			if (pageIndex == 0) {
				keywordEditText.requestFocusFromTouch();
				searchListView.getRefreshableView()
						.setSelection(0);
			}

			if (poiResult.getPageCount() - 1 > pageIndex) {
				searchListView.setMode(Mode.PULL_FROM_END);
			} else {
				searchListView.setMode(Mode.DISABLED);
			}

			searchAdapter.notifyDataSetChanged();
		} else {
			setListVisible(false);
		}

		// Ends any pull-up refresh in progress on both paths, including when the list is hidden.
		searchListView.onRefreshComplete();
		keywordEditText.requestFocus();
	}

	// ------------------------------------------------------------------------------------
	// implementions

	@Override
	public void onCategorySelected(MerchantCategoryItem category) {
		// The category id filters the next merchant request, but loadMerchants(false) only sends
		// one if a request was made before.
		this.selectedCategory = category;
		showCategory(category);
		loadMerchants(false);
	}

	// 商家过滤选项
	private void applyRegion(String province, String city, String region) {
		this.selectedProvince = province;
		this.selectedCity = city;
		this.selectedDistrict = region;

		// The picker turns the three names into a region array whose element 1 becomes cityCode;
		// the array, possibly null, is posted to uiHandler as message 5.
		String[] regionArray = getRegionPicker().getRegion(selectedProvince,
				selectedCity,
				selectedDistrict);
		if (regionArray != null) {
			this.cityCode = regionArray[1];
		}
		uiHandler.sendMessage(uiHandler.obtainMessage(5, regionArray));
	}

	/**
	 * Callback from RegionPicker: element 0 becomes the region label and the keyword of a
	 * non-keyword POI search, whose first hit recenters the map.
	 */
	@Override
	public void onRegionResult(String[] values) {
		if (values != null) {
			this.cityCode = values[1];
		}
		showRegion(values);
		if (values != null) {
			searchPoi(values[0], false);
		}
	}

	/**
	 * The map calls this because the activity is its location source; the proxy is made only once
	 * and asks the "lbs" provider for updates every 2000 ms or 10 m, delivered to
	 * onLocationChanged.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		this.locationListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationUpdates("lbs", 2000, 10, this);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Updates are shut down in stopLocation from onDestroy instead.
	 */
	@Override
	public void deactivate() {
	}

	/**
	 * One inflated view is reused for every marker and refilled for the marker being shown.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		if (infoWindowView == null) {
			infoWindowView = getLayoutInflater().inflate(R.layout.merchants_map_item, null);
		}
		fillInfoWindow(marker, infoWindowView);
		return infoWindowView;
	}

	/**
	 * Returning null leaves the window frame to the map, which wraps the view from
	 * getInfoContents.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	/**
	 * Moves are ignored while the old center stays visible. Once it leaves the view, the camera
	 * target becomes the center, set directly rather than through setCenter, which would move the
	 * camera back; merchants reload only when a category is selected.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition p) {
		// 地图变换结束事件
		if (!aMap.getProjection().getVisibleRegion().latLngBounds
				.contains(center)) {
			if (p != null && p.target != null) {
				center = p.target;
				centerLongitude = center.longitude;
				centerLatitude = center.latitude;
				if (selectedCategory != null) {
					loadMerchants(true);
				}
			}
		}
	}

	@Override
	public void onClick(final View v) {
		if (v == null)
			return;
		// Title and go views come from the info window with a MerchantsItem tag; the phone view
		// carries the number as a String tag.
		switch (v.getId()) {
		case R.id.tvTitle:
			openDetail((MerchantsItem) v.getTag());
			break;
		case R.id.tvGo:
			openRoute((MerchantsItem) v.getTag());
			break;
		case R.id.tvPhone: { // 拨打电话
			if (v.getTag() != null) {
				AndroidDevice.startPhotoCall(this, (String) v.getTag());
			}
		}
			break;
		case R.id.leftImg: { // 返回
			finish();
		}
			break;
		case R.id.tvRegion:
			showRegionPicker();
			break;
		case R.id.tvCategory:
			showCategoryPopup();
			break;
		// loadMerchants reads the checkbox state itself, so a click only re-queries after a first
		// request has been made.
		case R.id.filterCheckbox:
			loadMerchants(false);
			break;
		case R.id.mapModeBtn:
			toggleMapList();
			break;
		}
	}

	/**
	 * Runs the request for the id and returns its raw result, or null for unknown ids. Ids 2 and 3
	 * share one call, whose params must be, in order, a String, two Doubles, a Boolean, a String
	 * and two Integers, as loadMerchants passes them.
	 */
	@Override
	public Object onConnection(int requestID, Object... params)
			throws VNullPointerException {
		Object responseData = null;
		switch (requestID) {
		case 1:
			LifeService vService = new LifeService();
			responseData = vService.getMerchantCategorylist();
			break;
		case 2:
		case 3:
			responseData = userService.requestMerchantsWichDistance(
					(String) params[0], (Double) params[1], (Double) params[2],
					(Boolean) params[3], (String) params[4], (Integer) params[5], (Integer) params[6]);
			break;
		default:
			break;
		}
		return responseData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing extras give 0 for both; the user's position equals the center until a location
		// result arrives.
		centerLatitude = getIntent().getDoubleExtra("lat", 0);
		centerLongitude = getIntent().getDoubleExtra("lng", 0);
		center = new LatLng(centerLatitude, centerLongitude);
		userLatitude = centerLatitude;
		userLongitude = centerLongitude;

		// When true, the "item" extra must hold the merchant, since refreshMarkers, reached from
		// initViews, reads singleItem's fields.
		singleItemMode = getIntent().getBooleanExtra("one", singleItemMode);
		if (singleItemMode) {
			singleItem = (MerchantsItem) getIntent().getSerializableExtra(
					"item");
		}

		setContentView(R.layout.merchants_map_activity);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView gets onCreate with the saved state before initViews calls getMap on it.
		mapView.onCreate(savedInstanceState);

		// Views and map exist before locating and the category request start, as their callbacks
		// write into them.
		initViews();
		startLocatingAndLoadCategories();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Location updates and the helper are shut down here, since deactivate does nothing.
		stopLocation();
		releaseHelper();

		NaviManager.getInstance(this).stop();
		NaviManager.getInstance(this).destroy();

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 3 is EditorInfo.IME_ACTION_SEARCH and 0 is IME_NULL, sent for the enter key. Every path
		// returns true, so the event is always consumed, and blank text only shows a hint.
		MyLog.info(getClass(), "onEditorAction...=" + actionId);
		if (actionId == 3 // imeActionId
				|| actionId == 0) { // 回车事件
			String key = keywordEditText.getText().toString().trim();
			if (Utils.isNull(key)) {
				ToastUtil.show(this, R.string.search_tips_not_null);
				return true;
			}
			searchPoi(key, true);
			return true;
		}
		return true;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Otherwise the marker's merchant opens in the detail page.
		if (!singleItemMode) {
			MerchantsItem poi = (MerchantsItem) marker.getObject();
			openDetail(poi);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按返回键，退出整个搜索界面
			// A visible search list is closed first; only the next back press finishes the
			// activity.
			if (listContainer.isShown()) {
				setListVisible(false);
				ret = true;
			} else {
				finish();
				ret = true;
			}
		}
		if (!ret) {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Forwards the fix to the listener saved in activate so the location dot moves, then
		// matches its rotation to the camera bearing; both are skipped once stopLocation clears
		// the listener.
		if(locationListener != null && aMapLocation != null){
			locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
			float bearing = aMap.getCameraPosition().bearing;
			aMap.setMyLocationRotateAngle(bearing);// 地图旋转
		}
	}

	@Override
	public void onLocationResult(int result, AMapLocation data) {
		// Only result 1 with data is handled. The region is applied first, then the user position
		// and center; merchants are requested here only if the category list has already arrived.
		if (result == 1 && data != null) {
			// 更新省市区信息
			applyRegion(data.getProvince(), data.getCity(), data.getDistrict());
			this.currentProvince = data.getProvince();
			located = true;
			this.userLatitude = data.getLatitude();
			this.userLongitude = data.getLongitude();
			setCenter(data.getLatitude(), data.getLongitude());
			// 商家分类信息已加载时请求商家数据
			if(this.categoryInfo != null && this.categoryInfo.data != null){
				loadMerchants(true);
			}
		}
	}

	@Override
	public void onMapClick(LatLng point) {
		// 单击地图时隐藏infowindow, 其他无任何操作
		if (selectedMarker != null) {
			selectedMarker.hideInfoWindow();
		}
	}

	@Override
	public void onMapLoaded() {
		// 地图加载完成后移动到中心点
		mapLoaded = true;
		aMap.moveCamera(CameraUpdateFactory
				.newCameraPosition(new CameraPosition(center, 15, 0, 0)));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Remembered so onMapClick can hide its window; returning false keeps the map's default
		// marker-click handling.
		this.selectedMarker = marker;
		
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail item, int rCode) {
	}

	@Override
	public void onPoiSearched(PoiResult data, int rCode) {
		// rCode 0 is a finished search and 27 a network error; other codes are ignored. Results
		// for any query other than the current poiQuery are dropped, so a late answer to an older
		// keystroke can't replace a newer search.
		if (rCode == 0) {
			if (data != null && data.getQuery() != null) {// 搜索poi的结果
				if (data.getQuery().equals(poiQuery)) {// 是否是同一条
					poiResult = data;
					List<PoiItem> items = poiResult.getPois();// 取得搜索到的poiitems
																// 有分页数据
					if (items != null && items.size() > 0) {
						if (keywordSearch) {
							// With the keyword cleared, this returns before message 4 is posted,
							// leaving the list as it is.
							if (emptyKeyword) {
								// 如果搜索关键字为空, 则不更新列表
								return;
							}
							// Page 0 starts a fresh list; later pages from loadNextPage are
							// appended.
							if (pageIndex == 0) {
								poiItems.clear();
							}
							poiItems.addAll(items);
						} else {
							// 非关键字搜索时，移动到第一个结果的位置
							moveToPoi(items.get(0));
						}
					} else {
						ToastUtil.show(this, R.string.no_result);
					}
				}
				// The loading dialog was shown only for non-keyword searches, so only they dismiss
				// it; keyword searches post message 4 instead.
				if (!keywordSearch) {
					LoadingDialog.dismiss();
				} else {
					uiHandler.sendEmptyMessage(4);
				}
			} else {
				ToastUtil.show(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(this, R.string.error_network);
			uiHandler.sendEmptyMessage(10);
		}
	}

	@Override
	public void onProcessData(int requestID, Object responseObj) {
		// Every result first closes the loading dialog; LoginActivity.handleResponse then gets the
		// response with a pair of handler message codes per request id.
		LoadingDialog.dismiss();
		switch (requestID) {
		/** 获得商家分类信息 */
		case 1:
			LoginActivity.handleResponse(this, uiHandler, (Response) responseObj, 1, 2,
					R.string.merchants_exception, false);
			break;
		/** 获取商家信息 */
		case 2:
			LoginActivity.handleResponse(this, uiHandler, (Response) responseObj, 6, 7,
					R.string.merchants_exception, false);
			break;
		case 3:
			LoginActivity.handleResponse(this, uiHandler, (Response) responseObj, 9, 8,
					R.string.merchants_exception, false);
			break;
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each change with non-blank text starts a new keyword search from page 0; blank text
		// marks the keyword empty and hides the list, which also keeps updateListState and
		// onPoiSearched from filling it.
		String newText = s.toString();
		// 当输入值变化时并且不为空时都进行搜索
		if (!Util.isEmpty(newText.trim())) {
			emptyKeyword = false;
			searchPoi(newText, true);
		} else {
			emptyKeyword = true;
			setListVisible(false);
		}
	}

	void loadMerchants(boolean clearMarker) {
		// With false nothing is sent until some call has passed true; e.g. picking a category
		// before the first fix only stores it. The arguments follow the order and types
		// onConnection casts, with longitude before latitude.
		if (clearMarker || merchantsRequested) {
			merchantsRequested = true;
			requestData(2, "1500",
					centerLongitude, centerLatitude, filterCheckBox.isChecked(),
					selectedCategory != null ? selectedCategory.id : null ,1,50000);
		}
	}

	// ------------------------------------------------------------------------------------

	private void showEmptyState(boolean enabled, String text, int imageId,
			String btnText, View.OnClickListener listener) {
		if (enabled) {
			// The empty view starts as a ViewStub; the first show inflates it and keeps the
			// inflated view for later calls, while hiding before that only hides the stub.
			if (emptyStateView instanceof ViewStub) {
				emptyStateView = ((ViewStub) emptyStateView).inflate();
			}

			((TextView) emptyStateView.findViewById(R.id.empty_info_tv))
					.setText(text);
			((ImageView) emptyStateView.findViewById(R.id.imgvTips))
					.setImageResource(imageId);

			Button btn = (Button) emptyStateView.findViewById(R.id.empty_btn);
			// The button shows, labelled btnText, only when a listener is passed.
			if (listener != null) {
				btn.setText(btnText);
				btn.setVisibility(View.VISIBLE);
			} else {
				btn.setVisibility(View.GONE);
			}

			emptyStateView.setVisibility(View.VISIBLE);
		} else {
			emptyStateView.setVisibility(View.GONE);
		}
	}

	private void showCategory(MerchantCategoryItem category) {
		if (category != null) {
			categoryTextView.setText(category.name);
		}
	}

	private void openRoute(MerchantsItem item) {
		if (item != null) {
			// Routes start from the user's own position, not the map center, and carry the
			// province used for searches.
			Intent it = new Intent(this, MerchantsSearchRouteActivity.class);
			it.putExtra("lat", userLatitude);
			it.putExtra("lng", userLongitude);
			it.putExtra("province", currentProvince);
			it.putExtra("item", item);
			startActivity(it);
		}
	}

	void setListVisible(boolean visible) {
		if (visible) {
			listContainer.setVisibility(View.VISIBLE);
		} else {
			listContainer.setVisibility(View.GONE);
		}
	}

	void showRegion(String[] results) {
		if (results != null) {
			// Only element 0 is shown.
			String province = results[0];
			regionTextView.setText(province);
		}
	}

	/**
	 * 加载页面布局对象和绑定
	 */
	private void initViews() {
		findViewById(R.id.leftImg).setOnClickListener(this);
		findViewById(R.id.mapModeBtn).setOnClickListener(this);
		emptyStateView = findViewById(R.id.emptyView);
		toggleIcon = (ImageView) findViewById(R.id.img);
		anchorView = findViewById(R.id.anchorView);
		listContainer = findViewById(R.id.searchListContainer);
		searchListView = (PullToRefreshListView) findViewById(R.id.searchListView);
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnRefreshListener(refreshListener);
		searchListView.setMode(Mode.DISABLED);
		searchAdapter.notifyDataSetChanged();
		searchListView.setOnItemClickListener(new SearchItemClickListener(this));

		// 选择分类和地区
		categoryTextView = (TextView) findViewById(R.id.tvCategory);
		regionTextView = (TextView) findViewById(R.id.tvRegion);
		filterCheckBox = (CheckBox) findViewById(R.id.filterCheckbox);
		filterCheckBox.setOnClickListener(this);

		regionTextView.setOnClickListener(this);
		categoryTextView.setOnClickListener(this);

		// Both listeners start searches: text changes search while typing, the editor action on
		// the search key or enter.
		keywordEditText = (EditText) findViewById(R.id.edKeyWords);
		// 键盘输入监听事件
		keywordEditText.setOnEditorActionListener(this);
		keywordEditText.addTextChangedListener(this);

		// 附近商家列表
		initNearbyList();
		// 初始化地图
		initMap();
	}

	/**
	 * 初始化附近商家列表
	 */
	private void initNearbyList() {
		nearbyAdapter = new NearbyAdapter(this);
		nearbyListView = (ListView) findViewById(R.id.nearbyListView);
		nearbyListView.setAdapter(nearbyAdapter);
		nearbyListView.setPadding(
				getResources().getDimensionPixelSize(R.dimen.sp_16dp), 0,
				getResources().getDimensionPixelSize(R.dimen.sp_16dp), 0);
		nearbyListView.setOnItemClickListener(new NearbyItemClickListener(this));
	}

	/**
	 * 开始定位并请求商家分类信息
	 */
	private void startLocatingAndLoadCategories() {
		// The helper reports back through onLocationResult; the category request runs alongside,
		// so either may finish first.
		requestHelper = new LocationHelper(this, this);
		requestHelper.start();
		// 获得商家分类信息
		requestWithoutArgs(1);
	}

	/**
	 * 初始化查询地图对象和坐标
	 */
	private void initMap() {

		// 初始化AMap对象
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// 设置监听器
		aMap.setOnMapClickListener(this);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setOnCameraChangeListener(this);

		// 设置地图属性
		aMap.setMyLocationStyle(getLocationStyle());
		aMap.setMyLocationRotateAngle(180);
		// As location source, the map calls activate once setMyLocationEnabled(true) turns the
		// layer on.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setInfoWindowAdapter(this);
		aMap.setMyLocationType(1);

		// In list mode merchantsInfo is still null so the map is only cleared; in single-item mode
		// the passed merchant is placed.
		refreshMarkers();

	}

	/**
	 * 设置定位样式
	 */
	private MyLocationStyle getLocationStyle() {
		// Built once and reused, since refreshMarkers re-applies it after each aMap.clear().
		if (locationStyle == null) {
			locationStyle = new MyLocationStyle();
			locationStyle.myLocationIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
			locationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
			locationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
			locationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
		}
		return locationStyle;
	}

	// 刷新列表数据
	final void refreshResults() {
		nearbyAdapter.notifyDataSetChanged();
		removeEmptyView();
		// The empty state appears only after a merchant response exists and the adapter has no
		// rows; before any response it is left as is.
		if (merchantsInfo != null) {
			if (nearbyAdapter.getCount() > 0) {
				showEmptyState(false, getText(R.string.no_nearby).toString(),
						R.drawable.map_empty, null, null);
			} else {
				showEmptyState(true, getText(R.string.no_nearby).toString(),
						R.drawable.map_empty, null, null);
			}
		}
	}

	/**
	 * Marker 显示商家位置
	 */
	final void refreshMarkers() {
		if (!singleItemMode) {
			// Clearing removes every marker, so the location style and type are set again; each
			// marker keeps its merchant as object, with contact and address on two lines as
			// snippet.
			aMap.clear();
			aMap.setMyLocationStyle(getLocationStyle());
			aMap.setMyLocationType(1);
			if (merchantsInfo != null) {
				for (MerchantsItem poi : merchantsInfo.data) {
					Marker mark = aMap
							.addMarker(createMarkerOptions(
									poi.latitudeValue,
									poi.longitudeValue,
									poi.name,
									poi.contact + "\n"
											+ poi.address));
					mark.setObject(poi);
				}
			}
		} else {
			// Single-item mode adds one marker and does not clear; the item is attached as its object.
			aMap.addMarker(createMarkerOptions(singleItem.latitudeValue,
					singleItem.longitudeValue, singleItem.name, singleItem.contact
							+ "\n" + singleItem.address)).setObject(singleItem);
		}
	}

	/**
	 * 搜索操作方法
	 * 
	 * @param keyword
	 *            查询关键字
	 * @param fromSearch
	 *            是否为关键字搜索
	 */
	private void searchPoi(String keyword, boolean fromSearch) {
		// Keyword searches run without the loading dialog; region searches show it until
		// onPoiSearched dismisses it.
		keywordSearch = fromSearch;
		if (!this.keywordSearch) {
			LoadingDialog.show(this);
		}
		this.pageIndex = 0;
		this.keyword = keyword;
		// Searches are limited to the current province, taken from CityManager when unset and
		// otherwise a fixed default province.
		if (Util.isEmpty(currentProvince)) {
			if (CityManager.getInstance().getProvinceCitys() != null
					&& CityManager.getInstance().getProvinceCitys().name != null) {
				this.currentProvince = CityManager.getInstance()
						.getProvinceCitys().name;
			}
			if (Util.isEmpty(currentProvince)) {
				currentProvince = "湖南省";
			}
		}

		// A new Query and PoiSearch per call let onPoiSearched tell this search from older ones by
		// query equality; each page holds up to 20 items.
		this.poiQuery = new Query(keyword, null, currentProvince);
		poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(pageIndex);
		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 开始搜索
	}

	private void stopLocation() {
		// Clearing the listener stops onLocationChanged from forwarding fixes; resetting mapLoaded
		// stops later setCenter calls from moving the camera.
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		mapLoaded = false;
		locationManager = null;
	}

	private void releaseHelper() {
		// Nulling the helper makes a second call do nothing.
		if (requestHelper != null) {
			requestHelper.stop();
			requestHelper = null;
		}
	}

	private RegionPicker getRegionPicker() {
		// Created on first use, which may be applyRegion looking up names before the picker is
		// ever shown.
		if (regionPicker == null) {
			regionPicker = new RegionPicker(this);
			regionPicker.setResultListener(this);
		}
		return regionPicker;
	}

	/**
	 * 切换列表或地图
	 */
	private void toggleMapList() {
		// isShown decides the current mode. Returning to the map hides the empty state and redraws
		// markers from the latest data; switching to the list refreshes its adapter first.
		if (nearbyListView.isShown()) {
			nearbyListView.setVisibility(View.GONE);
			mapView.setVisibility(View.VISIBLE);
			toggleIcon.setImageResource(R.drawable.location_map_change_icon);
			showEmptyState(false, getText(R.string.no_nearby).toString(),
					R.drawable.map_empty, null, null);
			refreshMarkers();
		} else {
			nearbyAdapter.notifyDataSetChanged();
			nearbyListView.setVisibility(View.VISIBLE);
			mapView.setVisibility(View.GONE);
			toggleIcon.setImageResource(R.drawable.location_list_change_icon);
		}
	}

	/**
	 * 显示商家大类popUpWindow
	 */
	private void showCategoryPopup() {
		// Does nothing until a non-empty category list has arrived; the popup receives that list
		// once, when first created.
		if (categoryInfo == null || categoryInfo.data == null || categoryInfo.data.size() <= 0) {
			return;
		}
		if (categoryPopup == null) {
			categoryPopup = new MerchantCategoryPopup(this, this);
			categoryPopup.setData(categoryInfo.data);
		}
		categoryPopup.show(findViewById(R.id.map_parent_linearlayout),
				anchorView);
	}

	/**
	 * 显示省、市下拉
	 */
	private void showRegionPicker() {
		getRegionPicker().show(findViewById(R.id.map_parent_linearlayout),
				anchorView);
	}
}
