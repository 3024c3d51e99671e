/*
 * Shows one merchant on an AMap map and lets the user open that merchant's detail page or a route
 * from their own position to it. onCreate reads the merchant's coordinates, title, address and id
 * from the launching intent. initViews then sets up the map, adds a single marker and starts a
 * LocationHelper, whose result callback stores the user's position for openRoute. The map drives
 * its my-location layer through activate and deactivate, which start and stop location updates and
 * forward each fix to the map's listener. Clicks on the info window's title and line views come
 * back through onClick.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.LocationCallback;
import com.seldevan.mall.common.LocationHelper;
import com.seldevan.mall.manager.bean.MerchantsItem;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;

public class NormalMapActivity extends BaseActivity implements
		OnClickListener, AMapLocationListener, InfoWindowAdapter,
		OnInfoWindowClickListener, OnMapLoadedListener, OnMarkerClickListener,
		LocationSource, LocationCallback {
	private AMap map;
	private double latitude;
	private double longitude;
	private String title;
	private String address;
	private String merchantId;
	private MapView mapView = null;
	private View infoView = null;
	private LocationHelper presenter = null;
	private LocationManagerProxy locationManager;
	private LocationSource.OnLocationChangedListener locationListener;
	/**
	 * Double.MAX_VALUE means no fix yet; openRoute only starts a route once onLocationResult has
	 * replaced both coordinates.
	 */
	private double userLatitude = Double.MAX_VALUE;
	private double userLongitude = Double.MAX_VALUE;

	private MarkerOptions createMarkerOptions(final double lantitude,
			final double longitude, final String title, final String content) {

		// 创建数组集合并增加图片，图片较多时的操作
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		// Three default-marker hues are given to icons(), and period(50) on the options sets how
		// quickly the marker steps through them, so the marker alternates colours.
		giflist.add(BitmapDescriptorFactory.defaultMarker(240));
		giflist.add(BitmapDescriptorFactory.defaultMarker(0.f));
		giflist.add(BitmapDescriptorFactory.defaultMarker(60));

		LatLng latLng = new LatLng(lantitude, longitude);
		// anchor(0.5f, 0.5f) centres the icon on the merchant's coordinate instead of resting its
		// bottom edge there.
		MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
				.position(latLng).title(title).snippet(content).icons(giflist)
				.perspective(true).draggable(true).period(50);
		return markerOptions;
	}

	/**
	 * 渲染InfoWindow中的内容
	 */
	private void bindInfoView(final Marker marker, final View contentView) {

		// The marker argument is not read: the window always shows the activity's own title and
		// routes both clicks to this activity's onClick.
		TextView nameView = (TextView) contentView
				.findViewById(R.id.mapInfoTitle);
		nameView.setText(title);
		nameView.setOnClickListener(this);
		TextView lineButton = (TextView) contentView
				.findViewById(R.id.mapInfoLine);
		lineButton.setOnClickListener(this);

	}

	private void initViews() {

		// With no title the bar gets the generic map text, otherwise the merchant name; either way
		// the bar is hidden right after.
		if (Utils.isNull(title)) {
			setTitleBarBackground(R.string.mall_map);
		} else {
			setTitleBarRightText(title);
		}
		hideTitleBar();
		initMap();
		// This activity is the LocationCallback, so the helper's result arrives in
		// onLocationResult, the only place the user coordinates are set.
		presenter = new LocationHelper(this, this);
		presenter.startLocation();

	}

	/**
	 * mapView must already have been created in onCreate, because the map object is taken from it
	 * here.
	 */
	private void initMap() {
		if (map == null) {
			map = mapView.getMap();
		}
		map.setOnMapLoadedListener(this);
		map.setOnMarkerClickListener(this);
		map.setOnInfoWindowClickListener(this);

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.shop_map_mark));
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		myLocationStyle.strokeWidth(0.1f);
		map.setMyLocationStyle(myLocationStyle);
		map.setMyLocationRotateAngle(180);
		// The location source is registered before the my-location layer is enabled, since
		// enabling the layer is what makes the map call activate.
		map.setLocationSource(this);
		map.getUiSettings().setMyLocationButtonEnabled(true);
		map.setMyLocationEnabled(true);

		map.setInfoWindowAdapter(this);
		// 只定位
		map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

		// The marker is added during map setup, so it exists before onMapLoaded moves the camera
		// onto it.
		addMerchantMarker();
	}

	private void addMerchantMarker() {

		// 添加marker
		map.addMarker(createMarkerOptions(latitude, longitude, title, address));

	}

	/**
	 * Without a merchant id nothing happens; the id goes out under the same extra key it was read
	 * with in onCreate.
	 */
	private void openMerchantDetail() {
		if (merchantId != null) {
			Intent intent = new Intent();
			intent.setClass(NormalMapActivity.this,
					MerchantsDetailActivity.class);
			intent.putExtra("", merchantId);
			intent.putExtra("title", title);
			startActivity(intent);
		}
	}

	private void openRoute() {
		if (userLatitude != Double.MAX_VALUE
				&& userLongitude != Double.MAX_VALUE) {
			// The route screen gets the merchant as a MerchantsItem built from the intent values,
			// and the user's position as separate lat/lng extras.
			MerchantsItem item = new MerchantsItem();
			item.latitudeValue = latitude;
			item.longitudeValue = longitude;
			item.name = title;
			Intent it = new Intent(NormalMapActivity.this,
					MerchantsSearchRouteActivity.class);
			it.putExtra("lat", userLatitude);
			it.putExtra("lng", userLongitude);
			it.putExtra("item", item);
			startActivity(it);
		} else {
			ToastUtil.show(this, R.string.public_msg_get_location_failed);
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		// Only the first activation creates the proxy and asks for updates every 2000 ms or 10 m
		// of movement; a repeated activate call just swaps the listener.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationUpdates(
					"", 2000, 10, this);
		}

	}

	@Override
	public void deactivate() {
		// Clearing the proxy as well as the listener lets a later activate request updates again.
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public View getInfoContents(final Marker marker) {
		// One inflated view is reused and rebound for every info window.
		if (infoView == null) {
			infoView = getLayoutInflater().inflate(R.layout.map_info, null);
		}
		bindInfoView(marker, infoView);
		return infoView;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null keeps the map's default window frame, and the map then asks
		// getInfoContents for the inner view.
		return null;
	}

	@Override
	public void onClick(View v) {
		if (null != v) {
			switch (v.getId()) {

			case R.id.mapInfoTitle:
				openMerchantDetail();
				break;

			case R.id.mapInfoLine:
				openRoute();
				break;

			default:
				break;

			}
		}
	}

	@Override
	public Object onConnection(int requestCode, Object... params) {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing coordinate extra defaults to 0.0, which puts both the marker and the camera at
		// that value.
		latitude = this.getIntent().getDoubleExtra("lat", 0.0);
		longitude = this.getIntent().getDoubleExtra("lng", 0.0);
		title = this.getIntent().getStringExtra("title");
		merchantId = this.getIntent().getStringExtra("");
		address = this.getIntent().getStringExtra("address");
		setContentView(R.layout.activity_normal_map);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate before initMap calls getMap; the other lifecycle overrides
		// forward to it in the same way.
		mapView.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Fixes that arrive after deactivate has cleared the listener are dropped.
		if (locationListener != null && aLocation != null) {
			locationListener.onLocationChanged(aLocation);
			// The location icon's rotation is matched to the current camera bearing.
			float bearing = map.getCameraPosition().bearing;
			map.setMyLocationRotateAngle(bearing);
		}
	}

	@Override
	public void onLocationResult(final int result, final AMapLocation aLocation) {
		// Only result 1 with a non-null location updates the stored position; any other result
		// keeps the previous values.
		if (result == 1 && null != aLocation) {
			userLatitude = aLocation.getLatitude();
			userLongitude = aLocation.getLongitude();
		}

	}

	@Override
	public void onMapLoaded() {
		// 地图加载完成回调
		LatLng lng = new LatLng(latitude, longitude);
		// The camera centres on the merchant at zoom 14 with no tilt and no bearing.
		map.moveCamera(CameraUpdateFactory
				.newCameraPosition(new CameraPosition(lng, 14f, 0, 0)));

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false keeps the map's default marker handling.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates are stopped while paused by calling the same deactivate the map uses.
		deactivate();
	}

	@Override
	public void onProcessData(int requestCode, Object result) {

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
}
